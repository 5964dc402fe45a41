/*
 * Contract for loading one diary's section list by the id the view supplies, with clean() ending
 * the presenter's use. It does not extend IPresenter.
 */
package com.selsavex.android.domain.newdiary;

import com.selsavex.android.data.entity.new_diary.DiarySectionListResult;
import com.selsavex.android.domain.IUiView;

public interface IDiaryInfoPresenter {

    void getDiaryInfo();

    void clean();

    public interface IDiaryInfoView extends IUiView{

        String getDiaryId();

        void setDiaryInfo(DiarySectionListResult diarySectionListResult);
    }
}
