/*
 * Holds two resource ids, the icon drawable and the name string, that ShareAdapter sets on each
 * row; both are 0 until set.
 */
package com.obvanix.sdk.channel.platform.tools.ShareUtils.bean;

/**
 * One platform in the chooser: its icon and its name, as resource ids.
 */
public class ShareItem {
    private int photo;
    private int name;

    public int getPhoto() {
        return photo;
    }

    public void setPhoto(int photo) {
        this.photo = photo;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }
}
