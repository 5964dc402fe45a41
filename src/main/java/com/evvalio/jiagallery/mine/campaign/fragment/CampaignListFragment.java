/*
 * Shows the open campaign's grab-bid items in a pull-to-refresh list with a countdown, and puts
 * each bid attempt through a designer check first. A tap on an item reaches mListener, which
 * stores the item in mItem and asks the presenter to check the designer. showDialog then takes the
 * check result and picks a dialog by its status code. The positive buttons bid, unfreeze, open
 * orders or score, and cancel or acknowledge buttons call refreshPage. A pull reloads through the
 * presenter, the new list comes back through setCampaignList, and setRefreshDown stops the
 * spinner.
 */
package com.evvalio.jiagallery.mine.campaign.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.campaign.BaseDesignerCheckResult;
import com.selsavex.android.data.entity.campaign.GrabBidItem;
import com.selsavex.android.domain.mine.campaign.ISnatchBidPresenter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.campaign.adapter.CampaignListAdapter;
import com.evvalio.jiagallery.mine.campaign.fragment.base.BaseCampaignFragment;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class CampaignListFragment extends BaseCampaignFragment {

    private RecyclerView mRecyclerView;
    private CampaignListAdapter mAdapter;
    private PullToRefreshLayout mRefreshLayout;
    /**
     * The list is kept here so that one delivered before the view exists can still reach the
     * adapter in onViewCreated.
     */
    private List<GrabBidItem> mList;
    /**
     * Holds the last tapped item across the check, so the confirm button in showDialog knows which
     * bid id to send. It is not cleared after a dialog closes.
     */
    private GrabBidItem mItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_campaign_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The base call binds mTimeText and starts the countdown before the list views are set up.
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_layout);
        // The handler is attached before any pull can start, so every refresh goes through the
        // presenter.
        mRefreshLayout.setPtrHandler(mPtrHandler);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new CampaignListAdapter(getActivity());
        mAdapter.setOnSnatchOrderListener(mListener);
        mRecyclerView.setAdapter(mAdapter);
        // Applies any list that setCampaignList cached before the adapter existed.
        mAdapter.setList(mList);
    }

    @Override
    public void setCountDownTime(long restTime) {
        super.setCountDownTime(restTime);
    }

    @Override
    public void setPresenter(ISnatchBidPresenter presenter) {
        super.setPresenter(presenter);
    }

    @Override
    protected void refreshPage() {
        // Waits 1000 ms, then autoRefresh starts a refresh, which PtrFrameLayout hands to
        // mPtrHandler.onRefreshBegin to reload from the presenter.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.autoRefresh();
            }
        }, 1000);
    }

    @Override
    protected void displayCountDownTimeText(String text) {
        // The remain_time resource is formatted with the countdown text and parsed as HTML, so
        // markup in the resource shows as styled text.
        mTimeText.setText(Html.fromHtml(getString(R.string.remain_time, text)));
    }

    public void setCampaignList(List<GrabBidItem> list) {
        mList = list;
        // Before onViewCreated the adapter is null, so the list is only stored and applied when
        // the view is built.
        if (mAdapter != null) {
            mAdapter.setList(mList);
        }
    }

    public void setRefreshDown() {
        // This can arrive before the view exists, so the guard skips it then.
        if (mRefreshLayout != null) {
            mRefreshLayout.refreshComplete();
        }
    }

    private final PtrHandler mPtrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Uses the library's default test, which allows a pull only when the content can't
            // scroll further up.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // With no presenter set yet, a pull starts nothing here.
            if (mPresenter != null) {
                mPresenter.getGrabCampaignWithoutProgress();
            }
        }
    };

    private final OnSnatchOrderClickListener mListener = new OnSnatchOrderClickListener() {
        @Override
        public void onSnatchOrder(GrabBidItem item) {
            // The item is stored before the check because the result comes back later through
            // showDialog, not through this call.
            mItem = item;
            if (mPresenter != null) {
                mPresenter.checkDesigner();
            }
        }
    };

    public interface OnSnatchOrderClickListener {
        void onSnatchOrder(GrabBidItem item);
    }


    // Shows the dialog matching the designer check status code
    public void showDialog(BaseDesignerCheckResult checkResult) {
        // A status code with no case here shows no dialog at all. For example, code 6 shows two
        // buttons: the positive one calls unFreeze and the negative one runs closeListener, which
        // refreshes the page.
        switch (checkResult.getStatusCode()) {
            case 1:
            case 2:
                // The positive button bids on the stored item by setting its grab bid id before
                // snatchOrder. The order matters because snatchOrder is called with no arguments.
                // If no item was tapped, it only dismisses.
                DialogUtils.TwoButtonShowMessageDialog(getActivity(), "", checkResult.message, getString(R.string.yes), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mItem != null) {
                            mPresenter.setGrabBidId(mItem.getGrabCampaignBidId());
                            mPresenter.snatchOrder();
                        }
                    }
                }, closeListener, false);

                // Colors are set through DialogUtils.getDialog() right after the show call, so
                // they apply to whichever dialog DialogUtils holds at that moment.
                DialogUtils.getDialog().getButton(Dialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.medium_green));
                DialogUtils.getDialog().getButton(Dialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_text_black));

                break;
            // Codes -1, 5, 4 and 8 all give a single-button dialog that dismisses and reloads the
            // page; only the button label changes.
            case -1:
                DialogUtils.OneButtonShowMessageDialog(getActivity(), "", checkResult.message, getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        refreshPage();
                    }
                }, false);
                break;
            // Code 6 offers unfreezing; cancelling refreshes the page.
            case 6:
                DialogUtils.TwoButtonShowMessageDialog(getActivity(), "", checkResult.message, getString(R.string.unfreeze_now), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPresenter.unFreeze();
                    }
                }, closeListener, false);

                DialogUtils.getDialog().getButton(Dialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.medium_green));
                DialogUtils.getDialog().getButton(Dialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_text_black));

                break;
            // Code 7 sends the user to their orders through the presenter.
            case 7:
                DialogUtils.TwoButtonShowMessageDialog(getActivity(), "", checkResult.message, getString(R.string.receive_order_right_now), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPresenter.goToMyOrder();
                    }
                }, closeListener, false);

                DialogUtils.getDialog().getButton(Dialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.medium_green));
                DialogUtils.getDialog().getButton(Dialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_text_black));

                break;
            case 5:
                DialogUtils.OneButtonShowMessageDialog(getActivity(), "", checkResult.message, getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        refreshPage();
                    }
                }, false);
                break;
            case 4:
                DialogUtils.OneButtonShowMessageDialog(getActivity(), "", checkResult.message, getString(R.string.come_on_next_time), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        refreshPage();
                    }
                }, false);
                break;
            case 8:
                DialogUtils.OneButtonShowMessageDialog(getActivity(), "", checkResult.message, getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        refreshPage();
                    }
                }, false);
                break;
            // Code 3 sends the user to scoring through the presenter.
            case 3:
                DialogUtils.TwoButtonShowMessageDialog(getActivity(), "", checkResult.message, getString(R.string.go_scoring), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPresenter.getScore();
                    }
                }, closeListener, false);

                DialogUtils.getDialog().getButton(Dialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.medium_green));
                DialogUtils.getDialog().getButton(Dialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_text_black));

                break;
        }
    }

    /**
     * This is the shared negative action of every two-button dialog: it only schedules
     * refreshPage, so cancelling reloads the list one second later.
     */
    private final DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            refreshPage();
        }
    };


}
