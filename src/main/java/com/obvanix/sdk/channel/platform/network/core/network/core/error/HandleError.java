/*
 * A checked exception that carries only a message, the failed call's text.
 */
package com.obvanix.sdk.channel.platform.network.core.network.core.error;

/**
 * Why a NetworkPlatform request failed.
 */
public class HandleError extends Exception {

    public HandleError(String message) {
        super(message);
    }
}
