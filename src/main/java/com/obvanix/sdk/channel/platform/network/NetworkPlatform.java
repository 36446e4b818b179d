package com.obvanix.sdk.channel.platform.network;

import com.obvanix.sdk.channel.platform.network.core.network.callback.OnNetworkCallBack;
import com.obvanix.sdk.channel.platform.network.core.network.core.error.HandleError;
import com.obvanix.sdk.channel.platform.network.core.network.core.status.HandleStatus;
import com.obvanix.sdk.channel.platform.tools.PlatformLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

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
                Object[] params = new Object[]{versionName};
                HandleStatus action = HandleStatus.NEW_CLIENT_VERSION;
                String result = null;
                HandleError error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(URL_NEW_CLIENT_VERSION).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(("version_name=" + URLEncoder.encode(versionName, "UTF-8")).getBytes("UTF-8"));
                    out.close();
                    int code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            body.write(buffer, 0, n);
                        }
                        in.close();
                        result = body.toString("UTF-8");
                    } else {
                        error = new HandleError("HTTP " + code);
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    error = new HandleError(e.toString());
                }
                if (error == null) {
                    callBack.onHandlerResult(params, action, result);
                } else {
                    PlatformLog.e("requestNewClientVersion " + error.getMessage());
                    callBack.onHandlerError(params, action, null, error);
                }
                callBack.onHandlerFinish(params, action);
            }
        }).start();
    }
}
