package com.tencent.android.tpush.stat;

import java.util.List;

final class StatCoreListTask implements StatDispatchCallback {
	final List events;

	StatCoreListTask(List events) {
		this.events = events;
	}

	/**
	 * onSuccess() does nothing here; only onFailure() passes the list on.
	 */
	@Override
	public void onSuccess() {
	}

	@Override
	public void onFailure() {
		StatService.keepEvents(this.events);
	}
}
