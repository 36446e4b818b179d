package com.obvanix.sdk.mbi.network;

import android.content.Context;

import com.obvanix.sdk.mbi.callback.ResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asynchronous form POST. Requests run one at a time, in the order posted, off the caller's
 * thread; the listener gets the answer's body, or the error for a failure or a status other
 * than 200.
 */
public class HttpRequest {
    private static HttpRequest instance;
    private static final ExecutorService pool = Executors.newSingleThreadExecutor();
    private Parameter headers = new Parameter();

    private HttpRequest() {
    }

    public static synchronized HttpRequest getInstance(Context context) {
        if (instance == null) {
            instance = new HttpRequest();
        }
        return instance;
    }

    public HttpRequest setHeaders(Parameter headers) {
        this.headers = headers;
        return this;
    }

    public void postRequest(final String url, final Parameter params, final ResponseListener listener) {
        final Parameter requestHeaders = headers;
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onResponse(post(url, requestHeaders, params), null);
                } catch (Exception e) {
                    listener.onResponse(null, e);
                }
            }
        });
    }

    private static String post(String url, Parameter headers, Parameter params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> field : params.values.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            for (Map.Entry<String, String> header : headers.values.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("http status " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
