/*
 * Picks a single startup popup per call on the given activity, in priority order: agreement
 * update, then the designer card dialog, then an ad event for non-designers. Each dialog's flag is
 * saved in SpManager's cache right after it is shown, so it appears once, and any exception is
 * only logged.
 */
package com.evvalio.jiagallery.manager;

import android.app.Activity;

import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.home.fragment.mine.events.EventShowAd;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.Log;

import org.greenrobot.eventbus.EventBus;

public class PopManager {
    public static void checkPop(Activity act){
        try{
            //协议升级弹窗
            if(!SpManager.getBoolean("isShowAgree",false)){
                DialogUtils.showAgreementUpdate(act);
                SpManager.setBoolean("isShowAgree",true);
                return;
            }
            // Reached only once the agreement flag is set, so a designer sees this dialog on a
            // later call; it is skipped while isCardActivationTime is true.
            if(!SpManager.getBoolean("isShowDesignerCard",false)&&MainApplication.getInstance().isDesigner()&&!MainApplication.getInstance().isCardActivationTime()){
                DialogUtils.showDesignerDialog(act);
                SpManager.setBoolean("isShowDesignerCard",true);
                return;
            }

            // Designers who got past both dialogs see nothing, while non-designers get the ad
            // event on every call after the agreement.
            if(!MainApplication.getInstance().isDesigner()){
                EventBus.getDefault().post(new EventShowAd());
                return;
            }
        }catch (Exception e){
            Log.d("","eeeeee="+e.toString());
        }
    }
}
