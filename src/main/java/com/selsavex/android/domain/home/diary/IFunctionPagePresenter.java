/*
 * Contract for the function page view, which receives a reward switch result and a collect
 * activity result; the request methods are declared only on FunctionPagePresenter itself.
 */
package com.selsavex.android.domain.home.diary;

import com.selsavex.android.data.entity.home.SwitchResult;
import com.selsavex.android.data.entity.showhome.ShowHomeCollectActResult;
import com.selsavex.android.domain.IUiView;

public interface IFunctionPagePresenter {

    void setView(FunctionPageView view);


    interface FunctionPageView extends IUiView{

        void setSwitchResult(SwitchResult switchResult);

        void setCollectActResult(ShowHomeCollectActResult showHomeCollectActResult);


    }
}
