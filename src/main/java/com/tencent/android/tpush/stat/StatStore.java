/*
 * Keeps unsent stat events in two private preference files and hands them out as batches. open
 * must run before any other method, because it sets both files. keep adds events under new random
 * ids and load reads a batch; remove and countFailedTry then act on the ids of that batch after a
 * send. The methods are synchronized on the instance, so their edits do not interleave.
 */
package com.tencent.android.tpush.stat;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.android.tpush.stat.event.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The events kept between tries, in preferences: "xg.stat.events" maps an id to an event's JSON
 * text, "xg.stat.tries" the id to its failed tries. A batch is a list of Map.Entry (id, text).
 */
final class StatStore {
	private static StatStore instance;
	private final Context context;
	private SharedPreferences events;
	private SharedPreferences tries;

	private StatStore(Context context) {
		this.context = context;
	}

	static synchronized StatStore getInstance(Context context) {
		// A call with another Context replaces the instance, and the new instance has no files
		// until open runs on it.
		if (instance == null || instance.context != context) {
			instance = new StatStore(context);
		}
		return instance;
	}

	void open() {
		events = context.getSharedPreferences("xg.stat.events", Context.MODE_PRIVATE);
		tries = context.getSharedPreferences("xg.stat.tries", Context.MODE_PRIVATE);
	}

	/**
	 * Keeps events (Event).
	 */
	synchronized void keep(List kept) {
		SharedPreferences.Editor editor = events.edit();
		for (Object event : kept) {
			// Each event gets a fresh random id, so the same event kept twice is stored twice.
			editor.putString(UUID.randomUUID().toString(), ((Event) event).toJsonString());
		}
		editor.apply();
	}

	/**
	 * Up to max kept events (-1: all).
	 */
	synchronized List load(int max) {
		List batch = new ArrayList();
		// getAll gives the entries in no set order, so a limited batch holds an arbitrary subset.
		// For example, with five events kept, max 2 gives two of them and max 0 gives none.
		for (Map.Entry entry : events.getAll().entrySet()) {
			if (max >= 0 && batch.size() >= max) {
				break;
			}
			batch.add(entry);
		}
		return batch;
	}

	/**
	 * Removes a batch.
	 */
	synchronized void remove(List batch) {
		SharedPreferences.Editor eventEditor = events.edit();
		SharedPreferences.Editor triesEditor = tries.edit();
		for (Object entry : batch) {
			String id = (String) ((Map.Entry) entry).getKey();
			eventEditor.remove(id);
			// The tries count is removed together with the event, so a removed id leaves no count
			// behind.
			triesEditor.remove(id);
		}
		eventEditor.apply();
		triesEditor.apply();
	}

	/**
	 * Counts a failed try of a batch.
	 */
	synchronized void countFailedTry(List batch) {
		SharedPreferences.Editor editor = tries.edit();
		for (Object entry : batch) {
			String id = (String) ((Map.Entry) entry).getKey();
			// Adds one to the stored count, which starts at 0; for example, an id with 2 failed
			// tries gets 3.
			editor.putInt(id, tries.getInt(id, 0) + 1);
		}
		editor.apply();
	}
}
