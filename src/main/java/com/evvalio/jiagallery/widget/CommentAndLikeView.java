/*
 * A widget that shows a comment count and a like count in two TextViews inflated from
 * comment_like_view, and sends taps on them to one ClickListener. init reads styled attributes and
 * uses fixed dimension, drawable and color resources for any that are absent or zero. Tapping the
 * like text asks the listener first. Only when onLikeChange returns true does the view flip
 * isLike, move likeCount by one, mark the text selected and play the like animation on a view
 * revealed by id. setRightText should receive the current count before the user can tap, because
 * the toggle adds to or subtracts from likeCount.
 */
package com.evvalio.jiagallery.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;

/**
 * Acts as its own click listener and animation listener, so both text views and the like animation
 * report back to this object.
 */
public class CommentAndLikeView extends LinearLayout implements Animation.AnimationListener, View.OnClickListener {
    /**
     * onClick switches on the first two ids, and the third locates the animation view once it has
     * been revealed.
     */
    public static final int LEFT_TEXT_ID = R.id.customer_text_view;
    public static final int RIGHT_TEXT_ID = R.id.customer_text_view_1;
    public static final int ANIMATION_VIEW_ID = R.id.customer_text_view_2;

    private TextView leftTextView;
    private TextView rightTextView;
    private TextView animationView;
    /**
     * Current liked state; it changes only after the listener approves a tap, or directly through
     * setIsLike.
     */
    private boolean isLike;
    /**
     * Loaded on the first approved like tap and then reused, which lets onAnimationEnd recognise
     * it by identity.
     */
    private Animation animation;
    private ClickListener likeChangeListener;
    /**
     * Last count passed to setRightText; the toggle derives the next count from it, e.g. 7 becomes
     * 8 on like and 6 on unlike.
     */
    private int likeCount;

    private static final int DEFAULT_TEXT_SIZE = R.dimen.text_size_10;
    private static final int DEFAULT_DRAW_PADDING = R.dimen.padding_5;
    private static final int DEFAULT_LEFT_TEXT_PADDING = R.dimen.padding_12;
    private static final int DEFAULT_RIGHT_TEXT_PADDING = R.dimen.padding_18;
    private static final int DEFAULT_BACKGROUND = R.drawable.bg_case_page_comment;
    private static final int DEFAULT_LEFT_COLOR = R.color.like_unlike_color;
    private static final int DEFAULT_RIGHT_COLOR = R.color.like_unlike_color;

    /**
     * onCommentClick only notifies. onLikeChange receives the requested new state, and its return
     * value decides whether the view applies it.
     */
    public interface ClickListener {
        void onCommentClick(CommentAndLikeView view, Context context);

        boolean onLikeChange(CommentAndLikeView view, Context context, boolean like);
    }

