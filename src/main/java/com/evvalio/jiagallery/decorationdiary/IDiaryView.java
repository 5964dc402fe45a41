/*
 * Combines the base UI view with the domain diary view and adds share data, cover, diary id and
 * popup control.
 */
package com.evvalio.jiagallery.decorationdiary;

import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.base.core.IUiView;

public interface IDiaryView extends IUiView, com.selsavex.android.domain.diary.IDiaryPresenter.IDiaryView {
    ShareModel getShareModel();

    void setCoverUrlPath(String url);

    String getCoverUrl();

    String getDiaryId();

    void showPopWindow();

    void hidePopWindow();
}
