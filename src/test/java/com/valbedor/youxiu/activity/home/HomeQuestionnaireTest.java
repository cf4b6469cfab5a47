/*
 * Checks when MainActivity offers the questionnaire dialog, based on the user and the flag stored
 * through UserSP, and what its two buttons do. With the flag "1" no dialog appears. With "0" a
 * dialog shows; cancel hides it without starting anything, and a pause and resume neither reshows
 * it nor makes a new one. A fresh MainActivity offers it again, and its confirm button starts
 * QuestionnaireActivity, which loads the questionnaire page for the stored user id.
 */
package com.valbedor.youxiu.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.webkit.WebView;

import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.Constants;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;
import com.valbedor.youxiu.activity.main.MainActivity;
import com.valbedor.youxiu.activity.system.activity.QuestionnaireActivity;
import com.valbedor.youxiu.storage.UserSP;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The questionnaire dialog of the home tab for a logged-in user who has not answered it. */
@RunWith(RobolectricTestRunner.class)
public class HomeQuestionnaireTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void questionnaireOfferedOnceAndOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        UserSP.saveUser(app, "{\"userId\":\"10001\",\"nickName\":\"演示用户\"}");
        // The user is logged in but the flag is "1", so the next screen must show no dialog.
        UserSP.saveQUE(app, "1");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());

        UserSP.saveQUE(app, "0");
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(first.get()).getNextStartedActivity());
        first.pause().resume();
        // Same dialog object and still hidden: the resume shows nothing new.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());

        // A new screen with the flag still "0" shows a new dialog, and this test confirms that
        // one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_sure).performClick();
        QuestionnaireActivity page = Robolectric.buildActivity(QuestionnaireActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(Screens.texts(page).startsWith("调查问卷"));
        // The URL is the configured host plus the page path, with userId 10001 taken from the
        // saved user.
        assertEquals(Constants.Urls.url_host + "static/questionnaire/index.html?userId=10001",
                shadowOf((WebView) page.findViewById(R.id.xWebView)).getLastLoadedUrl());
    }
}
