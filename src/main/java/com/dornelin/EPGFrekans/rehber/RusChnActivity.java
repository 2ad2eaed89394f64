/*
 * Shows a channel's programme exactly as TrDailyChnActivity does, without changes.
 */
package com.dornelin.EPGFrekans.rehber;

public class RusChnActivity extends TrDailyChnActivity {
}
