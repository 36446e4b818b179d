/*
 * The three outcomes a share result reaches the game's listener as.
 */
package com.obvanix.sdk.channel.platform.core.result;

/**
 * The outcome the SDK reports to the game.
 */
public enum Result {
    SUCCESS, FAILED, CANCEL
}
