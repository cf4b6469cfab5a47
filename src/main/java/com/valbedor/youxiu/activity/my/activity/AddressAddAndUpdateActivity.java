/*
 * Shows a form for creating an address or, when the launching intent carries an Address under
 * "Address", for editing that one. initView builds the region picker from the three-level tree in
 * address.json, and the picker callback registered in setListener reads that same list. The
 * callback writes the chosen indexes and the joined region name back to the form. Saving checks
 * the four text fields, hands them with the default-address flag to MyPresenter, and shows a
 * loading indicator until the presenter reports either success, which closes the screen, or
 * failure, which shows the message and keeps the input.
 */
package com.valbedor.youxiu.activity.my.activity;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.addresspicker.AddressPickerView;
import com.addresspicker.model.AddressBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.my.model.Address;
import com.valbedor.youxiu.activity.my.presenter.MyPresenter;
import com.valbedor.youxiu.activity.my.view.AddressAddAndUpdateView;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.storage.UserSP;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class AddressAddAndUpdateActivity extends BaseActivity implements AddressAddAndUpdateView {

    @BindView(R.id.layout_left)
    LinearLayout mLeftLayout;

    @BindView(R.id.textView)
    TextView mTextView;

    @BindView(R.id.textView_district)
    TextView mDistrictTextView;

    @BindView(R.id.imageView_default_address)
    ImageView mAddressImageView;

    @BindView(R.id.editText_name)
    EditText mNameEditText;

    @BindView(R.id.editText_phone)
    EditText mPhoneEditText;

    @BindView(R.id.editText_address)
    EditText mAddressEditText;

    /**
     * Null in add mode. In edit mode it holds the intent extra and supplies the id used by the
     * update call.
     */
    private Address addressModel;

    private MyPresenter myPresenter;

    private AddressPickerView addressPickerView;

    /**
     * Last picker selection as an index path into addressBeanList. It stays null until the picker
     * reports a selection, so in edit mode the district text comes from the stored address and not
     * from here.
     */
    private int[] selectedIndexes;

    /**
     * Region tree in three levels: top entries, their children and their grandchildren, which is
     * the depth the callback's lookup walks.
     */
    private List<AddressBean> addressBeanList;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address_add_and_update);
    }

    @Override
    public void initView() {
        addressModel = (Address) getIntent().getSerializableExtra("Address");
        mTextView.setText(getString(addressModel == null ? R.string.address_add
                : R.string.address_edit));
        // Parsed before the picker is built because the picker and the callback share this one
        // list, and their indexes only line up while both use it.
        addressBeanList = new Gson().fromJson(getAddressData(), new TypeToken<List<AddressBean>>() {
        }.getType());
        addressPickerView = new AddressPickerView(this, R.style.Dialog, addressBeanList);
        myPresenter = new MyPresenter(this);
        mLeftLayout.setVisibility(View.VISIBLE);
        // Edit mode prefills the form, using the same null check that chose the title above.
        if (addressModel != null) {
            setAddressInformation();
        }
    }

    @Override
    public void setListener() {
        addressPickerView.setAreaPickerViewCallback(new AddressPickerView.AreaPickerViewCallback() {
            @Override
            public void callback(int... indexes) {
                selectedIndexes = indexes;
                // Only a full three-level pick updates the text. The labels are joined with no
                // separator: indexes {2, 0, 5} give the label of entry 2, then its child 0, then
                // that child's child 5. A shorter pick is still stored in selectedIndexes.
                if (indexes.length == 3) {
                    mDistrictTextView.setText(addressBeanList.get(indexes[0]).getLabel()
                            + addressBeanList.get(indexes[0]).getChildren().
                            get(indexes[1]).getLabel()
                            + addressBeanList.get(indexes[0]).getChildren().
                            get(indexes[1]).getChildren().get(indexes[2]).getLabel());
                }
            }
        });
    }

    @OnClick({R.id.layout_left, R.id.layout_district, R.id.layout_default_address, R.id.button_save})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                onBackPressed();
                break;
            case R.id.layout_district:
                // Reopens the picker at the previous selection. Before any pick, this passes null.
                addressPickerView.setSelect(selectedIndexes);
                addressPickerView.show();
                break;
            case R.id.layout_default_address:
                // The image view's selected state is the only record of the default-address
                // switch, and it is what save sends.
                mAddressImageView.setSelected(!mAddressImageView.isSelected());
                break;
            case R.id.button_save:
                String address = mDistrictTextView.getText().toString();
                String name = mNameEditText.getText().toString();
                String phone = mPhoneEditText.getText().toString();
                String details = mAddressEditText.getText().toString();
                // Fields are passed untrimmed, so a value made only of spaces passes the check.
                if (checkAdd(name, phone, address, details)) {
                    if (addressModel != null) {
                        // Edit mode updates by the existing address id. Add mode sends the stored
                        // user id instead. Both send the default-address switch.
                        myPresenter.addressUpdate(addressModel.getAddressId(),
                                name, phone, address, details, mAddressImageView.isSelected());
                    } else {
                        myPresenter.addressAdd(UserSP.loadUserId(this), name, phone, address, details,
                                mAddressImageView.isSelected());
                    }
                    // Shown after the request is issued. addressSaveSuccess or failed dismisses
                    // it.
                    loadingShow();
                }
                break;
        }
    }

    /**
     * Checks the fields in form order and stops at the first empty one, so each tap shows at most
     * one hint toast.
     */
    private boolean checkAdd(String name, String phone, String address, String details) {
        if (name.equals("")) {
            toastShow(getString(R.string.address_add_contract_hint));
            return false;
        } else if (phone.equals("")) {
            toastShow(getString(R.string.address_add_phone_hint));
            return false;
        } else if (address.equals("")) {
            toastShow(getString(R.string.address_add_area_hint));
            return false;
        } else if (details.equals("")) {
            toastShow(getString(R.string.address_add_detail_address_hint));
            return false;
        }
        return true;
    }

    @Override
    public void addressSaveSuccess() {
        loadingDismiss();
        toastShow("保存成功");
        onBackPressed();
    }

    @Override
    public void failed(String message) {
        // The screen stays open with the entered values so the user can try again.
        loadingDismiss();
        toastShow(message);
    }

    /**
     * Copies the stored address into the form. The district text is the stored region string and
     * is not rebuilt from the picker tree.
     */
    private void setAddressInformation() {
        mNameEditText.setText(addressModel.getName());
        mPhoneEditText.setText(addressModel.getPhone());
        mDistrictTextView.setText(addressModel.getProvinces());
        mAddressEditText.setText(addressModel.getDetails());
        mAddressImageView.setSelected(addressModel.isStatus());
    }

    /**
     * Reads the whole asset into one string with the line breaks removed, which JSON tolerates. On
     * IOException it returns whatever was read before the error. The reader is closed either way.
     */
    private String getAddressData() {
        StringBuilder s = new StringBuilder();
        AssetManager assetManager = this.getAssets();
        try (BufferedReader bf = new BufferedReader(
                new InputStreamReader(assetManager.open("address.json")))) {
            String line;
            while ((line = bf.readLine()) != null) {
                s.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s.toString();
    }

}
