package com.valbedor.youxiu.wxapi;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.valbedor.youxiu.broadcast.PayBroadcast;

/**
 * The WeChat client answers payment requests to this activity. It shows nothing: a successful
 * payment is reported through PayBroadcast, and the activity closes. Taking the intent is the
 * same as in WXEntryActivity.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            PayBroadcast.getInstance().sendBroadCast();
        }
        finish();
    }
}
