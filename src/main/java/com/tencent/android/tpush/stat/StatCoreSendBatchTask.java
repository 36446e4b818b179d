package com.tencent.android.tpush.stat;

import java.util.List;

/**
 * Both callbacks pass the same event list on, each to a different call.
 */
final class StatCoreSendBatchTask implements c_2 {
	final List events;

	StatCoreSendBatchTask(List events) {
		this.events = events;
	}

	@Override
	public void a() {
		e.c(this.events);
	}

	@Override
	public void b() {
		e.d(this.events);
	}

}
