package com.tencent.android.tpush.stat;

import android.content.Context;

import com.tencent.android.tpush.stat.a.c;

final class StatCoreInitTask implements Runnable {
	final Context context;

	StatCoreInitTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {

		a_2.a(e.c()).e();
		
		c.a(this.context, true);
		d.b(this.context);
		
		e.a(Thread.getDefaultUncaughtExceptionHandler());

		if (b_2.a() == StatReportStrategy.APP_LAUNCH) {
			e.a(this.context, -1);
		}
		if (b_2.b()) {
			e.d().h("Init MTA StatService success.");
		}
		// A null or blank channel falls back to "default", giving the preferences name
		// ".default.xg.stat.".
		String channel = c.c(e.c());
        	if (channel == null || channel.trim().length() == 0) {
        		channel = "default";
        	}
        	channel = channel+".xg.stat.";
             // Mode 0 is Context.MODE_PRIVATE.
             e.a(this.context.getSharedPreferences("."+channel, 0));
	}
}
