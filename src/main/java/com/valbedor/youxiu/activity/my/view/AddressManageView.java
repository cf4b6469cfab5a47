/*
 * Callbacks a presenter uses to hand the address screen its list and to confirm a deletion.
 */
package com.valbedor.youxiu.activity.my.view;

import com.valbedor.youxiu.activity.my.model.Address;
import com.valbedor.youxiu.base.BaseView;

import java.util.List;

public interface AddressManageView extends BaseView {

    void queryAddressListSuccess(List<Address> addressList);

    void deleteAddressSuccess();
}
