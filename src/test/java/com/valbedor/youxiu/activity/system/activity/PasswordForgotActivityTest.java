/*
 * Tests the password screen in its two modes: retrieving a forgotten password from the login
 * screen and changing it from settings. The mode shows in the title, in the type sent with
 * getVerifyCode (2 to retrieve, 3 to change) and in the path used, retrievePassword or
 * resetPassword. Each test builds the chain of activities from the recorded Intents, fills the
 * four fields with RegisterActivityTest.fill and checks the parameters the server received. The
 * change flow also checks that success logs the user out, finishes the open screens and leads
 * through the login gate back to the main screen.
 */
package com.valbedor.youxiu.activity.system.activity;

import static com.valbedor.youxiu.activity.system.activity.RegisterActivityTest.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;
import com.valbedor.youxiu.activity.LoginCheckActivity;
import com.valbedor.youxiu.activity.main.MainActivity;
import com.valbedor.youxiu.storage.UserSP;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Forgotten password (from login) and change password (from settings). */
@RunWith(RobolectricTestRunner.class)
public class PasswordForgotActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void forgottenPasswordFromLoginThenNewPasswordWorks() {
        // Answers to one path are used in the order they are given: the first login gets the
        // refusal and the second gets USER, so the old password fails and the new one then works.
        backend.ok("app/sms/getVerifyCode", "null").ok("app/user/retrievePassword", "null")
                .refuse("app/user/login", "密码错误").ok("app/user/login", LoginActivityTest.USER);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.textView_retrieve_password).performClick();
        PasswordForgotActivity forgot = Robolectric.buildActivity(PasswordForgotActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertTrue(Screens.texts(forgot).startsWith("忘记密码"));
        // Only the phone is filled before asking for a code.
        fill(forgot, "13800000000", "", "", "");
        forgot.findViewById(R.id.button_code).performClick();
        // The code request goes out asynchronously; type 2 marks a code for retrieving a password.
        Screens.assertSoon("2", () -> backend.last("app/sms/getVerifyCode").get("type"));
        fill(forgot, "13800000000", "135790", "n3w", "n3w");
        forgot.findViewById(R.id.button_complete).performClick();
        assertTrue(Screens.until(forgot::isFinishing));
        Map<String, String> sent = backend.last("app/user/retrievePassword");
        // Joining the four parameters with | compares them in one assertion and shows all of them
        // if it fails.
        assertEquals("13800000000|135790|n3w|n3w", sent.get("phone") + "|" + sent.get("verifyCode")
                + "|" + sent.get("password") + "|" + sent.get("checkPassword"));
        assertEquals("找回成功", ShadowToast.getTextOfLatestToast());

        // The login screen stayed open beneath the forgot screen, so the same instance is used for
        // both attempts.
        LoginActivityTest.type(login, "13800000000", "123456");
        Screens.assertSoon("密码错误", ShadowToast::getTextOfLatestToast);
        LoginActivityTest.type(login, "13800000000", "n3w");
        assertTrue(Screens.until(login::isFinishing));
    }

    @Test
    public void changePasswordFromSettingsLogsOutAndBackIn() {
        backend.ok("app/sms/getVerifyCode", "null").ok("app/user/resetPassword", "null")
                .ok("app/user/login", LoginActivityTest.USER).ok("app/user/getUserInfo", LoginActivityTest.USER);
        // Starts the app logged in as 10001, the userId that resetPassword must carry.
        UserSP.saveUser(RuntimeEnvironment.getApplication(), LoginActivityTest.USER);
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        ((ViewGroup) main.findViewById(R.id.main_menu)).getChildAt(3).performClick();
        // The fourth child of the bottom menu opens the My tab; the pause lets it show the setting
        // row.
        Screens.idle(200);
        main.findViewById(R.id.layout_setting).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Screens.idle(50);
        setting.findViewById(R.id.layout_password_change).performClick();
        PasswordForgotActivity change = Robolectric.buildActivity(PasswordForgotActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        assertTrue(Screens.texts(change).startsWith("修改密码"));
        fill(change, "13800000000", "", "", "");
        change.findViewById(R.id.button_code).performClick();
        // Type 3 marks a code for changing a password.
        Screens.assertSoon("3", () -> backend.last("app/sms/getVerifyCode").get("type"));
        fill(change, "13800000000", "975310", "n3w", "n3w");
        change.findViewById(R.id.button_complete).performClick();
        assertTrue(Screens.until(change::isFinishing));
        Map<String, String> sent = backend.last("app/user/resetPassword");
        // Unlike retrieving, the change request also carries the userId of the stored user.
        assertEquals("10001|13800000000|975310|n3w", sent.get("userId") + "|" + sent.get("phone") + "|"
                + sent.get("verifyCode") + "|" + sent.get("password"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A successful change forgets the user and finishes the main, settings and change screens.
        assertFalse(UserSP.isRememberUser(change));
        assertTrue(main.isFinishing() && setting.isFinishing() && change.isFinishing());

        // the login gate opens; after logging in again the main screen shows
        Intent toGate = shadowOf(change).getNextStartedActivity();
        // The change screen's next start is the login gate, opened without a caller waiting on a
        // result.
        assertEquals(LoginCheckActivity.class.getName(), toGate.getComponent().getClassName());
        mainController.destroy();
        LoginCheckActivity gate = Robolectric.buildActivity(LoginCheckActivity.class, toGate).setup().get();
        Intent toLogin = shadowOf(gate).getNextStartedActivityForResult().intent;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        LoginActivityTest.type(login, "13800000000", "n3w");
        assertTrue(Screens.until(login::isFinishing));
        assertEquals("n3w", backend.last("app/user/login").get("password"));
        // Once the gate gets the login result, the next recorded start is the main screen, which
        // opens on its home tab showing 首页.
        shadowOf(gate).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
        Intent next = shadowOf(change).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(Screens.texts(again).contains("首页"));
    }

    @Test
    public void passwordChecksAndRefusalAreShown() {
        // Only retrievePassword is answered, and with a refusal, so no success path can run.
        backend.refuse("app/user/retrievePassword", "验证码错误");
        PasswordForgotActivity forgot = Robolectric.buildActivity(PasswordForgotActivity.class).setup().get();
        // Mismatched passwords are caught on the screen, before any request, which leaves paths()
        // empty.
        fill(forgot, "13800000000", "1", "a", "b");
        forgot.findViewById(R.id.button_complete).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.paths().isEmpty());
        // Matching passwords reach the server; its refusal is shown as a toast and the screen
        // stays open.
        fill(forgot, "13800000000", "1", "a", "a");
        forgot.findViewById(R.id.button_complete).performClick();
        Screens.assertSoon("验证码错误", ShadowToast::getTextOfLatestToast);
        assertFalse(forgot.isFinishing());
    }
}
