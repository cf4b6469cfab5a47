/*
 * Application subclass that runs once at process start. It stores itself in a static field,
 * creates and registers the WeChat API object, and installs the crash handler. Other code reaches
 * the first two through static getters, which return null until onCreate has run.
 */
package com.valbedor.youxiu;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valbedor.youxiu.crash.CrashHandler;

public class YApplication extends Application {
    private static YApplication instance;

    public static final String WE_CHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is assigned before the WeChat and crash setup, so anything those calls reach
        // can already use getInstance().
        instance = this;
        initWeChat();

        CrashHandler.getInstance().init(this);
    }


    public static YApplication getInstance() {
        return instance;
    }

    private void initWeChat(){
        api = WXAPIFactory.createWXAPI(this.getApplicationContext(), WE_CHAT_APP_ID, true);
        // 将该app注册到微信
        api.registerApp(WE_CHAT_APP_ID);
        // Whenever the WeChat client sends its refresh action, the app id is registered again. The
        // receiver is never unregistered, so it stays active for the life of the process.
        registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(WE_CHAT_APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    public static IWXAPI getWxApi(){
        return api;
    }
}
