/*
 * Single-method callback that LoginBroadcast.sendBroadCast invokes on its registered listener.
 */
package com.valbedor.youxiu.broadcast.listener;

/**
 *  登录成功监听接口
 *
 */

public interface LoginListener {
    void loginOrUnLoginSuccess();
}
