/*
 * Plain bean for the update answer. It is Serializable so it can travel in an Intent extra;
 * PDPlatFormActivity reads it under DownloadAppInfo.
 */
package com.obvanix.sdk.channel.platform.tools.DownloadUtils.bean;

import java.io.Serializable;

/**
 * The update server's answer about the new app version.
 */
public class ZlDownloadAppInfo implements Serializable {

    /**
     * Opened by the update screen's download button as an ACTION_VIEW link.
     */
    private String download_url;
    /**
     * 0 when the answer never set it.
     */
    private int update_level;
    private String app_new_version;
    /**
     * Title and description are shown as-is in the update screen's text views.
     */
    private String update_title;
    private String update_description;

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public int getUpdate_level() {
        return update_level;
    }

    public void setUpdate_level(int update_level) {
        this.update_level = update_level;
    }

    public String getApp_new_version() {
        return app_new_version;
    }

    public void setApp_new_version(String app_new_version) {
        this.app_new_version = app_new_version;
    }

    public String getUpdate_title() {
        return update_title;
    }

    public void setUpdate_title(String update_title) {
        this.update_title = update_title;
    }

    public String getUpdate_description() {
        return update_description;
    }

    public void setUpdate_description(String update_description) {
        this.update_description = update_description;
    }
}
