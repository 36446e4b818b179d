/*
 * Reads and caches the meta-data bundle from the app's manifest, and answers the "stat_channel"
 * value from it.
 */
package com.tencent.android.tpush.stat.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.android.tpush.stat.StatService;

/**
 * The app's manifest meta-data, which may name the stat channel.
 */
public class StatMetaData {
	/**
	 * Null before the first load, after a failed load, or when the manifest has no meta-data.
	 */
	private static Bundle metaData;

	/**
	 * Loads the meta-data once, or again when reload is true.
	 */
	public static void load(Context context, boolean reload) {
		if (metaData != null && !reload) {
			return;
		}
		try {
			metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException ex) {
			// On failure, the cached bundle stays as it was.
			StatService.getLogger().error(ex);
		}
	}

	/**
	 * The channel of meta-data "stat_channel", null when there is none.
	 */
	public static String getChannel(Context context) {
		load(context, false);
		// getChannel never reloads a bundle that is already loaded; the result is null when the
		// bundle is missing or has no such key.
		return metaData == null ? null : metaData.getString("stat_channel");
	}
}
