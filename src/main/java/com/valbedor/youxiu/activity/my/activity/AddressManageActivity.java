/*
 * Lists the user's saved addresses and lets the user add, edit or delete one. The list is queried
 * through MyPresenter on every onResume, so returning from AddressAddAndUpdateActivity after a
 * save shows the change. Results arrive in queryAddressListSuccess, which creates or updates the
 * adapter. A delete passes through a confirmation dialog to the presenter, and its success
 * triggers a fresh query.
 */
package com.valbedor.youxiu.activity.my.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.my.adapter.AddressManageAdapter;
import com.valbedor.youxiu.activity.my.model.Address;
import com.valbedor.youxiu.activity.my.presenter.MyPresenter;
import com.valbedor.youxiu.activity.my.view.AddressManageView;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.storage.UserSP;
import com.valbedor.youxiu.util.DialogUtils;

import java.io.Serializable;
import java.util.List;

public class AddressManageActivity extends BaseActivity implements AddressManageView {

    @BindView(R.id.layout_left)
    LinearLayout mLeftLayout;

    @BindView(R.id.textView)
    TextView mTextView;

    @BindView(R.id.listView)
    ListView mListView;

    private AddressManageAdapter addressManageAdapter;

    private MyPresenter myPresenter;

    /**
     * Never changed, so every query asks for the same page.
     */
    private int pageIndex = 0;

    /**
     * Replaced on each successful query. The adapter callbacks read this field, so their positions
     * refer to the latest list.
     */
    private List<Address> addressList;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address_manage);
    }

    @Override
    public void initView() {
        myPresenter = new MyPresenter(this);
        mTextView.setText(getString(R.string.my_setting_address));
        mLeftLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying here, not in initView, also refreshes the list after returning from the add or
        // edit screen.
        httpRequest();
    }

    private void httpRequest() {
        myPresenter.queryAddressList(pageIndex, UserSP.loadUserId(this));
        loadingShow();
    }

    @OnClick({R.id.layout_left, R.id.button_add})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                onBackPressed();
                break;
            case R.id.button_add:
                startActivity(new Intent(this, AddressAddAndUpdateActivity.class));
                break;
        }
    }

    @Override
    public void queryAddressListSuccess(List<Address> addressList) {
        loadingDismiss();
        this.addressList = addressList;
        // A null result leaves the previous rows on screen.
        if (this.addressList != null) {
            setAdapter();
        }
    }

    @Override
    public void deleteAddressSuccess() {
        // Reloads the list instead of removing the row locally, so the rows come from the server's
        // answer.
        loadingDismiss();
        httpRequest();
    }

    @Override
    public void failed(String message) {
        loadingDismiss();
        toastShow(message);
    }

    private void setAdapter() {
        // The adapter and its listener are created once. Later results go through update, so the
        // listener is set only once.
        if (addressManageAdapter == null) {
            addressManageAdapter = new AddressManageAdapter(this, addressList);
            mListView.setAdapter(addressManageAdapter);
            addressManageAdapter.setOnAddressListener(new AddressManageAdapter.OnAddressListener() {
                @Override
                public void addressEdit(int position) {
                    // The address travels as the "Address" extra, which puts the next screen into
                    // edit mode.
                    startActivity(new Intent(AddressManageActivity.this, AddressAddAndUpdateActivity.class)
                            .putExtra("Address", (Serializable) addressList.get(position)));
                }

                @Override
                public void addressDelete(final int position) {
                    // Nothing is sent to the presenter until the dialog invokes this listener.
                    DialogUtils.showDoubleWithMessageDialog(AddressManageActivity.this, "确认删除地址？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            myPresenter.addressDelete(addressList.get(position).getAddressId());
                        }
                    });
                }
            });
        } else {
            addressManageAdapter.update(addressList);
        }
    }
}
