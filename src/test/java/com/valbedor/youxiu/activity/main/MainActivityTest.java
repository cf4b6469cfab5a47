package com.valbedor.youxiu.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;
import com.valbedor.youxiu.activity.buy.BuyFragment;
import com.valbedor.youxiu.activity.home.HomeFragment;
import com.valbedor.youxiu.activity.my.MyFragment;
import com.valbedor.youxiu.activity.shop.ShopFragment;
import com.valbedor.youxiu.activity.system.activity.SearchActivity;
import com.valbedor.youxiu.activity.system.activity.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * The main screen recreated (as after a configuration change): the old screen is not finished,
     * and the restored tabs are taken over, one of each with only the first tab shown.
     */
    @Test
    public void recreatedMainKeepsOneFragmentPerTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) controller.get().findViewById(R.id.main_menu)).getChildAt(3).performClick();
        Screens.idle(300);
        MainActivity old = controller.get();
        controller.recreate();
        Screens.idle(300);
        // destroyed for the recreation, not finished, and its onDestroy leaves Glide alone
        assertFalse(old.isFinishing());
        assertEquals(2, tabs(controller.get(), false).size());
        List<Fragment> shown = tabs(controller.get(), true);
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof HomeFragment);
    }

    /** The tab fragments of the main screen, only those shown when onlyShown. */
    private static List<Fragment> tabs(MainActivity main, boolean onlyShown) {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if ((f instanceof HomeFragment || f instanceof ShopFragment || f instanceof BuyFragment
                    || f instanceof MyFragment) && !(onlyShown && f.isHidden())) {
                tabs.add(f);
            }
        }
        return tabs;
    }
}
