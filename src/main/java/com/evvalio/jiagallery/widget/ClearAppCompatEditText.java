/*
 * An EditText whose right compound drawable serves as a clear button. The icon is shown only while
 * the field has focus and contains text, and releasing a touch inside the icon's horizontal band
 * empties the field. Focus changes and every icon visibility update are forwarded to an optional
 * EditTextChangeListener. After each edit, an optional TextView shows the text length followed by
 * "/30". A shake animation is provided for signalling bad input.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.EditTextChangeListener;

public class ClearAppCompatEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    public final static String TAG = "ClearEditText";

    private TextView textView;

    /**清除按钮图片*/
    private Drawable mClearDrawable;

    /**
     * When true, the icon is never drawn, but listener callbacks still fire.
     */
    private boolean isHiddenClear;

    /**
     * Set from the focus callback so that onTextChanged only toggles the icon while the field is
     * focused.
     */
    private boolean hasFoucs;

    /**焦点改变及文本修改监听*/
    private EditTextChangeListener mEditTextChangeListener;

    public ClearAppCompatEditText(Context context) {
        this(context, null);
    }

    public ClearAppCompatEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearAppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs){

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,R.styleable.ClearAppCompatEditText);
        final int N = typedArray.length();
        for (int i = 0; i < N; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr){
                // Index 0 of the ClearAppCompatEditText styleable is read as the hide-clear flag;
                // other indices are ignored.
                case 0:
                    isHiddenClear = typedArray.getBoolean(attr,false);
                    break;
                default:
                    break;
            }
        }
        /**获取EditText的DrawableRight,假如没有设置我们就使用默认的图片*/
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.clean);
        }
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set to the
        // intrinsic size here.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());

        //默认隐藏图片
        setClearIconVisible(false);
        //设置焦点改变的监听
        setOnFocusChangeListener(this);
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    public void setTextView(TextView textView){
        this.textView = textView;
    }


    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度  和
     *  EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A non-null right drawable means the icon is currently shown, so taps are ignored
            // while it is hidden.
            if (getCompoundDrawables()[2] != null) {

                // The band runs from the start of the drawable area to the inner padding edge. For
                // example, with width 600, right padding 20 and a 40 px icon with no drawable
                // padding, it covers x between 540 and 580.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < (getWidth() - getPaddingRight()));
                if (touchable) {
                    this.setText("");
                }
            }
        }

        // The event is still passed on after clearing, so normal cursor and focus handling
        // continues.
        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        hasFoucs = hasFocus;
        if (mEditTextChangeListener != null) {
            mEditTextChangeListener.onFocusChange(v,hasFocus);
        }
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void  setClearIconVisible(boolean visible) {
        // The listener is notified on every call, whether the icon is shown, hidden or disabled.
        if(mEditTextChangeListener!=null){
            mEditTextChangeListener.textChangeListener();
        }
        if(isHiddenClear){
            return;
        }else {
            Drawable right = visible ? mClearDrawable : null;
            // Keeps the left, top and bottom drawables and swaps only the right slot.
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
        }
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Programmatic text changes while unfocused leave the icon hidden.
        if(hasFoucs){
            setClearIconVisible(s.length()>0);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs whether or not the field has focus; the "/30" part is fixed text.
        if(textView!=null){
            textView.setText(s.toString().length()+"/30");
        }
    }

    public void setShakeAnimation(){
        this.setAnimation(shakeAnimation(5));
    }

    /**
     * 设置晃动动画
     * @param counts 1秒钟晃动多少下
     *
     */
    public static Animation shakeAnimation(int counts) {
        // Moves the view up to 10 px to the right; the CycleInterpolator turns this into
        // back-and-forth motion repeated counts times within the 1000 ms duration.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;

    }

    public void setEditTextTextChangeListener(EditTextChangeListener editTextTextChangeListener){
        this.mEditTextChangeListener = editTextTextChangeListener;
    }
}
