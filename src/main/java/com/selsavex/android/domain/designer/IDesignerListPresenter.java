/*
 * Declares a designer-list presenter and its view. The view supplies request parameters as a
 * string and receives list, recommended-list, single-follow and follow-all results, which
 * DesignerListPresenter routes by result type.
 */
package com.selsavex.android.domain.designer;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.home.DesignerListResult;
import com.selsavex.android.data.entity.home.RecommendDesignResult;
import com.selsavex.android.domain.IUiView;

public interface IDesignerListPresenter {

    void getDesignerList();

    void setView(IDesignerListView view);

    interface IDesignerListView extends IUiView{
        String getParams_2();
        void setListResult(DesignerListResult result);
        void setRecommendListResult(RecommendDesignResult result);
        void setAttention(FollowResult result);
        void setAllAttention(BaseResult result);
    }
}
