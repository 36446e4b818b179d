package com.tencent.android.tpush.stat;

import java.util.List;

final class StatCoreListTask implements c_2 {
	final List events;

	StatCoreListTask(List events) {
		this.events = events;
	}

	/**
	 * a() does nothing here; only b() passes the list on.
	 */
	@Override
	public void a() {
	}

	@Override
	public void b() {
		e.b(this.events);
	}
}
