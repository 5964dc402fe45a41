/*
 * Displays one topic as a clickable card: it inflates a cover image and title layout into itself,
 * and fillData binds a TopicBean to those views through the shared ImageLoader. Clicking the card
 * builds a web path from the bound topic's type and id and opens HybridActivity with the full
 * address in the "url" extra. fillData must have bound a topic before a click, since onClick reads
 * the stored topic.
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

import com.selsavex.android.hybrid.core.HybridActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.fragment.home.bean.TopicBean;

public class TopicView extends RelativeLayout implements View.OnClickListener {

    private TopicBean topic;
    private ImageView cover;
    private TextView title;

    public TopicView(Context context) {
        super(context);
        initView();
    }

    public TopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TopicView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    private void initView() {
        // The layout is inflated directly into this RelativeLayout, so the cover and title views
        // are looked up among this view's own children.
        inflate(getContext(), R.layout.layout_topic_view, this);
        cover = (ImageView) findViewById(R.id.iv_topic_cover);
        title = (TextView) findViewById(R.id.tv_topic_title);
        // The whole card acts as the click target instead of any single child view.
        setOnClickListener(this);
    }

    void fillData(TopicBean topic) {
        // The reference comparison skips rebinding when the same bean is passed again, so a reused
        // card does not request its image a second time. A null topic leaves the current content
        // unchanged.
        if (topic != null && this.topic != topic) {
            this.topic = topic;
            ImageLoader.getInstance().displayImage(topic.getCoverUrl(), cover,
                    JiaApplication.getDefaultLoadImageOptions());
            title.setText(topic.getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        // Type 1 yields "/exp/topic/<id>", type 2 yields "/exp/article/<id>", and any other type
        // yields "/exp/<id>".
        StringBuilder path = new StringBuilder("/exp/");
        if (this.topic.getType() == 1) {
            path.append("topic/");
        } else if (this.topic.getType() == 2) {
            path.append("article/");
        }
        path.append(this.topic.getId());

        Intent intent = new Intent();
        // The built path is appended to a fixed base address and passed under the "url" extra,
        // which HybridActivity receives through the explicit class set below.
        intent.putExtra("url", "http://wap.gallery.example/v1.2.4" + path);
        intent.setClass(getContext(), HybridActivity.class);
        getContext().startActivity(intent);
    }

}
