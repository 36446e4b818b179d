/*
 * The push channel's contract with the game: lifecycle forwarding, account and payment calls,
 * local notifications and the push token.
 */
package com.obvanix.sdk.channel.platform.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obvanix.sdk.channel.platform.bean.ChannelGameInfo;
import com.obvanix.sdk.channel.platform.bean.GoodsItem;
import com.obvanix.sdk.channel.platform.core.PlatformConfig;

/**
 * What the game calls on the push channel.
 */
public interface PushAccessible {
    /**
     * The example calls this first, with a config whose constructor has already loaded the channel
     * parameters.
     */
    void init(Activity activity, PlatformConfig config);

    void login(Activity activity, boolean auto);

    void logout(Activity activity);

    void pay(Activity activity, String channelOrderNo, GoodsItem item);

    void gameStarted(Activity activity, ChannelGameInfo gameInfo);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void exit(Activity activity);

    void onDestroy(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    boolean payHistory(Activity activity);

    /**
     * The example passes the string extras Title, Content, Date (yyyyMMdd), Hour (HH) and Min
     * (mm).
     */
    void addLocalNotification(Activity activity, Bundle args);

    void clearLocalNotifications(Activity activity);

    String getPushToken(Activity activity);
}
