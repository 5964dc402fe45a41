// Stand-in for the WeChat open SDK: the request to open an official account's profile.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class JumpToBizProfile {

    public static final int TYPE = 7;
    public static final int JUMP_TO_NORMAL_BIZ_PROFILE = 0;

    private JumpToBizProfile() {
    }

    public static class Req extends BaseReq {
        public String toUserName;
        public int profileType;
        public String extMsg;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
