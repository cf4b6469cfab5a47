package com.valbedor.youxiu.activity.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.activity.system.activity.SearchActivity;
import com.valbedor.youxiu.activity.system.activity.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Back on the main screen leaves the app: every tracked screen is finished. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void backOnMainFinishesEveryScreen() {
        SettingActivity below = Robolectric.buildActivity(SettingActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchActivity other = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertFalse(below.isFinishing() || main.isFinishing() || other.isFinishing());
        main.onBackPressed();
        assertTrue(below.isFinishing());
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }
}