    public void setClickListener(ClickListener listener) {
        this.likeChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case LEFT_TEXT_ID:
                if (likeChangeListener != null) {
                    likeChangeListener.onCommentClick(this, v.getContext());
                }
                break;
            case RIGHT_TEXT_ID:
                // Passes the target state !isLike. With no listener or a false return, the state,
                // count and animation all stay as they are.
                if (null != likeChangeListener && likeChangeListener.onLikeChange(this, v.getContext(), !isLike)) {
                    isLike = !isLike;
                    // Read from likeCount before setRightText overwrites it, so each approved tap
                    // moves the count by exactly one.
                    setRightText(likeCount + (isLike ? 1 : -1));
                    setIsLike(isLike);
                    // When a view with this id is still present it is made visible and the
                    // animation view is looked up. If it is absent on a later tap, the earlier
                    // lookup is kept.
                    View animationViewStub = findViewById(R.id.view_stub);
                    if (null != animationViewStub) {
                        animationViewStub.setVisibility(View.VISIBLE);
                        animationView = (TextView) findViewById(ANIMATION_VIEW_ID);
                    }
                    if (null == animation) {
                        animation = AnimationUtils.loadAnimation(getContext(), R.anim.like_anim);
                        animation.setAnimationListener(this);
                    }
                    // The animation plays only on becoming liked; unliking hides the animation
                    // view at once.
                    if (isLike) {
                        animationView.setVisibility(View.VISIBLE);
                        animationView.startAnimation(animation);
                    } else {
                        animationView.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    public CommentAndLikeView(Context context) {
        this(context, null);
    }

    public CommentAndLikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here with defStyleAttr 0, so every constructor
     * runs init.
     */
    public CommentAndLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument super constructor exists only from API 21, hence the target annotation.
     */
    @TargetApi(21)
    public CommentAndLikeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setLeftEnable(boolean enable) {
        leftTextView.setEnabled(enable);
    }

    public void setRightEnable(boolean enable) {
        rightTextView.setEnabled(enable);

    }

    /**
     * Does nothing until the animation view has been looked up, which first happens on an approved
     * like tap.
     */
    public void resetAnimationView() {
        if (animationView != null)
            animationView.setVisibility(GONE);
    }

    /**
     * Inflates the layout into this view first, because every later step finds the two children by
     * id.
     */
    public void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.comment_like_view, this, true);
        leftTextView = (TextView) findViewById(LEFT_TEXT_ID);
        rightTextView = (TextView) findViewById(RIGHT_TEXT_ID);
        // Without attrs, no click listeners are attached and none of the defaults below are
        // applied, so the text views keep the layout's own styling and their taps never reach
        // onClick.
        if (null != attrs) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CommentAndLikeView, defStyle, defStyleRes);

            // Both clickable flags default to true. A false value also disables that text view and
            // leaves it without this click listener.
            boolean leftClickable = array.getBoolean(3, true);
            boolean rightClickable = array.getBoolean(9, true);

            leftTextView.setClickable(leftClickable);
            rightTextView.setClickable(rightClickable);
            leftTextView.setEnabled(leftClickable);
            rightTextView.setEnabled(rightClickable);

            if (leftClickable) leftTextView.setOnClickListener(this);
            if (rightClickable) rightTextView.setOnClickListener(this);

            //设置字体大小
            int textSize = array.getDimensionPixelSize(12, 0);
            // A value of zero is treated as unset and replaced by text_size_10. Both sizes are
            // applied in pixels because getDimensionPixelSize and getDimension already return
            // pixels.
            if (textSize != 0) {
                leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            } else {
                leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_10));
                rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_10));
            }

            //设置左右padding
            int paddingLeft = array.getDimensionPixelSize(5, 0);
            int paddingRight = array.getDimensionPixelSize(11, 0);
            // Only the start padding comes from the attribute or the default; top, right and
            // bottom are forced to 0 for both views.
            if (paddingLeft != 0) {
                leftTextView.setPadding(paddingLeft, 0, 0, 0);
            } else {
                leftTextView.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_12), 0, 0, 0);
            }
            if (paddingRight != 0) {
                rightTextView.setPadding(paddingRight, 0, 0, 0);
            } else {
                rightTextView.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_18), 0, 0, 0);
            }
            //设置背景
            Drawable leftBackground = array.getDrawable(0);
            Drawable rightBackground = array.getDrawable(6);
            // A styled drawable is set as an object; the fallback sets bg_case_page_comment by
            // resource id.
            if (leftBackground != null) {
                leftTextView.setBackgroundDrawable(leftBackground);
            } else {
                leftTextView.setBackgroundResource(R.drawable.bg_case_page_comment);
            }
            if (rightBackground != null) {
                rightTextView.setBackgroundDrawable(rightBackground);
            } else {
                rightTextView.setBackgroundResource(R.drawable.bg_case_page_comment);
            }
            //设置drawableLeft
            Drawable leftDrawable = array.getDrawable(2);
            Drawable rightDrawable = array.getDrawable(8);
            // A missing drawable clears all four compound drawables instead of keeping any set in
            // the layout.
            if (leftDrawable != null) {
                leftTextView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            } else {
                leftTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            if (rightDrawable != null) {
                rightTextView.setCompoundDrawablesWithIntrinsicBounds(rightDrawable, null, null, null);
            } else {
                rightTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            //设置字体颜色
            ColorStateList leftTestColor = array.getColorStateList(4);
            ColorStateList rightTestColor = array.getColorStateList(10);
            // A missing color falls back to the like_unlike_color state list, so selected and
            // enabled states can change the text color.
            if (leftTestColor != null) {
                leftTextView.setTextColor(leftTestColor);
            } else {
                leftTextView.setTextColor(getResources().getColorStateList(R.color.like_unlike_color));
            }
            if (rightTestColor != null) {
                rightTextView.setTextColor(rightTestColor);
            } else {
                rightTextView.setTextColor(getResources().getColorStateList(R.color.like_unlike_color));
            }

            //设置文字和drawable间距
            int leftDrawablePadding = array.getDimensionPixelSize(1, 0);
            int rightDrawablePadding = array.getDimensionPixelSize(7, 0);
            // Zero again means unset, and the gap between drawable and text then defaults to
            // padding_5.
            if (leftDrawablePadding != 0) {
                leftTextView.setCompoundDrawablePadding(leftDrawablePadding);
            } else {
                leftTextView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.padding_5));
            }
            if (rightDrawablePadding != 0) {
                rightTextView.setCompoundDrawablePadding(rightDrawablePadding);
            } else {
                rightTextView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.padding_5));
            }

            // Recycled only after every attribute has been read, since a TypedArray must not be
            // read after recycle.
            array.recycle();
        }
    }

    /**
     * The int overload takes drawable resource ids, with 0 meaning none; the Drawable overload
     * below takes objects.
     */
    public void setCommentDrawable(int left, int top, int right, int bottom) {
        if (leftTextView != null) {
            leftTextView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    public void setCommentDrawable(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (leftTextView != null) {
            leftTextView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    public void setLikeDrawable(int left, int top, int right, int bottom) {
        if (rightTextView != null) {
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    public void setLikeDrawable(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (rightTextView != null) {
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    /**
     * Formats the count through Util.getViewCounts and, unlike setRightText, stores nothing.
     */
    public void setLeftText(int count) {
        if (leftTextView != null) {
            leftTextView.setText(Util.getViewCounts(count));
        }
    }

    /**
     * Keeps the raw count so the like toggle can derive the next value from it.
     */
    public void setRightText(int count) {
        likeCount = count;
        if (rightTextView != null) {
            rightTextView.setText(Util.getViewCounts(count));
        }
    }

    public void setLikeColor(int color) {
        if (rightTextView != null) {
            rightTextView.setTextColor(color);
        }
    }

    public void setCommentColor(int color) {
        if (leftTextView != null) {
            leftTextView.setTextColor(color);
        }
    }

    /**
     * Mirrors isLike onto the like text's selected state. It neither changes likeCount nor plays
     * the animation.
     */
    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
        rightTextView.setSelected(this.isLike);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the like animation hides the view when it finishes; any other animation reporting
        // here is ignored.
        if (animation == this.animation) {
            animationView.setVisibility(GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    public boolean isLike() {
        return isLike;
    }
}
