/*
 * Base for the steps of a multi-step designer form. Each step can hold a Designer to prefill from
 * and a listener that it calls with its step index and the fields it collected, so the flow can
 * move on.
 */
package com.evvalio.jiagallery.mine.bedesigner.fragment;

import com.selsavex.android.data.entity.Designer;
import com.evvalio.jiagallery.BaseFragment;

import java.util.HashMap;

public abstract class BaseStepFragment extends BaseFragment{

    protected NextStepListener nextStepListener;

    protected Designer designer;


    public void setNextStepListener(NextStepListener nextStepListener){
        this.nextStepListener = nextStepListener;
    }

    public void setDesigner(Designer designer){
        this.designer = designer;
    }

    public interface NextStepListener{
        void onNextStep(int index, HashMap<String,Object> hashMap);
    }

    public abstract void initWithDesigner(Designer designer);
}
