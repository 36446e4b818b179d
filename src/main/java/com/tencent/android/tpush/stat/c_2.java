package com.tencent.android.tpush.stat;

/**
 * The callback of a send: a() when the server took the events, b() when the send failed.
 */
interface c_2 {
	void a();

	void b();
}
