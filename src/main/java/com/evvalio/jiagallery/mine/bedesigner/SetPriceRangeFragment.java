/*
 * A dialog anchored to the bottom of the screen that lets the user pick a service price range. The
 * user either taps a preset cell in a grid or builds a custom range with a start wheel and an end
 * wheel. The grid adapter binds priceList and keeps the chosen cell in selectedTextView, matching
 * each cell against priceRange with "元" stripped. The last cell opens the custom-price panel, and
 * confirming the wheels writes the new range into that cell. The next-step button dismisses the
 * dialog and hands the selected cell's text, minus "元", to the updater given through setUpdater.
 */
package com.evvalio.jiagallery.mine.bedesigner;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.selsavex.android.data.LogUtils;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.ArrayWheelAdapter;
import com.evvalio.jiagallery.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置服务价格区间
 */


public class SetPriceRangeFragment extends DialogFragment {
    private RecyclerView mRecyclerView;
    /**
     * Grid entries, whose indexes equal the view ids assigned in convert. The last entry is the
     * custom slot and holds either "自定义价格" or a confirmed range such as "100-300元".
     */
    private List<String> priceList = new ArrayList<>();
    /**
     * Start-wheel values run from 0 to 700 and end-wheel values from 100 to 800, eight each. The
     * end list is shifted one step, so equal indexes still form a range: index 2 in both gives
     * "200-300元".
     */
    private List<String> priceStartList = new ArrayList<>();
    private List<String> priceComboList = new ArrayList<>();
    private List<String> priceEndList = new ArrayList<>();
    private TextView mTvOk, mTvCancel;
    private TextView mTvNext;
    private LinearLayout mLayoutCustomPrice;
    public WheelView wheel_price_start;
    public WheelView wheel_combo;
    public WheelView wheel_price_end;
    /**
     * Selection text compared with the grid entries with "元" ignored. The default "0-50" matches
     * no preset, so no cell starts selected unless setPriceRange replaces it.
     */
    private String priceRange = "0-50";
    /**
     * The currently selected grid cell; it stays null until a bound cell matches priceRange or a
     * cell is clicked.
     */
    private TextView selectedTextView;

    /**
     * Text of the custom slot: empty at start, then a confirmed range or "自定义价格".
     */
    private String mCustomPrice = "";
    /**
     * Wheel indexes saved on confirm and restored as the wheels' initial positions when the view
     * is created again.
     */
    private int mPriceStart = 0;
    private int mPriceEnd = 0;
    private PriceRangerUpdater updater;

    /**
     * Receives the chosen range without "元"; for example, "800元以上" arrives as "800以上".
     */
    public interface PriceRangerUpdater {
        void update(String range);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before content is attached, which is why it
        // runs first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = View.inflate(getContext(),R.layout.dialog_set_price_range, null);
        // The lists are refilled on each view creation, which puts the custom slot back to "自定义价格"
        // while priceRange keeps its last value.
        initPriceList();
        initPriceStartList();
        initPriceEndList();
        initPriceComboList();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setAdapter(getAdapter());
        mRecyclerView.addItemDecoration(new GridItemDecoration());
        // selectedTextView is set only while items bind, so on the first creation it is normally still
        // null here.
        if (selectedTextView != null) {
            selectedTextView.setSelected(true);
        }
        mLayoutCustomPrice = (LinearLayout) view.findViewById(R.id.ll_custom_price);
        mTvOk = (TextView) view.findViewById(R.id.sure_button);
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPriceStart = wheel_price_start.getCurrentItem();
                mPriceEnd =  wheel_price_end.getCurrentItem();

                // The check compares indexes, not prices. Start 300 (index 3) with end 300 (index
                // 2) is rejected because 3 > 2.
                if(mPriceStart > mPriceEnd){
                    ToastUtil.showToast("最高价格应大于初始价格");
                    return;
                }



