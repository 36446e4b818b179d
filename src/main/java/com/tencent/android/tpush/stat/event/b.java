package com.tencent.android.tpush.stat.event;

import com.tencent.android.tpush.stat.e;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stat event: its name, session, app access id, time and the stat id of this install.
 */
public class b {
	final int session;
	final String name;
	final long accessId;
	final long timestamp;
	final String statId;

	b(int session, String name, long accessId, long timestamp) {
		this.session = session;
		this.name = name;
		this.accessId = accessId;
		this.timestamp = timestamp;
		this.statId = e.statId();
	}

	JSONObject c() throws JSONException {
		JSONObject json = new JSONObject();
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
	public String b() {
		try {
			return c().toString();
		} catch (JSONException ex) {
			e.d().b(ex);
			return null;
		}
	}
}
