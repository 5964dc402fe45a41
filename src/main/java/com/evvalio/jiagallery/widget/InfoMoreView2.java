/*
 * A "more" indicator for a horizontal over-scroll bounce. setDec subscribes to a decorator's
 * offset updates, and setOffse grows or hides an image from them. The field `hasReachThreshold`
 * records whether a drag went past the threshold, so that a short toast appears when the offset
 * comes back inside it. Nothing happens until setDec is called with a decorator.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evvalio.jiagallery.R;

import me.everything.android.ui.overscroll.HorizontalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollUpdateListener;

public class InfoMoreView2 extends LinearLayout {

    private ImageView mCardView;

    private Context mContext;

    /**
     * The offset that a drag must go below to arm the toast. Offsets here are negative for the
     * direction that reveals the image.
     */
    private int Threshold = -100;
    private boolean hasReachThreshold = false;


    public InfoMoreView2(Context context) {
        this(context, null);
    }

    public InfoMoreView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoMoreView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ly_moreview, this);
        mCardView = view.findViewById(R.id.image);
    }

    /**
     * Overwrites the image's width and height. setOffse later changes the width again on each
     * negative offset.
     */
    public void setSize(int width, int height) {
        if (null == mCardView) return;
        ViewGroup.LayoutParams parent = mCardView.getLayoutParams();
        parent.width = width;
        parent.height = height;
        mCardView.setLayoutParams(parent);
    }

    public void setDec(HorizontalOverScrollBounceEffectDecorator decor){
        decor.setOverScrollUpdateListener(new IOverScrollUpdateListener() {
            @Override
            public void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset) {
                setOffse((int) offset);
            }
        });
    }

    /**
     * A negative offset shows the image at 70% of its size, for example −200 gives a width of 140.
     * Zero or a positive offset hides it.
     */
    public void setOffse(int offse) {
        if (offse<0){
            mCardView.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams parent = mCardView.getLayoutParams();
            parent.width = (int) (Math.abs(offse)*.7f);
            mCardView.setLayoutParams(parent);
        }else{
            mCardView.setVisibility(View.GONE);
        }

        // Example: −150 sets the flag, then −40 shows the toast and clears it, so it appears once
        // per pass. A positive offset leaves the flag as it is.
        if (offse<=0){
            if (offse<Threshold){

                hasReachThreshold = true;
            }else {
                if (hasReachThreshold == true){
                    Toast.makeText(mContext,"go detail",Toast.LENGTH_SHORT).show();
                }
                hasReachThreshold = false;
            }
        }
    }


}