                // For example, start index 1 and end index 2 give "100-300元".
                mCustomPrice = priceStartList.get(mPriceStart) + "-" + priceEndList.get(mPriceEnd) + "元";
                priceRange = mCustomPrice;
                // Replacing the last entry and rebinding it makes convert find that priceRange now
                // equals this text, so the cell is reselected and selectedTextView points to it.
                priceList.set(priceList.size() - 1, mCustomPrice);
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(priceList.size() - 1);
                }
                // Closes the panel and brings back the next-step button.
                visibleCustomPrice(false);
                if (selectedTextView != null) {
                    selectedTextView.setSelected(true);
                }
                LogUtils.d("SetPrice","tvokid="+ selectedTextView.getId());
            }
        });
        mTvCancel = (TextView) view.findViewById(R.id.collapse_button);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visibleCustomPrice(false);
            }
        });
        mTvNext = (TextView) view.findViewById(R.id.btn_next_step);
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                // nothing selected yet
                if (selectedTextView == null) {
                    return;
                }
                // The result comes from the cell's displayed text, not from priceRange. Choosing
                // the custom slot without confirming therefore yields "自定义价格".
                String content = selectedTextView.getText().toString();
                if(updater != null){
                    updater.update(content.replace("元", ""));
                }
            }
        });
        wheel_price_start = (WheelView) view.findViewById(R.id.wheel_price_start);
        wheel_price_start.setCyclic(false);
        wheel_price_start.setTextSize(16f);
        wheel_price_start.setAdapter(new ArrayWheelAdapter<>(priceStartList));
        // Restores the start index confirmed last time.
        wheel_price_start.setCurrentItem(mPriceStart);// 初始化时显示的数据
        wheel_combo = (WheelView) view.findViewById(R.id.wheel_combo);
        wheel_combo.setTextSize(16f);
        // The middle wheel only shows the single "至" separator between the two price wheels.
        wheel_combo.setAdapter(new ArrayWheelAdapter<>(priceComboList));
        wheel_combo.setCyclic(false);
        wheel_price_end = (WheelView) view.findViewById(R.id.wheel_price_end);
        wheel_price_end.setTextSize(16f);
        wheel_price_end.setCyclic(false);
        wheel_price_end.setAdapter(new ArrayWheelAdapter<>(priceEndList));
        wheel_price_end.setCurrentItem(mPriceEnd);// 初始化时显示的数据
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent window background lets the layout's own background show.
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);//获取DisplayMetrics对象
        WindowManager.LayoutParams params = window.getAttributes();
        // Pins the dialog to the bottom at full screen width, with height fitted to content.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetCallback
            = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View view, int newState) {
        }

        @Override
        public void onSlide(@NonNull View view, float slideOffset) {
        }
    };

    /**
     * Showing the custom panel hides the next-step button, so the user cannot go on while a custom
     * range is being edited.
     */
    private void visibleCustomPrice(boolean visible) {
        mLayoutCustomPrice.setVisibility(visible ? View.VISIBLE : View.GONE);
        mTvNext.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    BaseQuickAdapter<String, BaseViewHolder> mAdapter;

    public void setUpdater(PriceRangerUpdater updater){
        this.updater = updater;
    }

    /**
     * Built once and kept across view recreation. It stays bound to the same priceList object,
     * which the init methods clear and refill in place.
     */
    private BaseQuickAdapter<String, BaseViewHolder> getAdapter() {
        if (mAdapter == null) {
            mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_price_range, priceList) {
                @Override
                protected void convert(BaseViewHolder helper, String priceText) {
                    final TextView textView = (TextView) helper.getView(R.id.text_view);
                    // The adapter position becomes the view id, so the click handler can index
                    // priceList and detect the custom slot.
                    textView.setId(helper.getLayoutPosition());
                    helper.setText(R.id.text_view, priceText);
                    LogUtils.d("SetPrice", "sss=" + priceText + ",priceRange=" + priceRange);
                    // "元" is stripped on both sides, so a range "100-200" passed to setPriceRange
                    // matches the cell "100-200元".
                    if (priceText.replace("元", "").equals(priceRange.replace("元", ""))) {
                        selectedTextView = textView;
                        selectedTextView.setSelected(true);
                    } else {
                        textView.setSelected(false);
                    }
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView view = (TextView) v;
                            // Clicking a different cell moves the selection and takes priceRange
                            // from the list. Clicking the cell already selected only matters for
                            // the custom slot.
                            if (!view.equals(selectedTextView)) {
                                if (selectedTextView != null) {
                                    selectedTextView.setSelected(false);
                                }
                                selectedTextView = view;
                                priceRange = priceList.get(view.getId());
                                LogUtils.d("SetPrice", "tvclickid=" + view.getId());
                                // The panel opens only for the last slot and is hidden for any
                                // preset.
                                visibleCustomPrice(view.getId() == priceList.size() - 1);
                                // If a confirmed custom range exists and another cell is picked,
                                // the slot reverts to "自定义价格". At start mCustomPrice is empty, so
                                // the first click rewrites the slot with the text it already
                                // shows.
                                if (!mCustomPrice.equals("自定义价格") && !mCustomPrice.equals(view.getText().toString())) {
                                    mCustomPrice = "自定义价格";
                                    priceList.set(priceList.size() - 1, mCustomPrice);
                                    notifyItemChanged(priceList.size() - 1);
                                }
                                selectedTextView.setSelected(true);
                            } else {
                                // Tapping the selected custom slot again reopens the panel so the
                                // range can be edited.
                                if (view.getId() == priceList.size() - 1) {
                                    visibleCustomPrice(true);
                                }
                            }
                        }
                    });

                }
            };
        }
        return mAdapter;
    }

    private void initPriceList() {
        priceList.clear();
        priceList.add("0-100元");
        priceList.add("100-200元");
        priceList.add("200-300元");
        priceList.add("300-400元");
        priceList.add("400-500元");
        priceList.add("500-600元");
        priceList.add("600-700元");
        priceList.add("700-800元");
        // No wheel pair produces this range, because the end wheel stops at 800.
        priceList.add("800元以上");
        priceList.add("自定义价格");
    }

    private void initPriceStartList() {
        priceStartList.clear();
        priceStartList.add("0");
        priceStartList.add("100");
        priceStartList.add("200");
        priceStartList.add("300");
        priceStartList.add("400");
        priceStartList.add("500");
        priceStartList.add("600");
        priceStartList.add("700");

    }

    private void initPriceEndList() {
        priceEndList.clear();
        priceEndList.add("100");
        priceEndList.add("200");
        priceEndList.add("300");
        priceEndList.add("400");
        priceEndList.add("500");
        priceEndList.add("600");
        priceEndList.add("700");
        priceEndList.add("800");
    }

    private void initPriceComboList() {
        priceComboList.clear();
        priceComboList.add("至");
    }

    /**
     * Null or empty input is ignored and the current range is kept. The new value only affects
     * cells bound after the call.
     */
    public void setPriceRange(String regionText) {
        if (!TextUtils.isEmpty(regionText)) {
            priceRange = regionText;
        }
    }

    public void doclick(View view) {
    }

    /**
     * Each grid cell gets padding_10 of space on its right, top and bottom, and none on its left.
     */
    public static class GridItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = (int) view.getContext().getResources().getDimension(R.dimen.padding_10);
            outRect.top = (int) view.getContext().getResources().getDimension(R.dimen.padding_10);
            outRect.bottom = (int) view.getContext().getResources().getDimension(R.dimen.padding_10);

        }
    }
}
