/*
 * Binds one Inspiration in the collection grid and handles clicks on it. The constructor computes
 * a fixed column width once from the screen width. onBindViewHolder stores the bound item and
 * position in fields, sizes the image to the item's aspect ratio, and shows or hides the
 * description and designer block. One click listener serves both the image and the designer
 * container and reads those fields. A designer click opens DesignerActivity, and an image click
 * opens CollectionDetailActivity with a JSON page locator derived from the position.
 */
package com.evvalio.jiagallery.mine.collection;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.entity.inspiration.Inspiration;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.CollectionDetailActivity;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.model.InspirationParam;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

class InspirationViewHolder extends BaseCollectionViewHolder<Inspiration> {

    public JiaSimpleDraweeView rowImage;
    public JiaSimpleDraweeView designerPhoto;
    public TextView designerName;
    public TextView description;
    public View designerContainer;

    private int width;
    private Inspiration inspiration;
    private int position;

    public InspirationViewHolder(View view) {
        super(view);
        rowImage = (JiaSimpleDraweeView) view.findViewById(R.id.picture_iv);
        Resources r = view.getResources();
        // Screen width minus three padding_7 gaps, halved with an unsigned shift. For example, a
        // 1080 px screen with 24 px padding gives (1080 − 72) >>> 1 = 504.
        width = (int) (r.getDisplayMetrics().widthPixels - (r.getDimension(R.dimen.padding_7) * 3)) >>> 1;

        rowImage.setOnClickListener(imageClickListener);

        designerPhoto = (JiaSimpleDraweeView) view.findViewById(R.id.image_view_1);
        designerName = (TextView) view.findViewById(R.id.text_view_5);
        description = (TextView) view.findViewById(R.id.text_view_6);
        designerContainer = view.findViewById(R.id.linear_layout);
        designerContainer.setOnClickListener(imageClickListener);
    }

    @Override
    public void onBindViewHolder(Inspiration item, int position) {
        // The click listener reads these fields later. Holders are reused for other rows, so the
        // fields must be overwritten on every bind.
        this.inspiration = item;
        this.position = position;
        int height = width;
        // Resizes only when both image dimensions are non-zero. Otherwise height stays equal to
        // width and the layout params are not touched. For example, width 504 and an 800×600 image
        // give 504 * 600 / 800 = 378.
        if(item.getImgHeight() != 0 && item.getImgWidth() != 0){
            ViewGroup.LayoutParams lp = rowImage.getLayoutParams();
            lp.width = width;
            height = width * item.getImgHeight() / item.getImgWidth();
            lp.height = height;
            rowImage.setLayoutParams(lp);
        }
        rowImage.setImageUrl(Util.getInspirationImageUrl(itemView.getContext(), item),
                width, height);
        if(TextUtils.isEmpty(item.getDescription())){
            description.setVisibility(View.GONE);
        }else{
            description.setVisibility(View.VISIBLE);
            description.setText(item.getDescription());
        }
        // A positive designer id shows the designer block; zero or a negative id hides it.
        if(item.getDesignerId() > 0){
            designerContainer.setVisibility(View.VISIBLE);
            designerName.setText(item.getDesignerName());
            designerPhoto.setImageUrl(item.getDesignerPhoto());
        }else{
            designerContainer.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Inspiration content = inspiration;
            // Covers a click that arrives before the first bind, when no item is stored yet.
            if(content == null){
                return;
            }
            switch (view.getId()){
                case R.id.linear_layout:
                    // Navigates only for a non-zero designer id.
                    if(content.getDesignerId() != 0){
                        view.getContext().startActivity(DesignerActivity.getStartIntent(view.getContext(), content.getDesignerId()));
                    }
                    break;
                default:
                    Context mContext = view.getContext();
                    InspirationParam param = new InspirationParam();
                    param.pageSize = 5;
                    // Splits the position into pages of five. Position 12 gives pageIndex 2 and
                    // pictureIndex 2.
                    param.pageIndex = position / 5;
                    param.pictureIndex = position % 5;
                    param.id = inspiration.getId();
                    Intent intent = new Intent(mContext, CollectionDetailActivity.class);
                    // The parameters are serialized with fastjson, prefixed with a slash, and
                    // passed as the "path" extra.
                    String path = String.format("/%s", JSON.toJSONString(param));
                    intent.putExtra("path",path);
                    mContext.startActivity(intent);
                    break;
            }
        }
    };
}
