/*
 * Binds system message beans to rows showing time and text, and forwards taps to an
 * OnClickListener supplied by the host. A row tap passes the bound bean. For messages whose type
 * id is "46", a detail link is shown whose tap calls onTxtClick instead. Both callbacks look up
 * mListener when the tap happens, so the listener may be set after rows are bound.
 */
package com.evvalio.jiagallery.interaction.adapter;

import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.interaction.beans.InteractionMessageBean;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class InteractionAdapterMessage extends BaseQuickAdapter<InteractionMessageBean, BaseViewHolder> {
    private boolean mIsDesign;

    public InteractionAdapterMessage(List<InteractionMessageBean> data) {
        super(R.layout.item_layout_interaction_4_message, data);
    }

    public void setIsDesign(boolean isDesign) {
        mIsDesign = isDesign;
    }

    @Override
    protected void convert(BaseViewHolder helper, final InteractionMessageBean item) {
        helper.setText(R.id.tv_time, item.getCreateDate());
        helper.setText(R.id.tv_content, item.getContent());
        // setOnClickListener replaces the listener attached when the view held an earlier item, so
        // the tap always reports the currently bound bean.
        helper.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(item);
                }
            }
        });
        // typeId is compared as a string, so only exactly "46" shows the link. Null or any other
        // value hides it, and both branches set visibility because rows are reused.
        if ("46".equals(item.getTypeId())) {
            helper.getView(R.id.tv_view_detail).setVisibility(View.VISIBLE);

            helper.getView(R.id.tv_view_detail).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the up event of a tap triggers the action, and returning
                    // true consumes the event so the row click does not also run.
                    if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
                        mListener.onTxtClick();
                    }
                    return true;
                }
            });
        } else {
            helper.getView(R.id.tv_view_detail).setVisibility(View.GONE);

        }
        JiaSimpleDraweeView headImg = (JiaSimpleDraweeView) helper.getView(R.id.img_user_head);
        headImg.setImageURI(Uri.parse("res://com.evvalio.jiagallery/2131231162"));
    }

    /**
     * onItemClick gets the tapped row's bean, while onTxtClick carries no item.
     */
    public interface OnClickListener {
        void onItemClick(InteractionMessageBean bean);

        void onTxtClick();
    }

    /**
     * Stays null until setOnItemClickListener is called, and both taps then do nothing.
     */
    private OnClickListener mListener;

    public void setOnItemClickListener(OnClickListener listener) {
        mListener = listener;
    }
}
