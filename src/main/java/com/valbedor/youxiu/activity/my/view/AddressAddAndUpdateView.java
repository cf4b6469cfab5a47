/*
 * Callback a presenter uses to tell the address edit screen that a save succeeded.
 */
package com.valbedor.youxiu.activity.my.view;

import com.valbedor.youxiu.base.BaseView;

public interface AddressAddAndUpdateView extends BaseView {

    void addressSaveSuccess();
}
