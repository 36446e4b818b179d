/*
 * Holds the common fields of a stat event and writes them as JSON; subclasses extend toJson to add
 * their own keys.
 */
package com.tencent.android.tpush.stat.event;

import com.tencent.android.tpush.stat.StatService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stat event: its name, session, app access id, time and the stat id of this install.
 */
public class Event {
	final int session;
	final String name;
	final long accessId;
	final long timestamp;
	final String statId;

	Event(int session, String name, long accessId, long timestamp) {
		this.session = session;
		this.name = name;
		this.accessId = accessId;
		this.timestamp = timestamp;
		// The stat id is captured at creation, so an event made before StatService has loaded it
		// carries null.
		this.statId = StatService.statId();
	}

	JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		// org.json's put with a null value removes the key, so a null name or statId is left out
		// of the output.
		json.put("name", name);
		json.put("session", session);
		json.put("accessId", accessId);
		json.put("timestamp", timestamp);
		json.put("statId", statId);
		return json;
	}

	/**
	 * The event as JSON text; null if it cannot be written.
	 */
	public String toJsonString() {
		try {
			return toJson().toString();
		} catch (JSONException ex) {
			StatService.getLogger().error(ex);
			return null;
		}
	}
}
