package com.valbedor.youxiu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.valbedor.youxiu.YApplication;
import com.valbedor.youxiu.broadcast.WeChatBroadcast;

/**
 * The WeChat client answers login and share requests to this activity. It shows nothing: a
 * granted login passes its code on through WeChatBroadcast, and the activity closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Receives the code of a granted WeChat login.
     */
    public interface WeChatLoginListener {
        void getWXLoginCode(String code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent that does not come from WeChat gets no callback, so nothing else would close
        // the activity.
        if (!YApplication.getWxApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!YApplication.getWxApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            WeChatBroadcast.getInstance().sendBroadCast(((SendAuth.Resp) baseResp).code);
        }
        finish();
    }
}
