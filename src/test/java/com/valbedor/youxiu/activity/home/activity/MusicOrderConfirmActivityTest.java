/*
 * Drives the lesson purchase through real screens under Robolectric. The item screen's buy button
 * starts the order confirmation. Its confirm button posts an order request and starts the payment
 * screen with the total, order number, order id and pay type. Each next screen is built from the
 * intent the previous one started, so every step checks both where an intent points and what it
 * carries. The static PayTask.testAnswerPaid flag picks the payment outcome and outlives a test,
 * so it is reset after each one. Results are then handed back by hand, from the success screen
 * outward to the item.
 */
package com.valbedor.youxiu.activity.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;
import com.valbedor.youxiu.activity.shop.activity.PaymentActivity;
import com.valbedor.youxiu.activity.shop.activity.PaymentSuccessActivity;
import com.valbedor.youxiu.storage.UserSP;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying a lesson: 购买 on the item, the order confirmation, the order and the payment screen;
 * the item shows bought once a payment answers paid.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicOrderConfirmActivityTest {
    /**
     * The endpoint answers given with ok, and the requests read back with last and sent, all go
     * through this per-test rule.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * ButterKnife lets one click through per turn of the main looper; a turn left undone at the end
     * of a test would swallow the first click of the next one.
     */

    @After
    public void unpaid() {
        // The flag is static, so one test setting it to true would leave later tests' payments
        // answering paid; resetting it after each test keeps unpaid the default.
        PayTask.testAnswerPaid = false;
    }

    /** The screen the intent opens, checking that it is that screen. */
    private static <T extends Activity> T open(Intent intent, Class<T> screen) {
        // Class names are compared before building anything, so a wrong target fails here with
        // both names. An intent without an explicit component throws a NullPointerException here
        // instead.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before the test clicks them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void buyOpensTheOrderThenPaymentAndAPaidPaymentMarksTheItemBought() {
        // The saved user supplies userId=7, which the order request below must carry.
        UserSP.saveUser(RuntimeEnvironment.getApplication(), "{\"userId\":\"7\",\"nickName\":\"小明\"}");
        backend.ok("api/FavouriteService/getFav", "{\"fav\":0}");
        // A list price of 9.9 and a promotionPrice of 6.6: both the confirmation and the order
        // request must use 6.6.
        backend.ok("api/ListService/findById", "[{\"id\":\"101\",\"name\":\"茉莉花\",\"level\":\"2\",\"pages\":2,\"price\":9.9,"
                + "\"promotionPrice\":6.6,\"contentIdList\":\"1\",\"listPic\":\"m.png\",\"purchased\":0,\"payTime\":\"\"}]");
        // This orderNo and orderId must reach the payment intent's extras unchanged.
        backend.ok("api/OperasOrderService/getOrderNo", "{\"orderNo\":\"M20260301\",\"orderId\":\"100001\"}");
        backend.ok("app/pay/aliPay", "\"alipay-order\"");
        Intent item = new Intent(RuntimeEnvironment.getApplication(), SingleActivity.class)
                .putExtra("parentType", "music").putExtra("id", "101").putExtra("name", "茉莉花");
        SingleActivity single = Robolectric.buildActivity(SingleActivity.class, item).setup().get();
        // The item loads asynchronously, so the test waits for the buy button to exist. The extra
        // idle lets pending main-looper work finish before the label is read.
        Screens.until(() -> single.findViewById(R.id.button_buy) != null);
        Screens.idle(100);
        TextView buy = single.findViewById(R.id.button_buy);
        assertEquals("购买", buy.getText().toString());
        buy.performClick();

        // getNextStartedActivity consumes the intent. It is kept because the confirmation's result
        // is routed back to the item with it at the end.
        Intent toConfirm = shadowOf(single).getNextStartedActivity();
        MusicOrderConfirmActivity confirm = open(toConfirm, MusicOrderConfirmActivity.class);
        // The screen's full text is the failure message, so a mismatch shows what was displayed.
        // 6.6 must appear formatted as ¥6.60, both for the line and for the total.
        assertTrue(Screens.texts(confirm), Screens.texts(confirm).contains("茉莉花 | ¥6.60 | 合计： | ¥6.60"));
        confirm.findViewById(R.id.button_confirm).performClick();
        // The loop only peeks, so the intent stays queued for getNextStartedActivity two lines
        // down.
        Screens.until(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals("{usages=music, targetId=101, price=6.6, userId=7}", backend.last("api/OperasOrderService/getOrderNo").toString());
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        // The four extras are joined into one string so that a single assertion reports them all.
        // payType defaults to 0, so a missing extra shows as 0 instead of 2.
        assertEquals("6.6 M20260301 100001 2", pay.getStringExtra("totalPrice") + " " + pay.getStringExtra("orderNo") + " "
                + pay.getStringExtra("orderId") + " " + pay.getIntExtra("payType", 0));

        // billing answers unpaid here: nothing is bought
        PaymentActivity payment = open(pay, PaymentActivity.class);
        // The payment method is chosen first; the idle lets that click be handled before the pay
        // click.
        payment.findViewById(R.id.layout_alipay).performClick();
        Screens.idle(100);
        payment.findViewById(R.id.button_pay).performClick();
        Screens.until(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // After the cancel, nothing has been started, so no success screen opens for an unpaid
        // answer.
        assertNull(shadowOf(payment).peekNextStartedActivity());

        // a payment answering paid: the results come back to the item, which shows bought
        PayTask.testAnswerPaid = true;
        // The same payment screen is clicked again, so a cancelled payment must allow a retry.
        payment.findViewById(R.id.button_pay).performClick();
        Screens.until(() -> shadowOf(payment).peekNextStartedActivity() != null);
        Intent paid = shadowOf(payment).getNextStartedActivity();
        PaymentSuccessActivity success = open(paid, PaymentSuccessActivity.class);
        success.findViewById(R.id.button_complete).performClick();
        assertTrue(success.isFinishing());
        // Separately built activities get no results from each other here. Each receiveResult
        // therefore passes a child's result code to its parent, with the intent that started the
        // child, working outward until the item gets the confirmation's code.
        shadowOf(payment).receiveResult(paid, shadowOf(success).getResultCode(), null);
        assertTrue(payment.isFinishing());
        shadowOf(confirm).receiveResult(pay, shadowOf(payment).getResultCode(), null);
        assertTrue(confirm.isFinishing());
        shadowOf(single).receiveResult(toConfirm, shadowOf(confirm).getResultCode(), null);
        // The item screen is the same instance holding the same buy view, so the label and
        // disabled state prove it updated in place on the result.
        assertEquals("已购买", buy.getText().toString());
        assertFalse(buy.isEnabled());
    }

    @Test
    public void confirmWithoutTheItemOrdersNothing() {
        UserSP.saveUser(RuntimeEnvironment.getApplication(), "{\"userId\":\"7\",\"nickName\":\"小明\"}");
        // Only parentType is given, with no item id or name, to reach the empty case.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicOrderConfirmActivity.class).putExtra("parentType", "music");
        MusicOrderConfirmActivity confirm = Robolectric.buildActivity(MusicOrderConfirmActivity.class, intent).setup().get();
        confirm.findViewById(R.id.button_confirm).performClick();
        // A fixed idle is used instead of a condition, because the test asserts that nothing is
        // sent.
        Screens.idle(300);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.sent("api/OperasOrderService/getOrderNo").isEmpty());
        assertNull(shadowOf(confirm).peekNextStartedActivity());
    }
}
