/*
 * Walks through buying as a user would: goods detail, then order confirmation, then payment, then
 * the payment success screen. Each test builds the activity it needs from an intent with the right
 * extras, sometimes one taken from the previous screen, and queues the backend replies that screen
 * asks for before building it. GOODS and ADDRESS are the shared reply bodies.
 * PayTask.testAnswerPaid is a static switch that decides whether an Alipay payment counts as paid,
 * and it is reset after each test. A WeChat answer is delivered through the WeChat SDK's message
 * call to WXPayEntryActivity. The helpers tap views, read text, and pop and check the next started
 * screen.
 */
package com.valbedor.youxiu.activity.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.Constants;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;
import com.valbedor.youxiu.activity.LoginCheckActivity;
import com.valbedor.youxiu.activity.my.activity.AddressManageActivity;
import com.valbedor.youxiu.activity.my.activity.OrderDetailCommodityActivity;
import com.valbedor.youxiu.activity.shop.model.GoodsDetail;
import com.valbedor.youxiu.storage.UserSP;
import com.valbedor.youxiu.widget.layout.CountAmountView;
import com.valbedor.youxiu.wxapi.WXPayEntryActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Goods detail → order confirmation → payment → payment success, as a user goes through them. */
@RunWith(RobolectricTestRunner.class)
public class ShopBuyFlowTest {
    /**
     * A unit price of 699.5 gives the totals checked below, for example 3 × 699.5 = 2098.50. Two
     * roll images make the image counter read 1/2, and rollVideo is the goods video path.
     */
    private static final String GOODS = "{\"itemId\":\"501\",\"itemTitle\":\"61键电子琴\",\"unitPrice\":699.5,"
            + "\"oldPrice\":899,\"summary\":\"力度感应琴键\",\"volume\":128,"
            + "\"rollImgs\":[\"file/images/goods.png\",\"file/images/banner.png\"],\"rollVideo\":\"/file/file/media/lesson.mp4\"}";
    /**
     * The confirmation shows provinces and details run together as 北京市海淀区中关村大街1号, and the order
     * request sends them as separate fields.
     */
    private static final String ADDRESS = "{\"addressId\":\"81001\",\"name\":\"张三\",\"phone\":\"13800000000\","
            + "\"provinces\":\"北京市海淀区\",\"details\":\"中关村大街1号\",\"status\":true}";

    @Rule
    public Backend backend = new Backend();

    /**
     * The application context is used to build intents and to store the logged-in user.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * testAnswerPaid is static, so a test that sets it to true would otherwise leave later tests
     * paying successfully.
     */
    @After
    public void unpaid() {
        PayTask.testAnswerPaid = false;
    }

    /**
     * Tests that skip this call run logged out, which sends 立即购买 to the login gate.
     */
    private void logIn() {
        UserSP.saveUser(app, "{\"userId\":\"10001\",\"nickName\":\"演示用户\"}");
    }

    /**
     * Each tap is one separate click. For example, two taps on btnIncrease take an amount of 1 to
     * 3.
     */
    private static void tap(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
            // a tap is a separate event: ButterKnife's click debouncing re-enables on the looper
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent off the queue and checks which screen it opens. Because the
     * intent is consumed, a later getNextStartedActivity sees only what starts afterwards.
     */
    private static Intent next(Activity activity, Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The detail reply must be queued before the build because the screen asks for it during
     * setup. The method returns only once the title is shown.
     */
    private ShopDetailActivity openDetail() {
        backend.ok("app/mall/item/detailsById", GOODS);
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent(app, ShopDetailActivity.class).putExtra("ShopGoodId", "501").putExtra("image", "file/images/goods.png"))
                .setup().get();
        assertTrue(Screens.until(() -> Screens.texts(detail).contains("61键电子琴")));
        return detail;
    }

    /**
     * Callers queue the default-address reply before calling this. The method waits until that
     * request is sent and then idles so the reply is shown.
     */
    private OrderConfirmActivity openConfirm(Intent intent) {
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        assertTrue(Screens.until(() -> backend.sent("app/user/address/getDefault").size() > 0));
        Screens.idle(300);
        return confirm;
    }

    /**
     * payType is the only argument. With payType 1 the screen shows orderCode G2024001, and with
     * payType 2 it shows orderNo M2024001, as the last test checks.
     */
    private Intent payIntent(int payType) {
        return new Intent(app, PaymentActivity.class).putExtra("totalPrice", "1399.00").putExtra("orderCode", "G2024001")
                .putExtra("orderNo", "M2024001").putExtra("orderId", "85009").putExtra("payType", payType);
    }

    @Test
    public void detailShowsTheGoodsAndBuyCarriesTheChosenAmount() {
        logIn();
        // The create listener keeps the shadow of the player the screen makes, so its data source
        // can be checked after the video tap.
        ShadowMediaPlayer[] played = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = shadow);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShopDetailActivity detail = openDetail();
        assertEquals("501", backend.last("app/mall/item/detailsById").get("itemId"));
        String shown = Screens.texts(detail);
        // The shown text includes the unit price, the old price with one decimal, the volume, the
        // summary and the image counter of the first of the two images.
        for (String part : new String[]{"¥699.5", "¥899.0", "128人已购", "力度感应琴键", "1/2"}) {
            assertTrue(shown, shown.contains(part));
        }
        // The description page is loaded from the host plus file/product/ and the item id.
        assertEquals(Constants.Urls.url_host + "file/product/501.html",
                shadowOf((WebView) detail.findViewById(R.id.xWebView)).getLastLoadedUrl());
        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals("2/2", text(detail, R.id.textView_count));

        // share: the share window opens; WeChat is not installed here
        tap(detail, R.id.imageView_right, 1);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        ((android.view.ViewGroup) ((android.view.ViewGroup) share.getContentView()).getChildAt(0)).getChildAt(0).performClick();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // the video button plays the goods video
        tap(detail, R.id.imageView_video, 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_video).getVisibility());
        // The expected source is the host plus /media/lesson.mp4, so the /file/file prefix of
        // rollVideo does not appear in the played address.
        assertEquals(DataSource.toDataSource(app, Uri.parse(Constants.Urls.url_host + "/media/lesson.mp4")),
                played[0].getDataSource());

