/*
 * Shares a web page link to WeChat through the SDK API held by YApplication, and owns a
 * ShareWindow built from the same context for callers to show. shareToWeChat wraps the URL, title,
 * description and a shrunken thumbnail into a message request and sends it, or shows a toast
 * instead when the WeChat app is not installed.
 */
package com.valbedor.youxiu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.valbedor.youxiu.YApplication;
import com.valbedor.youxiu.widget.window.ShareWindow;

public class ShareUtils {

    private ShareWindow shareWindow;
    private Context context;

    public ShareUtils(Context context) {
        this.context = context;
        shareWindow = new ShareWindow(this.context);
    }

    public ShareWindow getShareWindow() {
        return shareWindow;
    }

    public void shareToWeChat(String url, String title, String content, boolean isCircle, Bitmap bmp) {
        if (!YApplication.getWxApi().isWXAppInstalled()) {
            Toast.makeText(context, "未安装微信客户端", Toast.LENGTH_LONG).show();
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;
            // The bitmap is scaled to a fixed 120 by 120 square, ignoring its aspect ratio, before
            // being compressed into the thumbnail bytes.
            Bitmap thumb = Bitmap.createScaledBitmap(bmp, 120, 120, true);
            msg.thumbData = BitmapUtils.bmpToByteArrayJPEG(thumb, false);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // isCircle true posts to the timeline scene; false sends to a chat session.
            req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            YApplication.getWxApi().sendReq(req);
        }
    }

    /**
     * Appends the current millisecond time to the type, so "webpage" with a clock of 1234 gives
     * "webpage1234", a time-based tag for the request.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
