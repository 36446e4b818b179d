/*
 * Plain holder for the game's uid, which stays null until setGameUid is called.
 */
package com.obvanix.sdk.channel.platform.bean;

/**
 * What the game tells the channel once it has started: the game's uid.
 */
public class ChannelGameInfo {
    private String gameUid;

    public String getGameUid() {
        return gameUid;
    }

    public void setGameUid(String gameUid) {
        this.gameUid = gameUid;
    }
}
