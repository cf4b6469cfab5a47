package com.valbedor.youxiu.activity.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.refreshlayout.RefreshLayout;
import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;
import com.valbedor.youxiu.activity.home.activity.QuestionAskActivity;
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
 * 问答管理 from the My tab: the user's questions with their answers (none: no reply block), load
 * more (a refused one asks the same page again), a refused refresh, and 我要提问 opening the ask
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AskManageActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void questionsWithAnswersLoadMoreAndAsk() {
        UserSP.saveUser(RuntimeEnvironment.getApplication(), "{\"userId\":\"7\",\"nickName\":\"小明\"}");
        backend.ok("app/user/getUserInfo", "{\"nickName\":\"小明\"}");
        StringBuilder page = new StringBuilder("[" + question("换气在哪里？", "王老师", "在乐句之后。"));
        for (int i = 1; i < 20; i++) {
            page.append(",").append(question("问题" + i, "", ""));
        }
        backend.ok("api/QaService/getList", page + "]").refuse("api/QaService/getList", "加载失败")
                .ok("api/QaService/getList", "[" + question("最后一问", "", "") + "]")
                .refuse("api/QaService/getList", "服务器繁忙");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_menu)).getChildAt(3).performClick();
        Screens.idle(300);
        Activity ask = Robolectric.buildActivity(AskManageActivity.class, click(main, R.id.layout_ask)).setup().get();
        Screens.assertSoon("{pageSize=20, pageNow=1, userId=7}", () -> backend.last("api/QaService/getList").toString());
        assertTrue(Screens.until(() -> Screens.texts(ask).contains("问答管理 | 小明 | 03-01 10:20 | 换气在哪里？ | 王老师：在乐句之后。 | 来自： | 茉莉花 | 小明 | 03-01 10:20 | 问题1 | 来自： | 茉莉花")));
        ListView list = ask.findViewById(R.id.listView);
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.layout_reply).getVisibility());

        // a refused page 2 is asked again on the next scroll
        Screens.scrollToEnd(list);
        Screens.assertSoon("加载失败", ShadowToast::getTextOfLatestToast);
        Screens.scrollToEnd(list);
        Screens.assertSoon(3, () -> backend.sent("api/QaService/getList").size());
        assertEquals("2", backend.last("api/QaService/getList").get("pageNow"));
        Screens.assertSoon(21, () -> list.getAdapter().getCount() - 1);

        // a refused refresh shows the message and stops refreshing
        RefreshLayout refresh = ask.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        Screens.assertSoon("服务器繁忙", ShadowToast::getTextOfLatestToast);
        assertFalse(refresh.isRefreshing());

        assertEquals(QuestionAskActivity.class.getName(), click(ask, R.id.button_ask).getComponent().getClassName());
    }

    /** The user scrolls to the last row (the footer is not selectable) and lets go. */

    private static Intent click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        // butterknife turns taps on again in a posted task; run it before the test can end
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String question(String content, String replier, String reply) {
        return "{\"user_icon\":\"file/images/head.png\",\"nickname\":\"小明\",\"content\":\"" + content + "\",\"target\":\"茉莉花\","
                + "\"discuss_time\":\"2024-03-01 10:20:00\",\"re_nickname\":\"" + replier + "\",\"re_content\":\"" + reply + "\"}";
    }
}
