/*
 * Lazily created shared instance holding at most one BuyListener; sendBroadCast calls its
 * buySuccess, and does nothing when no listener is registered.
 */
package com.valbedor.youxiu.broadcast;

import com.valbedor.youxiu.broadcast.listener.BuyListener;

/***
 * 购买成功发送广播
 *
 */
public class BuyBroadcast {
    public static BuyBroadcast buyBroadcast;

    private BuyListener buyListener;

    /**
     * Created on the first call and reused afterwards, so every caller registers on and sends
     * through the same object.
     */
    public static BuyBroadcast getInstance(){
        if (buyBroadcast == null){
            buyBroadcast = new BuyBroadcast();
        }
        return buyBroadcast;
    }

    // 注册监听接口
    public void registerListener(BuyListener listener){
        // Replaces any earlier listener; only the latest registration is notified.
        this.buyListener = listener;
    }

    // 注销监听接口
    public void unregisterListener(BuyListener listener){
        // Only the listener still held is cleared, so a later registration stays.
        if (this.buyListener == listener){
            this.buyListener = null;
        }
    }

    public void sendBroadCast(){
        if(buyListener!=null){
            buyListener.buySuccess();
        }
    }
}
