/*
 * Drives the My tab of MainActivity under Robolectric and checks the header, the images and which
 * screen each entry opens. The Backend rule answers the network calls and records the requests.
 * Whether a test runs logged out or logged in depends only on whether a user is saved in UserSP
 * before MainActivity is built. The click helper idles the main looper around each tap and then
 * reads the intent the activity started, so the asserted target class is the screen that tap
 * opened.
 */
package com.valbedor.youxiu.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;
import com.valbedor.youxiu.activity.LoginCheckActivity;
import com.valbedor.youxiu.activity.main.MainActivity;
import com.valbedor.youxiu.activity.my.activity.DownloadOfflineActivity;
import com.valbedor.youxiu.activity.my.activity.MyOrderActivity;
import com.valbedor.youxiu.storage.UserSP;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The My tab: logged out the default head and the login gate on every entry but 离线下载;
 * logged in the header from getUserInfo each time the tab shows, and the user stored again.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own Backend with its
     * own replies and recorded requests.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * UserSP reads and writes through this application context, so a user saved here is seen by
     * activities built later in the same test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void loggedOutShowsDefaultHeadAndGatesEveryEntryButDownloads() {
        // No user is saved yet, so the tab comes up logged out.
        MainActivity main = myTab();
        String shown = Screens.texts(main);
        assertTrue(shown, shown.contains("立即登录 | 登录后查看更多精彩内容"));
        assertNotNull(((ImageView) main.findViewById(R.id.imageView_blur)).getDrawable());
        assertNotNull(((ImageView) main.findViewById(R.id.roundedImageView)).getDrawable());
        // Logged out, the tab makes no getUserInfo request at all.
        assertTrue(backend.sent("app/user/getUserInfo").isEmpty());

        // These seven entries must each open LoginCheckActivity; layout_download is checked apart
        // because it opens DownloadOfflineActivity with no login.
        int[] gated = {R.id.layout_person_information, R.id.layout_order, R.id.layout_collection,
                R.id.layout_homework, R.id.layout_ask, R.id.layout_pay, R.id.layout_setting};
        for (int id : gated) {
            assertEquals(LoginCheckActivity.class.getName(), click(main, id).getComponent().getClassName());
        }
        assertEquals(DownloadOfflineActivity.class.getName(),
                click(main, R.id.layout_download).getComponent().getClassName());

        // the gate opens the login screen; a login there refreshes the header
        LoginCheckActivity gate = Robolectric.buildActivity(LoginCheckActivity.class).setup().get();
        // When set up, LoginCheckActivity starts the login screen for a result; the test takes
        // that intent so it can answer it below.
        Intent login = shadowOf(gate).getNextStartedActivityForResult().intent;
        // The user is saved before the result is delivered, so the refresh that RESULT_OK triggers
        // reads userId 7.
        UserSP.saveUser(app, "{\"userId\":\"7\",\"nickName\":\"小明\"}");
        backend.ok("app/user/getUserInfo", "{\"nickName\":\"小明\",\"headIcon\":\"file/images/head.png\"}");
        shadowOf(gate).receiveResult(login, Activity.RESULT_OK, null);
        // This polls until the last getUserInfo request carries the saved userId.
        Screens.assertSoon("7", () -> backend.last("app/user/getUserInfo").get("userId"));
        assertTrue(Screens.until(() -> Screens.texts(main).contains("小明 | 查看并编辑个人资料")));
    }

    @Test
    public void loggedInFillsHeaderEachTimeTabShows() {
        // The old nickname lets the later UserSP check show that the stored user was replaced by
        // the reply.
        UserSP.saveUser(app, "{\"userId\":\"7\",\"nickName\":\"旧名\"}");
        backend.ok("app/user/getUserInfo", "{\"nickName\":\"小明\",\"phone\":\"13800000000\",\"headIcon\":\"file/images/head7.png\"}");
        MainActivity main = myTab();
        // Showing the tab while logged in sends getUserInfo with the stored userId.
        Screens.assertSoon("7", () -> backend.last("app/user/getUserInfo").get("userId"));
        assertTrue(Screens.until(() -> Screens.texts(main).contains("小明 | 查看并编辑个人资料")));
        // avatar and blurred background both load the user's head icon
        Screens.assertSoon(2, () -> count("file/images/head7.png"));
        // The reply's nickName is written back to UserSP, and the stored userId stays "7".
        assertEquals("小明", UserSP.loadUser(app).getNickName());
        assertEquals("7", UserSP.loadUserId(app));

        ((ViewGroup) main.findViewById(R.id.main_menu)).getChildAt(0).performClick();
        ((ViewGroup) main.findViewById(R.id.main_menu)).getChildAt(3).performClick();
        // Going to tab 0 and back to tab 3 sends a second getUserInfo, so the count reaches 2.
        Screens.assertSoon(2, () -> backend.sent("app/user/getUserInfo").size());
        // Logged in, the order entry opens MyOrderActivity directly, not the gate.
        assertEquals(MyOrderActivity.class.getName(), click(main, R.id.layout_order).getComponent().getClassName());
    }

    /**
     * This selects the fourth menu child (the My tab) and idles 1.5 s so the fragment's start-up
     * work has run before the test checks anything.
     */
    private MainActivity myTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_menu)).getChildAt(3).performClick();
        Screens.idle(1500);
        return main;
    }

    /**
     * Counts exact matches of a path among all requested paths; two requests for head7.png are one
     * for the avatar and one for the background.
     */
    private int count(String path) {
        int n = 0;
        for (String p : backend.paths()) {
            n += path.equals(p) ? 1 : 0;
        }
        return n;
    }

    /**
     * Idles before the tap so earlier posted work has run first; returns the next started intent,
     * which Robolectric removes from its queue, or null if the tap started nothing.
     */
    private static Intent click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        // butterknife turns taps on again in a posted task; run it before the test can end
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }
}
