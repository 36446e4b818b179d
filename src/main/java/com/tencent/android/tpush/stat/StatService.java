/*
 * Collects push statistics and sends them as JSON events through StatDispatcher. start stores the
 * application context and queues the init task. Click and push-ack reports are queued as tasks on
 * one single-thread executor, so they run after init in call order. Events that fail to send are
 * kept in StatStore and sent later as batches, whose ids are removed on success or have their
 * failed tries counted. A crash handler sends an Error event and then passes the crash on to the
 * handler it replaced.
 */
package com.tencent.android.tpush.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.android.tpush.stat.event.CustomEvent;
import com.tencent.android.tpush.stat.event.Event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The push statistics service. The push SDK calls its public entries; each runs its task on one
 * single-thread executor.
 */
public class StatService {
	/**
	 * Runs the start, click and push-ack tasks one at a time, in the order they were queued.
	 */
	static final ExecutorService executor = Executors.newSingleThreadExecutor();
	private static final Logger logger = new Logger();
	/**
	 * Set only by start, so code that reads it before start sees null.
	 */
	private static Context context;
	/**
	 * Zero means no session yet; the first getSessionId call fills it.
	 */
	private static int session;
	private static String statId;
	/**
	 * The handler that was in place before crashHandler; crashes are passed on to it.
	 */
	private static Thread.UncaughtExceptionHandler appHandler;

	/** Sends a crash event, then hands the crash on to the app's handler. */
	private static final Thread.UncaughtExceptionHandler crashHandler = new Thread.UncaughtExceptionHandler() {
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			try {
				// Built on the crashing thread, with access id 0 and the shared session.
				CustomEvent event = new CustomEvent(context, getSessionId(context, 0), "Error", 0, System.currentTimeMillis());
				event.getCustom().json = new JSONObject().put("crash", Log.getStackTraceString(ex));
				// Sent through the same dispatcher thread as other events, while this method goes
				// straight on to the app's handler.
				StatDispatcher.send(texts(Arrays.asList(new Event[]{event})), new StatCoreSendEventTask(event));
			} catch (Throwable error) {
				logger.error(error);
			}
			if (appHandler != null) {
				appHandler.uncaughtException(thread, ex);
			}
		}
	};

	/** The service's log: info, shown when debug is on, and errors. */
	public static final class Logger {
		private static final String TAG = "XgStat";

		void info(String message) {
			// Info lines show only in a debuggable build; errors are always logged.
			if (StatConfig.isDebugEnable()) {
				Log.i(TAG, message);
			}
		}

		public void error(Throwable ex) {
			Log.e(TAG, "stat error", ex);
		}
	}

	/** Starts the service. */
	public static void start(Context appContext) {
		// The application context is kept rather than the one passed in, so a passed activity is
		// not held.
		context = appContext.getApplicationContext();
		executor.execute(new StatCoreInitTask(context));
	}

	/** Reports clicks: a list of TpnsClickClientReport. */
	public static void reportClicks(Context appContext, ArrayList reports) {
		executor.execute(new StatCoreClickTask(reports, appContext));
	}

	/** Reports received pushes: a list of TpnsPushClientReport. */
	public static void reportPushAcks(Context appContext, ArrayList reports) {
		executor.execute(new StatCorePushAckTask(reports, appContext));
	}

	/** The stat id of this install, kept in the stat preferences; null before the start. */
	public static String statId() {
		return statId;
	}

	static Context getContext() {
		return context;
	}

	public static Logger getLogger() {
		return logger;
	}

	static int getSessionId(Context context, long accessId) {
		if (session == 0) {
			// This is the number of seconds since the epoch at the first call, reused for the life
			// of the process; for example, 1,234,567 ms gives session 1234. Neither the context
			// nor accessId affects it.
			session = (int) (System.currentTimeMillis() / 1000);
		}
		return session;
	}

	/** Sends events now; failed ones are kept. */
	static void sendEvents(List events) {
		StatDispatcher.send(texts(events), new StatCoreListTask(events));
	}

	/** Keeps events after a failed send. */
	static void keepEvents(List events) {
		StatStore.getInstance(getContext()).keep(events);
	}

	/** Sends up to max kept events (-1: all) as one batch. */
	static void sendKeptEvents(Context context, int max) {
		// Each batch entry is a Map.Entry from StatStore, keyed by the stored id, with the event's
		// JSON text as its value; an empty store sends nothing.
		List batch = StatStore.getInstance(context).load(max);
		if (batch.isEmpty()) {
			return;
		}
		List texts = new ArrayList();
		for (Object entry : batch) {
			texts.add(((Map.Entry) entry).getValue());
		}
		// The callback gets the batch rather than the texts, so the ids can later be removed or
		// counted.
		StatDispatcher.send(texts, new StatCoreSendBatchTask(batch));
	}

	/** Removes a sent batch. */
	static void removeBatch(List batch) {
		StatStore.getInstance(getContext()).remove(batch);
	}

	/** Counts a failed try of a batch. */
	static void countFailedTry(List batch) {
		StatStore.getInstance(getContext()).countFailedTry(batch);
	}

	static void setCrashHandler(Thread.UncaughtExceptionHandler handler) {
		// Passing crashHandler itself is ignored; otherwise appHandler would become crashHandler,
		// and a crash would call itself without end.
		if (handler != crashHandler) {
			appHandler = handler;
			Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		}
	}

	static void loadStatId(SharedPreferences statPreferences) {
		// The id is made once per install and kept under "stat_id", so later starts reuse it.
		statId = statPreferences.getString("stat_id", null);
		if (statId == null) {
			statId = UUID.randomUUID().toString();
			statPreferences.edit().putString("stat_id", statId).apply();
		}
	}

	private static List texts(List events) {
		List texts = new ArrayList();
		for (Object event : events) {
			// toJsonString gives null for an event that cannot be written, and that null stays in
			// the list.
			texts.add(((Event) event).toJsonString());
		}
		return texts;
	}
}
