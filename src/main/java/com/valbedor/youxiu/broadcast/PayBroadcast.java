/*
 * Shared, lazily created holder of one PayListener; sendBroadCast calls wxOrderComplete on it, and
 * skips the call when none is set.
 */
package com.valbedor.youxiu.broadcast;

import com.valbedor.youxiu.broadcast.listener.PayListener;

public class PayBroadcast {
    public static PayBroadcast payBroadcast;

    private PayListener payListener;

    public static PayBroadcast getInstance(){
        if (payBroadcast == null){
            payBroadcast = new PayBroadcast();
        }
        return payBroadcast;
    }

    // 注册监听接口
    public void registerListener(PayListener listener){
        // Overwrites the previous listener; this class has no unregister, so the reference stays
        // until it is replaced.
        this.payListener = listener;
    }

    public void sendBroadCast(){
        if (payListener != null){
            payListener.wxOrderComplete();
        }
    }
}
