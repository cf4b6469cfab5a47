/*
 * Drives the homework flow end to end under Robolectric. A saved user and two answered backend
 * paths feed MainActivity: its fourth menu entry shows the My page, and that page's homework row
 * starts HomeWorkManageActivity. Each later screen is built by hand from the intent the previous
 * one started, so it gets the extras that screen put in. The test checks the list request's
 * fields, the card text, the detail texts and the video clock. After destroy, it reads the
 * detail's private player field by reflection to confirm the player went back to idle.
 */
package com.valbedor.youxiu.activity.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodeing.kmedia.IPlayer;
import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;
import com.valbedor.youxiu.activity.home.activity.CourseHomeworkTest;
import com.valbedor.youxiu.activity.main.MainActivity;
import com.valbedor.youxiu.storage.UserSP;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/**
 * My homework: 我的 → 作业管理 lists all of the user's homework; a card opens the detail, whose
 * video plays and is shut down when the detail is destroyed without the back button.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkManageActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void myHomeworkListsAllAndDetailPlaysVideo() throws Exception {
        // The user must be in local storage before any screen is built; the getList request below
        // is expected to carry its userId 10001.
        UserSP.saveUser(RuntimeEnvironment.getApplication(), "{\"userId\":\"10001\",\"nickName\":\"演示用户\"}");
        backend.ok("app/user/getUserInfo", "{\"userId\":\"10001\",\"nickName\":\"演示用户\"}")
                .ok("api/HomeworkService/getList", "[" + CourseHomeworkTest.HOMEWORK + "]");
        // Child 3 of the bottom menu is the My entry; 300 ms of idle lets that page lay out before
        // its homework row is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_menu)).getChildAt(3).performClick();
        Screens.idle(300);
        main.findViewById(R.id.layout_homework).performClick();
        // Robolectric only records the started intent, so the next screen is built from it by
        // hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeWorkManageActivity.class.getName(), next.getComponent().getClassName());

        HomeWorkManageActivity manage = Robolectric.buildActivity(HomeWorkManageActivity.class, next).setup().get();
        RecyclerView cards = manage.findViewById(R.id.recyclerView);
        // The list loads asynchronously, so the test waits for the first card instead of idling a
        // fixed time.
        Screens.until(() -> cards.getChildCount() > 0);
        Map<String, String> sent = backend.last("api/HomeworkService/getList");
        // Opened from My, the listing sends usages and productId as empty strings, along with the
        // stored userId and pageNow 1.
        assertEquals("", sent.get("usages"));
        assertEquals("", sent.get("productId"));
        assertEquals("10001", sent.get("userId"));
        assertEquals("1", sent.get("pageNow"));
        String shown = Screens.texts(manage);
        assertTrue(shown, shown.contains("钢琴入门 第一章 坐姿与手型 | 审核通过 | 上传时间：2024-03-03"));

        cards.getChildAt(0).performClick();
        next = shadowOf(manage).getNextStartedActivity();
        assertEquals(HomeWorkDetailActivity.class.getName(), next.getComponent().getClassName());
        // Every media source reports a 60000 ms duration with no preparation delay, so the detail
        // shows 01:00 as the length and its position can advance.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<HomeWorkDetailActivity> controller = Robolectric.buildActivity(HomeWorkDetailActivity.class, next).setup();
        HomeWorkDetailActivity detail = controller.get();
        // 200 ms of main-looper time lets the detail's loading and player setup finish before its
        // texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        shown = Screens.texts(detail);
        for (String text : new String[]{"作业详情", "钢琴入门 第一章 坐姿与手型", "审核通过", "网络课",
                "演示用户 上传于：2024-03-03 19:30", "description", "手型练习第一次提交", "00:00", "01:00"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // a tap on the video plays it
        detail.findViewById(R.id.k_ctrl_layer_port).performClick();
        // After 1.5 s of playback the position label counts whole seconds, so 00:01 is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("00:01", ((TextView) detail.findViewById(R.id.k_position_tv)).getText().toString());

        // the system finishes the screen: its player is shut down, not just paused
        controller.pause().stop().destroy();
        // player is a private field, so reflection reads it; after destroy its state must be
        // STATE_IDLE rather than a paused state.
        Field player = HomeWorkDetailActivity.class.getDeclaredField("player");
        player.setAccessible(true);
        assertEquals(IPlayer.STATE_IDLE, ((IPlayer) player.get(detail)).getPlaybackState());
    }
}
