/*
 * Dispatch callback for a single event: success logs its JSON, failure wraps it in a one-element
 * list for StatService.keepEvents.
 */
package com.tencent.android.tpush.stat;

import com.tencent.android.tpush.stat.event.Event;

import java.util.Arrays;

final class StatCoreSendEventTask implements StatDispatchCallback{
	final Event event;
	
	StatCoreSendEventTask(Event event){
		this.event = event;
	}
	
	@Override
	public void onSuccess() {
		StatService.getLogger().info("send Event sucess:" + event.toJsonString());
	}

	@Override
	public void onFailure() {
		StatService.keepEvents(Arrays.asList(new Event[]{this.event}));
	}
	
}
