/*
 * Displays feedback messages in a RecyclerView, using each message's type both as its view type
 * and to choose its avatar. The activity owns the message list through getFeedMsgs and calls the
 * notify methods itself after changing it. Binding a row fills up to four thumbnail views from the
 * message's pictures. It also refills the holder's click-listener URL list, so a tap opens the
 * same pictures full size. getImageUrl adds a 40dp width and a scaled height to thumbnail URLs
 * from the expected image host.
 */
package com.evvalio.jiagallery.feedback;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.feedback.FeedMsg;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;

/**
 * feedback adapter
 */
class FeedBackAdapter extends RecyclerView.Adapter<FeedBackViewHolder> {

    /**
     * Pixel width of 40dp. It is computed on the first getImageUrl call and then shared by every
     * adapter instance; 0 means it has not been computed yet.
     */
    static int thumbWidth;

    /**
     * Changed directly by the owning activity through getFeedMsgs; the adapter never sends change
     * notifications on its own.
     */
    private final ArrayList<FeedMsg> feedMsgs = new ArrayList<>();

    @Override
    public FeedBackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View homeItemView = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The view type is the message type from getItemViewType: 0 gets the right-hand layout and
        // 1 the left-hand one.
        switch (viewType) {
            case 0:
                homeItemView = layoutInflater.inflate(R.layout.layout_feed_back_item_right, parent, false);
                break;
            case 1:
                homeItemView = layoutInflater.inflate(R.layout.layout_feed_back_item_left, parent, false);
                break;
        }

        FeedBackViewHolder viewHolder = new FeedBackViewHolder(homeItemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FeedBackViewHolder holder, int position) {
        FeedMsg feedMsg = feedMsgs.get(position);
        // Type 0 shows the current user's avatar; type 1 shows a fixed bundled resource image.
        switch (feedMsg.getType()) {
            case 0:
                // Identity "0" uses the plain user photo. Any other identity prefers the designer
                // photo and falls back to the user photo when that is empty.
                if ("0".equals(MainApplication.getInstance().getUserInfo().identity)) {
                    holder.avatarImage.setImageUrl(Util.getAvatarUrl(MainApplication.getInstance().getUserInfo().photo_url));
                } else {
                    if (!TextUtils.isEmpty(MainApplication.getInstance().getUserInfo().designer.getPhoto())) {
                        holder.avatarImage.setImageUrl(Util.getAvatarUrl(MainApplication.getInstance().getUserInfo().designer.getPhoto()));
                    } else {
                        holder.avatarImage.setImageUrl(Util.getAvatarUrl(MainApplication.getInstance().getUserInfo().photo_url));
                    }
                }
                break;
            case 1:
                holder.avatarImage.setImageUrl("res:///2131231162");
                break;
        }

        holder.contentText.setText(feedMsg.getContent());
        holder.timeText.setText(Util.getCommentTimeStamp(feedMsg.getTime()));
        final ArrayList<Picture> images = feedMsg.getImages();
        // A null picture list counts as empty and hides the whole image area.
        int size = images != null ? images.size() : 0;
        if (size == 0) {
            holder.imageContent.setVisibility(View.GONE);
        } else {
            holder.imageContent.setVisibility(View.VISIBLE);
            // Holders are recycled, so the URL list is cleared first. Otherwise URLs from an
            // earlier row would remain and tap indexes would point at the wrong pictures.
            holder.listener.urls.clear();
            // Only four slots exist, so pictures past the fourth are ignored. Unused slots are
            // hidden so that a recycled row shows no stale thumbnails.
            for (int i = 0; i < 4; i++) {
                if (i < size) {
                    setImageView(holder.imageViews[i], images.get(i));
                    // The listener gets the unmodified URL rather than the thumbnail URL, so the
                    // full-size viewer loads the unresized image.
                    holder.listener.urls.add(images.get(i).getUrl());
                } else {
                    holder.imageViews[i].setVisibility(View.GONE);
                }
            }
        }
    }

    private void setImageView(JiaSimpleDraweeView drawee, Picture picture) {
        drawee.setVisibility(View.VISIBLE);
        drawee.setImageUrl(getImageUrl(drawee.getContext(), picture));
    }

    @Override
    public int getItemViewType(int position) {
        return feedMsgs.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return feedMsgs.size();
    }

    public ArrayList<FeedMsg> getFeedMsgs() {
        return feedMsgs;
    }

    /**
     * Rewrites a URL only when the picture is wider than thumbWidth, its width is positive, and
     * its URL is non-null and starts with the host prefix; in every other case the URL is returned
     * unchanged. Example: thumbWidth 80 and an 800x600 picture ".../a.jpg" give height 600*80/800
     * = 60, so the result is ".../a_80x60.jpg".
     */
    public static String getImageUrl(Context context, Picture picture) {
        if (thumbWidth == 0) {
            thumbWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        }
        String url = picture.getUrl();
        if (picture.getWidth() > thumbWidth && picture.getWidth() > 0 && picture.getUrl() != null && picture.getUrl().startsWith("http://images.example")) {
            int width = thumbWidth;
            // Multiplying before dividing keeps integer precision; the result is truncated.
            int height = picture.getHeight() * thumbWidth / picture.getWidth();
            // The host prefix contains a dot, so lastIndexOf always finds one. The size suffix
            // goes before the last dot.
            int pos = url.lastIndexOf(".");
            url = String.format("%s_%sx%s%s",
                    url.substring(0, pos), width, height, url.substring(pos));
        }
        return url;
    }

}
