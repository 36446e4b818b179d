/*
 * Dispatch callback for a batch: success removes the events via removeBatch, failure passes them
 * to countFailedTry.
 */
package com.tencent.android.tpush.stat;

import java.util.List;

final class StatCoreSendBatchTask implements StatDispatchCallback {
	final List events;

	StatCoreSendBatchTask(List events) {
		this.events = events;
	}

	@Override
	public void onSuccess() {
		StatService.removeBatch(this.events);
	}

	@Override
	public void onFailure() {
		StatService.countFailedTry(this.events);
	}

}
