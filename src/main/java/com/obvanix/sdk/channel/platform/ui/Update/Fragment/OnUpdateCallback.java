/*
 * Single callback with no arguments; the example prints a line when it arrives.
 */
package com.obvanix.sdk.channel.platform.ui.Update.Fragment;

/**
 * Told when the update check is over, whatever its outcome.
 */
public interface OnUpdateCallback {

    void onSuccess();
}
