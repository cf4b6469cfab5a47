/*
 * Single-method callback that PayBroadcast.sendBroadCast invokes on its registered listener.
 */
package com.valbedor.youxiu.broadcast.listener;

/**
 * 微信支付完成监听
 */
public interface PayListener {
    void wxOrderComplete();
}
