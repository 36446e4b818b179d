// Stand-in for the XG push SDK's XGPushNotifactionCallback (no registry serves that SDK): gets each arriving notification.
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {
    void handleNotify(XGNotifaction xGNotifaction);
}
