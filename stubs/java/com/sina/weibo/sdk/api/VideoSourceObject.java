// Stand-in for the old Weibo share SDK's video part (com.sina.weibo.sdk.api.VideoSourceObject).
package com.sina.weibo.sdk.api;

import android.net.Uri;

public class VideoSourceObject {
    public Uri videoPath;
}
