/*
 * Callback a presenter uses to deliver the list of payment records to its screen.
 */
package com.valbedor.youxiu.activity.my.view;

import com.valbedor.youxiu.activity.my.model.PaymentRecord;
import com.valbedor.youxiu.base.BaseView;

import java.util.List;

public interface PaymentRecordView extends BaseView {

    void queryPaymentRecordSuccess(List<PaymentRecord> paymentRecordList);
}
