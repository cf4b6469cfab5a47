/*
 * Home screen fragment with one tab and one HomeCatalogFragment page per title in
 * Config.homeTabTitle, plus a head avatar, a search entry and a profile entry. initView builds the
 * page list, registers for login broadcasts and creates the questionnaire dialog. onResume
 * refreshes the avatar and may show that dialog once, loginOrUnLoginSuccess refreshes every page
 * after a login change, and onDestroy unregisters. Tab taps drive the pager, and the profile and
 * questionnaire entries pass a login check first.
 */
package com.valbedor.youxiu.activity.home;

import com.valbedor.youxiu.Constants;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.LoginCheckActivity;
import com.valbedor.youxiu.activity.home.adapter.MyFragmentPagerAdapter;
import com.valbedor.youxiu.activity.home.fragment.HomeCatalogFragment;
import com.valbedor.youxiu.activity.my.activity.PersonInformationActivity;
import com.valbedor.youxiu.activity.system.activity.QuestionnaireActivity;
import com.valbedor.youxiu.activity.system.activity.SearchActivity;
import com.valbedor.youxiu.base.BaseFragment;
import com.valbedor.youxiu.broadcast.LoginBroadcast;
import com.valbedor.youxiu.broadcast.listener.LoginListener;
import com.valbedor.youxiu.storage.UserSP;
import com.valbedor.youxiu.widget.dialog.QuestionnaireDialog;
import com.valbedor.youxiu.widget.viewpager.NoScrollViewPager;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements LoginListener {
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.imageView_head)
    RoundedImageView mHeadImageView;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private ArrayList<Fragment> fragmentsList;
    /**
     * Parent type handed to each page by tab index; it needs at least as many entries as
     * Config.homeTabTitle, or setViewPager fails with an index out of bounds.
     */
    static final String tabType[]={"music","album","netless","majles"};
    private QuestionnaireDialog questionnaireDialog;
    /**
     * Guards the questionnaire prompt so it is considered only on the first onResume of this
     * fragment instance.
     */
    private boolean isShowing = true;
    @Override
    public View setFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_home,container,false);
    }

    @Override
    public void initView() {

        // Created first because both setViewPager and loginOrUnLoginSuccess read this list.
        fragmentsList = new ArrayList<>();

        LoginBroadcast.getInstance().registerListener(this);

        questionnaireDialog = new QuestionnaireDialog(getActivity()).builder();

        setTabLayout();
        setViewPager();

    }
    @Override
    public void onResume() {
        super.onResume();
        // A remembered user gets the avatar from the image host plus the stored head icon path,
        // with the default drawable shown while loading or on error; otherwise the default is set
        // directly so a previous user's avatar does not linger.
        if(UserSP.isRememberUser(getActivity())){
            Glide.with(getActivity())
                    .load(Constants.Urls.imageUrl_host + UserSP.loadUser(getActivity()).getHeadIcon())
                    .dontAnimate()
                    .placeholder(R.drawable.home_head)
                    .error(R.drawable.home_head)
                    .into(mHeadImageView);
        }else{
            mHeadImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.home_head));
        }

        if(isShowing){
            isShowing = false;
            // The prompt appears only for a logged-in user whose stored questionnaire value equals
            // "0"; since the flag is cleared before these checks, a user who logs in later is not
            // prompted by this instance.
            if(LoginCheckActivity.isLogin(getActivity())){
                if(UserSP.loadQUE(getActivity()).equals("0")){
                    questionnaireDialog.showDialog();
                }
            }
        }
    }

    @Override
    public void loginOrUnLoginSuccess() {
        //登录/退出登录更新页面
        if(fragmentsList!=null){
            // The cast holds because setViewPager fills this list only with HomeCatalogFragment
            // instances.
            for(int i = 0 ; i < fragmentsList.size() ; i++){
                ((HomeCatalogFragment)fragmentsList.get(i)).refreshAll();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The broadcast outlives this fragment, so it lets go of it here and no longer refreshes a
        // destroyed home tab.
        LoginBroadcast.getInstance().unregisterListener(this);
    }

    @Override
    public void setListener() {
        // Selecting a tab scrolls the pager to the same index; nothing here moves the tabs when
        // the pager changes.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Uses the dialog created in initView, so initView must have run before this.
        questionnaireDialog.setOnButtonClickListener(new QuestionnaireDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick() {
                if(LoginCheckActivity.checkLogin(getActivity())){
                    startActivity(new Intent(getActivity(), QuestionnaireActivity.class));
                }
            }
        });
    }

    @OnClick({R.id.layout_search,R.id.layout_left,R.id.layout_right})
    void onClick(View v){
        switch (v.getId()){
            case R.id.layout_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.layout_left:
                break;
            case R.id.layout_right:
                // checkLogin gates the profile screen; when it returns false nothing is started
                // here.
                if(LoginCheckActivity.checkLogin(getActivity())){
                    startActivity(new Intent(getActivity(), PersonInformationActivity.class));
                }
                break;
        }
    }

    private void setTabLayout() {
        // Clearing first keeps repeated calls from stacking duplicate tabs.
        mTabLayout.removeAllTabs();
        for (int i = 0; i < Config.homeTabTitle.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(Config.homeTabTitle[i]));
        }
    }

    private void setViewPager() {
        // Cleared for the same reason as the tabs, so page index and tab index stay aligned.
        fragmentsList.clear();
        for (int i = 0; i < Config.homeTabTitle.length; i++) {
            HomeCatalogFragment homeCatalogFragment = new HomeCatalogFragment();
            Bundle bundle = new Bundle();
            // Each page receives its index and the matching tabType entry, so index 1 gets
            // "album".
            bundle.putInt("position",i);
            bundle.putString("parentType",tabType[i]);
            homeCatalogFragment.setArguments(bundle);
            fragmentsList.add(homeCatalogFragment);
        }

        // The child fragment manager nests the pages inside this fragment's lifecycle.
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), Config.homeTabTitle, fragmentsList);
        mViewPager.setAdapter(myFragmentPagerAdapter);
    }
}
