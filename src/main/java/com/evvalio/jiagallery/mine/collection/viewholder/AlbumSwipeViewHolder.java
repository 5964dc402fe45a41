/*
 * Binds one album row that sits inside a swipe layout. The surface shows the title, description,
 * picture count and cover, and the revealed actions edit or delete the album. Tapping the surface
 * opens the album detail screen. Deletion runs in two steps: a confirmation dialog is shown
 * through the fragment manager given to the constructor, and its confirm button sends a network
 * request. Success is announced with an AlbumEvent on the default EventBus, and any list refresh
 * is left to subscribers.
 */
package com.evvalio.jiagallery.mine.collection.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.swipe.SwipeLayout;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.entity.TypeResult;
import com.selsavex.android.data.entity.inspiration.album.InspirationPictureBean;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.event.AlbumEvent;
import com.evvalio.jiagallery.inspiration.album.AlbumDeleteCheckDialog;
import com.evvalio.jiagallery.inspiration.album.InspirationAlbumDetailActivity;
import com.evvalio.jiagallery.inspiration.album.InspirationAlbumEditActivity;
import com.evvalio.jiagallery.mine.collection.viewholder.base.BaseCollectionViewHolder;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

public class AlbumSwipeViewHolder extends BaseCollectionViewHolder<InspirationPictureBean> {

    private BaseViewHolder helper;
    /**
     * May be null; then a delete tap creates the confirmation dialog but never shows it, so no
     * deletion can start.
     */
    private FragmentManager fragmentManager;
    /**
     * Replaced on each delete tap; the confirm listener reads this field, so it dismisses the
     * dialog created by that same tap.
     */
    private AlbumDeleteCheckDialog checkDialog;

    public AlbumSwipeViewHolder(View itemView, FragmentManager fragmentManager) {
        super(itemView);
        this.fragmentManager = fragmentManager;
        helper = new BaseViewHolder(itemView);
    }

    /**
     * Listeners are recreated on every bind and capture the final item, so a recycled row acts on
     * the album it currently shows.
     */
    @Override
    public void onBindViewHolder(final InspirationPictureBean item, int position) {
        SwipeLayout swipeLayout = helper.getView(R.id.swipeparent);
        helper.setText(R.id.row_title, item.getTitle());
        helper.setText(R.id.row_subtitle, item.getDescription());
        // The picture count is followed by a fixed counting suffix, e.g. a count of 12 is shown as
        // "12张".
        helper.setText(R.id.row_count, item.getImageCount() + "张");
        helper.setGone(R.id.row_icon, false);
        JiaSimpleDraweeView image = helper.getView(R.id.row_image);
        ImageView img = helper.getView(R.id.img);
        // Without a cover URL the placeholder image view is shown and the drawee gets a blank URL;
        // with one, the placeholder is hidden and the cover is requested at 108 by 64 dp converted
        // to pixels.
        if(TextUtils.isEmpty(item.getCoverUrl())){
            img.setVisibility(View.VISIBLE);
            image.setImageUrl(" ");
        }else{
            img.setVisibility(View.GONE);
            image.setImageUrl(item.getCoverUrl(),Util.dip2px(itemView.getContext(), 108), Util.dip2px(itemView.getContext(),64));
        }

        swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemView.getContext().startActivity(InspirationAlbumDetailActivity.getStarIntent(itemView.getContext(), item.getId()));
            }
        });
        helper.setOnClickListener(R.id.row_icon1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemView.getContext().startActivity(InspirationAlbumEditActivity.getStartIntent(itemView.getContext(), item));
            }
        });

        helper.setOnClickListener(R.id.row_icon2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDialog = new AlbumDeleteCheckDialog();
                checkDialog.setOnQueryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkDialog.dismiss();
                        // The dialog is dismissed before the request starts; the current user id
                        // from the application singleton is sent along with the album id.
                        delAlbum(item.getId(), MainApplication.getInstance().getUserId_2());
                    }
                });

                if (fragmentManager != null) {
                    checkDialog.show(fragmentManager,"ckeds");
                }
            }
        });
    }

    /**
     * Sends a GET request that names the album and the user as query parameters, queued on the
     * shared Volley request queue.
     */
    private void delAlbum(String albumId, String userId) {
        String paramString = String.format("%s/hybrid/album/delete?id=%s&userId=%s", "http://gallery-api.example/v1.2.4", albumId, userId);
        // A failure only shows a toast, and the row itself is not changed on either outcome.
        JsonRequest<TypeResult> jsonRequest = new JsonRequest<>(Request.Method.GET, paramString, TypeResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showToast(itemView.getContext(), "删除失败！");
            }
        }, new Response.Listener<TypeResult>() {
            @Override
            public void onResponse(TypeResult typeResult) {
                // Success posts an empty AlbumEvent without inspecting the response body.
                EventBus.getDefault().post(new AlbumEvent());
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }
}
