/*
 * Tests registration from the login screen: the code button, its 60-second countdown, the order of
 * field checks and server refusals. Time is moved on by idling Robolectric's main looper for set
 * durations, which runs the countdown's ticks without real waiting. The first test registers and
 * then logs in with the new account on the login screen that stayed beneath. The second checks the
 * toasts for each missing or mismatched field and for a refused code request. fill is shared with
 * the password tests, whose screen has the same four fields.
 */
package com.valbedor.youxiu.activity.system.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** Register with an SMS code from the login screen, then log in with the new account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void registerWithCodeThenLogIn() {
        // The login answer carries userId 10002 and the new phone, so this login cannot be
        // mistaken for the demo user.
        backend.ok("app/sms/getVerifyCode", "null").ok("app/user/register", "null")
                .ok("app/user/login", "{\"userId\":\"10002\",\"phone\":\"13900000000\",\"que\":\"0\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.textView_register).performClick();
        // The controller is kept so the register screen can be paused, stopped and destroyed after
        // it finishes.
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        RegisterActivity register = controller.get();
        fill(register, "13900000000", "", "", "");
        Button code = register.findViewById(R.id.button_code);
        code.performClick();
        // counts down 60 s and can't be pressed meanwhile
        assertTrue(Screens.until(() -> code.getText().toString().matches("6[01]s")));
        assertEquals("1", backend.last("app/sms/getVerifyCode").get("type"));
        assertFalse(code.isClickable());
        // Moves the main looper's clock on by 30 s; the label may be one tick either side of 30s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(code.getText().toString(), code.getText().toString().matches("(29|30|31)s"));
        assertFalse(code.isClickable());
        // After 61 s in all the countdown is over: the label reads 获取验证码 again and the button
        // takes clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("获取验证码", code.getText().toString());
        assertTrue(code.isClickable());
        // a second code; the screen closes while it counts down, and the countdown stops with it
        code.performClick();
        assertTrue(Screens.until(() -> code.getText().toString().matches("6[01]s")));

        fill(register, "13900000000", "246810", "abc123", "abc123");
        register.findViewById(R.id.button_register).performClick();
        assertTrue(Screens.until(register::isFinishing));
        // Ending the lifecycle through the controller must stop the countdown, so its label stays
        // the same through 5 more seconds.
        controller.pause().stop().destroy();
        String left = code.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(left, code.getText().toString());
        Map<String, String> sent = backend.last("app/user/register");
        assertEquals("13900000000|246810|abc123|abc123", sent.get("phone") + "|" + sent.get("verifyCode")
                + "|" + sent.get("password") + "|" + sent.get("checkPassword"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // The login screen is still open beneath, so the new account's password is typed into it.
        LoginActivityTest.type(login, "13900000000", "abc123");
        assertTrue(Screens.until(login::isFinishing));
        assertEquals("abc123", backend.last("app/user/login").get("password"));
    }

    @Test
    public void registerChecksEachFieldInOrderAndShowsRefusal() {
        backend.refuse("app/sms/getVerifyCode", "该手机号已注册");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each row is phone, code, password, confirmation and the expected toast; each row fills
        // only the fields before the one under test, showing that the checks run phone, code,
        // password, then match.
        String[][] cases = {
                {"", "1", "a", "a", "请输入手机号"},
                {"139", "", "a", "a", "请输入验证码"},
                {"139", "1", "", "", "请输入密码"},
                {"139", "1", "a", "b", "两次输入的密码不一致"}};
        for (String[] c : cases) {
            fill(register, c[0], c[1], c[2], c[3]);
            register.findViewById(R.id.button_register).performClick();
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // The code button checks the phone on its own and sends nothing while it is empty.
        fill(register, "", "", "", "");
        register.findViewById(R.id.button_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // None of the clicks above reached the server.
        assertTrue(backend.paths().isEmpty());

        fill(register, "13800000000", "", "", "");
        register.findViewById(R.id.button_code).performClick();
        // A refused code request shows the server's message and starts no countdown, so the label
        // stays unchanged.
        Screens.assertSoon("该手机号已注册", ShadowToast::getTextOfLatestToast);
        assertEquals("获取验证码", ((Button) register.findViewById(R.id.button_code)).getText().toString());
    }

    /** Fills the four fields; waits a moment first, as the next click comes from a user. */
    static void fill(android.app.Activity screen, String phone, String code, String password, String confirm) {
        // The pause comes before the fields are set, so a click that follows is spaced from the
        // previous one.
        Screens.idle(50);
        ((EditText) screen.findViewById(R.id.editText_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.editText_code)).setText(code);
        ((EditText) screen.findViewById(R.id.editText_password)).setText(password);
        ((EditText) screen.findViewById(R.id.editText_confirm_password)).setText(confirm);
    }
}
