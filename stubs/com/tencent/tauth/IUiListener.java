// Stand-in for the QQ SDK: the callback of a QQ sign-in, share or user-info call.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
