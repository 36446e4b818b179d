/*
 * Lets a sender tell its caller whether a send worked.
 */
package com.tencent.android.tpush.stat;

/**
 * The callback of a send: onSuccess() when the server took the events, onFailure() when the send
 * failed.
 */
interface StatDispatchCallback {
	void onSuccess();

	void onFailure();
}
