// Stand-in for the XG push SDK's XGLocalMessage (no registry serves that SDK): a local notification and its time.
package com.tencent.android.tpush;

public class XGLocalMessage {
    String title;
    String content;
    String date;
    String hour;
    String min;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The day, yyyyMMdd. */
    public void setDate(String date) {
        this.date = date;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setMin(String min) {
        this.min = min;
    }
}
