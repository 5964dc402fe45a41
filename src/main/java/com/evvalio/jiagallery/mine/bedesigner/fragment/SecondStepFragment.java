/*
 * Second step of a designer application form. Labels and the fee range are edited through two
 * dialog fragments that call back into this fragment; working years and two check boxes are edited
 * on the screen itself. The choices live in styleList, personalityList and priceRange, which are
 * fields and so survive view recreation, and they are prefilled from a designer when one is
 * present. The next-step button runs checkState, which fills param, and only when it passes is
 * param handed to the listener with index 1.
 */
package com.evvalio.jiagallery.mine.bedesigner.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.Designer;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.bedesigner.AddLabelFragment;
import com.evvalio.jiagallery.mine.bedesigner.SetPriceRangeFragment;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Second step: design labels (styles and personality, through AddLabelFragment), the design fee
 * range (through SetPriceRangeFragment), working years and the remote-design and whole-house
 * options, gathered into param for the listener.
 */
public class SecondStepFragment extends BaseStepFragment implements AddLabelFragment.OnGetLabelResultListener,
        SetPriceRangeFragment.PriceRangerUpdater {

    private TextView tvLabels;

    private TextView tvPriceRange;

    private EditText etWorkYears;

    private CheckBox cbRemote;

    private CheckBox cbConstruct;

    /**
     * Handed to AddLabelFragment by reference; it refills them when the user confirms.
     */
    private ArrayList<String> styleList = new ArrayList<>();

    /**
     * Personality labels, passed to AddLabelFragment together with styleList.
     */
    private ArrayList<String> personalityList = new ArrayList<>();

    /**
     * "100-200" or "800以上", as SetPriceRangeFragment reports it.
     */
    private String priceRange;

    /**
     * Reused between attempts; each successful check overwrites its keys in place.
     */
    HashMap<String, Object> param = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_designer_skill, container, false);
        tvLabels = (TextView) inflate.findViewById(R.id.tv_labels);
        tvPriceRange = (TextView) inflate.findViewById(R.id.tv_price_range);
        etWorkYears = (EditText) inflate.findViewById(R.id.et_work_years);
        cbRemote = (CheckBox) inflate.findViewById(R.id.cb_remote);
        cbConstruct = (CheckBox) inflate.findViewById(R.id.cb_construct);
        inflate.findViewById(R.id.rl_labels).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideSoftInput(v);
                AddLabelFragment labelFragment = new AddLabelFragment();
                // The dialog starts from the labels already chosen.
                labelFragment.setInitData(styleList, personalityList);
                labelFragment.setOnGetLabelResultListener(SecondStepFragment.this);
                labelFragment.show(getChildFragmentManager(), "label");
            }
        });
        inflate.findViewById(R.id.rl_price_range).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideSoftInput(v);
                SetPriceRangeFragment priceFragment = new SetPriceRangeFragment();
                // Passing the current range lets the dialog show the earlier choice; it is null
                // before the first selection.
                priceFragment.setPriceRange(priceRange);
                priceFragment.setUpdater(SecondStepFragment.this);
                priceFragment.show(getChildFragmentManager(), "price");
            }
        });
        inflate.findViewById(R.id.btn_next_step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nextStepListener != null && checkState()) {
                    nextStepListener.onNextStep(1, param);
                }
            }
        });
        // Refills the views from fields kept across view recreation; any designer data below
        // overwrites them.
        showLabels();
        if (!TextUtils.isEmpty(priceRange)) {
            tvPriceRange.setText(priceRange + "元/㎡");
        }
        // designer comes from BaseStepFragment; when it is set, its values replace whatever the
        // fields held.
        if (designer != null) {
            initWithDesigner(designer);
        }
        return inflate;
    }

    private void showLabels() {
        // Styles come first, then personality labels, joined with slashes: ["A","B"] and ["C"]
        // give "A/B/C".
        ArrayList<String> all = new ArrayList<>(styleList);
        all.addAll(personalityList);
        tvLabels.setText(TextUtils.join("/", all));
    }

    @Override
    public void getResult(ArrayList<String> styleList, ArrayList<String> personalityList) {
        // Replaces the lists with the ones the dialog returns, so later dialogs and checkState see
        // the new choice; the label text is set separately through getLabelEditShowString.
        this.styleList = styleList;
        this.personalityList = personalityList;
    }

    @Override
    public void getLabelEditShowString(String labels) {
        tvLabels.setText(labels);
    }

    @Override
    public void update(String range) {
        priceRange = range;
        tvPriceRange.setText(range + "元/㎡");
    }

    /**
     * Checks in display order and stops at the first problem with a toast; param is filled only
     * when every field is valid.
     */
    private boolean checkState() {
        // Only the style list is required; personality labels may stay empty.
        if (styleList.isEmpty()) {
            ToastUtil.showToast(getContext(), "请选择擅长风格");
            return false;
        }
        if (TextUtils.isEmpty(priceRange)) {
            ToastUtil.showToast(getContext(), "请选择设计费区间");
            return false;
        }
        String years = etWorkYears.getText().toString().trim();
        if (TextUtils.isEmpty(years)) {
            ToastUtil.showToast(getContext(), "请填写从业年限");
            return false;
        }
        // Copies are stored, so later edits to the lists do not change a map already handed to the
        // listener.
        param.put("good_at_style_list", new ArrayList<>(styleList));
        param.put("designer_label_list", new ArrayList<>(personalityList));
        param.put("design_fee_range", priceRange);
        // "100-200" gives 100 and 200; "800以上" has no upper bound.
        String[] fees = priceRange.replace("以上", "").split("-");
        param.put("design_fee", fees[0]);
        if (fees.length > 1) {
            param.put("max_design_fee", fees[1]);
        } else {
            // Removing the key keeps an upper bound from an earlier attempt out of the map after
            // the user switches to an open-ended range.
            param.remove("max_design_fee");
        }
        // Working years go out as a number, and the two options as 1 or 0 flags.
        param.put("work_years", Integer.parseInt(years));
        param.put("accept_remote_design", cbRemote.isChecked() ? 1 : 0);
        param.put("is_charge_construct", cbConstruct.isChecked() ? 1 : 0);
        return true;
    }

    @Override
    public void initWithDesigner(Designer designer) {
        // Clearing first keeps a second call from appending the designer's labels to earlier ones.
        styleList.clear();
        personalityList.clear();
        List<String> styles = designer.getGoodAtStyleList();
        if (styles != null) {
            styleList.addAll(styles);
        }
        List<String> labels = designer.getDesignerLabelList();
        if (labels != null) {
            personalityList.addAll(labels);
        }
        showLabels();
        String range = designer.getDesignFeeRange();
        if (!TextUtils.isEmpty(range)) {
            // A stored range such as "100-200元/㎡" is cut back to "100-200", so the unit is not
            // shown twice and checkState can split it on the dash.
            priceRange = range.replace("元/㎡", "").replace("元", "");
            tvPriceRange.setText(priceRange + "元/㎡");
        }
        // Zero years leaves the field empty, so checkState still requires a value.
        if (designer.getWorkYears() > 0) {
            etWorkYears.setText(String.valueOf(designer.getWorkYears()));
        }
        // Only the value 1 checks a box; any other value leaves it unchecked.
        cbRemote.setChecked(designer.getAcceptRemoteDesign() == 1);
        cbConstruct.setChecked(designer.getIsChargeConstruct() == 1);
    }
}
