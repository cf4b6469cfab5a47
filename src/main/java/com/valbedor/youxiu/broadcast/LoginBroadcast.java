/*
 * Shared, lazily created holder of a single LoginListener: register stores it, unregister clears
 * it only if it is the same object, and sendBroadCast calls loginOrUnLoginSuccess on it when one
 * is present.
 */
package com.valbedor.youxiu.broadcast;

import com.valbedor.youxiu.broadcast.listener.LoginListener;

public class LoginBroadcast {
    public static LoginBroadcast loginBroadcast;

    private LoginListener loginListener;

    public static LoginBroadcast getInstance() {
        if (loginBroadcast == null) {
            loginBroadcast = new LoginBroadcast();
        }
        return loginBroadcast;
    }

    // 注册监听接口
    public void registerListener(LoginListener listener) {
        // A second registration replaces the first, and the earlier listener is no longer
        // notified.
        this.loginListener = listener;
    }

    // 注销监听接口
    public void unregisterListener(LoginListener listener) {
        // Only the listener still held is cleared, so a later registration stays.
        if (this.loginListener == listener) {
            this.loginListener = null;
        }
    }

    public void sendBroadCast() {
        if (loginListener != null) {
            loginListener.loginOrUnLoginSuccess();
        }
    }
}
