/*
 * Adds a free JSON object under the "custom" key of the base event's JSON; callers fill it through
 * getCustom before the event is written.
 */
package com.tencent.android.tpush.stat.event;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event with custom values, sent under "custom".
 */
public class CustomEvent extends Event {
	public static class Custom {
		public JSONObject json;
	}

	private final Custom custom = new Custom();

	public CustomEvent(Context context, int session, String name, long accessId, long timestamp) {
		super(session, name, accessId, timestamp);
	}

	public Custom getCustom() {
		return custom;
	}

	@Override
	JSONObject toJson() throws JSONException {
		// When custom.json is still null, org.json's put removes the key, so the output has no
		// "custom" entry.
		return super.toJson().put("custom", custom.json);
	}
}
