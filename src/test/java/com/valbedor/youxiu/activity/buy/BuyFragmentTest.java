/*
 * Robolectric tests of the bought tab in MainActivity, run against the Backend rule, which queues
 * JSON replies for the purchased-list path and records each request's form fields. Each test opens
 * the tab by tapping the third entry of the main menu and finds the kind pages through the tab's
 * pager adapter. It then waits with Screens until the requests and the shown texts catch up.
 * Replies are used up in order and the last one repeats, so each test queues as many as the screen
 * will ask for.
 */
package com.valbedor.youxiu.activity.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;
import com.valbedor.youxiu.activity.LoginCheckActivity;
import com.valbedor.youxiu.activity.home.activity.AlbumActivity;
import com.valbedor.youxiu.activity.home.activity.SingleActivity;
import com.valbedor.youxiu.activity.main.MainActivity;
import com.valbedor.youxiu.storage.UserSP;
import com.valbedor.youxiu.widget.listview.LoadMoreListView;

import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The bought tab: the login prompt, the purchases of each kind with paging, and opening a row. */
@RunWith(RobolectricTestRunner.class)
public class BuyFragmentTest {
    /**
     * Every kind of purchase is asked for on this one path; the usages field tells the kinds
     * apart.
     */
    private static final String PATH = "api/PurchasedService/getPurchasedList";

    @Rule
    public Backend backend = new Backend();

