/*
 * Presenter contract for reporting a completed payment by user, bid and payment result.
 */
package com.selsavex.android.domain.alipay;

import com.selsavex.android.domain.IPresenter;

public interface IAlipayPresenter extends IPresenter {
    void getPaySuccessMsg(String userId, String bidId, String result);

}
