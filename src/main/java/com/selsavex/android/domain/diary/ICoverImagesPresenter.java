/*
 * Contract for the diary cover picker. The view supplies the user id and the update JSON and does
 * the upload itself. The presenter loads the list, records selections and sends the update.
 */
package com.selsavex.android.domain.diary;

import com.selsavex.android.data.entity.diary.CoverImagesResponse;
import com.selsavex.android.domain.IUiView;

public interface ICoverImagesPresenter {

    interface ICoverImagesView extends IUiView {

        String getUserId_2();

        void setCoverImage(String path);

        void setCoverImageList(CoverImagesResponse coverImagesResponse);

        String getUpdateJson();

        void setBack();

        /**
         * The presenter's setCoverImagePath shows progress and then calls this method.
         */
        void uploadCoverImage(String path);

        int getExtraId();

        void setClipImage(String path);

    }

    void setView(ICoverImagesView view);

    void getCoverImages();

    void selectCoverImage(String path);

    void setCoverImagePath(String path);

    void updateCoverImage(String json);

    void clipDiaryImage(String path);

}
