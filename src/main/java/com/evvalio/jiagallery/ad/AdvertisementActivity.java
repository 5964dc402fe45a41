/*
 * Shows the stored start ad full screen, with a round progress bar that counts down and also acts
 * as a skip button. When the bar finishes, the bar is tapped, or the ad is tapped, nextActivity
 * starts the next screen and closes this one. If no ad instance exists it moves on at once. For
 * item types 1, 18 and 19 an overlay layout is added, sized to the screen width at a 750:1334
 * ratio; any other type hides the overlay. Tapping an ad with a non-empty address also opens
 * RedirectActivity on top of the next screen.
 */
package com.evvalio.jiagallery.ad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.jiapush.RedirectActivity;
import com.evvalio.jiagallery.prefer.UserPreferActivity;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.RoundProgressBar;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class AdvertisementActivity extends BaseActivity {


    private Handler handler = new Handler();
    private ImageView mAdImageView;
    private RoundProgressBar mRoundBar;
    private Bitmap bitmap;
    private SharePreferenceUtil util;

    //screen
    private int screenWidth;
    private int screenHeight;
    private int imgHeight;
    private int realHeight;
    private ImageView mImgBow;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        imgHeight = 1334;
        // Scales a 750×1334 design to the screen width: a width of 1080 gives 1080*1334/750 = 1920
        // after integer division.
        realHeight = screenWidth * imgHeight / 750;
        Log.d("", "screenWidth=" + screenWidth + ",screenHeight=" + screenHeight+",realHeight="+realHeight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_image);
        mAdImageView = (ImageView) findViewById(R.id.image);
        util = new SharePreferenceUtil(this);
        Advertisement instance = Advertisement.getInstance();
        if (instance != null) {
            // getBitmap expects hasAdvertisement to have run on this instance, which sets the file
            // name and item.
            bitmap = instance.getBitmap();
            mAdImageView.setImageBitmap(bitmap);
            mAdImageView.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            // Returning early leaves the bar and its listeners unset.
            nextActivity(false);
            return;
        }
        mAdImageView.setOnClickListener(imageClickListener);
        mRoundBar = (RoundProgressBar) findViewById(R.id.round_bar);
        mRoundBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the finish listener stops the countdown from calling nextActivity a
                // second time.
                mRoundBar.setOnProcessFinishListener(null);
                nextActivity(false);
            }
        });
        mRoundBar.start();
        mRoundBar.setOnProcessFinishListener(new RoundProgressBar.OnLoadingFinishListener() {

            @Override
            public void finishLoading() {
                // Turning off clicks stops a late tap from starting the next screen twice.
                mRoundBar.setClickable(false);
                nextActivity(false);
            }
        });

        initType();
    }

    private int second = 5;
    private Runnable secondRunnable = new Runnable() {
        @Override
        public void run() {
            if (second > 0) {
                handler.postDelayed(secondRunnable, 1000);
            } else {
                nextActivity(false);
            }
        }
    };
    private View.OnClickListener skipClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            handler.removeCallbacks(secondRunnable);
            nextActivity(false);
        }
    };
    private View.OnClickListener imageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // With no address the tap does nothing and the countdown keeps going.
            if (!TextUtils.isEmpty(Advertisement.getInstance().getAddress())) {
                mRoundBar.setClickable(false);
                mRoundBar.setOnProcessFinishListener(null);
                nextActivity(true);
            }
        }
    };
    private ConstraintLayout mLayoutContent;

    private void initType() {
        mLayoutContent = (ConstraintLayout) findViewById(R.id.layout_content);
        // The overlay shares the image's click listener, so taps on it act like taps on the ad.
        mLayoutContent.setOnClickListener(imageClickListener);
        AdvertisementItem item = Advertisement.getInstance().getItem();
        if (item == null){
            return;
        }
        mLayoutContent.setVisibility(View.VISIBLE);
        if (item.getType() == 1){
            View child = getCaseView(item);
            // Each overlay gets the full screen width and the scaled height realHeight.
            mLayoutContent.addView(child, new ConstraintLayout.LayoutParams(screenWidth, realHeight));
        }else if(item.getType() == 18){
            View child = getShowHome(item);
            mLayoutContent.addView(child, new ConstraintLayout.LayoutParams(screenWidth, realHeight));
        }else if (item.getType() == 19){
            View child = getDesigner(item);
            mLayoutContent.addView(child, new ConstraintLayout.LayoutParams(screenWidth, realHeight));
        }else{
            mLayoutContent.setVisibility(View.GONE);
        }
    }

    private View getCaseView(AdvertisementItem item) {
        View child = LayoutInflater.from(this).inflate(R.layout.layout_ad_case, null);
        TextView title = (TextView)child.findViewById(R.id.tv_title);
        title.setText(item.getTitle());
        return child;
    }

    private View getShowHome(AdvertisementItem item){
        View child = LayoutInflater.from(this).inflate(R.layout.layout_ad_show_home, null);
        TextView title = (TextView)child.findViewById(R.id.tv_title);
        title.setText(item.getTitle());
        return child;
    }

    private View getDesigner(AdvertisementItem item){
        View child = LayoutInflater.from(this).inflate(R.layout.layout_ad_designer, null);
        TextView title = (TextView)child.findViewById(R.id.tv_title);
        TextView tv_name = (TextView)child.findViewById(R.id.tv_name);
        TextView tv_golden_designer = (TextView)child.findViewById(R.id.tv_golden_designer);
        TextView tv_company = (TextView)child.findViewById(R.id.tv_company);
        JiaSimpleDraweeView img = (JiaSimpleDraweeView) child.findViewById(R.id.img);
        if (item != null && item.getDesigner() != null){
            // The string resource is filled with the designer's city and percent, then rendered as
            // HTML.
            title.setText(Html.fromHtml(getContext().getString(R.string.txt_recomm_designer, item.getDesigner().getCity(),item.getDesigner().getPercent())));
            img.setImageUrl(item.getDesigner().getPortrait());
            tv_name.setText(item.getDesigner().getAccountName());
            // The gold-designer badge is shown only when the flag equals 1.
            tv_golden_designer.setVisibility(item.getDesigner().getIsGoldenDesigner() == 1 ? View.VISIBLE : View.GONE);
            tv_company.setText( item.getDesigner().getCompanyName());
        }
        return child;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bitmap stays null when onCreate left early or decoding failed, hence the null check.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private void nextActivity(boolean hasContent) {
        // startActivities puts the last intent on top, so the redirect page opens above the next
        // screen and Back returns to that screen.
        Intent[] intents = hasContent ? new Intent[2] : new Intent[1];
        intents[0] = getNextIntent(this, util);
        if (hasContent) {
            intents[1] = RedirectActivity.getStartIntent(this,
                    Advertisement.getInstance().getAddress(), false);
        }
        startActivities(intents);
        // Finishing keeps the ad screen out of the back stack.
        finish();
    }

    /**
     * The screen after the start. The preference screen is shown only once, on a first install
     * where no version code has been stored yet; else home.
     */
    public static Intent getNextIntent(Context context, SharePreferenceUtil util) {
        // Both flags are written before returning, so every later launch goes to home.
        if (!util.hasShownUserPrefer() && util.getVersionCode() == 0) {
            util.setVersionCode(Util.getVersion(context));
            util.setHasShownUserPrefer(true);
            return UserPreferActivity.getStartIntent(context);
        }
        return HomeActivity.getStartIntent(context);
    }

    @Override
    @NonNull
    public String getPageId() {
        return "page_ad";
    }
}
