package com.obvanix.sdk.channel.platform.bean;

/**
 * An item the game sells; the push channel only names the type.
 */
public class GoodsItem {
}
