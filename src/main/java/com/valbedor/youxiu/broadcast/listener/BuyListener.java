/*
 * Callback that BuyBroadcast.sendBroadCast invokes on its registered listener.
 */
package com.valbedor.youxiu.broadcast.listener;

/**
 * 购买成功监听
 */
public interface BuyListener {
    void buySuccess();
}