    /**
     * Builds a JSON array of count items with ids from, from+1 and so on, each named prefix plus
     * id: page("曲", 1, 20) gives 曲1 to 曲20.
     */
    private static String page(String prefix, int from, int count) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = from; i < from + count; i++) {
            sb.append(i > from ? "," : "").append("{\"id\":\"").append(i).append("\",\"name\":\"").append(prefix).append(i)
                    .append("\",\"author\":\"李老师\",\"level\":\"2\",\"pages\":3,\"listPic\":\"file/images/m.png\",\"contentIdList\":\"1,5\"}");
        }
        return sb.append("]").toString();
    }

    private static ActivityController<MainActivity> openBuyTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) controller.get().findViewById(R.id.main_menu)).getChildAt(2).performClick();
        // Lets the tab's fragments be made and their first requests go out.
        Screens.idle(300);
        return controller;
    }

    /** The page of kind i (0 music, 1 album, ...) of the bought tab. */
    private static View kind(MainActivity main, int i) {
        // Relies on the adapter's getItem returning the page already made, since only that one has
        // a view.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BuyFragment) {
                ViewPager pager = f.getView().findViewById(R.id.viewPager);
                return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            }
        }
        // Fails the test when no BuyFragment is attached yet.
        throw new AssertionError("no bought tab");
    }

    private static ListView list(MainActivity main, int i) {
        return kind(main, i).findViewById(R.id.listView);
    }

    @Test
    public void loggedInEachKindListsItsPurchasesAndARowOpensTheLesson() {
        // Saves a user so that the tab lists purchases instead of the login prompt.
        UserSP.saveUser(RuntimeEnvironment.getApplication(), "{\"userId\":\"10001\",\"nickName\":\"演示用户\"}");
        String bought = page("茉莉花", 101, 1);
        // Four queued replies: each of the first three requests gets the one item 茉莉花101, and the
        // fourth gets two items, 201 and 202.
        backend.ok(PATH, bought).ok(PATH, bought).ok(PATH, bought).ok(PATH, page("童声合唱", 201, 2));
        MainActivity main = openBuyTab().get();
        // Three requests: music and album when resumed, and music again from its refresh.
        assertTrue(Screens.until(() -> backend.sent(PATH).size() == 3 && Screens.texts(main).contains("茉莉花101")));
        // the kinds ask side by side, so their requests may come in either order
        assertTrue(backend.sent(PATH).toString(), backend.sent(PATH).toString().contains("{usages=music, pageSize=20, pageNow=1, userId=10001}"));
        String shown = Screens.texts(main);
        assertTrue(shown, shown.contains("单曲") && shown.contains("培训班"));
        // The texts of the first music row, in tree order.
        assertTrue(shown, shown.contains("茉莉花101 | 2级 | 李老师 | 曲谱3页 | 视频"));
        assertTrue(shown, shown.contains("已购买"));
        ListView music = list(main, 0);
        // The music list has no header, so child 0 is position 0, the purchase with id 101.
        music.performItemClick(music.getChildAt(0), 0, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleActivity.class.getName(), open.getComponent().getClassName());
        // The opened lesson gets the kind, the id and the name as extras.
        assertEquals("music 101 茉莉花101", open.getStringExtra("parentType") + " " + open.getStringExtra("id") + " " + open.getStringExtra("name"));

        // the album kind: its list has a header row before the first purchase
        TabLayout tabs = ((View) kind(main, 0).getParent().getParent()).findViewById(R.id.tabLayout);
        ListView album = list(main, 1);
        tabs.getTabAt(1).select();
        // shown, it asks again by its refresh (the kind next to it is asked when it is made): two albums
        // in place of the one purchase
        assertTrue(Screens.until(() -> backend.sent(PATH).stream().filter(f -> "album".equals(f.get("usages"))).count() == 2
                && album.getAdapter().getCount() - album.getHeaderViewsCount() - album.getFooterViewsCount() == 2));
        // Position 1, because the header row takes position 0; this is the first album, id 201.
        album.performItemClick(album.getChildAt(1), 1, 1);
        open = shadowOf(main).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("201", open.getStringExtra("id"));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndStopsAfterTheLastAndReturningRefreshes() {
        UserSP.saveUser(RuntimeEnvironment.getApplication(), "{\"userId\":\"10001\",\"nickName\":\"演示用户\"}");
        // the first show asks three times (music and album when resumed, music again by its refresh),
        // then the scroll to the end asks for page 2, which is empty
        String first = page("曲", 1, 20);
        // Five replies: the first page for the three opening requests, an empty page 2, and the
        // first page again. The resume sends two requests, and because the last reply stays, both
        // get the first page.
        backend.ok(PATH, first).ok(PATH, first).ok(PATH, first).ok(PATH, "[]").ok(PATH, first);
        ActivityController<MainActivity> controller = openBuyTab();
        MainActivity main = controller.get();
        // 21 is the 20 rows plus the list's footer.
        assertTrue(Screens.until(() -> backend.sent(PATH).size() == 3 && list(main, 0).getAdapter().getCount() == 21));
        Screens.idle(300);

        LoadMoreListView music = (LoadMoreListView) list(main, 0);
        Screens.scrollToEnd(music);
        assertTrue(Screens.until(() -> backend.sent(PATH).size() == 4));
        Screens.idle(300);
        assertEquals("2", backend.last(PATH).get("pageNow"));
        // The empty page 2 appends nothing, and the no-data layout stays hidden because rows are
        // already shown.
        assertEquals(21, music.getAdapter().getCount());
        assertEquals(View.GONE, kind(main, 0).findViewById(R.id.layout_no_data).getVisibility());
        Screens.scrollToEnd(music);
        Screens.idle(1000);
        // Still four requests: after an empty page the list stops asking for more.
        assertEquals(4, backend.sent(PATH).size());

        // back from a lesson opened from the list: the list is asked again from page 1, not doubled
        controller.pause().resume();
        assertTrue(Screens.until(() -> backend.sent(PATH).size() == 6));
        Screens.idle(500);
        assertEquals("[1, 1]", backend.sent(PATH).subList(4, 6).stream().map(f -> f.get("pageNow")).collect(Collectors.toList()).toString());
        // Still 21: the page-1 reply replaced the rows instead of adding to them.
        assertEquals(21, music.getAdapter().getCount());
    }

    @Test
    public void loggedOutOffersLoginThroughTheGateAndListsAfterLogin() {
        // No user is saved here, so the tab opens logged out.
        ActivityController<MainActivity> controller = openBuyTab();
        MainActivity main = controller.get();
        Screens.idle(1000);
        View music = kind(main, 0);
        assertEquals(View.VISIBLE, music.findViewById(R.id.layout_login).getVisibility());
        assertEquals(View.GONE, music.findViewById(R.id.refreshLayout).getVisibility());
        // While logged out, nothing is asked of the backend.
        assertTrue(backend.sent(PATH).isEmpty());

        music.findViewById(R.id.button_login).performClick();
        Screens.idle(100);
        Intent gate = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginCheckActivity.class.getName(), gate.getComponent().getClassName());
        // the user logs in: the login screen answers OK to the gate, which calls back and closes
        backend.ok(PATH, page("茉莉花", 101, 1));
        // The gate is started from the intent the tab sent, and then the user is saved the way a
        // login would save it.
        ActivityController<LoginCheckActivity> check = Robolectric.buildActivity(LoginCheckActivity.class, gate).setup();
        UserSP.saveUser(RuntimeEnvironment.getApplication(), "{\"userId\":\"10001\",\"nickName\":\"演示用户\"}");
        Intent login = shadowOf(check.get()).getNextStartedActivity();
        // The login screen answers RESULT_OK to the gate, which then calls back to the tab.
        shadowOf(check.get()).receiveResult(login, Activity.RESULT_OK, null);
        // Resuming the main activity lets the tab ask again, now with the saved user's id.
        controller.pause().resume();
        assertTrue(Screens.until(() -> Screens.texts(main).contains("茉莉花101")));
        assertEquals(View.GONE, music.findViewById(R.id.layout_login).getVisibility());
        assertEquals("10001", backend.last(PATH).get("userId"));
    }
}
