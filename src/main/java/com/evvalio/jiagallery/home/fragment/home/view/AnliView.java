/*
 * A square card for one design case: it shows a cover, the designer's avatar and two text lines,
 * and opens detail screens on tap. A parent calls fillData to bind an item and calls
 * setScrollScale with a degree from 0 to 1 as the user scrolls past. onMeasure derives the sizes
 * that setScrollScale uses, so before the first measure the shrink and shift are both zero.
 */
package com.evvalio.jiagallery.home.fragment.home.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.designcase.DesignerDetailActivity;
import com.evvalio.jiagallery.home.fragment.home.bean.AnliBean;
import com.evvalio.jiagallery.widget.CircleImageView;

public class AnliView extends RelativeLayout implements View.OnClickListener {

    private View bottomView;
    private ImageView coverImage;
    private CircleImageView designerIcon;
    private TextView firstLine;
    private TextView secondLine;
    private View transparentView;

    /**
     * Scale lost per unit of degree: at degree 1 the card's width shrinks by 20dp in total.
     */
    private float maxScaleDegree;
    /**
     * Vertical shift of the whole card at degree 1, three quarters of the measured width.
     */
    private float translationY;
    private int width;
    private float density;
    private AnliBean anli;
    private float bottomViewTranslationY;

    public AnliView(Context context) {
        super(context);
        initView();
    }

    public AnliView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AnliView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AnliView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        // Example: width 1080 px and density 3 give a shift of 810 px and a factor of 60/1080,
        // about 0.056, so degree 1 yields scale 0.944.
        translationY = width * 0.75f;
        maxScaleDegree = density * 20 / width;
        // Pivot sits at the horizontal centre and half a width above the top, so shrinking also
        // pulls the card up toward that point.
        setPivotX(width / 2);
        setPivotY(-width / 2);
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_anli_view, this);
        bottomView = findViewById(R.id.bottom_view);
        coverImage = (ImageView) findViewById(R.id.cover_image);
        designerIcon = (CircleImageView) findViewById(R.id.designer_icon);
        firstLine = (TextView) findViewById(R.id.txt_first_line);
        secondLine = (TextView) findViewById(R.id.txt_second_line);
        transparentView = findViewById(R.id.transparent_view);
        setOnClickListener(this);

        // get screen density
        density = getResources().getDisplayMetrics().density;

        // Full upward shift of the bottom bar at degree 1, which is 90dp in pixels; density 3
        // gives -270 px.
        bottomViewTranslationY = -90 * density;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


    void fillData(final AnliBean anli) {
        // A null item is ignored and keeps the old content, and binding the same instance again is
        // skipped so its images are not loaded twice.
        if (anli != null && this.anli != anli) {
            this.anli = anli;
            ImageLoader.getInstance().displayImage(anli.getCoverUrl(), coverImage, JiaApplication.getDefaultLoadImageOptions());
            ImageLoader.getInstance().displayImage(anli.getDesignerAvatar(), designerIcon, JiaApplication.getDefaultAvatarOptions());
            // The listener captures this call's item, and a new listener replaces the old one
            // whenever a different item is bound.
            designerIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), DesignerDetailActivity.class);
                    intent.putExtra("path", "/designer/" + anli.getDesignerId());
                    intent.putExtra("userId", JiaApplication.getInstance().getUserId_2());
                    intent.putExtra("returnUrl", "tukuapp://activity_finish");
                    getContext().startActivity(intent);
                }
            });
            firstLine.setText(getResources().getString(R.string.home_anli_first_line, anli.getCity(), anli.getStyle(), anli.getDesignerName()));
            secondLine.setText(getResources().getString(R.string.home_anli_second_line, anli.getReservationNum(), anli.getAttentionNum()));
        }
    }

    void setScrollScale(float degree) {
        // Degree 0 leaves the card untouched, and degree 1 applies the full shrink, a half-opaque
        // overlay and both full shifts. Example: degree 0.5 with a factor of 0.056 gives scale
        // 0.972 and overlay alpha 0.25.
        float scale = 1 - maxScaleDegree * degree;
        setScaleX(scale);
        setScaleY(scale);
        float alphaDegree = 0.5f * degree;
        transparentView.setAlpha(alphaDegree);
        bottomView.setTranslationY(bottomViewTranslationY * degree);

        setTranslationY(translationY * degree);
    }

    @Override
    public void onClick(View v) {

        // Reads the last item bound by fillData, so an item must be bound before a tap; the path
        // joins its id and designer id.
        String url = "/design-case/" + anli.getId() + "?designerId=" + anli.getDesignerId();
        Intent intent = new Intent(getContext(), DesignCaseDetailActivity.class);
        intent.putExtra("path", url);
        intent.putExtra("userId", JiaApplication.getInstance().getUserId_2());
        intent.putExtra("returnUrl", "tukuapp://activity_finish");
        getContext().startActivity(intent);

    }

}
