/*
 * Holds the fields of one notification-click report as plain public longs, filled and read by
 * other code without checks.
 */
package com.tencent.android.tpush.service.channel.protocol;

/**
 * A click on a push notification, as the push SDK reports it to the stat service.
 */
public class TpnsClickClientReport {
	public long type;
	public long timestamp;
	public long broadcastId;
	public long msgId;
	public long accessId;
	public long action;
}
