/*
 * Tests favourites in one run. A favourite is added on SingleActivity, then MyCollectionActivity
 * is opened from the My tab, and its tab pages are driven through load more, removal, opening rows
 * and an empty tab. current() finds the fragment view of the page the ViewPager shows, and list()
 * finds its ListView, so each check reads the selected tab. page() builds the JSON for n
 * favourites. The myFav answers are queued in the order the steps will ask for them.
 */
package com.valbedor.youxiu.activity.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;
import com.valbedor.youxiu.activity.home.activity.InternetClassActivity;
import com.valbedor.youxiu.activity.home.activity.SingleActivity;
import com.valbedor.youxiu.activity.main.MainActivity;
import com.valbedor.youxiu.storage.UserSP;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * 我的收藏: a favourite added on a lesson screen, then the four tabs from the My tab with load
 * more (a refused one asks the same page again), removing a row (saveFav "del", the list
 * reloads), opening a row, the empty tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void favouritesByKindRemoveAndOpen() {
        UserSP.saveUser(RuntimeEnvironment.getApplication(), "{\"userId\":\"7\",\"nickName\":\"小明\"}");
        // the user collects a piece on its screen
        backend.ok("api/FavouriteService/getFav", "{\"fav\":0}").ok("api/FavouriteService/saveFav", "null");
        // The lesson screen takes parentType, id and name from its extras; the add request is
        // expected to carry music and 100 from them with the stored userId 7.
        Activity single = Robolectric.buildActivity(SingleActivity.class, new Intent()
                .putExtra("parentType", "music").putExtra("id", "100").putExtra("name", "曲0")).setup().get();
        // 500 ms lets getFav answer with fav 0 before the collect button is tapped; the tap is
        // then expected to send type add.
        Screens.idle(500);
        Screens.click(single.findViewById(R.id.layout_collection));
        Screens.assertSoon("{usages=music, targetId=100, type=add, userId=7}",
                () -> backend.last("api/FavouriteService/saveFav").toString());

        backend.ok("app/user/getUserInfo", "{\"nickName\":\"小明\"}");
        // The six myFav answers line up with the requests in order: page 1 with 20 rows, a
        // refusal, page 2 with 3 rows, the reload after removal (19 rows from 曲1), an empty album
        // tab, and one row with id 150 for the last tab.
        backend.ok("api/FavouriteService/myFav", page(20, 0)).refuse("api/FavouriteService/myFav", "加载失败")
                .ok("api/FavouriteService/myFav", page(3, 20))
                .ok("api/FavouriteService/myFav", page(19, 1)).ok("api/FavouriteService/myFav", "[]")
                .ok("api/FavouriteService/myFav", page(1, 50));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_menu)).getChildAt(3).performClick();
        Screens.idle(300);
        Screens.click(main.findViewById(R.id.layout_collection));
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Opening the collection asks for the music tab, page 1 of 20.
        Screens.assertSoon("{usages=music, pageSize=20, pageNow=1, userId=7}",
                () -> backend.last("api/FavouriteService/myFav").toString());
        // The four tab titles and the first row's fields all have to be on screen before scrolling
        // starts.
        assertTrue(Screens.until(() -> Screens.texts(collection).contains("单曲 | 歌曲专辑 | 网络课 | 培训班 | 曲0 | 2级 | 民歌 | 曲谱2页")));

        // scrolling to the end loads page 2, which is the last; refused once, the next scroll asks it again
        ListView list = list(collection);
        // The first scroll to the end asks for page 2, gets the refusal, and shows its message as
        // a toast.
        Screens.scrollToEnd(list);
        Screens.assertSoon("加载失败", ShadowToast::getTextOfLatestToast);
        Screens.scrollToEnd(list);
        // The second scroll asks for page 2 again, making three myFav requests; 20 + 3 rows give
        // 23 once the footer is left out of the count.
        Screens.assertSoon(3, () -> backend.sent("api/FavouriteService/myFav").size());
        assertEquals("2", backend.last("api/FavouriteService/myFav").get("pageNow"));
        Screens.assertSoon(23, () -> list.getAdapter().getCount() - 1);

        // 取消收藏 on the first row removes it at once and reloads the list
        list.setSelection(0);
        Screens.idle(300);
        list.getChildAt(0).findViewById(R.id.button).performClick();
        // 曲0 is gone and the reload starts at 曲1; the del request names targetId 100, the removed
        // row's id.
        assertTrue(Screens.until(() -> Screens.texts(collection).contains("单曲 | 歌曲专辑 | 网络课 | 培训班 | 曲1 |")));
        assertEquals("{usages=music, targetId=100, type=del, userId=7}",
                backend.last("api/FavouriteService/saveFav").toString());
        List<Map<String, String>> sent = backend.sent("api/FavouriteService/myFav");
        // The four requests are page 1, the refused page 2, its retry, and the reload, which goes
        // back to pageNow 1.
        assertEquals(4, sent.size());
        assertEquals("1", sent.get(3).get("pageNow"));

        // Tapping the row opens SingleActivity with the favourite's id and name, and with the
        // tab's usages as parentType.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(collection).getNextStartedActivity();
        assertEquals(SingleActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("101 曲1 music", open.getStringExtra("id") + " " + open.getStringExtra("name") + " "
                + open.getStringExtra("parentType"));

        // 歌曲专辑 has none; 培训班 opens its course screen
        ((TabLayout) collection.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The album tab receives the empty answer, so its no-data layout becomes visible.
        Screens.assertSoon(View.VISIBLE, () -> current(collection).findViewById(R.id.layout_no_data).getVisibility());
        assertEquals("album", backend.last("api/FavouriteService/myFav").get("usages"));
        ((TabLayout) collection.findViewById(R.id.tabLayout)).getTabAt(3).select();
        // The fourth tab asks with usages majles; its row opens InternetClassActivity with id 150
        // and that usages.
        Screens.assertSoon("majles", () -> backend.last("api/FavouriteService/myFav").get("usages"));
        assertTrue(Screens.until(() -> list(collection).getChildAt(1) != null));
        ListView courses = list(collection);
        courses.performItemClick(courses.getChildAt(1), 1, 1);
        open = shadowOf(collection).getNextStartedActivity();
        assertEquals(InternetClassActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("150 majles", open.getStringExtra("id") + " " + open.getStringExtra("parentType"));
    }

    /**
     * Returns the view of the fragment the pager adapter gives for the selected page; list() looks
     * up the ListView inside it.
     */
    private static View current(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static ListView list(Activity activity) {
        return current(activity).findViewById(R.id.listView);
    }

    /** The user scrolls to the last row (the footer is not selectable) and lets go. */

    /** n favourites, ids from 100 + from. */
    private static String page(int n, int from) {
        // Ids run from 100 + from and names from 曲 + from; for example, page(3, 20) gives ids 120
        // to 122 named 曲20 to 曲22, each with level 2 and 2 pages.
        StringBuilder sb = new StringBuilder("[");
        for (int i = from; i < from + n; i++) {
            sb.append(i > from ? "," : "").append("{\"id\":\"").append(100 + i).append("\",\"name\":\"曲").append(i)
                    .append("\",\"level\":\"2\",\"author\":\"民歌\",\"pages\":2}");
        }
        return sb.append("]").toString();
    }
}
