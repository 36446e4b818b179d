package com.tencent.android.tpush.stat;

import android.content.pm.ApplicationInfo;

/**
 * The stat service's settings.
 */
final class b_2 {
	static StatReportStrategy strategy = StatReportStrategy.APP_LAUNCH;

	static StatReportStrategy a() {
		return strategy;
	}

	/**
	 * Debug is on in a debuggable build of the app.
	 */
	static boolean b() {
		return (e.c().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
