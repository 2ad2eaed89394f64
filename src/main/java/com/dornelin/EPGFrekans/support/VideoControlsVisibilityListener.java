/*
 * Callback pair signalling that video playback controls appeared or disappeared.
 */
package com.dornelin.EPGFrekans.support;

public interface VideoControlsVisibilityListener {
    void onControlsShown();

    void onControlsHidden();
}
