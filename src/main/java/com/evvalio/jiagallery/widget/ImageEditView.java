/*
 * A labelled single-line input built from an inflated layout: an optional left icon, an EditText
 * and a delete icon. Attributes read in the constructor set the text style, length limit, height,
 * editability and an input type (plain text, phone or area). initView must run before
 * initListener, because the listeners attach to the views it inflates. When `canEidt` is false,
 * the field acts like a button: focus or a click hides the keyboard and calls OnItemClickListener.
 * Text changes are reported through OnCheckListener, with a phone-number check in PHONE mode.
 */
package com.evvalio.jiagallery.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.KeyboardStatusDetector;
import com.evvalio.jiagallery.utils.Util;

public class ImageEditView extends LinearLayout implements View.OnClickListener {

    /**
     * Values for the input type attribute. Each one picks the keyboard class in initView and the
     * validation in onTextChanged.
     */
    private static final int STRING = 0;
    private static final int PHONE = 1;
    private static final int AREA = 2;


    private ImageView vLimage;
    private EditText vEtTitle;
    private ImageView vRDel;
    private View vLine;
    private int txtSize;
    private String title;
    private int txtColor;
    private int leftImage;
    private int delImage;
    private int maxLength;
    private int imgMargin;
    private boolean canEidt;
    private int mHeight;
    private int delMarginRight;

    private Context context;

    private OnCheckListener listener;
    private int type;
    private String hinttitle;
    private int hintColor;
    OnItemClickListener clickListener;
    ImageEditView self;

    /**
     * While true, focus changes only adjust the cursor and selectability. The delete icon, the
     * keyboard and the click callback are left alone.
     */
    private boolean noAutoClick;

