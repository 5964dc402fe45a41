/*
 * Binds one album row in the collection list. It uses the same title, description, picture count
 * and cover display as the swipe variant, but has no edit or delete actions. Tapping the row opens
 * the album detail screen, and the create button opens the album editor for a new album.
 */
package com.evvalio.jiagallery.mine.collection.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.selsavex.android.data.entity.inspiration.album.InspirationPictureBean;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.inspiration.album.InspirationAlbumDetailActivity;
import com.evvalio.jiagallery.inspiration.album.InspirationAlbumEditActivity;
import com.evvalio.jiagallery.login2.LoginStatus;
import com.evvalio.jiagallery.mine.collection.viewholder.base.BaseCollectionViewHolder;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class AlbumViewHolder extends BaseCollectionViewHolder<InspirationPictureBean> {

    private BaseViewHolder helper;

    public AlbumViewHolder(View itemView) {
        super(itemView);
        helper = new BaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final InspirationPictureBean item, int position) {
        helper.setText(R.id.row_title, item.getTitle());
        helper.setText(R.id.row_subtitle, item.getDescription());
        helper.setText(R.id.row_count, item.getImageCount() + "张");
        helper.setGone(R.id.row_icon, false);
        JiaSimpleDraweeView image = helper.getView(R.id.row_image);
        ImageView img = helper.getView(R.id.img);
        // An empty cover URL shows the placeholder image view and gives the drawee a blank URL;
        // otherwise the cover loads at 108 by 64 dp converted to pixels.
        if(TextUtils.isEmpty(item.getCoverUrl())){
            img.setVisibility(View.VISIBLE);
            image.setImageUrl(" ");
        }else{
            img.setVisibility(View.GONE);
            image.setImageUrl(item.getCoverUrl(),Util.dip2px(itemView.getContext(), 108), Util.dip2px(itemView.getContext(),64));
        }

        // Nothing happens when the login check returns false. No album is passed to the editor
        // here, unlike the edit action in the swipe row, and the goToDetailDirect flag is set to
        // true.
        helper.setOnClickListener(R.id.tv_create, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginStatus.loginStatus(itemView.getContext())) {
                    Intent intent = InspirationAlbumEditActivity.getStartIntent(itemView.getContext());
                    intent.putExtra("goToDetailDirect", true);
                    itemView.getContext().startActivity(intent);
                }
            }
        });
        // Set on the helper's root view and replaced on each bind, so the captured id is always
        // that of the item the row now shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemView.getContext().startActivity(InspirationAlbumDetailActivity.getStarIntent(itemView.getContext(), item.getId()));
            }
        });
    }
}
