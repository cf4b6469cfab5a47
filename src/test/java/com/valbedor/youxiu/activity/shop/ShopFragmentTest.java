/*
 * Tests the shop tab of MainActivity, which is the second child of main_menu. The category reply
 * becomes the tab titles, and each page asks getItemListByCatId for its category's goods. Replies
 * are queued per path and served in order: a first list fills the grid and a second one arrives on
 * pull to refresh. The goods helper builds one item's JSON, and shopTab finds the ShopFragment
 * view among the activity's fragments. The second test checks that an empty goods list or an empty
 * category list leads to the no-data views.
 */
package com.valbedor.youxiu.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.refreshlayout.RefreshLayout;
import com.valbedor.youxiu.Backend;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.Screens;
import com.valbedor.youxiu.activity.main.MainActivity;
import com.valbedor.youxiu.activity.shop.activity.ShopDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shop tab: categories as tabs, each category's goods grid, refresh, no data, open a goods. */
@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Every goods item gets price 699, old price 899 and volume 128; only the id and title vary,
     * and the image path is built from the id. For example, id 503 gives file/images/g503.png.
     */
    static String goods(String id, String title) {
        return "{\"itemId\":\"" + id + "\",\"itemTitle\":\"" + title + "\",\"itemImg\":\"file/images/g" + id
                + ".png\",\"itemPrice\":699,\"oldPrice\":899,\"volume\":128}";
    }

    /**
     * Index 1 of main_menu is the shop tab. Each call builds a new MainActivity, so the second
     * test can open the tab twice.
     */
    private MainActivity openShopTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_menu)).getChildAt(1).performClick();
        return main;
    }

    /**
     * Looks through the current fragments for the ShopFragment and returns its view. If none is
     * found the test fails with an AssertionError instead of a null.
     */
    static View shopTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no shop tab");
    }

    @Test
    public void categoriesBecomeTabsAndGoodsFillTheGridAndRefresh() {
        backend.ok("app/mall/itemCat/getCategoryList",
                "{\"catList\":[{\"itemCatId\":\"601\",\"itemCatName\":\"乐器\"},{\"itemCatId\":\"602\",\"itemCatName\":\"教材\"}]}");
        // Two item replies are queued: the first fills the first category's grid and the second
        // answers the refresh below.
        backend.ok("app/mall/item/getItemListByCatId", "{\"itemList\":[" + goods("501", "61键电子琴") + ","
                + goods("502", "尤克里里") + "]}");
        backend.ok("app/mall/item/getItemListByCatId", "{\"itemList\":[" + goods("503", "钢琴教程") + "]}");
        MainActivity main = openShopTab();
        assertTrue(Screens.until(() -> Screens.texts(main).contains("尤克里里")));
        String shown = Screens.texts(main);
        assertTrue(shown, shown.contains("乐器") && shown.contains("教材"));
        // The first request is for the first category, 601, at pageNum 0.
        assertEquals("601", backend.last("app/mall/item/getItemListByCatId").get("categoryId"));
        assertEquals("0", backend.last("app/mall/item/getItemListByCatId").get("pageNum"));
        // Each goods price is shown with one decimal, so 699 appears as ¥699.0, and the volume is
        // followed by 人已购.
        assertTrue(shown, shown.contains("61键电子琴 | ¥699.0 | ¥899.0 | 128人已购"));
        assertTrue(shown, shown.contains("尤克里里"));

        // pull to refresh: the grid shows the new list and a tap opens the goods shown
        ViewPager pager = shopTab(main).findViewById(R.id.viewPager);
        // Page 0 is the first category's page; its RefreshLayout and grid are looked up from its
        // view.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        ((RefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
        assertTrue(Screens.until(() -> Screens.texts(main).contains("钢琴教程")));
        shown = Screens.texts(main);
        // After the refresh the grid holds only the second reply, so 尤克里里 from the first list is
        // gone.
        assertTrue(shown, shown.contains("钢琴教程") && !shown.contains("尤克里里"));
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        grid.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail intent carries the tapped goods' id and image path, taken from the refreshed
        // list (goods 503).
        assertEquals("503", next.getStringExtra("ShopGoodId"));
        assertEquals("file/images/g503.png", next.getStringExtra("image"));
    }

    @Test
    public void noGoodsOrNoCategoriesShowTheNoDataView() {
        // The two category replies answer the two MainActivity instances in turn: one category
        // first, then none.
        backend.ok("app/mall/itemCat/getCategoryList", "{\"catList\":[{\"itemCatId\":\"602\",\"itemCatName\":\"教材\"}]}")
                .ok("app/mall/itemCat/getCategoryList", "{\"catList\":[]}");
        backend.ok("app/mall/item/getItemListByCatId", "{\"itemList\":[]}");
        MainActivity main = openShopTab();
        assertTrue(Screens.until(() -> Screens.texts(main).contains("暂无数据")));
        // Only one goods request was sent, for the single category, and its empty list shows 暂无数据.
        assertEquals(1, backend.sent("app/mall/item/getItemListByCatId").size());

        MainActivity again = openShopTab();
        // Waits for the second category request, which receives the empty catList.
        assertTrue(Screens.until(() -> backend.sent("app/mall/itemCat/getCategoryList").size() == 2));
        View tab = shopTab(again);
        Screens.assertSoon(View.VISIBLE, () -> tab.findViewById(R.id.textView_no_data).getVisibility());
        // With no categories the content layout stays hidden and only the no-data text shows.
        assertEquals(View.GONE, tab.findViewById(R.id.layout_content).getVisibility());
    }
}
