/*
 * Tests the settings screen reached from the My tab while a user is stored. It checks the cache
 * size and its clearing, the two web pages and the URLs they load, the address and password
 * screens the rows open, and logging out. After logging out, backing out of the login screen must
 * send one login broadcast and the resumed main screen must show the logged-out My tab. The main
 * screen is paused while settings is open so that resuming it later redraws the tab.
 */
package com.valbedor.youxiu.activity.system.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.Constants;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;
import com.valbedor.youxiu.activity.main.MainActivity;
import com.valbedor.youxiu.activity.my.activity.AddressManageActivity;
import com.valbedor.youxiu.broadcast.LoginBroadcast;
import com.valbedor.youxiu.storage.UserSP;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Settings from the My tab: cache, pages, screens it opens, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void settingsClearCacheOpenPagesAndLogOut() throws Exception {
        backend.ok("app/user/getUserInfo", LoginActivityTest.USER);
        Application app = RuntimeEnvironment.getApplication();
        UserSP.saveUser(app, LoginActivityTest.USER);
        // A 4096-byte file in the cache directory makes the cache size non-zero, shown in KB.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "cached.bin"))) {
            out.write(new byte[4096]);
        }
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        ((ViewGroup) main.findViewById(R.id.main_menu)).getChildAt(3).performClick();
        Screens.idle(500);
        main.findViewById(R.id.layout_setting).performClick();
        // Pausing main while settings is on top lets resume() below bring it back as a user would.
        mainController.pause();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView cache = setting.findViewById(R.id.textView_cache);
        assertTrue(cache.getText().toString(), cache.getText().toString().endsWith("KB"));
        Screens.idle(50);
        setting.findViewById(R.id.layout_clear_cache).performClick();
        Screens.assertSoon("清除缓存成功", ShadowToast::getTextOfLatestToast);
        // Once cleared, the size reads 0.0B.
        assertEquals("0.0B", cache.getText().toString());

        String host = Constants.Urls.url_host;
        // Title and URL pairs for the two rows: index 2 * i is the title of row i and 2 * i + 1
        // its URL under url_host.
        String[] pages = {"关于我们", host + "file/files/about.html", "服务协议", host + "file/files/SLA.html"};
        int[] rows = {R.id.layout_about_us, R.id.layout_service_agreement};
        for (int i = 0; i < 2; i++) {
            setting.findViewById(rows[i]).performClick();
            Screens.idle(50);
            SharedWebActivity web = Robolectric.buildActivity(SharedWebActivity.class,
                    shadowOf(setting).getNextStartedActivity()).setup().get();
            assertTrue(Screens.texts(web).startsWith(pages[2 * i]));
            // The WebView shadow records the last URL loaded, so the page need not actually load.
            assertEquals(pages[2 * i + 1], shadowOf((WebView) web.findViewById(R.id.xWebView)).getLastLoadedUrl());
        }
        setting.findViewById(R.id.layout_address).performClick();
        Screens.idle(50);
        assertEquals(AddressManageActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.layout_password_change).performClick();
        Screens.idle(50);
        Intent change = shadowOf(setting).getNextStartedActivity();
        assertEquals(PasswordForgotActivity.class.getName(), change.getComponent().getClassName());
        // passwordType 2 is the value this row sends to open the password screen.
        assertEquals(2, change.getIntExtra("passwordType", 0));

        // Logging out forgets the user, finishes settings and opens the login screen.
        setting.findViewById(R.id.textView_logout).performClick();
        Screens.idle(50);
        assertFalse(UserSP.isRememberUser(setting));
        assertTrue(setting.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        int[] broadcasts = {0};
        // The listener is added after logging out, so the one broadcast counted comes from backing
        // out of the login screen.
        LoginBroadcast.getInstance().registerListener(() -> broadcasts[0]++);
        login.findViewById(R.id.imageView_back).performClick();
        Screens.idle(50);
        assertEquals(1, broadcasts[0]);
        mainController.resume();
        // Resumed without a user, the My tab offers 立即登录 again.
        assertTrue(Screens.texts(main), Screens.texts(main).startsWith("立即登录"));
    }
}
