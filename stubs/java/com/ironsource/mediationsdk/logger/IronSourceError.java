// Stand-in for the IronSource ad service (com.ironsource.mediationsdk): an ad error.
package com.ironsource.mediationsdk.logger;

/**
 * No code or message here, unlike IronSource's error.
 */
public class IronSourceError {
}
