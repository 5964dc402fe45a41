/*
 * Lets a frozen designer see the reason and request unfreezing. The presenter is created in
 * onCreate, released and cleared in onDestroyView, and recreated in onViewCreated if missing; each
 * new view asks it for the freeze state. onGetFresszeStateSuccess stores the response, then fills
 * the reason and button label when the designer is frozen, or records the status and asks
 * FreezeActivity to switch pages when not. The button opens a dialog chosen by freeze status, and
 * a successful unfreeze sets the app-wide status to 0 and closes the host activity.
 */
package com.evvalio.jiagallery.designer.ponits;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.designcase.ponits.FreezeStateResponse;
import com.selsavex.android.domain.designer.points.IUnFreezePresenter;
import com.selsavex.android.domain.designer.points.UnFreezePresenter;
import com.selsavex.android.hybrid.core.HybridActivity;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.DialogUtils;

public class UnFreezeFragment extends Fragment implements View.OnClickListener, IUnFreezePresenter.IUnFreezeView{

    private TextView freezeReason;
    private TextView bottomButton;
    private FreezeStateResponse freezeStateResponse;
    /**
     * Null between onDestroyView and the next onViewCreated.
     */
    IUnFreezePresenter presenter;

    public static UnFreezeFragment getFragment() {
        return new UnFreezeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new UnFreezePresenter();
        presenter.setView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field lets onViewCreated build a fresh presenter when the view is created
        // again while this fragment instance survives.
        if(presenter != null){
            presenter.onViewDestroy();
            presenter = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_unfreeze_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        freezeReason = (TextView) view.findViewById(R.id.text_view_2);
        bottomButton = (TextView) view.findViewById(R.id.text_view_3);
        bottomButton.setOnClickListener(this);
        if (presenter == null) {
            presenter = new UnFreezePresenter();
            presenter.setView(this);
        }
        // The state is requested every time a view is created, so returning to the fragment
        // refreshes it.
        presenter.getFreezeState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_view_3:
                onUnFreezeClick();
                break;
        }
    }

    private void onUnFreezeClick() {
        // freezeStateResponse is set only by onGetFresszeStateSuccess, so the click does nothing
        // until the state request has finished.
        if(freezeStateResponse == null) return;
        // Statuses other than 1, 2 and 3 do nothing.
        int freezeStatus = freezeStateResponse.getFreezeStatus();
        switch (freezeStatus){
            // Status 1 shows a plain confirmation; confirming sends the unfreeze request with the
            // current status, with no score check.
            case 1:
                DialogUtils.TwoButtonShowMessageDialog(getActivity(), "", "是否要解冻", getString(R.string.sure), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.unFreezeRequest(getDesignerId(),freezeStateResponse.getFreezeStatus());
                    }
                }, null, false);
                break;
            // Status 2 costs points. A score above 10 gets a confirmation, e.g. 15 shows the
            // confirm dialog. A score of 10 or less, including exactly 10, gets a dialog whose
            // positive button opens a HybridActivity page passed through the "url" extra.
            case 2:
                int currentIntegral = MainApplication.getInstance().getUserInfo().designer.getScore();
                if(currentIntegral > 10){
                    DialogUtils.TwoButtonShowMessageDialog(getActivity(), "", String.format("是否要消耗10积分解冻\n您现在的积分为：%d分", currentIntegral), getString(R.string.sure), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            presenter.unFreezeRequest(getDesignerId(), freezeStateResponse.getFreezeStatus());
                        }
                    }, null, false);
                }else{
                    DialogUtils.TwoButtonShowMessageDialog(getActivity(), "", String.format("您的积分不足，无法解冻\n您现在的的积分为：%d分", currentIntegral), "如何赚积分", getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The dialog can still be clicked after the fragment is detached, when
                            // getActivity returns null.
                            if(getActivity() == null) return;
                            Intent intent = new Intent(getActivity(), HybridActivity.class);
                            intent.putExtra("url", "http://wap.example/v1.2.4/designer/score/rule");
                            startActivity(intent);
                        }
                    }, null, false);
                }
                break;
            // Status 3 only shows an information dialog; no request is sent.
            case 3:
                DialogUtils.OneButtonShowMessageDialog(getActivity(), "",
                        "用电脑登录i.portal.example\n上传您的设计作品并审核通过后\n系统会自动解冻您的接单资格", "好的", null, false);
                break;

        }
    }

    @Override
    public String getDesignerId() {
        // The designer id comes from the application's stored user id.
        return MainApplication.getInstance().getUserId_2();
    }

    /**
     * Casts the host, so these progress callbacks require the fragment to sit in a BaseActivity.
     */
    @Override
    public void showProgress() {
        ((BaseActivity)getActivity()).showProgress();
    }

    @Override
    public void hideProgress() {
        ((BaseActivity)getActivity()).hideProgress();
    }

    @Override
    public void onGetFresszeStateSuccess(FreezeStateResponse freezeStateResponse) {
        this.freezeStateResponse = freezeStateResponse;
        // When frozen, the button label depends on isPunishFreeze: the points label for a
        // punishment freeze, otherwise the immediate-unfreeze label.
        if(freezeStateResponse.isFreeze()){
            freezeReason.setText("理由为" + freezeStateResponse.getFreezeReason());
            bottomButton.setText(getString(freezeStateResponse.isPunishFreeze()?R.string.unfreeze_with_points:R.string.unfreeze_right_now));
        }else if(freezeStateResponse != null){
            MainApplication.getInstance().setDesignerFreezeStatus(freezeStateResponse.getFreezeStatus());
            // When not frozen, the status is stored app-wide and, if the host is a FreezeActivity,
            // the page switches to FreezeFragment.
            if(getActivity() != null && getActivity() instanceof FreezeActivity){
                ((FreezeActivity)getActivity()).changeToFreezeFragment();
            }
        }
    }

    @Override
    public void onUnFreezeRequestSuccess(BaseResult baseResult) {
        // Status 0 is recorded before the host activity is closed.
        MainApplication.getInstance().setDesignerFreezeStatus(0);
        if(getActivity() != null){
            getActivity().finish();
        }
    }
}
