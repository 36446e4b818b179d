/*
 * Posts a list of event JSON texts as one JSON array to the stat server, on a single background
 * thread. init must create the executor before send is used. send returns at once, and the result
 * reaches the callback from that background thread: onSuccess only for status 200, and onFailure
 * for any other status or an error.
 */
package com.tencent.android.tpush.stat;

import android.content.Context;
import android.text.TextUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The sender: posts events' JSON as one array to the stat server on its own thread, then calls
 * the callback.
 */
final class StatDispatcher {
	static final String STAT_URL = "http://push-stat.example:20180/stat/report";
	static ExecutorService executor;

	static synchronized void init(Context context) {
		if (executor == null) {
			// A single thread, so sends run one after another in the order they were called.
			executor = Executors.newSingleThreadExecutor();
		}
	}

	/**
	 * Sends the events' JSON texts.
	 */
	static void send(final List texts, final StatDispatchCallback callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				boolean sent = false;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(STAT_URL).openConnection();
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/json");
					OutputStream out = connection.getOutputStream();
					// Example: the texts {"a":1} and {"b":2} give the body [{"a":1},{"b":2}]; a
					// null text is joined as null.
					out.write(("[" + TextUtils.join(",", texts) + "]").getBytes("UTF-8"));
					out.close();
					sent = connection.getResponseCode() == 200;
					connection.disconnect();
				} catch (Throwable ex) {
					StatService.getLogger().error(ex);
				}
				// Reached after both a normal end and a caught error, so exactly one callback
				// method runs per send.
				if (sent) {
					callback.onSuccess();
				} else {
					callback.onFailure();
				}
			}
		});
	}
}
