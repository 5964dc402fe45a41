/*
 * Shows a full-screen list of labels and highlights the one at index pos with the selected state
 * and fake bold text. Tapping a label moves the highlight to it, stores its index in pos, tells
 * the onItemSelectedListener and closes the window. Tapping the bg area or the close button only
 * closes it. The adapter's bind code and its per-row click handlers share pos and tvSelected.
 */
package com.evvalio.jiagallery.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Label;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;

import java.util.List;

public class SpaceLabelPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private RecyclerView mRecyclerView;
    private ImageView closeBtn;
    private List<Label> labelList;
    private BaseQuickAdapter mAdapter;
    /**
     * Index of the highlighted label; each row's adapter position is compared with it when the row
     * is bound.
     */
    private int pos;
    /**
     * Text view highlighted last, so a tap can clear it. It stays null until the row at pos is
     * bound or a row is tapped.
     */
    private TextView tvSelected;
    private onItemSelectedListener selectedListener;

    public SpaceLabelPopupWindow(Context context, List<Label> labelList, int pos, onItemSelectedListener listener) {
        super(context);
        init(context, labelList, pos);
        setSelectedListener(listener);
    }

    /**
     * labelList is assigned before getAdapter runs, because the adapter reads that field when it
     * is created.
     */
    private void init(Context context, List<Label> labelList, int pos) {
        this.mContext = context;
        this.pos = pos;
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置外部可点击
        setOutsideTouchable(true);
        // 设置弹出窗体的宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        View view = View.inflate(context, R.layout.layou_popwindow_spacelabel, null);
        setContentView(view);
        view.findViewById(R.id.bg).setOnClickListener(this);
        closeBtn = view.findViewById(R.id.close_btn);
        this.labelList = labelList;
        closeBtn.setOnClickListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mAdapter = getAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        ColorDrawable dw = new ColorDrawable(0x00);
        setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bg:
            case R.id.close_btn:
                dismiss();
                break;
        }
    }

    private BaseQuickAdapter<Label, BaseViewHolder> getAdapter() {
        return new BaseQuickAdapter<Label, BaseViewHolder>(R.layout.item_space_label, labelList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, Label label) {
                TextView textView = baseViewHolder.getView(R.id.text);
                int position = baseViewHolder.getPosition();
                textView.setText(label.getLabelName());
                if (pos == position) {
                    tvSelected = textView;
                    tvSelected.setSelected(true);
                    tvSelected.getPaint().setFakeBoldText(true);
                } else {
                    textView.setSelected(false);
                    textView.getPaint().setFakeBoldText(false);
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pos = position;
                        // 之前没有绑定过选中项时无需取消选中
                        if (tvSelected != null) {
                            tvSelected.setSelected(false);
                            tvSelected.getPaint().setFakeBoldText(false);
                        }
                        textView.setSelected(true);
                        tvSelected = textView;
                        tvSelected.getPaint().setFakeBoldText(true);
                        if (selectedListener != null) {
                            selectedListener.onItemSelected(pos);
                        }
                        dismiss();
                    }
                });
            }
        };
    }

    /**
     * The constructor calls this after init. With a null listener, taps only move the highlight
     * and close the window.
     */
    public void setSelectedListener(onItemSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public interface onItemSelectedListener {
        void onItemSelected(int pos);
    }

}
