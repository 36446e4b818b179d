package com.tencent.android.tpush.stat;

import com.tencent.android.tpush.stat.event.b;

import java.util.Arrays;

final class StatCoreSendEventTask implements c_2{
	final b event;
	
	StatCoreSendEventTask(b event){
		this.event = event;
	}
	
	@Override
	public void a() {
		e.d().h("send Event sucess:" + String.valueOf(event.b()));
	}

	@Override
	public void b() {
		// Wraps the single event in a one-element list for the list-based call.
		e.b(Arrays.asList(new b[]{this.event}));
	}
	
}
