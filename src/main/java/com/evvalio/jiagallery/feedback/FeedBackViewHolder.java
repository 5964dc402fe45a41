/*
 * Holds the views of one feedback row, plus one click listener shared by its four image slots. The
 * adapter refills the listener's URL list on every bind. Each image view's tag is its slot index,
 * so a tap opens the full-size viewer at that index over the same list. Every slot starts hidden
 * until the adapter shows the ones it fills.
 */
package com.evvalio.jiagallery.feedback;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;

/**
 * feedback view holder.
 */
public class FeedBackViewHolder extends RecyclerView.ViewHolder {

    JiaSimpleDraweeView avatarImage;
    TextView contentText;
    TextView timeText;
    View imageContent;
    /**
     * Exactly four slots, matching image_content_1 to 4; the adapter's loop relies on this length.
     */
    JiaSimpleDraweeView[] imageViews = new JiaSimpleDraweeView[4];

    /**
     * Created once per holder and reused across rebinds, so its URL list always reflects the most
     * recent bind.
     */
    OnImageClickListener listener;

    public FeedBackViewHolder(View itemView) {
        super(itemView);
        avatarImage = itemView.findViewById(R.id.avatar);
        contentText = itemView.findViewById(R.id.text_content);
        timeText = itemView.findViewById(R.id.text_time);

        imageContent = itemView.findViewById(R.id.image_content);
        imageViews[0] = (JiaSimpleDraweeView) itemView.findViewById(R.id.image_content_1);
        imageViews[0].setVisibility(View.GONE);
        imageViews[1] = (JiaSimpleDraweeView) itemView.findViewById(R.id.image_content_2);
        imageViews[1].setVisibility(View.GONE);
        imageViews[2] = (JiaSimpleDraweeView) itemView.findViewById(R.id.image_content_3);
        imageViews[2].setVisibility(View.GONE);
        imageViews[3] = (JiaSimpleDraweeView) itemView.findViewById(R.id.image_content_4);
        imageViews[3].setVisibility(View.GONE);

        listener = new OnImageClickListener();
        for (int i = 0; i < 4; i++) {
            imageViews[i].setOnClickListener(listener);
            // onClick casts the tag back to Integer. The index matches the position in urls
            // because the adapter adds URLs in slot order.
            imageViews[i].setTag(Integer.valueOf(i));
        }
    }

    static class OnImageClickListener implements View.OnClickListener {

        /**
         * The reference is final; only its contents change, filled by the adapter on each bind.
         */
        final ArrayList<String> urls;

        OnImageClickListener() {
            this.urls = new ArrayList<String>(4);
        }

        @Override
        public void onClick(View view) {
            ShowFullSizeImagePW.showFullSize(view.getContext(), urls, view, (Integer) view.getTag());
        }
    }

}
