/*
 * Lists the report strategies; APP_LAUNCH is the only value and is StatConfig's default.
 */
package com.tencent.android.tpush.stat;

/**
 * When kept events are sent: APP_LAUNCH sends them at each start.
 */
enum StatReportStrategy {
	APP_LAUNCH
}
