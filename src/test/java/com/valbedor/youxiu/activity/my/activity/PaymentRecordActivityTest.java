package com.valbedor.youxiu.activity.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.refreshlayout.RefreshLayout;
import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;
import com.valbedor.youxiu.activity.main.MainActivity;
import com.valbedor.youxiu.storage.UserSP;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 支付记录 from the My tab: a full page, load more up to an empty last page (the rows stay; a
 * refused load more asks the same page again), a refresh with none (暂无数据), a refusal (its
 * message, the refresh stops).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentRecordActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void recordsPageAndEmptyState() {
        UserSP.saveUser(RuntimeEnvironment.getApplication(), "{\"userId\":\"7\",\"nickName\":\"小明\"}");
        backend.ok("app/user/getUserInfo", "{\"nickName\":\"小明\"}");
        StringBuilder page = new StringBuilder("[");
        for (int i = 0; i < 20; i++) {
            page.append(i > 0 ? "," : "").append("{\"itemTitle\":\"茉莉花").append(i)
                    .append("\",\"createTime\":\"2024-03-01 10:21:00\",\"feeAmount\":12,\"payMethod\":\"微信支付\"}");
        }
        String path = "app/pay/getPayFee";
        backend.ok(path, page + "]").refuse(path, "加载失败").ok(path, "[]").ok(path, "[]").refuse(path, "服务器繁忙");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_menu)).getChildAt(3).performClick();
        Screens.idle(300);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.layout_pay).performClick();
        PaymentRecordActivity records = Robolectric.buildActivity(PaymentRecordActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Screens.assertSoon("{pageSize=20, pageNum=0, userId=7}", () -> backend.last(path).toString());
        assertTrue(Screens.until(() -> Screens.texts(records).contains("支付记录 | 茉莉花0 | 2024-03-01 | ¥12.0 | 微信支付 | 茉莉花1")));
        View noData = records.findViewById(R.id.layout_no_data);
        assertEquals(View.GONE, noData.getVisibility());

        // scrolled to the end: page 1 is refused, so the next scroll asks it again; it is empty, the 20 rows stay
        ListView list = records.findViewById(R.id.listView);
        Screens.scrollToEnd(list);
        Screens.assertSoon("加载失败", ShadowToast::getTextOfLatestToast);
        Screens.scrollToEnd(list);
        Screens.assertSoon(3, () -> backend.sent(path).size());
        assertEquals("1", backend.last(path).get("pageNum"));
        Screens.assertSoon(20, () -> list.getAdapter().getCount() - 1);
        assertEquals(View.GONE, noData.getVisibility());

        RefreshLayout refresh = records.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        Screens.assertSoon(View.VISIBLE, noData::getVisibility);
        assertEquals("0", backend.last(path).get("pageNum"));

        refresh.autoRefresh();
        Screens.assertSoon("服务器繁忙", ShadowToast::getTextOfLatestToast);
        assertFalse(refresh.isRefreshing());
    }

    /** The user scrolls to the last row (the footer is not selectable) and lets go. */
}
