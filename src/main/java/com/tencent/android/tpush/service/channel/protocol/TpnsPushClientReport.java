/*
 * Holds the fields of one push-receipt report as public longs; it carries channelId where the
 * click report carries action.
 */
package com.tencent.android.tpush.service.channel.protocol;

/**
 * The acknowledgement of a received push, as the push SDK reports it to the stat service.
 */
public class TpnsPushClientReport {
	public long type;
	public long timestamp;
	public long broadcastId;
	public long msgId;
	public long accessId;
	public long channelId;
}
