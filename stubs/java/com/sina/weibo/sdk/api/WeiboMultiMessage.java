// Stand-in for the old Weibo share SDK's message (com.sina.weibo.sdk.api.WeiboMultiMessage).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    /** A WebpageObject or a VideoSourceObject. */
    public Object mediaObject;
}
