/*
 * Drives the login flow end to end under Robolectric, with the Backend rule answering each server
 * path the screens call. Robolectric only records the Intents that clicks start, so the test
 * builds each next activity from the recorded Intent and hands results back to the gate with
 * receiveResult. The first test logs in from the My tab and checks the request sent, the stored
 * user id, a single login broadcast and the reloaded nickname. The second test checks the
 * empty-field toasts, a server refusal, the WeChat row and leaving by back. The password and
 * register tests reuse USER and type.
 */
package com.valbedor.youxiu.activity.system.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;
import com.valbedor.youxiu.activity.LoginCheckActivity;
import com.valbedor.youxiu.activity.main.MainActivity;
import com.valbedor.youxiu.broadcast.LoginBroadcast;
import com.valbedor.youxiu.storage.UserSP;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Log in through the login gate, from the My tab, and the checks of the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * User body answered for both login and getUserInfo: its userId 10001 is what UserSP must
     * store and what getUserInfo is later sent with, and its nickName is what the My tab must
     * finally show.
     */
    static final String USER = "{\"userId\":\"10001\",\"phone\":\"13800000000\",\"nickName\":\"演示用户\","
            + "\"headIcon\":\"file/images/head.png\",\"que\":\"1\"}";

    @Rule
    public Backend backend = new Backend();

    @Test
    public void loginFromMyTabStoresUserAndShowsNickname() {
        // Both paths are answered before the main screen is built, because the My tab reloads the
        // user through getUserInfo after the login.
        backend.ok("app/user/login", USER).ok("app/user/getUserInfo", USER);
        // Fixes ANDROID_ID so that the imei parameter of the login request can be compared with a
        // known value below.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_menu)).getChildAt(3).performClick();
        // Gives the My tab time to draw; while no user is stored it offers 立即登录.
        Screens.idle(200);
        assertTrue(Screens.texts(main).contains("立即登录"));
        main.findViewById(R.id.layout_person_information).performClick();

        // The click on the person row only records an Intent to the login gate; the gate is built
        // from it and itself starts LoginActivity for a result.
        LoginCheckActivity gate = Robolectric.buildActivity(LoginCheckActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Intent toLogin = shadowOf(gate).getNextStartedActivityForResult().intent;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // A one-element array lets the lambda count broadcasts; a successful login must send
        // exactly one.
        int[] broadcasts = {0};
        LoginBroadcast.getInstance().registerListener(() -> broadcasts[0]++);
        type(login, "13800000000", "123456");
        // The login request is answered asynchronously, so until polls until the screen finishes
        // instead of checking at once.
        assertTrue(Screens.until(login::isFinishing));

        Map<String, String> sent = backend.last("app/user/login");
        assertEquals("13800000000", sent.get("phone"));
        assertEquals("123456", sent.get("password"));
        assertEquals("dev42", sent.get("imei"));
        assertEquals("10001", UserSP.loadUserId(login));
        assertEquals(1, broadcasts[0]);
        // The gate's result is delivered by hand; on it the gate must finish and run the waiting
        // callback.
        shadowOf(gate).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
        assertTrue(gate.isFinishing());
        // the waiting action (the My tab's callback) reloads the user and shows the nickname
        assertTrue(Screens.until(() -> Screens.texts(main).startsWith("演示用户")));
        assertEquals("10001", backend.last("app/user/getUserInfo").get("userId"));
    }

    @Test
    public void loginChecksFieldsShowsRefusalAndBackLeaves() {
        // refuse makes the login path answer with an error, whose message the screen must show as
        // a toast.
        backend.refuse("app/user/login", "密码错误");
        // checkLogin must neither call this callback nor report success while no user is stored; a
        // call fails the test.
        LoginCheckActivity.LoginCallback never = () -> {
            throw new AssertionError("logged in");
        };
        // SearchActivity serves only as some screen from which the gate is opened.
        Activity from = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertFalse(LoginCheckActivity.checkLogin(from, never));
        LoginCheckActivity gate = Robolectric.buildActivity(LoginCheckActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        Intent toLogin = shadowOf(gate).getNextStartedActivityForResult().intent;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();

        // Each empty field stops the click before any request, as the empty sent list below
        // confirms.
        type(login, "", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, "13800000000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.sent("app/user/login").isEmpty());
        // Only this attempt reaches the server; after the refusal no user is remembered and the
        // screen stays open.
        type(login, "13800000000", "bad");
        Screens.assertSoon("密码错误", ShadowToast::getTextOfLatestToast);
        assertFalse(UserSP.isRememberUser(login));
        assertFalse(login.isFinishing());

        // No WeChat client is installed in the test environment, so the WeChat row only shows a
        // toast.
        login.findViewById(R.id.layout_wechat).performClick();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        Screens.idle(50);

        login.findViewById(R.id.imageView_back).performClick();
        Screens.idle(50); // lets ButterKnife take clicks again (its flag is shared by all tests)
        assertTrue(login.isFinishing());
        // Back finishes the login screen with a result that also makes the gate finish, and no
        // user id is stored.
        shadowOf(gate).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
        assertTrue(gate.isFinishing());
        assertNull(UserSP.loadUserId(login));
    }

    /** Types phone and password and presses 登录, as a user would (clicks spaced out). */
    static void type(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.editText_username)).setText(phone);
        ((EditText) login.findViewById(R.id.editText_password)).setText(password);
        // Lets the main looper run before the click, so this click is spaced from the one before
        // it and is not ignored.
        Screens.idle(50);
        login.findViewById(R.id.button_login).performClick();
    }
}
