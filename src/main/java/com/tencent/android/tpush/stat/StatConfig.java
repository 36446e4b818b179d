/*
 * Answers two settings for the stat service: the report strategy, which starts as APP_LAUNCH, and
 * whether debug logging is on.
 */
package com.tencent.android.tpush.stat;

import android.content.pm.ApplicationInfo;

/**
 * The stat service's settings.
 */
final class StatConfig {
	static StatReportStrategy strategy = StatReportStrategy.APP_LAUNCH;

	static StatReportStrategy getReportStrategy() {
		return strategy;
	}

	/**
	 * Debug is on in a debuggable build of the app.
	 */
	static boolean isDebugEnable() {
		// Reads the context that StatService.start stored, so start must have run before this is
		// called.
		return (StatService.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
