/*
 * Initializes the stat module in order: opens the store, loads metadata, sets up the dispatcher
 * and records the current default uncaught-exception handler. Kept events are sent only under the
 * APP_LAUNCH strategy, and the stat id is then loaded from channel-named preferences.
 */
package com.tencent.android.tpush.stat;

import android.content.Context;

import com.tencent.android.tpush.stat.common.StatMetaData;

final class StatCoreInitTask implements Runnable {
	final Context context;

	StatCoreInitTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {

		StatStore.getInstance(StatService.getContext()).open();
		
		StatMetaData.load(this.context, true);
		StatDispatcher.init(this.context);
		
		StatService.setCrashHandler(Thread.getDefaultUncaughtExceptionHandler());

		if (StatConfig.getReportStrategy() == StatReportStrategy.APP_LAUNCH) {
			StatService.sendKeptEvents(this.context, -1);
		}
		if (StatConfig.isDebugEnable()) {
			StatService.getLogger().info("Init MTA StatService success.");
		}
		// A null or blank channel becomes "default", giving the preferences name
		// ".default.xg.stat.".
		String channel = StatMetaData.getChannel(StatService.getContext());
        	if (channel == null || channel.trim().length() == 0) {
        		channel = "default";
        	}
        	channel = channel+".xg.stat.";
             StatService.loadStatId(this.context.getSharedPreferences("."+channel, Context.MODE_PRIVATE));
	}
}
