/*
 * Tests the search screen opened from the home tab: empty input, the first page of results,
 * loading the next page on scroll, opening a result, the history chips and clearing them. Results
 * come from rows, which builds JSON entries whose id, name and kind follow from their index, so
 * positions and extras can be checked by arithmetic. Loading more is driven by scrollToEnd, which
 * scrolls and then reports the idle scroll state the list loads on. The second test shows that a
 * failed page can be asked for again from the footer.
 */
package com.valbedor.youxiu.activity.system.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;
import com.valbedor.youxiu.activity.home.activity.AlbumActivity;
import com.valbedor.youxiu.activity.main.MainActivity;
import com.valbedor.youxiu.storage.SearchSP;
import com.valbedor.youxiu.widget.listview.LoadMoreListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Search from the home tab: results of every kind, more pages, history chips. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * The one path every search request uses; answers to it are used in the order given.
     */
    static final String SEARCH = "api/SearchService/search";

    @Rule
    public Backend backend = new Backend();

    @Test
    public void searchListsPagesOpensAndKeepsHistory() {
        // A full first page of 20 and a second page of 3, so 23 results in all.
        backend.ok(SEARCH, rows(0, 20)).ok(SEARCH, rows(20, 3));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Screens.idle(50);
        // An empty keyword only shows a toast and sends no request.
        search.findViewById(R.id.button_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.sent(SEARCH).isEmpty());

        searchFor(search, "钢琴");
        assertEquals("钢琴", backend.last(SEARCH).get("name"));
        assertEquals("1", backend.last(SEARCH).get("pageNow"));
        // Screens.texts is the failure message, so a mismatch shows what the screen held.
        assertTrue(Screens.texts(search), Screens.texts(search).contains("钢琴0 | 李老师 | 单曲 | 专辑 | 网络课"));
        LoadMoreListView list = search.findViewById(R.id.listView);
        // Position 3 is of kind majles (3 % 4 = 3), whose row is labelled 培训班; the row is built
        // straight from the adapter, so it need not be on screen.
        assertEquals("培训班", ((TextView) list.getAdapter().getView(3, null, list)
                .findViewById(R.id.textView_type)).getText().toString());

        scrollToEnd(list);
        assertEquals("2", backend.last(SEARCH).get("pageNow"));
        // Besides the 23 results, the adapter counts one more item, the footer.
        assertEquals(23, list.getAdapter().getCount() - 1);

        // Position 21 holds result 21: id 100 + 21 = 121, kind 21 % 4 = 1, album, and name 钢琴21,
        // so AlbumActivity opens with those extras.
        list.performItemClick(null, 21, 21);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("121|album|钢琴21", open.getStringExtra("id") + "|" + open.getStringExtra("parentType")
                + "|" + open.getStringExtra("name"));

        // an emptied field shows the history; a chip searches again
        ((EditText) search.findViewById(R.id.editText_name)).setText("");
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_history).getVisibility());
        ViewGroup chips = search.findViewById(R.id.autoFlowLayout);
        // One chip, since only the one keyword was searched.
        assertEquals(1, chips.getChildCount());
        chips.getChildAt(0).performClick();
        // The chip's search is the third request in all.
        Screens.assertSoon(3, () -> backend.sent(SEARCH).size());
        assertEquals("钢琴", backend.last(SEARCH).get("name"));

        search.findViewById(R.id.textView_clear_history).performClick();
        Screens.idle(50);
        // Clearing history first asks for confirmation; the positive button empties the stored
        // history, removes the chips and hides the history area.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(50);
        assertTrue(SearchSP.loadHistory(search).isEmpty());
        assertEquals(0, chips.getChildCount());
        assertEquals(View.GONE, search.findViewById(R.id.layout_history).getVisibility());
    }

    @Test
    public void failedLoadMoreCanBeTriedAgain() {
        // The second answer refuses page 2 and the third serves it, so the retry gets the rows.
        backend.ok(SEARCH, rows(0, 20)).refuse(SEARCH, "服务器忙").ok(SEARCH, rows(20, 3));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        searchFor(search, "钢琴");
        LoadMoreListView list = search.findViewById(R.id.listView);
        scrollToEnd(list);
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
        // the footer offers 查看更多; tapping it asks for the same page again
        View footer = (View) list.findViewById(R.id.textView_footer).getParent();
        assertEquals("查看更多", ((TextView) list.findViewById(R.id.textView_footer)).getText().toString());
        footer.performClick();
        Screens.assertSoon(3, () -> backend.sent(SEARCH).size());
        // The retry asks for page 2 again, not page 3.
        assertEquals("2", backend.last(SEARCH).get("pageNow"));
        Screens.assertSoon(23, () -> list.getAdapter().getCount() - 1);
    }

    private static void searchFor(SearchActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.editText_name)).setText(keyword);
        Screens.idle(50);
        search.findViewById(R.id.button_search).performClick();
        // The long pause gives the first page time to arrive and fill the list.
        Screens.idle(1000);
    }

    /** Flings the list to its end; the list loads the next page when the scroll comes to rest. */
    private static void scrollToEnd(LoadMoreListView list) {
        // Twenty scrolls of 2000 px carry the list past its last row.
        for (int i = 0; i < 20; i++) {
            list.scrollListBy(2000);
        }
        Screens.idle(100);
        // The scroll-state callback is called directly with SCROLL_STATE_IDLE, the event on which
        // the list loads the next page.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Screens.idle(1500);
    }

    /** n results from index from, cycling through the four kinds. */
    private static String rows(int from, int n) {
        // The kind of result i is kinds[i % 4].
        String[] kinds = {"music", "album", "netless", "majles"};
        StringBuilder sb = new StringBuilder("[");
        for (int i = from; i < from + n; i++) {
            // Result i gets id 100 + i and name 钢琴 followed by i, with a comma before every entry
            // but the first; for i = 21 that is id 121, name 钢琴21, kind album.
            sb.append(i > from ? "," : "").append("{\"id\":\"").append(100 + i).append("\",\"name\":\"钢琴").append(i)
                    .append("\",\"type\":\"").append(kinds[i % 4])
                    .append("\",\"author\":\"李老师\",\"list_pic\":\"file/images/music.png\"}");
        }
        return sb.append("]").toString();
    }
}
