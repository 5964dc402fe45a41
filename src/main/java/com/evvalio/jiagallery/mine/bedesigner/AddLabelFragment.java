/*
 * Runs a bottom sheet of two checkbox groups, style and personality, each filled from a string
 * array resource into a FlowLayout. Each group keeps its checked boxes in check order and allows
 * at most three, unchecking the oldest when a fourth is picked. Labels passed in through
 * setInitData are pre-checked once the views exist. The finish button turns the checked boxes back
 * into label lists, reports them and a slash-joined summary to the listener, then dismisses.
 * initView has to run before initDataShow, because pre-checking matches against the boxes that
 * initView creates.
 */
package com.evvalio.jiagallery.mine.bedesigner;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.widget.FlowLayout;

import java.util.ArrayList;

public class AddLabelFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private BottomSheetBehavior mBehavior;
    private FlowLayout flowLayout;
    private FlowLayout flowLayout2;
    /**
     * The listener is only used from onClick; when it is null, the sheet still dismisses but
     * reports nothing.
     */
    OnGetLabelResultListener listener;

    /**
     * These lists hold boxes in the order they were checked, which is what lets dealCheckList find
     * the oldest one.
     */
    ArrayList<CheckBox> styleCBList = new ArrayList<>();
    ArrayList<CheckBox> personalityCBList = new ArrayList<>();
    /**
     * These start as empty lists but are replaced by the caller's own lists in setInitData, and
     * onClick clears and refills whichever lists are current.
     */
    ArrayList<String> styleStringList = new ArrayList<>();
    ArrayList<String> personalityStringList = new ArrayList<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_add_label, null);
        initView(view);
        dialog.setContentView(view);
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The sheet is sized to 70% of the screen height; on a 2000 px screen that is 1400 px.
        layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.7);
        view.setLayoutParams(layoutParams);
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        // Pre-checking runs after every box has its listener attached, so seeded labels also land
        // in the checked-box lists.
        initDataShow();
        return dialog;
    }

    private void initView(View view) {
        flowLayout = view.findViewById(R.id.flow_style);
        String[] styleLabels = getResources().getStringArray(R.array.label_style);
        for (String label : styleLabels) {
            CheckBox checkBox = (CheckBox) LayoutInflater.from(getActivity()).inflate(R.layout.layout_laebl_style_item, flowLayout, false);
            checkBox.setText(label);
            checkBox.setOnCheckedChangeListener(styleCheckListener);
            flowLayout.addView(checkBox);
        }
        flowLayout2 = view.findViewById(R.id.flow_personality);
        String[] personalityLabels = getResources().getStringArray(R.array.label_personality);
        for (String label : personalityLabels) {
            CheckBox checkBox = (CheckBox) LayoutInflater.from(getActivity()).inflate(R.layout.layout_laebl_style_item, flowLayout2, false);
            checkBox.setText(label);
            checkBox.setOnCheckedChangeListener(personalityCheckListener);
            flowLayout2.addView(checkBox);
        }
        view.findViewById(R.id.btn_finish).setOnClickListener(this);
    }

    /**
     * Keeps the list in step with the boxes' checked state and enforces a maximum size by
     * unchecking the oldest box. Checking A, B and C and then D gives [A, B, C, D]; unchecking A
     * fires its listener synchronously, which removes A and leaves [B, C, D].
     */
    private void dealCheckList(ArrayList<CheckBox> list,CheckBox checkBox,boolean isCheck,int maxSize){
        if (isCheck){
            int index=list.indexOf(checkBox);
            // The index check stops a box from being added twice if it reports checked more than
            // once.
            if (index==-1) {
                list.add(checkBox);
                if (list.size() > maxSize) {
                    CheckBox oldBox = list.get(0);
                    oldBox.setChecked(false);
                }
            }
        }else {
            int index=list.indexOf(checkBox);
            if (index!=-1){
                list.remove(checkBox);
            }
        }
    }

    /**
     * Checked boxes get white text and unchecked boxes color_bdc5d8; both groups share this
     * styling and differ only in the list they update.
     */
    private CompoundButton.OnCheckedChangeListener styleCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                buttonView.setTextColor(getResources().getColor(R.color.white));
            } else {
                buttonView.setTextColor(getResources().getColor(R.color.color_bdc5d8));
            }
            CheckBox box = (CheckBox) buttonView;
            dealCheckList(styleCBList, box, isChecked, 3);
        }
    };

    private CompoundButton.OnCheckedChangeListener personalityCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                buttonView.setTextColor(getResources().getColor(R.color.white));
            } else {
                buttonView.setTextColor(getResources().getColor(R.color.color_bdc5d8));
            }
            CheckBox box = (CheckBox) buttonView;
            dealCheckList(personalityCBList, box, isChecked, 3);
        }
    };

    /**
     * The lists are stored by reference, so the caller's lists are the ones onClick later clears
     * and refills.
     */
    public void setInitData(ArrayList<String> styleList, ArrayList<String> personalityList){
        this.styleStringList = styleList;
        this.personalityStringList = personalityList;
    }

    private void initDataShow() {
        dealInitListStringShow(flowLayout,styleStringList);
        dealInitListStringShow(flowLayout2, personalityStringList);
    }

    /**
     * Checks every box whose text exactly equals a stored label. Each check goes through the group
     * listener, so more than three matches leave only the last three in child order.
     */
    private void dealInitListStringShow(FlowLayout flowLayout,ArrayList<String> list){
        if (list != null && list.size() > 0) {
            // An empty or missing layout means there are no boxes to match, so nothing is checked.
            if (flowLayout == null || flowLayout.getChildCount() <= 0) {
                return;
            }

            for (int i = 0; i < flowLayout.getChildCount(); i++) {
                CheckBox box = (CheckBox) flowLayout.getChildAt(i);
                String label = box.getText().toString();
                for (int j = 0; j < list.size(); j++) {
                    if (label.equals(list.get(j))) {
                        box.setChecked(true);
                    }
                }
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Opens the sheet fully rather than at the behavior's peek height; mBehavior is set by
        // onCreateDialog.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Needs onCreateDialog to have run, since mBehavior is null until then.
     */
    public void doclick(View view) {
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    public void onClick(View v) {
        // Results are rebuilt from the checked-box lists, so the lists reflect check order rather
        // than resource order.
        styleStringList.clear();
        personalityStringList.clear();
        for (CheckBox box : styleCBList) {
            styleStringList.add(box.getText().toString().trim());
        }
        for (CheckBox box : personalityCBList) {
            personalityStringList.add(box.getText().toString().trim());
        }
        // The summary joins style labels and then personality labels with "/"; labels A, B and C
        // give "A/B/C".
        if (listener != null) {
            listener.getResult(styleStringList, personalityStringList);
            ArrayList<String> allStringList=new ArrayList<>();
            allStringList.addAll(styleStringList);
            allStringList.addAll(personalityStringList);
            StringBuffer sb=new StringBuffer();
            for (String label:allStringList){
                sb.append(label+"/");
            }
            // With no labels the buffer is empty and lastIndexOf returns -1, so the summary is "".
            int pos=sb.lastIndexOf("/");
            String allString = pos > 0 ? sb.substring(0, pos) : "";
            listener.getLabelEditShowString(allString);
        }
        dismiss();
    }

    public void setOnGetLabelResultListener(OnGetLabelResultListener listener) {
        this.listener = listener;
    }


    public interface OnGetLabelResultListener {
        void getResult(ArrayList<String> styleList, ArrayList<String> personalityList);
        void getLabelEditShowString(String labels);
    }
}
