/*
 * Card for one decoration diary: fillData binds the cover, author avatar, title and an info line,
 * and a tap opens the diary list screen for that diary. Binding is skipped for null and for the
 * instance that is already bound, so images are not reloaded.
 */
package com.evvalio.jiagallery.home.fragment.home.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.diarylist.DiaryListActivity;
import com.evvalio.jiagallery.home.fragment.home.bean.DiaryBean;

public class DiaryView extends RelativeLayout implements View.OnClickListener {

    private ImageView coverImage;
    private ImageView authorIcon;
    private TextView title;
    private TextView designInfo;
    /**
     * Last bound item, which onClick reads, so it must be set before a tap.
     */
    private DiaryBean diary;

    public DiaryView(Context context) {
        super(context);
        initView();
    }

    public DiaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DiaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DiaryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_diary_view, this);
        coverImage = (ImageView) findViewById(R.id.diary_cover_image);
        authorIcon = (ImageView) findViewById(R.id.iv_user_icon);
        title = (TextView) findViewById(R.id.tv_diary_title);
        designInfo = (TextView) findViewById(R.id.tv_diary_designer);
        setOnClickListener(this);
    }

    void fillData(DiaryBean diary) {
        if (diary != null && this.diary != diary) {
            this.diary = diary;
            ImageLoader.getInstance().displayImage(diary.getCoverUrl(), coverImage, JiaApplication.getDefaultLoadImageOptions());
            ImageLoader.getInstance().displayImage(diary.getAvatar(), authorIcon, JiaApplication.getDefaultAvatarOptions());
            // Titles longer than 10 characters are cut to their first 10 plus three dots. The
            // shortened text is written back into the bean, so other readers see it too, and
            // cutting it again gives the same result.
            if (diary.getTitle() != null && diary.getTitle().length() > 10) {
                diary.setTitle(String.format("%s...", diary.getTitle().substring(0,10)));
            }
            title.setText(diary.getTitle());
            // Author name, house and style fill the string resource's placeholders in that order.
            designInfo.setText(getResources().getString(R.string.home_diary_info,diary.getAuthorName(),diary.getHouse(),diary.getStyle()));
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(getContext(), DiaryListActivity.class);
        // The id goes into a URI only so its path can be read back: id 42 gives path /42, which is
        // passed as the diary_id extra.
        String uriStr = String.format("tukuapp://diary_detail/%s", diary.getId());
        Uri uri = Uri.parse(uriStr);
        intent.putExtra("diary_id",uri.getPath());
        getContext().startActivity(intent);
    }

}
