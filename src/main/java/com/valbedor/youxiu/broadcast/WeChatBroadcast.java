/*
 * Shared, lazily created relay that passes a login code string to the one registered
 * WXEntryActivity.WeChatLoginListener through getWXLoginCode.
 */
package com.valbedor.youxiu.broadcast;

import com.valbedor.youxiu.wxapi.WXEntryActivity;

public class WeChatBroadcast {
    public static WeChatBroadcast weChatBroadcast;

    private WXEntryActivity.WeChatLoginListener weChatLoginListener;

    public static WeChatBroadcast getInstance(){
        if (weChatBroadcast == null){
            weChatBroadcast = new WeChatBroadcast();
        }
        return weChatBroadcast;
    }

    // 注册监听接口
    public void registerListener(WXEntryActivity.WeChatLoginListener listener){
        this.weChatLoginListener = listener;
    }

    /**
     * The code is forwarded unchanged, including null, and is dropped when no listener is set.
     */
    public void sendBroadCast(final String code){
        if(weChatLoginListener!=null){
            weChatLoginListener.getWXLoginCode(code);
        }
    }
}
