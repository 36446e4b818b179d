package com.tencent.android.tpush.stat.event;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event with custom values, sent under "custom".
 */
public class a extends b {
	public static class Custom {
		public JSONObject c;
	}

	private final Custom custom = new Custom();

	public a(Context context, int session, String name, long accessId, long timestamp) {
		super(session, name, accessId, timestamp);
	}

	public Custom a() {
		return custom;
	}

	@Override
	JSONObject c() throws JSONException {
		return super.c().put("custom", custom.c);
	}
}
