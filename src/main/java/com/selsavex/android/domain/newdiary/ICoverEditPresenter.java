/*
 * Contract for the cover-editing screen: the presenter loads cover and user information by ids
 * from the view and hands the results back. The view also exposes the edited values: status, cover
 * URL, title, labels, house type, style, area, budget, city and template name.
 */
package com.selsavex.android.domain.newdiary;

import com.selsavex.android.data.entity.mine.UserInfoResult;
import com.selsavex.android.data.entity.new_diary.DiaryCoverBean;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface ICoverEditPresenter extends IPresenter{

    void getCoverInfo();

    void getUserInfo();

    void clean();

    public interface ICoverEditView extends IUiView{

        String getDiaryId();

        String getUserId();

        void setCoverInfo(DiaryCoverBean coverBean);

        void setUserInfo(UserInfoResult userInfoResult);

        int getReleaseStatus();

        int getOriginalStatus();

        String getCoverUrl();

        String getTitle();

        String getLabelsName();

        void setReleaseStatus(int releaseStatus);

        String getHouseType();
        String getStyle();
        String getArea();
        String getBudget();

        String getCity();

        String getTemplateName();
    }
}
