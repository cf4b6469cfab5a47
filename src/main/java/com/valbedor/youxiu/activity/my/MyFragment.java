/*
 * Shows the remembered user's header (name, description, a round avatar and a blurred copy of the
 * avatar as backdrop) above a set of entries that open the personal screens. Each time the
 * fragment resumes or the tab is shown again, it either asks MyPresenter for the stored user's
 * info or, when no user is remembered, draws a default logged-out header. The presenter answers
 * through queryUserInfo, which fills the header and saves the user to UserSP as JSON, or through
 * failed, which shows the message as a toast. Most entries first pass
 * LoginCheckActivity.checkLogin, and its callback fetches the user again after a login.
 */
package com.valbedor.youxiu.activity.my;

import com.valbedor.youxiu.Constants;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.LoginCheckActivity;
import com.valbedor.youxiu.activity.my.activity.AskManageActivity;
import com.valbedor.youxiu.activity.my.activity.DownloadOfflineActivity;
import com.valbedor.youxiu.activity.my.activity.HomeWorkManageActivity;
import com.valbedor.youxiu.activity.my.activity.MyCollectionActivity;
import com.valbedor.youxiu.activity.my.activity.MyOrderActivity;
import com.valbedor.youxiu.activity.my.activity.PaymentRecordActivity;
import com.valbedor.youxiu.activity.my.activity.PersonInformationActivity;
import com.valbedor.youxiu.activity.my.presenter.MyPresenter;
import com.valbedor.youxiu.activity.my.view.MyView;
import com.valbedor.youxiu.activity.system.activity.SettingActivity;
import com.valbedor.youxiu.activity.system.model.User;
import com.valbedor.youxiu.base.BaseFragment;
import com.valbedor.youxiu.storage.UserSP;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MyFragment extends BaseFragment implements MyView {

    @BindView(R.id.imageView_blur)
    ImageView mBlurImageView;

    @BindView(R.id.roundedImageView)
    RoundedImageView mRoundedImageView;

    @BindView(R.id.textView_name)
    TextView mNameTextView;

    @BindView(R.id.textView_description)
    TextView mDescriptionTextView;

    /**
     * Bound to this fragment as its view; every user-info request goes through it, and its answers
     * come back through queryUserInfo and failed.
     */
    private MyPresenter myPresenter;
    /**
     * The last user the presenter delivered, possibly null; setUserInformation reads it.
     */
    private User user;

    @Override
    public View setFragmentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    @Override
    public void setListener() {

    }

    /**
     * myPresenter is assigned here and dereferenced by httpRequest, so initView has to have run
     * before any resume or tab switch reaches httpRequest.
     */
    @Override
    public void initView() {
        myPresenter = new MyPresenter(this);
        setDefaultView();
    }

    /**
     * Acts only when no user is remembered; with a remembered user it leaves the header untouched
     * for the info request to fill. The backdrop is temp_head blurred with radius 3 and sampling
     * 3, and the avatar is default_head. dontAnimate avoids a crossfade when the image changes.
     */
    private void setDefaultView() {
        if (!UserSP.isRememberUser(getActivity())) {
            Glide.with(getActivity()).load(R.drawable.temp_head)
                    .placeholder(R.drawable.temp_head).error(R.drawable.temp_head)
                    .dontAnimate()
                    .bitmapTransform(new BlurTransformation(getActivity(), 3, 3))
                    .into(mBlurImageView);

            Glide.with(getActivity()).load(R.drawable.default_head).dontAnimate()
                    .placeholder(R.drawable.default_head).error(R.drawable.default_head)
                    .into(mRoundedImageView);

            mNameTextView.setText("立即登录");
            mDescriptionTextView.setText("登录后查看更多精彩内容");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume (back from login, settings or another screen), so the header
        // follows the current remembered-user state; onHiddenChanged does the same each time the
        // tab comes back, since MainActivity only hides and shows its tabs.
        if (UserSP.isRememberUser(getActivity())) {
            httpRequest();
        } else {
            setDefaultView();
        }
    }

    /**
     * Only the change to visible matters; being hidden does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (UserSP.isRememberUser(getActivity())) {
                httpRequest();
            } else {
                setDefaultView();
            }
        }
    }

    /**
     * The id comes from UserSP. The answer arrives later through queryUserInfo or failed, not as a
     * return value.
     */
    private void httpRequest() {
        myPresenter.getUserInfo(UserSP.loadUserId(getActivity()));
    }


    /**
     * Seven of the eight entries open their screen only when checkLogin returns true, while the
     * offline download entry opens with no login check. The loginCallback handed to checkLogin
     * only calls httpRequest; it does not open the tapped screen.
     */
    @OnClick({R.id.layout_person_information, R.id.layout_collection, R.id.layout_download, R.id.layout_setting,
            R.id.layout_ask, R.id.layout_homework, R.id.layout_pay, R.id.layout_order})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_person_information: {
                if (LoginCheckActivity.checkLogin(getActivity(), loginCallback)) {
                    Intent intent = new Intent(getActivity(), PersonInformationActivity.class);
                    startActivity(intent);
                }
                break;
            }

            case R.id.layout_collection: {
                if (LoginCheckActivity.checkLogin(getActivity(), loginCallback)) {
                    Intent intent = new Intent(getActivity(), MyCollectionActivity.class);
                    startActivity(intent);
                }
                break;
            }

            case R.id.layout_download: {
                Intent intent = new Intent(getActivity(), DownloadOfflineActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.layout_setting: {
                if (LoginCheckActivity.checkLogin(getActivity(), loginCallback)) {
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                }
                break;
            }

            case R.id.layout_ask: {
                if (LoginCheckActivity.checkLogin(getActivity(), loginCallback)) {
                    Intent intent = new Intent(getActivity(), AskManageActivity.class);
                    startActivity(intent);
                }
                break;
            }

            case R.id.layout_homework: {
                if (LoginCheckActivity.checkLogin(getActivity(), loginCallback)) {
                    Intent intent = new Intent(getActivity(), HomeWorkManageActivity.class);
                    startActivity(intent);
                }
                break;
            }

            case R.id.layout_pay: {
                if (LoginCheckActivity.checkLogin(getActivity(), loginCallback)) {
                    Intent intent = new Intent(getActivity(), PaymentRecordActivity.class);
                    startActivity(intent);
                }
                break;
            }


            case R.id.layout_order: {
                if (LoginCheckActivity.checkLogin(getActivity(), loginCallback)) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    startActivity(intent);
                }
                break;
            }


        }
    }

    /**
     * Shared by every gated entry; onLoginSuccess fetches the user again so the header reflects
     * the new login.
     */
    LoginCheckActivity.LoginCallback loginCallback = new LoginCheckActivity.LoginCallback() {
        @Override
        public void onLoginSuccess() {
            httpRequest();
        }
    };


    /**
     * A null user is stored, but it leaves the header and UserSP untouched.
     */
    @Override
    public void queryUserInfo(User user) {
        this.user = user;
        if (user != null) {
            setUserInformation();
        }
    }

    @Override
    public void failed(String error) {
        toastShow(error);
    }

    /**
     * The header fields are written only while a user is still remembered, but the user is saved
     * to UserSP as Gson JSON in either case. Both images load the same URL, the image host
     * constant followed by the head icon path. On error the round avatar falls back to
     * default_head and the blurred backdrop to temp_head.
     */
    private void setUserInformation() {
        if (UserSP.isRememberUser(getActivity())) {
            mNameTextView.setText(user.getNickName());
            mDescriptionTextView.setText(getString(R.string.my_information_detail));

            Glide.with(getActivity()).load(Constants.Urls.imageUrl_host + user.getHeadIcon()).dontAnimate()
                    .error(R.drawable.default_head)
                    .into(mRoundedImageView);
            Glide.with(getActivity()).load(Constants.Urls.imageUrl_host + user.getHeadIcon()).dontAnimate()
                    .bitmapTransform(new BlurTransformation(getActivity(), 3, 3))
                    .error(R.drawable.temp_head)
                    .into(mBlurImageView);
        }

        UserSP.saveUser(getActivity(), new Gson().toJson(user));
    }


}
