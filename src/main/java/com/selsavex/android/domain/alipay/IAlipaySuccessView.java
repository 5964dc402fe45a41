/*
 * View contract for the payment-success screen, receiving the payment report reply and the
 * recommendation list.
 */
package com.selsavex.android.domain.alipay;

import com.selsavex.android.data.entity.alipay.JiaPayResult;
import com.selsavex.android.data.entity.alipay.RecmdResult;
import com.selsavex.android.domain.IUiView;

public interface IAlipaySuccessView extends IUiView {
    void updatePaySuccessMsg(JiaPayResult result);
    void setRecommends(RecmdResult recmdResult);
}
