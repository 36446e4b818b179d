/*
 * Sends the update-check request on a new thread per call and reports through OnNetworkCallBack on
 * that thread, never on the caller's. The singleton itself holds no state.
 */
package com.obvanix.sdk.channel.platform.network;

import com.obvanix.sdk.channel.platform.network.core.network.callback.OnNetworkCallBack;
import com.obvanix.sdk.channel.platform.network.core.network.core.error.HandleError;
import com.obvanix.sdk.channel.platform.network.core.network.core.status.HandleStatus;
import com.obvanix.sdk.channel.platform.tools.PlatformLog;
import com.obvanix.sdk.mbi.util.HttpPostUtils;

import java.net.URLEncoder;
import java.util.Collections;

/**
 * The platform's requests to its servers, each on a thread of its own.
 */
public class NetworkPlatform {

    private static final String URL_NEW_CLIENT_VERSION = "http://update-api.example:20110/pd-platform/newClientVersion";

    private static final NetworkPlatform instance = new NetworkPlatform();

    public static NetworkPlatform getInstance() {
        return instance;
    }

    /**
     * Posts the app's version name to the update server; a 200 answer's body goes to
     * onHandlerResult, anything else to onHandlerError, and onHandlerFinish follows.
     */
    public void requestNewClientVersion(final String versionName, final OnNetworkCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request arguments, handed back to every callback so a listener can tell
                // requests apart.
                Object[] params = new Object[]{versionName};
                HandleStatus action = HandleStatus.NEW_CLIENT_VERSION;
                String result = null;
                HandleError error = null;
                try {
                    // A form body with no extra headers; a version name of 1.0 beta is sent as
                    // version_name=1.0+beta.
                    result = HttpPostUtils.post(URL_NEW_CLIENT_VERSION, Collections.<String, String>emptyMap(),
                            "version_name=" + URLEncoder.encode(versionName, "UTF-8"));
                } catch (Exception e) {
                    error = new HandleError(e.toString());
                }
                if (error == null) {
                    callBack.onHandlerResult(params, action, result);
                } else {
                    PlatformLog.e("requestNewClientVersion " + error.getMessage());
                    // resultStr is null on this path; the exception's text travels in the
                    // HandleError instead.
                    callBack.onHandlerError(params, action, null, error);
                }
                // Runs after either outcome, so a listener can release any waiting work here.
                callBack.onHandlerFinish(params, action);
            }
        }).start();
    }
}
