/*
 * Tags each callback with its request; only the version check exists.
 */
package com.obvanix.sdk.channel.platform.network.core.network.core.status;

/**
 * The request that a NetworkPlatform answer belongs to.
 */
public enum HandleStatus {
    NEW_CLIENT_VERSION
}