        // amount 3, then 立即购买 opens the confirmation with it
        tap(detail, R.id.btnIncrease, 2);
        tap(detail, R.id.button_buy, 1);
        Intent buy = next(detail, OrderConfirmActivity.class);
        assertEquals("file/images/goods.png", buy.getStringExtra("image"));
        // The amount travels inside the serialized GoodsDetail: the start of 1 plus two increments
        // gives 3.
        assertEquals(3, ((GoodsDetail) buy.getSerializableExtra("GoodsDetail")).getAmount());
        backend.ok("app/user/address/getDefault", ADDRESS);
        OrderConfirmActivity confirm = openConfirm(buy);
        assertEquals("3", text(confirm, R.id.textView_count));
        // The total is 699.5 × 3 = 2098.5, shown with two decimals.
        assertEquals("¥2098.50", text(confirm, R.id.textView_total_price));
    }

    @Test
    public void detailBuyLoggedOutGoesThroughTheLoginGateAndNoVideoToasts() {
        // Replacing the video path with null leaves the goods without a video, which the video tap
        // reports with a toast.
        backend.ok("app/mall/item/detailsById", GOODS.replace("\"/file/file/media/lesson.mp4\"", "null"));
        ShopDetailActivity detail = openDetail();
        tap(detail, R.id.imageView_video, 1);
        assertEquals("无效的播放地址", ShadowToast.getTextOfLatestToast());
        tap(detail, R.id.button_buy, 1);
        next(detail, LoginCheckActivity.class);
        // Logged out, 立即购买 opens only the login check and no order confirmation after it.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void detailWhoseGoodsFailedToLoadTakesAmountVideoAndBuyTapsWithoutCrashing() {
        logIn();
        // The detail request is refused, so the screen has no goods; the refusal message is shown
        // as a toast.
        backend.refuse("app/mall/item/detailsById", "商品已下架");
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent(app, ShopDetailActivity.class).putExtra("ShopGoodId", "501")).setup().get();
        assertTrue(Screens.until(() -> "商品已下架".equals(ShadowToast.getTextOfLatestToast())));
        tap(detail, R.id.btnIncrease, 1);
        // The amount control still works without goods and moves from 1 to 2.
        assertEquals(2, ((CountAmountView) detail.findViewById(R.id.countAmountView)).getAmount());
        tap(detail, R.id.imageView_video, 1);
        assertEquals("无效的播放地址", ShadowToast.getTextOfLatestToast());
        // no goods to order: buy opens no confirmation without its goods
        tap(detail, R.id.button_buy, 1);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void confirmCreatesTheOrderWithTheDefaultAddressAndOpensPayment() {
        logIn();
        backend.ok("app/user/address/getDefault", ADDRESS);
        backend.ok("app/mall/order/create", "{\"orderCode\":\"G2024001\",\"orderId\":\"85009\"}");
        GoodsDetail goods = new Gson().fromJson(GOODS, GoodsDetail.class);
        // An amount of 2 gives a total of 699.5 × 2 = ¥1399.00, which is also what payment
        // receives.
        goods.setAmount(2);
        OrderConfirmActivity confirm = openConfirm(new Intent(app, OrderConfirmActivity.class)
                .putExtra("image", "file/images/goods.png").putExtra("GoodsDetail", goods));
        assertTrue(Screens.until(() -> Screens.texts(confirm).contains("张三")));
        assertEquals("10001", backend.last("app/user/address/getDefault").get("userId"));
        String shown = Screens.texts(confirm);
        for (String part : new String[]{"确认订单", "张三", "13800000000", "北京市海淀区中关村大街1号", "61键电子琴", "¥699.5", "¥1399.00"}) {
            assertTrue(shown, shown.contains(part));
        }
        // The hint is hidden because a default address arrived.
        assertEquals(View.GONE, confirm.findViewById(R.id.textView_hint).getVisibility());

        tap(confirm, R.id.button_confirm, 1);
        assertTrue(Screens.until(() -> shadowOf(confirm).peekNextStartedActivity() != null));
        Map<String, String> sent = backend.last("app/mall/order/create");
        // The order request combines the user id, the four address fields, the item id and the
        // chosen amount, in this order.
        assertEquals("{userId=10001, name=张三, phone=13800000000, provinces=北京市海淀区, details=中关村大街1号, itemId=501, itemNum=2}",
                sent.toString());
        Intent pay = next(confirm, PaymentActivity.class);
        assertEquals("1399.00", pay.getStringExtra("totalPrice"));
        assertEquals("G2024001", pay.getStringExtra("orderCode"));
        assertEquals("85009", pay.getStringExtra("orderId"));
        // The goods flow opens payment with payType 1; orderCode and orderId come from the create
        // reply.
        assertEquals(1, pay.getIntExtra("payType", 0));
    }

    @Test
    public void confirmWithoutAddressAsksForOneAndKeepsTheAmountWithinOneToTen() {
        logIn();
        // The first address request gets null, meaning no default address. The second reply serves
        // the request made when the screen is resumed.
        backend.ok("app/user/address/getDefault", "null").ok("app/user/address/getDefault", ADDRESS);
        GoodsDetail goods = new Gson().fromJson(GOODS, GoodsDetail.class);
        ActivityController<OrderConfirmActivity> shown = Robolectric.buildActivity(OrderConfirmActivity.class,
                new Intent(app, OrderConfirmActivity.class).putExtra("GoodsDetail", goods)).setup();
        OrderConfirmActivity confirm = shown.get();
        assertTrue(Screens.until(() -> backend.sent("app/user/address/getDefault").size() == 1));
        Screens.assertSoon(View.VISIBLE, () -> confirm.findViewById(R.id.textView_hint).getVisibility());
        // The GoodsDetail built by Gson has no amount set, and the total shows a single unit,
        // ¥699.50.
        assertEquals("¥699.50", text(confirm, R.id.textView_total_price));
        tap(confirm, R.id.btnDecrease, 1);
        // Decreasing stops at 1.
        assertEquals("1", text(confirm, R.id.textView_count));
        tap(confirm, R.id.btnIncrease, 12);
        // Twelve increments from 1 stop at 10, so the total is 699.5 × 10 = ¥6995.00.
        assertEquals("10", text(confirm, R.id.textView_count));
        assertEquals("¥6995.00", text(confirm, R.id.textView_total_price));

        tap(confirm, R.id.button_confirm, 1);
        assertEquals("请先选择地址", ShadowToast.getTextOfLatestToast());
        // Without an address the confirm tap only shows a toast and sends no create request.
        assertTrue(backend.sent("app/mall/order/create").isEmpty());
        tap(confirm, R.id.layout_address, 1);
        next(confirm, AddressManageActivity.class);
        // back from address management with a default address chosen: it is asked for again and shown
        shown.pause().resume();
        assertTrue(Screens.until(() -> Screens.texts(confirm).contains("张三")));
        assertEquals(View.GONE, confirm.findViewById(R.id.textView_hint).getVisibility());
    }

    @Test
    public void alipayUnpaidIsCancelledThenPaidLeadsToTheOrderDetail() {
        // The Alipay reply is a JSON string holding the order info handed to PayTask.
        backend.ok("app/pay/aliPay", "\"app_id=2021&sign=x\"");
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, payIntent(1)).setup().get();
        String shown = Screens.texts(payment);
        assertTrue(shown, shown.contains("G2024001") && shown.contains("¥1399.00"));
        tap(payment, R.id.layout_alipay, 1);
        // Choosing Alipay deselects the WeChat mark.
        assertFalse(payment.findViewById(R.id.imageView_wechat_selected).isSelected());
        tap(payment, R.id.button_pay, 1);
        // With testAnswerPaid false, PayTask reports the payment as not paid and the screen shows
        // 支付取消 without opening anything.
        assertTrue(Screens.until(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast())));
        // typeFlag matches the payType extra of the intent, here 1.
        assertEquals("{orderId=85009, typeFlag=1}", backend.last("app/pay/aliPay").toString());
        assertTrue(backend.sent("app/pay/weChatPay").isEmpty());
        assertNull(shadowOf(payment).getNextStartedActivity());

        // The same payment screen is paid again, this time with PayTask answering paid.
        PayTask.testAnswerPaid = true;
        tap(payment, R.id.button_pay, 1);
        assertTrue(Screens.until(() -> shadowOf(payment).peekNextStartedActivity() != null));
        Intent success = next(payment, PaymentSuccessActivity.class);
        PaymentSuccessActivity done = Robolectric.buildActivity(PaymentSuccessActivity.class, success).setup().get();
        assertTrue(Screens.texts(done).contains("支付成功"));
        tap(done, R.id.button_complete, 1);
        assertEquals("85009", next(done, OrderDetailCommodityActivity.class).getStringExtra("orderId"));
        // Opening the order detail from success goes with the payment screen finishing.
        assertTrue(payment.isFinishing());
    }

    @Test
    public void wechatIsNotInstalledAndAPaidWechatAnswerOpensTheSuccessScreen() {
        // The WeChat reply holds the fields of a WeChat pay request, with the package under the
        // key _package.
        backend.ok("app/pay/weChatPay", "{\"appid\":\"wx1\",\"partnerid\":\"19\",\"prepayid\":\"wx2\",\"_package\":\"Sign=WXPay\","
                + "\"noncestr\":\"n\",\"timestamp\":\"1700000000\",\"sign\":\"s\"}");
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, payIntent(1)).setup().get();
        tap(payment, R.id.layout_alipay, 1);
        // Choosing WeChat after Alipay makes WeChat the pay method, so only weChatPay is asked.
        tap(payment, R.id.layout_wechat, 1);
        tap(payment, R.id.button_pay, 1);
        assertTrue(Screens.until(() -> "未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("{orderId=85009, typeFlag=1}", backend.last("app/pay/weChatPay").toString());
        assertTrue(backend.sent("app/pay/aliPay").isEmpty());

        // WeChat answers the payment to wxapi.WXPayEntryActivity: a failed answer does nothing, a paid one opens success
        wechatAnswers(-1);
        assertNull(shadowOf(payment).getNextStartedActivity());
        wechatAnswers(0);
        // The success screen opened by the WeChat answer is recorded as started from the payment
        // screen.
        Intent success = next(payment, PaymentSuccessActivity.class);
        assertEquals("85009", success.getStringExtra("orderId"));
    }

    /**
     * Builds a PayResp with the given errCode and sends it with MMessageActV2 to this app's
     * wxapi.WXPayEntryActivity. The started intent is then taken from the application, the token
     * extra the entry activity reads is added, and the entry activity is run; it finishes after
     * handling the answer.
     */
    private void wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertTrue(entry.isFinishing());
    }

    @Test
    public void backFromPaymentOpensTheOrderDetailAndMusicSuccessReturnsToTheLesson() {
        PaymentActivity goods = Robolectric.buildActivity(PaymentActivity.class, payIntent(1)).setup().get();
        // The back button of the goods payment opens the order detail for orderId 85009 and
        // finishes payment.
        tap(goods, R.id.layout_left, 1);
        assertEquals("85009", next(goods, OrderDetailCommodityActivity.class).getStringExtra("orderId"));
        assertTrue(goods.isFinishing());

        // a paid music order: 完成 hands RESULT_OK back through payment to the lesson's order screen
        backend.ok("app/pay/aliPay", "\"app_id=2021&sign=x\"");
        PayTask.testAnswerPaid = true;
        PaymentActivity music = Robolectric.buildActivity(PaymentActivity.class, payIntent(2)).setup().get();
        assertEquals("M2024001", text(music, R.id.textView_order_code));
        tap(music, R.id.layout_alipay, 1);
        tap(music, R.id.button_pay, 1);
        assertTrue(Screens.until(() -> shadowOf(music).peekNextStartedActivity() != null));
        Intent success = next(music, PaymentSuccessActivity.class);
        // The music order sends typeFlag 2, taken from payType 2.
        assertEquals("{orderId=85009, typeFlag=2}", backend.last("app/pay/aliPay").toString());
        PaymentSuccessActivity done = Robolectric.buildActivity(PaymentSuccessActivity.class, success).setup().get();
        tap(done, R.id.button_complete, 1);
        // For a music order 完成 sets RESULT_OK on the success screen instead of opening the order
        // detail.
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        // The success result is handed back to payment, which passes RESULT_OK on and finishes.
        shadowOf(music).receiveResult(success, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(music).getResultCode());
        assertTrue(music.isFinishing());
    }
}
