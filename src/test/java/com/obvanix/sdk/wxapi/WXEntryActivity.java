/*
 * Keeps the share callback the SDK hands in a static field, so the latest one applies to every
 * instance until it is replaced.
 */
package com.obvanix.sdk.wxapi;

import android.app.Activity;

import com.obvanix.sdk.channel.platform.tools.ShareUtils.interfaces.PDShareCallBack;

/**
 * The game's own WeChat entry: WeChat's answers arrive here and go to the callback the SDK hands it.
 */
public class WXEntryActivity extends Activity {
    public static PDShareCallBack callback;

    public static void setMypdShareCallback(PDShareCallBack pdShareCallback) {
        callback = pdShareCallback;
    }
}
