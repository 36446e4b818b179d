/*
 * Each outcome method gets the share type and a message; the example calls onComplete directly.
 */
package com.obvanix.sdk.channel.platform.tools.ShareUtils.interfaces;

/**
 * The outcome of one share.
 */
public interface PDShareCallBack {

    void onComplete(int shareType, String message);

    void onError(int shareType, String message);

    void onCancel(int shareType, String message);
}
