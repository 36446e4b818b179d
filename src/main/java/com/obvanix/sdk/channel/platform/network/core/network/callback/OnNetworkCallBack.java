/*
 * Three-step listener for NetworkPlatform requests; every step runs on the request's background
 * thread, not the main thread.
 */
package com.obvanix.sdk.channel.platform.network.core.network.callback;

import com.obvanix.sdk.channel.platform.network.core.network.core.error.HandleError;
import com.obvanix.sdk.channel.platform.network.core.network.core.status.HandleStatus;

/**
 * The answer of a NetworkPlatform request, called on the request's thread: onHandlerResult or
 * onHandlerError, then onHandlerFinish.
 */
public interface OnNetworkCallBack {

    /**
     * resultStr carries the answer body that the request returned.
     */
    void onHandlerResult(Object[] params, HandleStatus action, Object resultStr);

    void onHandlerError(Object[] params, HandleStatus action, Object resultStr, HandleError error);

    void onHandlerFinish(Object[] params, HandleStatus action);
}
