/*
 * Opens a fixed business profile page in WeChat: the base class sends the request built here, with
 * extraMsg set to BizProfile.
 */
package com.selsavex.android.hybrid.core.component.auth;

import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.JumpToBizProfile;

public class WeChatBizProfileOperator extends WeChatOperator {

    public static final String BIZ_PROFILE = "BizProfile";

    public WeChatBizProfileOperator(Uri uri, HybridActivity activity) {
        super(uri, activity);
        extraMsg = BIZ_PROFILE;
    }

    @Override
    public BaseReq getWeChatBaseReq(String extraMsg) {
        JumpToBizProfile.Req req = new JumpToBizProfile.Req();
        // Also sets profileType to the normal profile page and extMsg to the marker that the
        // constructor put into extraMsg.
        req.toUserName = "gh_0123456789ab";
        req.profileType = JumpToBizProfile.JUMP_TO_NORMAL_BIZ_PROFILE;
        req.extMsg = extraMsg;
        return req;
    }
}
