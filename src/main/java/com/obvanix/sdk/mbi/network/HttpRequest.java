/*
 * Singleton form poster backed by one worker thread; postRequest captures the current headers and
 * queues the call.
 */
package com.obvanix.sdk.mbi.network;

import android.content.Context;

import com.obvanix.sdk.mbi.callback.ResponseListener;
import com.obvanix.sdk.mbi.util.HttpPostUtils;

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

    /**
     * context is not used. synchronized so that two first calls still create only one instance.
     */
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
        // Captured now, so a later setHeaders with a new Parameter leaves already queued requests
        // unchanged; edits to the same Parameter object still reach them.
        final Parameter requestHeaders = headers;
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onResponse(post(url, requestHeaders, params), null);
                } catch (Exception e) {
                    // Any exception, including one from building the body, reaches the listener,
                    // and none escapes the worker.
                    listener.onResponse(null, e);
                }
            }
        });
    }

    private static String post(String url, Parameter headers, Parameter params) throws Exception {
        StringBuilder form = new StringBuilder();
        // Joins the fields in insertion order with each key and value URL-encoded: add(a, x
        // y).add(b, 1) gives a=x+y&b=1, and a null value is sent as the text null.
        for (Map.Entry<String, String> field : params.values.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
        }
        return HttpPostUtils.post(url, headers.values, form.toString());
    }
}
