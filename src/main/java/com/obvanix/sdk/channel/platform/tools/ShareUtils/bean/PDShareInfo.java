/*
 * Plain holder for a share request. The example's doShare json carries the keys Text, Title, Url,
 * ImagePath, shareType and sharePlatform, matching these fields.
 */
package com.obvanix.sdk.channel.platform.tools.ShareUtils.bean;

/**
 * What the game asked to share (the doShare json).
 */
public class PDShareInfo {
    private String text;
    private String title;
    private String url;
    private String imagePath;
    /**
     * Both ints stay 0 when never set.
     */
    private int shareType;
    /**
     * In the example, 1 opens the WeChat share and 3 opens WeiboShareActivity.
     */
    private int sharePlatform;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getSharePlatform() {
        return sharePlatform;
    }

    public void setSharePlatform(int sharePlatform) {
        this.sharePlatform = sharePlatform;
    }
}
