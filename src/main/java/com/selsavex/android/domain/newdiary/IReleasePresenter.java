/*
 * Contract for publishing a diary: release() uses the view's release JSON, and the view learns the
 * outcome through releaseSuccess or releaseFailed.
 */
package com.selsavex.android.domain.newdiary;

import com.selsavex.android.data.entity.new_diary.DiaryReleaseResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IReleasePresenter extends IPresenter{

    void release();

    void clean();

    interface IReleaseView extends IUiView{

        void releaseSuccess(DiaryReleaseResult result);

        void releaseFailed();

        String getReleaseJson();

        String getPreviewJson();
    }
}
