package com.obvanix.sdk.mbi.manager;

/**
 * The MBI service; ScreenReceiver tells it whether the screen is off.
 */
class MBIService {
    private volatile boolean screenOff = false;

    void setScreen(boolean screenOff) {
        this.screenOff = screenOff;
    }
}
