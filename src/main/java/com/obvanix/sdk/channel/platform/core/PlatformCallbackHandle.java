/*
 * Static relay for share results. setShareListener stores one listener and replaces any earlier
 * one; callBackShare logs each result and passes it on.
 */
package com.obvanix.sdk.channel.platform.core;

import com.obvanix.sdk.channel.platform.core.result.Result;
import com.obvanix.sdk.channel.platform.tools.PlatformLog;

/**
 * Hands the SDK's results to the game: the game sets its one share listener here.
 */
public class PlatformCallbackHandle {

    public interface ShareListener {
        void onShareResult(Result result);
    }

    /**
     * Null until set; a result that arrives then is logged and dropped.
     */
    private static ShareListener shareListener;

    public static void setShareListener(ShareListener listener) {
        shareListener = listener;
    }

    public static void callBackShare(Result result) {
        PlatformLog.d("share result: " + result);
        if (shareListener != null) {
            shareListener.onShareResult(result);
        }
    }
}
