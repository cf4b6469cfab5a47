/*
 * Runs the app's start sequence as a user sees it. StartActivity, the splash, asks for four
 * permissions after an idle, and the test answers through onRequestPermissionsResult. The test
 * then builds each next screen from the intent the previous one started: GuideActivity with three
 * pages, and MainActivity from the guide's enter button. Because the first run is recorded, a
 * later StartActivity in the same test goes straight to MainActivity. The other tests cover
 * permissions refused and then granted in settings, and a splash left with back before it moves
 * on. Screens.print writes each screen out along the way.
 */
package com.valbedor.youxiu.activity.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;
import com.valbedor.youxiu.activity.main.MainActivity;
import com.valbedor.youxiu.activity.system.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start as a user sees it: splash, the four permissions granted, the guide on the first run,
 * then the main screen with its four tabs; a second start goes straight to the main screen.
 * Also the start command of the README, which prints each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Test
    public void firstStartShowsGuideThenMainWithFourTabs() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Screens.print(start);
        // The permission request is read only after idling 2500 ms, once the splash has made it.
        Screens.idle(2500);
        // the splash asks for the four permissions; the user grants them
        String[] asked = shadowOf(start).getLastRequestedPermission().requestedPermissions;
        assertEquals(4, asked.length);
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted in the shadow application as well as reported granted in the
        // result below, so both checks see them.
        shadowOf(app).grantPermissions(asked);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        start.onRequestPermissionsResult(10, asked, granted);

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager_guide_page);
        assertEquals(3, pager.getAdapter().getCount());
        View enter = guide.findViewById(R.id.imageView_enter);
        // The enter button becomes visible only on the last of the three guide pages, index 2.
        pager.setCurrentItem(2);
        Screens.assertSoon(View.VISIBLE, enter::getVisibility);
        Screens.print(guide);
        enter.performClick();

        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Main is idled for 3000 ms before its tab labels are read.
        Screens.idle(3000);
        Screens.print(main);
        String shown = Screens.texts(main);
        for (String tab : new String[]{"首页", "商城", "已购", "我的"}) {
            assertTrue(shown, shown.contains(tab));
        }

        // a second start goes straight to the main screen
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        Screens.idle(2500);
        next = shadowOf(again).getNextStartedActivity();
        assertNotNull(next);
        // The intent's string is the failure message, so a wrong target shows the whole intent.
        assertEquals(next.toString(), MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Refused permissions: the dialog opens the app's settings; granted there, the return moves on. */
    @Test
    public void permissionsGrantedInSettingsMoveOnOnReturn() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity start = controller.get();
        Screens.idle(2500);
        String[] asked = shadowOf(start).getLastRequestedPermission().requestedPermissions;
        // Clears earlier started intents so the next one read is the settings screen opened from
        // the dialog.
        shadowOf(start).clearNextStartedActivities();
        int denied = PackageManager.PERMISSION_DENIED;
        // All four permissions are refused, which opens the dialog whose positive button leads to
        // the settings.
        start.onRequestPermissionsResult(10, asked, new int[]{denied, denied, denied, denied});
        Screens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button opens this app's details page in the system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(start).getNextStartedActivity().getAction());
        controller.pause().stop();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Granting happens while the splash is stopped. Restart and resume stand for the return
        // from settings, where the splash checks again and opens the guide.
        controller.restart().resume();
        Screens.idle(100);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Back on the splash before it moves on: nothing opens afterwards. */
    @Test
    public void splashLeftEarlyOpensNothing() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        // The permissions are granted before the back press, so leaving early is the only thing
        // that keeps the splash from moving on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(controller.get().permissions);
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // The 2500 ms idle covers the splash delay after the activity is destroyed, and no screen
        // is started.
        Screens.idle(2500);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
