/*
 * Drives the home tab of MainActivity under Robolectric against the scripted `Backend` rule, and
 * checks the requests it sends, the rows it shows and the screens it starts. The helpers build
 * JSON rows, find the list of a pager page, count its rows and fake a finger drag. The tests use
 * them in turn to walk the four kind tabs and a row of each, to walk paging, a failed page, a
 * retry, pull-to-refresh and a level tab, and to check that the login listener is released when
 * the screen is destroyed.
 */
package com.valbedor.youxiu.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;
import com.valbedor.youxiu.activity.LoginCheckActivity;
import com.valbedor.youxiu.activity.home.activity.AlbumActivity;
import com.valbedor.youxiu.activity.home.activity.InternetClassActivity;
import com.valbedor.youxiu.activity.home.activity.SingleActivity;
import com.valbedor.youxiu.activity.main.MainActivity;
import com.valbedor.youxiu.activity.system.activity.SearchActivity;
import com.valbedor.youxiu.broadcast.LoginBroadcast;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The home tab: catalog tabs per kind, their lists with paging, refresh and the empty state, and
 * a row opening the screen of its kind.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Endpoint paths that the backend rule is scripted with and queried by. The catalog request
     * carries the kind as "usages".
     */
    private static final String CATALOGS = "api/CatalogService/findCatalogByUsages";
    private static final String LIST = "api/ListService/getList";

    @Rule
    public Backend backend = new Backend();

    /**
     * ButterKnife lets one click through per turn of the main looper; a turn left undone at the end
     * of a test would swallow the first click of the next one.
     */

    private static String items(int n) {
        // Builds a JSON array of n rows with ids 100+1 to 100+n and names 曲1 to 曲n, so items(2)
        // gives rows 101/曲1 and 102/曲2. That is why a click on the second row expects id 102 and
        // name 曲2. With n = 0 the result is "[]".
        StringBuilder sb = new StringBuilder("[");
        for (int i = 1; i <= n; i++) {
            // The separator is put before every row except the first, so the array has no trailing
            // comma.
            sb.append(i > 1 ? "," : "").append("{\"id\":\"").append(100 + i).append("\",\"name\":\"曲").append(i)
                    .append("\",\"level\":\"1\",\"pages\":1,\"contentIdList\":\"2\",\"purchased\":0,\"payTime\":\"\"}");
        }
        return sb.append("]").toString();
    }

    /** The list of the first catalog of the given home tab, once shown. */
    private static ListView list(MainActivity main, int tab) {
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The page fragment comes from the adapter's getItem. Its view is null until the page has
        // been created, and rows() then counts 0, so polling loops simply keep waiting.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return page == null ? null : (ListView) page.findViewById(R.id.listView);
    }

    private static int rows(MainActivity main, int tab) {
        ListView list = list(main, tab);
        return list == null ? 0 : list.getCount();
    }

    private static void drag(View view, float fromY, float toY) {
        // Sends one DOWN, ten evenly spaced MOVEs 10 ms apart and an UP 2000 ms after the start,
        // all at x = 100. For example, drag(list, 230, 10) moves the finger up in 22 px steps.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, toY, 0));
        Screens.idle(100);
    }

    @Test
    public void eachKindListsItsCatalogAndOpensItsScreen() {
        // Indexed alongside the home tabs. The last two kinds both open InternetClassActivity.
        String[] kinds = {"music", "album", "netless", "majles"};
        Class<?>[] screens = {SingleActivity.class, AlbumActivity.class, InternetClassActivity.class, InternetClassActivity.class};
        for (int i = 0; i < 4; i++) {
            // Queues one catalog answer per tab, with ids 90 to 93 and names 栏目0 to 栏目3. The later
            // catalogId check expects the i-th answer to reach the i-th tab.
            backend.ok(CATALOGS, "[{\"id\":\"9" + i + "\",\"name\":\"栏目" + i + "\"}]");
        }
        // A single list answer; the test expects every tab to show these two rows.
        backend.ok(LIST, items(2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        for (int i = 0; i < 4; i++) {
            tabs.getTabAt(i).select();
            final int tab = i;
            Screens.until(() -> rows(main, tab) >= 3); // two rows and the footer
            Screens.assertSoon(kinds[i], () -> backend.last(CATALOGS).get("usages"));
            Map<String, String> sent = backend.last(LIST);
            // For example, the third tab must send "netless/92/1": its kind, its catalog id and
            // page 1.
            assertEquals(kinds[i] + "/9" + i + "/1", sent.get("usages") + "/" + sent.get("catalogId") + "/" + sent.get("pageNow"));
            assertTrue(Screens.texts(main), Screens.texts(main).contains("栏目" + i));
            ListView list = list(main, i);
            // Header views come first in the adapter positions, so this position is the second
            // data row, id 102, name 曲2.
            list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(kinds[i] + "/102/曲2", next.getStringExtra("parentType") + "/" + next.getStringExtra("id")
                    + "/" + next.getStringExtra("name"));
        }
        main.findViewById(R.id.layout_search).performClick();
        Screens.idle(100);
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // No user has been saved, so the top-right entry is expected to go through the login check
        // screen.
        main.findViewById(R.id.layout_right).performClick();
        assertEquals(LoginCheckActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listLoadsMoreAtItsEndRefreshesOnPullAndShowsNoDataOnlyWhenEmpty() {
        backend.ok(CATALOGS, "[{\"id\":\"91\",\"name\":\"民歌\"}]");
        // The answers are queued in order: page 1 gets 20 rows, the first page-2 request is
        // refused with this toast text, and the test expects the empty answer for every later
        // request as well.
        backend.ok(LIST, items(20)).refuse(LIST, "网络繁忙").ok(LIST, "[]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.until(() -> rows(main, 0) == 21); // 20 rows and the footer
        Screens.idle(100);
        ListView list = list(main, 0);
        View noData = main.findViewById(R.id.layout_no_data);
        // scrolling to the end loads page 2; it fails, and a tap on the footer asks for page 2 again
        for (int i = 0; i < 10 && list.getLastVisiblePosition() < 20; i++) {
            // Each drag scrolls roughly 220 px. The loop stops once the footer at position 20 is
            // visible, and the bound of ten drags keeps a list that no longer scrolls from looping
            // forever.
            drag(list, 230, 10);
        }
        Screens.until(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("网络繁忙", ShadowToast.getTextOfLatestToast());
        TextView footer = list.findViewById(R.id.textView_footer);
        ((View) footer.getParent()).performClick();
        Screens.until(() -> backend.sent(LIST).size() == 3 && footer.getText().length() == 0); // all loaded
        Screens.idle(100);
        // page 2 is empty: the 20 rows stay and 暂无数据 stays hidden
        assertEquals(21, list.getCount());
        assertEquals(View.GONE, noData.getVisibility());
        // a pull from the top reloads page 1, which is now empty
        list.setSelection(0);
        Screens.idle(100);
        drag(main.findViewById(R.id.refreshLayout), 10, 800);
        Screens.until(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noData.getVisibility());
        // a level tab reloads page 1 of that level
        ((TabLayout) main.findViewById(R.id.tabLayout_level)).getTabAt(3).select();
        Screens.until(() -> backend.sent(LIST).size() == 5);
        List<String> pages = new ArrayList<>();
        for (Map<String, String> sent : backend.sent(LIST)) {
            // Each entry joins level and pageNow. The first four requests carry an empty level, so
            // they read 1, 2 (refused), 2 (retry) and 1 (pull); the fifth, "31", is level 3, page
            // 1.
            pages.add(sent.get("level") + sent.get("pageNow"));
        }
        assertEquals("[1, 2, 2, 1, 31]", pages.toString());
    }

    @Test
    public void theLoginBroadcastLetsGoOfTheHomeTabWhenItsScreenIsDestroyed() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idle(100);
        // Reads the private listener field of the LoginBroadcast singleton by reflection. After
        // setup it must hold the home fragment, and after destroy it must be null.
        Field listener = LoginBroadcast.class.getDeclaredField("loginListener");
        listener.setAccessible(true);
        assertEquals("HomeFragment", listener.get(LoginBroadcast.getInstance()).getClass().getSimpleName());
        controller.pause().stop().destroy();
        assertNull(listener.get(LoginBroadcast.getInstance()));
    }
}
