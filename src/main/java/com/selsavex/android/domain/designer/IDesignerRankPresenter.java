/*
 * Declares a designer-rank presenter and its view. Rank ids are passed as int arguments, while the
 * designer-list query comes from getParams_2. Results return through setListResult, setRankDetail
 * and setAttention.
 */
package com.selsavex.android.domain.designer;

import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.RankResult;
import com.selsavex.android.data.entity.home.DesignerListResult;
import com.selsavex.android.domain.IUiView;

public interface IDesignerRankPresenter {

    void getRankDetail(int rankId);

    void updateShareCount(int rankId);

    void getDesignerList();

    void setView(IDesignerRankPresenter.IDesignerRankView view);

    interface IDesignerRankView extends IUiView{
        String getParams_2();
        void setListResult(DesignerListResult designerListResult);
        void setRankDetail(RankResult rankResult);
        void setAttention(FollowResult followResult);
    }

}
