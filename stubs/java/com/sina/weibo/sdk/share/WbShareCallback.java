// Stand-in for the old Weibo share SDK's result callback (com.sina.weibo.sdk.share.WbShareCallback).
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
