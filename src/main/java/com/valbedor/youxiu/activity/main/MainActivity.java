/*
 * Hosts the four main tabs: a bottom menu built from two parallel resource arrays, and a content
 * frame in which one tab fragment at a time is visible. initView first takes back any fragments
 * the manager restored, then builds the menu with tab 0 selected. Both a menu tap and the build
 * itself call setSelection, which in one transaction hides every existing tab fragment and then
 * adds the chosen one on its first visit or shows it later. The four fragment fields are shared by
 * setSelection and hideFragments and stay null until their tab is first opened or restored.
 */
package com.valbedor.youxiu.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.buy.BuyFragment;
import com.valbedor.youxiu.activity.home.HomeFragment;
import com.valbedor.youxiu.activity.my.MyFragment;
import com.valbedor.youxiu.activity.shop.ShopFragment;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.util.APPUtils;
import com.valbedor.youxiu.util.DeviceUtils;
import com.valbedor.youxiu.util.StatusBarUtils;

public class MainActivity extends BaseActivity {

    @BindView(R.id.main_content)
    FrameLayout mContentLayout;

    @BindView(R.id.main_menu)
    LinearLayout mMenuLayout;

    /**
     * Each field stays null until its tab is first selected or its fragment is recovered after
     * recreation; a null field is what makes setSelection add the fragment instead of showing it.
     */
    private HomeFragment homeFragment;
    private ShopFragment shopFragment;
    private BuyFragment buyFragment;
    private MyFragment myFragment;

    /**
     * Icon selectors for the menu items. Index i here, menuText[i] and case i in setSelection must
     * all name the same tab, and this array's length sets both the item count and how the width is
     * split.
     */
    int[] menuDrawable = {R.drawable.selector_main_home, R.drawable.selector_main_shop,
            R.drawable.selector_main_buy, R.drawable.selector_main_my};

    /**
     * Label strings, read in step with menuDrawable; with fewer entries than menuDrawable, the
     * build throws ArrayIndexOutOfBoundsException.
     */
    int[] menuText = {R.string.main_home, R.string.main_shop,
            R.string.main_buy, R.string.main_my};


    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initView() {
        StatusBarUtils.setTranslucentStatus(this);
        // After a recreation the fragment manager has already restored the tab fragments; they are
        // taken back here so that they are hidden and shown instead of added a second time.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) homeFragment = (HomeFragment) fragment;
            if (fragment instanceof ShopFragment) shopFragment = (ShopFragment) fragment;
            if (fragment instanceof BuyFragment) buyFragment = (BuyFragment) fragment;
            if (fragment instanceof MyFragment) myFragment = (MyFragment) fragment;
        }
        // Builds the menu with tab 0 selected, which also adds (or shows) the home fragment.
        initBottomMenu(0);
    }

    @Override
    public void setListener() {

    }


    /**
     * Rebuilds the whole menu and selects the item at position; removeAllViews keeps a repeated
     * call from stacking a second set of items. The width from DeviceUtils is split evenly with
     * integer division: for example, 1080 pixels and 4 entries give 270 pixels per item, and any
     * remainder is dropped.
     */
    private void initBottomMenu(int position) {
        mMenuLayout.removeAllViews();
        int width = DeviceUtils.getWindowsWidth(this);
        // One LayoutParams instance is passed to every addView call, so all items share it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / menuDrawable.length,
                LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < menuDrawable.length; i++) {
            // Inflated without a parent, so the item's size comes only from the params given to
            // addView.
            View view = getLayoutInflater().inflate(R.layout.layout_main_menu, null);
            ((ImageView) view.findViewById(R.id.imageView_menu)).setImageDrawable(ContextCompat.getDrawable(this,
                    menuDrawable[i]));
            ((TextView) view.findViewById(R.id.textView_menu)).setText(getResources().getString(menuText[i]));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks every item, clears both selected flags, and reselects only the tapped
                    // one v. Its child index x is the tab number passed to setSelection, so the
                    // order of items in mMenuLayout must match the array order. The loop's view
                    // shadows the outer item variable.
                    for (int x = 0; x < mMenuLayout.getChildCount(); x++) {
                        View view = mMenuLayout.getChildAt(x);
                        view.findViewById(R.id.imageView_menu).setSelected(false);
                        view.findViewById(R.id.textView_menu).setSelected(false);
                        if (view == v) {
                            v.findViewById(R.id.imageView_menu).setSelected(true);
                            v.findViewById(R.id.textView_menu).setSelected(true);
                            setSelection(x);
                        }
                    }
                }
            });

            // The initial item is marked and its fragment committed while the loop is still
            // building. setSelection does not touch the menu views, so calling it before addView
            // makes no difference.
            if (position == i) {
                view.findViewById(R.id.imageView_menu).setSelected(true);
                view.findViewById(R.id.textView_menu).setSelected(true);
                setSelection(position);
            }
            mMenuLayout.addView(view, i, params);
        }
    }

    /**
     * All existing tab fragments are hidden first, including the chosen one, and its later show in
     * the same transaction leaves it visible. An index outside 0 to 3 hides everything and shows
     * nothing. commit schedules the transaction instead of running it at once. The field is
     * assigned before the transaction runs, so a quick second tap sees a non-null field and shows
     * the fragment instead of adding it again.
     */
    private void setSelection(int index) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.main_content, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                break;

            case 1:
                if (shopFragment == null) {
                    shopFragment = new ShopFragment();
                    fragmentTransaction.add(R.id.main_content, shopFragment);
                } else {
                    fragmentTransaction.show(shopFragment);
                }
                break;


            case 2:
                if (buyFragment == null) {
                    buyFragment = new BuyFragment();
                    fragmentTransaction.add(R.id.main_content, buyFragment);
                } else {
                    fragmentTransaction.show(buyFragment);
                }
                break;

            case 3:
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    fragmentTransaction.add(R.id.main_content, myFragment);
                } else {
                    fragmentTransaction.show(myFragment);
                }
                break;

        }
        fragmentTransaction.commit();

    }

    /**
     * The null checks are needed because fragments are created lazily; a tab that was never opened
     * has nothing to hide.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }

        if (shopFragment != null) {
            fragmentTransaction.hide(shopFragment);
        }

        if (buyFragment != null) {
            fragmentTransaction.hide(buyFragment);
        }

        if (myFragment != null) {
            fragmentTransaction.hide(myFragment);
        }


    }

    /**
     * super is not called, so the default back handling never runs; exitApp from the base class
     * decides what happens.
     */
    @Override
    public void onBackPressed() {
        exitApp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide throws for a destroyed activity; a recreated screen is destroyed here already and
        // its own request manager has cleared its loads with it.
        if (APPUtils.isOnMainThread() && !isFinishing() && !isDestroyed()) {
            Glide.with(this).pauseRequests();
        }
    }

}
