// Stand-in for the Alibaba account SDK: result of an Alibaba sign-in (here always a failure).
package com.ali.auth.third.core.callback;

public interface LoginCallback {

    void onFailure(int code, String msg);
}
