/*
 * Lets a designer freeze their own order-taking. Each time the view is created it asks the
 * presenter for the current freeze state, and the bottom button asks for confirmation before
 * requesting a freeze. The presenter reports back through the IFreezeView callbacks. A successful
 * freeze, or a server answer that the designer is already frozen, stores the status on the
 * application object and asks the host FreezeActivity to swap in the unfreeze screen. The
 * presenter is made in onCreate, released in onDestroyView and made again in onViewCreated when
 * the view returns.
 */
package com.evvalio.jiagallery.designer.ponits;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selsavex.android.data.entity.designcase.ponits.FreezeStateResponse;
import com.selsavex.android.domain.designer.points.FreezeStatePresenter;
import com.selsavex.android.domain.designer.points.IFreezeStatePresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.DialogUtils;

/**
 * 冻结接单资格：说明冻结的原因和后果，确认后主动冻结；服务器说明已冻结时换成解冻页面。
 */
public class FreezeFragment extends Fragment implements View.OnClickListener, IFreezeStatePresenter.IFreezeView {

    private TextView bottomButton;
    private IFreezeStatePresenter presenter;

    public static FreezeFragment getFragment() {
        return new FreezeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FreezeStatePresenter();
        presenter.setView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches this view from the presenter so late results do not reach a fragment without a
        // view; the null lets onViewCreated build a new presenter.
        if (presenter != null) {
            presenter.onViewDestroy();
            presenter = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_freeze_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bottomButton = (TextView) view.findViewById(R.id.text_view_3);
        bottomButton.setOnClickListener(this);
        if (presenter == null) {
            presenter = new FreezeStatePresenter();
            presenter.setView(this);
        }
        // Queried on every view creation, so coming back to this screen checks again whether a
        // freeze already happened.
        presenter.getFreezeState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_view_3:
                DialogUtils.TwoButtonShowMessageDialog(getActivity(), "", "冻结后将不能参与抢单，是否要冻结接单资格",
                        getString(R.string.sure), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The presenter may already be released if the view was destroyed
                                // while the dialog was open.
                                if (presenter != null) {
                                    presenter.freezeRequest();
                                }
                            }
                        }, null, false);
                break;
        }
    }

    @Override
    public String getDesignerId() {
        // The presenter asks for this id when it builds its requests.
        return MainApplication.getInstance().getUserId_2();
    }

    @Override
    public void showProgress() {
        ((BaseActivity) getActivity()).showProgress();
    }

    @Override
    public void hideProgress() {
        ((BaseActivity) getActivity()).hideProgress();
    }

    @Override
    public void onFreezeSuccess() {
        // Records the freeze locally as the initiative state, without waiting for a new state
        // query.
        MainApplication.getInstance().setDesignerFreezeStatus(FreezeStateResponse.INITIATIVE_FREEZE_STATE);
        if (getActivity() instanceof FreezeActivity) {
            ((FreezeActivity) getActivity()).changeToUnFreezeFragment();
        }
    }

    @Override
    public void onGetFresszeStateSuccess(FreezeStateResponse fsr) {
        // A null or not-frozen response leaves the freeze page in place.
        if (fsr != null && fsr.isFreeze()) {
            MainApplication.getInstance().setDesignerFreezeStatus(fsr.getFreezeStatus());
            if (getActivity() instanceof FreezeActivity) {
                ((FreezeActivity) getActivity()).changeToUnFreezeFragment();
            }
        }
    }
}
