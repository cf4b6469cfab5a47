/*
 * Tests MyOrderActivity, opened from the My tab, across both its tabs: music orders come from the
 * OperasOrderService paths and goods orders from the mall paths. Each test queues backend answers
 * in the order its requests will be made and opens the screen through openOrders(). Rows are read
 * by binding them straight from the adapter with row(), and texts() flattens each row's visible
 * texts. Payment checks go through assertPayment(), which builds PaymentActivity from the captured
 * intent. music() and goods() vary only an order's id, status and kind, so expected numbers such
 * as M84003 or G85001 come from the id.
 */
package com.valbedor.youxiu.activity.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;
import com.valbedor.youxiu.activity.main.MainActivity;
import com.valbedor.youxiu.activity.shop.activity.PaymentActivity;
import com.valbedor.youxiu.storage.UserSP;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * 我的订单 from the My tab: both tabs with their status labels and buttons, load more (a refused
 * one asks the same page again), the detail screens (确认收货 for a shipped order), paying
 * (PaymentActivity with each kind's extras) and deleting only after the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Runs before each test, so every order screen finds user 7 both in storage and from
     * getUserInfo.
     */
    @Before
    public void login() {
        UserSP.saveUser(RuntimeEnvironment.getApplication(), "{\"userId\":\"7\",\"nickName\":\"小明\"}");
        backend.ok("app/user/getUserInfo", "{\"nickName\":\"小明\"}");
    }

    @Test
    public void musicOrdersDetailPayAndDelete() {
        String list = "api/OperasOrderService/findListByUserId";
        // Two list answers: three orders with status 0, 1 and 2 for the first load, then the
        // single order left for the reload after deletion.
        backend.ok(list, "[" + music("84003", "0", "music") + "," + music("84001", "1", "netless") + ","
                + music("84002", "2", "album") + "]").ok(list, "[" + music("84001", "1", "netless") + "]");
        MyOrderActivity orders = openOrders();
        // The music tab asks for page 1 of 20 with pageNow.
        Screens.assertSoon("{pageSize=20, pageNow=1, userId=7}", () -> backend.last(list).toString());
        ListView rows = list(orders);
        // Status 0 shows 待支付 with delete and pay buttons; status 1 shows 已购买 and status 2 shows
        // 未知, both with only 查看详情. usages music, netless and album show as 单曲, 网络课 and 歌曲专辑.
        Screens.assertSoon("订单号：M84003|待支付|茉莉花|单曲|2024-03-01|删除订单|立即支付|", () -> texts(row(rows, 0)));
        assertEquals("订单号：M84001|已购买|茉莉花|网络课|2024-03-01|查看详情|", texts(row(rows, 1)));
        assertEquals("订单号：M84002|未知|茉莉花|歌曲专辑|2024-03-01|查看详情|", texts(row(rows, 2)));
        // Each status has its own label colour: primary for 0, blue for 1, green for 2.
        assertStatusColor(row(rows, 0), R.color.colorPrimary);
        assertStatusColor(row(rows, 1), R.color.colorBlue);
        assertStatusColor(row(rows, 2), R.color.colorGreen);

        row(rows, 0).findViewById(R.id.button_pay_now).performClick();
        // Order M84003, with payAmount 6.6, reaches a payment screen that shows ¥6.6.
        assertPayment(orders, "M84003 ¥6.6");

        // the detail: kind, number, time, pay mode, amount, the chosen score types, 立即支付
        rows.performItemClick(row(rows, 0), 0, 0);
        Intent open = shadowOf(orders).getNextStartedActivity();
        // The detail answer is queued before the detail screen is built, because that screen
        // requests it with the order id.
        backend.ok("api/OperasOrderService/detailById", "[" + music("84003", "0", "music") + "]");
        OrderDetailMusicActivity detail = Robolectric.buildActivity(OrderDetailMusicActivity.class, open).setup().get();
        Screens.assertSoon("84003", () -> backend.last("api/OperasOrderService/detailById").get("id"));
        assertTrue(Screens.until(() -> Screens.texts(detail).contains("订单状态 | 待支付 | 茉莉花 | 单曲 | 购买内容 | 简五谱"
                + " | 五线谱 | 首调简谱 | 固定调简谱 | 简谱视频 | 五线谱视频 | 订单编号 | M84003 | 下单时间 | 2024-03-01 | 支付方式 | 微信支付"
                + " | 订单金额 | ¥6.6 | 立即支付")));
        ViewGroup types = detail.findViewById(R.id.autoFlowLayout);
        int primary = ContextCompat.getColor(detail, R.color.colorPrimary);
        // With content "2,5", only the types at index 1 and 4 must be in the primary colour, so
        // the content numbers count from 1.
        for (int i = 0; i < types.getChildCount(); i++) {
            int color = ((TextView) types.getChildAt(i).findViewById(R.id.textView)).getCurrentTextColor();
            assertEquals("type " + i, i == 1 || i == 4, color == primary);
        }
        Screens.click(detail.findViewById(R.id.button_pay));
        assertPayment(detail, "M84003 ¥6.6");

        // delete asks first; 取消 sends nothing; a refusal shows its message and ends the loading
        row(rows, 0).findViewById(R.id.button_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认删除订单?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button (取消) closes the dialog without any delById request.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(backend.sent("api/OperasOrderService/delById").isEmpty());
        // The first confirmed delete is refused with 订单正在支付, and the second is accepted.
        backend.refuse("api/OperasOrderService/delById", "订单正在支付").ok("api/OperasOrderService/delById", "null");
        for (int i = 0; i < 2; i++) {
            row(rows, 0).findViewById(R.id.button_delete).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // After the refusal, the toast shows the message and the latest dialog must no longer
            // be showing.
            if (i == 0) {
                Screens.assertSoon("订单正在支付", ShadowToast::getTextOfLatestToast);
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
        }
        // The accepted delete reloads the list with the one order left, which makes two list
        // requests in all.
        Screens.assertSoon(1, () -> rows.getAdapter().getCount() - 1);
        assertEquals("{id=84003, userId=7}", backend.last("api/OperasOrderService/delById").toString());
        assertEquals(2, backend.sent(list).size());
    }

    @Test
    public void goodsOrdersDetailPayAndDelete() {
        // Goods states 0, 1, 2 and 5 cover every label the goods tab shows.
        backend.ok("app/mall/order/listByStatus", "[" + goods("85001", "0") + "," + goods("85003", "1") + ","
                + goods("85005", "2") + "," + goods("85007", "5") + "]");
        MyOrderActivity orders = openOrders();
        ((TabLayout) orders.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The goods tab pages with pageNum from 0, unlike the music tab's pageNow from 1.
        Screens.assertSoon("{pageSize=20, pageNum=0, userId=7}", () -> backend.last("app/mall/order/listByStatus").toString());
        ListView rows = list(orders);
        // A row shows the unit price ¥36.0 and the count x2; the total ¥72.0 appears on the
        // payment screen.
        Screens.assertSoon("订单号：G85001|待支付|钢琴基础教程|¥36.0|x2|2024-03-04 15:00:00|删除订单|立即支付|", () -> texts(row(rows, 0)));
        // States 1, 2 and 5 map to 待发货, 已发货 and 已完成 in blue, green and dark green; state 0 is 待支付
        // in the primary colour.
        String[] states = {"待发货", "已发货", "已完成"};
        int[] colors = {R.color.colorPrimary, R.color.colorBlue, R.color.colorGreen, R.color.colorGreenDark};
        for (int i = 0; i < 4; i++) {
            assertStatusColor(row(rows, i), colors[i]);
            if (i > 0) {
                assertTrue(texts(row(rows, i)), texts(row(rows, i)).matches(".*\\|" + states[i - 1] + "\\|.*\\|查看详情\\|"));
            }
        }

        row(rows, 0).findViewById(R.id.button_pay_now).performClick();
        Intent pay = assertPayment(orders, "G85001 ¥72.0");
        // Goods payments are expected to carry payType 1; the default 0 would fail if the extra
        // were missing.
        assertEquals(1, pay.getIntExtra("payType", 0));

        // a shipped order's detail, then an unpaid one's with 立即支付
        rows.performItemClick(row(rows, 2), 2, 2);
        Intent open = shadowOf(orders).getNextStartedActivity();
        // The goods detail is keyed by orderId.
        assertEquals("85005", open.getStringExtra("orderId"));
        // Three detail answers in order: the shipped order, its reload after 确认收货 with state 5,
        // and the unpaid order for the second screen built from the same intent.
        backend.ok("app/mall/order/getOrderDetail", goods("85005", "2")).ok("app/mall/order/getOrderDetail", goods("85005", "5"))
                .ok("app/mall/order/getOrderDetail", goods("85001", "0"));
        OrderDetailCommodityActivity detail = Robolectric.buildActivity(OrderDetailCommodityActivity.class, open).setup().get();
        Screens.assertSoon("85005", () -> backend.last("app/mall/order/getOrderDetail").get("orderId"));
        assertTrue(Screens.until(() -> Screens.texts(detail).contains("订单状态 | 已发货 | 收货信息 | 张三 | 13800000000"
                + " | 北京市海淀区中关村大街1号 | 钢琴基础教程 | ¥36.0 | x2 | 订单编号 | G85005 | 下单时间 | 2024-03-04 15:00:00"
                + " | 支付方式 | 微信支付 | 订单金额 | ¥72.0 | 发货时间 | 2024-03-05 09:00:00 | 快递公司 | 顺丰速运 | 快递单号 | SF1")));
        // A shipped order shows its status in green and hides the pay button.
        assertEquals(ContextCompat.getColor(detail, R.color.colorGreen),
                ((TextView) detail.findViewById(R.id.textView_order_status)).getCurrentTextColor());
        assertEquals(View.GONE, detail.findViewById(R.id.button_pay).getVisibility());
        // 确认收货 sends the order's detail id; the reload shows 已完成 without the button
        assertEquals(View.VISIBLE, detail.findViewById(R.id.button_confirm).getVisibility());
        backend.ok("app/mall/order/receiveByOrder", "null");
        Screens.click(detail.findViewById(R.id.button_confirm));
        assertTrue(Screens.until(() -> Screens.texts(detail).contains("订单状态 | 已完成 |")));
        // receiveByOrder sends orderDetailsId, which goods() builds as the id plus "d", here
        // 85005d.
        assertEquals("{orderDetailsId=85005d}", backend.last("app/mall/order/receiveByOrder").toString());
        assertEquals(View.GONE, detail.findViewById(R.id.button_confirm).getVisibility());
        // Built from the same intent, this screen gets the third queued answer (order 85001 in
        // state 0), so it shows 待支付 and a pay button.
        OrderDetailCommodityActivity unpaid = Robolectric.buildActivity(OrderDetailCommodityActivity.class, open).setup().get();
        assertTrue(Screens.until(() -> Screens.texts(unpaid).contains("订单状态 | 待支付 |")));
        Screens.click(unpaid.findViewById(R.id.button_pay));
        assertPayment(unpaid, "G85001 ¥72.0");

        row(rows, 0).findViewById(R.id.button_delete).performClick();
        // Nothing is sent until the dialog's positive button is pressed; the answer is queued only
        // after that check.
        assertTrue(backend.sent("app/mall/order/deleteByOrderId").isEmpty());
        backend.ok("app/mall/order/deleteByOrderId", "null");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A successful delete reloads the goods list, which is the second listByStatus request.
        Screens.assertSoon(2, () -> backend.sent("app/mall/order/listByStatus").size());
        assertEquals("{orderDetailsId=85001d}", backend.last("app/mall/order/deleteByOrderId").toString());
    }

    @Test
    public void refusedLoadMoreAsksItsPageAgain() {
        // Each tab gets a full first page of 20 rows, so scrolling to the end asks for more; that
        // request is refused, and the retry gets one row.
        String music = "api/OperasOrderService/findListByUserId", goods = "app/mall/order/listByStatus";
        StringBuilder musics = new StringBuilder("["), goodss = new StringBuilder("[");
        for (int i = 0; i < 20; i++) {
            musics.append(i > 0 ? "," : "").append(music(String.valueOf(84100 + i), "1", "music"));
            goodss.append(i > 0 ? "," : "").append(goods(String.valueOf(85100 + i), "1"));
        }
        backend.ok(music, musics + "]").refuse(music, "加载失败").ok(music, "[" + music("84200", "1", "music") + "]");
        backend.ok(goods, goodss + "]").refuse(goods, "加载失败").ok(goods, "[" + goods("85200", "1") + "]");
        MyOrderActivity orders = openOrders();
        for (int tab = 0; tab < 2; tab++) {
            String path = tab == 0 ? music : goods;
            // Toasts are reset for each tab so that the 加载失败 check cannot pass on the previous
            // tab's toast.
            ShadowToast.reset();
            ((TabLayout) orders.findViewById(R.id.tabLayout)).getTabAt(tab).select();
            Screens.assertSoon(1, () -> backend.sent(path).size());
            ListView rows = list(orders);
            Screens.assertSoon(20, () -> rows.getAdapter().getCount() - 1);
            Screens.scrollToEnd(rows);
            Screens.assertSoon("加载失败", ShadowToast::getTextOfLatestToast);
            Screens.scrollToEnd(rows);
            // After the retry, 20 + 1 rows are shown, not counting the footer.
            Screens.assertSoon(21, () -> rows.getAdapter().getCount() - 1);
            List<Map<String, String>> sent = backend.sent(path);
            assertEquals(3, sent.size());
            // The third request repeats the refused page: pageNow 2 for music, and pageNum 1 for
            // goods, which count from 0.
            assertEquals(tab == 0 ? "2" : "1", sent.get(2).get(tab == 0 ? "pageNow" : "pageNum"));
        }
    }

    /** The user scrolls to the last row (the footer is not selectable) and lets go. */

    private MyOrderActivity openOrders() {
        // Menu child 3 is the My page; after 300 ms its order row is clicked, and the started
        // intent is built into MyOrderActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_menu)).getChildAt(3).performClick();
        Screens.idle(300);
        Screens.click(main.findViewById(R.id.layout_order));
        return Robolectric.buildActivity(MyOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The payment screen the activity opened, built: it shows the order number and the total. */
    private static Intent assertPayment(Activity from, String shown) {
        Intent pay = shadowOf(from).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // Every payment opened from the order screens must carry isJustBack true.
        assertTrue(pay.getBooleanExtra("isJustBack", false));
        Activity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        String texts = Screens.texts(payment);
        // shown holds space-separated parts, each of which must appear somewhere on the payment
        // screen, for example M84003 and ¥6.6.
        for (String part : shown.split(" ")) {
            assertTrue(texts, texts.contains(part));
        }
        return pay;
    }

    private static void assertStatusColor(View row, int color) {
        assertEquals(ContextCompat.getColor(row.getContext(), color),
                ((TextView) row.findViewById(R.id.textView_status)).getCurrentTextColor());
    }

    private static ListView list(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView()
                .findViewById(R.id.listView);
    }

    /** Row i as the list binds it. */
    private static View row(ListView list, int i) {
        // Binding with a null convertView builds a fresh row for position i, so a row can be
        // checked and its buttons clicked even when it is off screen.
        return list.getAdapter().getView(i, null, list);
    }

    /** The texts of the shown text views of a row, each followed by "|". */
    private static String texts(View view) {
        // Hidden views and their children add nothing, so buttons set to GONE drop out of the
        // string.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are skipped so that no stray "|" appears.
            return text.length() > 0 ? text + "|" : "";
        }
        StringBuilder sb = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup ends the loop at once and yields an
        // empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    private static String music(String id, String status, String usages) {
        // orderNo is "M" plus the id; content "2,5" picks score types, and payAmount 6.6 is shown
        // as ¥6.6.
        return "{\"orderId\":\"" + id + "\",\"orderNo\":\"M" + id + "\",\"usages\":\"" + usages + "\",\"target\":\"茉莉花\","
                + "\"photo\":\"file/images/music.png\",\"payAmount\":6.6,\"orderStatus\":\"" + status + "\","
                + "\"orderTime\":\"2024-03-01 10:20:00\",\"payMode\":\"微信支付\",\"content\":\"2,5\"}";
    }

    private static String goods(String id, String state) {
        // orderCode is "G" plus the id and orderDetailsId is the id plus "d"; a unit price of 36
        // times 2 items gives the totalPrice of 72.
        return "{\"orderId\":\"" + id + "\",\"orderCode\":\"G" + id + "\",\"orderDetailsId\":\"" + id + "d\","
                + "\"itemTitle\":\"钢琴基础教程\",\"coverImg\":\"file/images/goods.png\",\"itemCoverImg\":\"file/images/goods.png\","
                + "\"unitPrice\":36,\"itemUnitPrice\":36,\"itemNum\":2,\"totalPrice\":72,\"state\":\"" + state + "\","
                + "\"name\":\"张三\",\"phone\":\"13800000000\",\"address\":\"北京市海淀区中关村大街1号\",\"express\":\"顺丰速运\","
                + "\"courierNumber\":\"SF1\",\"payMethod\":\"微信支付\",\"createDate\":\"2024-03-04 15:00:00\","
                + "\"updateDate\":\"2024-03-05 09:00:00\"}";
    }
}