    /**
     * The flag clears itself 500 ms after being set, so it covers only focus changes that happen
     * right after this call.
     */
    public void setNoAutoVisibleShowTouchClick(boolean noAutoClick) {
        this.noAutoClick = noAutoClick;
        vEtTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageEditView.this.noAutoClick = false;
            }
        }, 500);
    }

    public ImageEditView(Context context) {
        this(context, null);
    }

    public ImageEditView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read by index into the ImageEditView styleable. Dimension defaults are raw
     * pixel values, for example 14 px text and 40 px height. The type defaults to STRING, and the
     * length limit defaults to 30.
     */
    public ImageEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageEditView);
        txtSize = (int) typedArray.getDimension(13, 14.0F);
        title = typedArray.getString(11);
        hinttitle = typedArray.getString(7);
        txtColor = typedArray.getColor(12, 0xFF333333);
        hintColor = typedArray.getColor(6, 0xFFCCCCCC);
        leftImage = typedArray.getResourceId(9, 0);
        delImage = typedArray.getResourceId(4, R.drawable.img_cm_del);
        maxLength = typedArray.getInt(10, 30);
        imgMargin = (int) typedArray.getDimension(8, 0);
        canEidt = typedArray.getBoolean(3, false);
        mHeight = (int) typedArray.getDimension(1, 40.0F);
        delMarginRight = (int) typedArray.getDimension(5, 0);
        type = typedArray.getInt(14, STRING);
        self = this;
        typedArray.recycle();
        initView();
        initListener();
    }

    private void initListener() {
        // Returning false from onCreateActionMode stops the text selection toolbar from appearing,
        // so copy and paste are not offered.
        vEtTitle.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, android.view.MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        // setFocusableInTouchMode here is called on this layout, not on the EditText, while
        // setCursorVisible goes to the EditText. When the field is not editable, the click hides
        // the keyboard and goes to the item click listener.
        vEtTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                vEtTitle.requestFocus();

                if (!canEidt) {
                    setCursorVisible(false);
                    setFocusableInTouchMode(false);
                } else {
                    setCursorVisible(true);
                    setFocusableInTouchMode(true);
                }
                if (!canEidt && clickListener != null) {
                    closeKeybord(vEtTitle, context);
                    clickListener.onMyClick(self);
                }
            }
        });
        // Non-empty text always shows the delete icon. STRING and AREA report checkString(true),
        // and PHONE reports checkPhone with the result of Util.isPhoneNumber. Empty text reports
        // false to both checks and hides the icon only when the field is editable.
        vEtTitle.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    if (canEidt) {
                        vRDel.setVisibility(View.VISIBLE);
                    } else {
                        vRDel.setVisibility(View.VISIBLE);
                    }
                    if (listener != null) {
                        if (type == STRING) {
                            listener.checkString(self, true, s.toString());
                        } else if (type == PHONE) {
                            if (Util.isPhoneNumber(s.toString())) {
                                listener.checkPhone(self, true, s.toString());
                            } else {
                                listener.checkPhone(self, false, s.toString());
                            }
                        } else if (type == AREA) {
                            listener.checkString(self, true, s.toString());
                        }
                    }
                } else {
                    if (canEidt) {
                        vRDel.setVisibility(View.INVISIBLE);
                    } else {
                        vRDel.setVisibility(View.VISIBLE);
                    }
                    if (listener != null) {
                        listener.checkString(self, false, "");
                        listener.checkPhone(self, false, "");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        // The context is cast to Activity on the non-editable focus branches, so this view must be
        // created with an Activity context.
        vEtTitle.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (noAutoClick) {
                    if (canEidt) {
                        setCursorVisible(true);
                        vEtTitle.setTextIsSelectable(false);
                    } else {
                        setCursorVisible(false);
                        vEtTitle.setTextIsSelectable(true);
                    }
                    return;
                }
                // On gaining focus, a non-editable field hides the keyboard and fires the item
                // click listener whether or not it holds text. An editable field shows the delete
                // icon only when the trimmed text is non-empty.
                if (hasFocus) {

                    if (vEtTitle.getText().toString().trim().length() > 0) {
                        vRDel.setVisibility(View.VISIBLE);
                        if (canEidt) {
                            setCursorVisible(true);
                            vEtTitle.setTextIsSelectable(false);
                        } else {
                            setCursorVisible(false);
                            vEtTitle.setTextIsSelectable(true);
                            KeyboardStatusDetector keyboardStatusDetector = new KeyboardStatusDetector();
                            keyboardStatusDetector.hideKeyboard((Activity) context); //隐藏键盘
                            if (clickListener != null) {
                                closeKeybord(vEtTitle, context);
                                clickListener.onMyClick(self);
                            }
                        }
                    } else {
                        if (canEidt) {
                            vEtTitle.setTextIsSelectable(false);
                            vRDel.setVisibility(View.GONE);
                            setCursorVisible(true);
                        } else {
                            setCursorVisible(false);
                            vRDel.setVisibility(View.VISIBLE);
                            vEtTitle.setTextIsSelectable(true);
                            KeyboardStatusDetector keyboardStatusDetector = new KeyboardStatusDetector();
                            keyboardStatusDetector.hideKeyboard((Activity) context); //隐藏键盘
                            if (clickListener != null) {
                                closeKeybord(vEtTitle, context);
                                clickListener.onMyClick(self);
                            }
                        }
                    }

                } else {
                    if (canEidt) {
                        vRDel.setVisibility(View.GONE);
                        vEtTitle.setTextIsSelectable(false);
                    } else {
                        vRDel.setVisibility(View.VISIBLE);
                        vEtTitle.setTextIsSelectable(true);
                    }
                    // On losing focus in AREA mode, the unit is normalised by stripping any "㎡"
                    // and appending one. Example: "85" and "85㎡" both become "85㎡". That setText
                    // fires onTextChanged again, and the icon is then hidden.
                    if (type == AREA) {
                        if ("".equals(vEtTitle.getText().toString().trim())) {
                            vEtTitle.setText("");
                        } else {
                            vEtTitle.setText(vEtTitle.getText().toString().trim().replace("㎡", "") + "㎡");
                        }
                        vRDel.setVisibility(View.GONE);
                    }
                }
            }
        });


        vRDel.setOnClickListener(this);
    }

    public void setCursorVisible(boolean visible) {
        vEtTitle.setCursorVisible(visible);
    }

    private void initView() {
        // The layout is inflated without a parent and added below with MATCH_PARENT width and the
        // `mHeight` pixel height.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_image_edit_view, null, false);
        vLimage = (ImageView) view.findViewById(R.id.l_image);
        vEtTitle = (EditText) view.findViewById(R.id.et_title);
        switch (type) {
            case PHONE:
                vEtTitle.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case AREA:
                vEtTitle.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case STRING:
                vEtTitle.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
        vRDel = (ImageView) view.findViewById(R.id.img_del);
        if (canEidt) {
            vRDel.setVisibility(View.INVISIBLE);
        } else {
            vRDel.setVisibility(View.VISIBLE);
        }
        vLine = view.findViewById(R.id.line);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, mHeight));
        if (leftImage != 0) {
            vLimage.setVisibility(View.VISIBLE);
            vLimage.setImageResource(leftImage);
        } else {
            vLimage.setVisibility(View.GONE);
        }
        if (vEtTitle != null) {
            vEtTitle.setHintTextColor(hintColor);
            vEtTitle.setHint(hinttitle);
            // `txtSize` came from getDimension, so it is applied in pixels, not sp.
            vEtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
            vEtTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            vEtTitle.setTextColor(txtColor);
        }
        if (vRDel != null) {
            vRDel.setImageResource(delImage);
        }

        addView(view);
    }

    private void setLineShow(boolean show) {
        if (vLine != null)
            vLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the field's window token, so it has an effect only while the EditText is attached to a
     * window.
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Clearing the text fires onTextChanged with empty text. For a non-editable field this sets
     * the icon just hidden here back to VISIBLE.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_del:
                vRDel.setVisibility(View.INVISIBLE);
                vEtTitle.setText("");
                break;
        }

    }

    /**
     * A null value is ignored and the current text kept. Any other value fires onTextChanged.
     */
    public void setText(String text) {
        if (text != null) {
            vEtTitle.setText(text);
        }
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }

    public void setOnMyItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }


    public interface OnItemClickListener {
        void onMyClick(View v);
    }

    public interface OnCheckListener {
        void checkPhone(View view, boolean check, String txt);//电话校验

        void checkString(View view, boolean check, String txt);
    }

    public ImageView getvRDel() {
        return vRDel;
    }
}
