/*
 * Shows a fixed three-step progress header inflated from layout_step_view. setStep picks one of
 * three states. Each state sets the visibility of the second and third connector lines and the
 * enabled state of the step 2 and step 3 image and text views. Step 1's views and line1 are never
 * changed after inflation.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evvalio.jiagallery.R;

public class StepView extends LinearLayout{

    private View line1;
    private View line2;
    private View line3;
    private TextView tvStep1Img;
    private TextView tvStep2Img;
    private TextView tvStep3Img;
    private TextView tvStep1Txt;
    private TextView tvStep2Txt;
    private TextView tvStep3Txt;

    private Context context;
    /**
     * Only written; the switch in setStep is the only place it is read.
     */
    int stepValue = 0;

    public StepView(Context context) {
        this(context,null);
    }

    public StepView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public StepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(HORIZONTAL);
        initView();
    }

    private void initView() {
        // With a null root, the layout's own root parameters are dropped, so addView below
        // supplies match-parent width and wrap-content height.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_step_view, null, true);
        line1 = view.findViewById(R.id.line1);
        line2 = view.findViewById(R.id.line2);
        line3 = view.findViewById(R.id.line3);
        tvStep1Img = (TextView) view.findViewById(R.id.tv_setp1_img);
        tvStep2Img = (TextView) view.findViewById(R.id.tv_setp2_img);
        tvStep3Img = (TextView) view.findViewById(R.id.tv_setp3_img);
        tvStep1Txt = (TextView) view.findViewById(R.id.tv_setp1_txt);
        tvStep2Txt = (TextView) view.findViewById(R.id.tv_setp2_txt);
        tvStep3Txt = (TextView) view.findViewById(R.id.tv_setp3_txt);
        addView(view,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initStep();
    }

    private void initStep(){
        stepValue = 0;
        line2.setVisibility(View.VISIBLE);
        line3.setVisibility(View.VISIBLE);
        tvStep2Img.setEnabled(false);
        tvStep2Txt.setEnabled(false);
        tvStep3Img.setEnabled(false);
        tvStep3Txt.setEnabled(false);
    }

    /**
     * Step 1 hides line2 and enables step 2. Step 2 hides both lines and enables steps 2 and 3.
     * Any other value falls back to initStep, so setStep(5) leaves stepValue at 0.
     */
    public void setStep(int step){
        stepValue = step;
        switch (stepValue){
            case 0: initStep(); break;
            case 1:
                line2.setVisibility(View.INVISIBLE);
                line3.setVisibility(View.VISIBLE);
                tvStep2Img.setEnabled(true);
                tvStep2Txt.setEnabled(true);
                tvStep3Img.setEnabled(false);
                tvStep3Txt.setEnabled(false);
                break;
            case 2:
                line2.setVisibility(View.INVISIBLE);
                line3.setVisibility(View.INVISIBLE);
                tvStep2Img.setEnabled(true);
                tvStep2Txt.setEnabled(true);
                tvStep3Img.setEnabled(true);
                tvStep3Txt.setEnabled(true);
                break;
            default:initStep();
        }
    }

}
