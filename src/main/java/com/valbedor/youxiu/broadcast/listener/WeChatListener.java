/*
 * Declares no members; WeChatBroadcast's listener type is WXEntryActivity.WeChatLoginListener.
 */
package com.valbedor.youxiu.broadcast.listener;

public class WeChatListener {
}
