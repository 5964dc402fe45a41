/*
 * Declares the release contract: the presenter loads campaigns and submits a release, and the view
 * supplies the submit JSON, the input content and the id, and shows the campaign list and the
 * release state.
 */
package com.selsavex.android.domain.showhome;

import com.selsavex.android.data.entity.showhome.CampaignListResult;
import com.selsavex.android.data.entity.showhome.SHReleaseResult;
import com.selsavex.android.domain.IUiView;

public interface IReleasePresenter {

    public void getCampaignList();
    public void release();

    interface IReleaseView extends IUiView {

        public void checkSubmitBtn(String input);

        public void showPopupWindow();

        public void setCampaignList(CampaignListResult result);

        public void setReleaseState(SHReleaseResult result);

        public String getShowHomeInputContent();

        /**
         * ReleasePresenter sends this string unchanged as the body of the release request.
         */
        public String getSubmitJson();

        public String getShowHomeId();

    }
}
