/*
 * Supplies inspiration pictures to a RecyclerView in two columns and leaves the progress row to
 * BaseProgressAdapter. Each picture row is sized from its image's aspect ratio. Once setNoMore
 * reports the end while the list is empty, an extra empty-state row is added. Each holder has one
 * InspirationViewClickListener whose position and designer id are rewritten on every bind. That
 * listener passes picture and designer clicks to the fragment's callback.
 */
package com.evvalio.jiagallery.home.adapter.home.inspiration;

import android.content.Context;
import android.content.res.Resources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.home.InspirationDataList;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.adapter.base.BaseProgressAdapter;
import com.evvalio.jiagallery.home.fragment.inspiration.InspirationFragment;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class InspirationPictureAdapter extends BaseProgressAdapter<InspirationDataList.PictureDataModel> {

    /**
     * View type ids for the empty-state row and picture rows; every other view type is created and
     * bound by the base adapter.
     */
    private static final int EMPTY_VIEW_TYPE = 15004;
    private static final int PICTURE_TYPE = 15003;
    /**
     * Column width in pixels, fixed at construction. It is also the requested image width and the
     * square fallback height.
     */
    private final int width;

    private boolean noMore;
    private OnInspirationItemClickCallBack mCallBack;


    /**
     * The XOR ignores calls that repeat the current value. A full refresh happens only when the
     * change makes isEmpty() true and index is 0; in every other case the caller must notify the
     * changes itself.
     */
    public void setNoMore(boolean noMore, int index) {
        if (this.noMore ^ noMore) {
            this.noMore = noMore;
            if (isEmpty() && index == 0) {
                notifyDataSetChanged();
            }
        }
    }

    private boolean isEmpty() {
        return noMore && mList.size() == 0;
    }

    public InspirationPictureAdapter(Context context, InspirationFragment inspirationFragment) {
        super(context);
        Resources resources = context.getResources();
        // Screen width minus three padding_7 gaps, halved by an unsigned shift. Example: a width
        // of 1080 px and a 21 px padding give (1080 − 63) >>> 1 = 508.
        width = (int) (resources.getDisplayMetrics().widthPixels - 3 * resources.getDimension(R.dimen.padding_7)) >>> 1;
        try {
            mCallBack = inspirationFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getPackageName() + "must implement OnInspirationItemClickListener");
        }
    }


    @Override
    public int getItemCount() {
        return isEmpty()? super.getItemCount()+1: super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside mList are pictures. A position past mList is the empty-state row while
        // isEmpty() holds, and a progress row otherwise.
        return position < mList.size() ? PICTURE_TYPE : isEmpty()? EMPTY_VIEW_TYPE: PROGRESS_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case PICTURE_TYPE:
                final View root = mInflater.inflate(R.layout.adapter_inspiration_list_item, parent, false);
                holder = new PictureViewHolder(root);
                ((PictureViewHolder)holder).listener.setCallBack(mCallBack);
                break;
            case EMPTY_VIEW_TYPE:
                holder = new EmptyViewHolder(mInflater.inflate(R.layout.inspiration_empty_footer,parent,false));
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case PICTURE_TYPE:
                PictureViewHolder pictureHolder = (PictureViewHolder) holder;
                InspirationDataList.PictureDataModel inspirationDataModel = mList.get(position);
                // Set on every bind because a recycled holder may be showing a different position.
                pictureHolder.listener.setPosition(position);
                int height = width;
                // The view is resized only when both image dimensions are known, using integer
                // division. Example: width 508 and a 600 × 800 image give a height of 508 × 800 /
                // 600 = 677. If either dimension is 0, the layout params stay as they were and a
                // width × width image is requested.
                if (inspirationDataModel.getImgHeight() != 0 && inspirationDataModel.getImgWidth() != 0) {
                    ViewGroup.LayoutParams params = pictureHolder.rowImage.getLayoutParams();
                    params.width = width;
                    height = width * inspirationDataModel.getImgHeight() / inspirationDataModel.getImgWidth();
                    params.height = height;
                    pictureHolder.rowImage.setLayoutParams(params);
                }
                pictureHolder.rowImage.setImageUrl(Util.getInspirationImageUrl(mContext, inspirationDataModel), width, height);
                if (TextUtils.isEmpty(inspirationDataModel.getDescription())) {
                    pictureHolder.description.setVisibility(View.GONE);
                } else {
                    pictureHolder.description.setVisibility(View.VISIBLE);
                    pictureHolder.description.setText(inspirationDataModel.getDescription());
                }
                // A positive designer id shows the designer strip. Otherwise the id is reset to 0,
                // so the listener ignores clicks on the hidden strip of a recycled holder.
                if (inspirationDataModel.getDesignerId() > 0) {
                    pictureHolder.listener.setDesignerId(inspirationDataModel.getDesignerId());
                    pictureHolder.designerContainer.setVisibility(View.VISIBLE);
                    pictureHolder.designerName.setText(inspirationDataModel.getDesignerName());
                    pictureHolder.designerPhoto.setImageUrl(inspirationDataModel.getDesignerPhoto());
                } else {
                    pictureHolder.listener.setDesignerId(0);
                    pictureHolder.designerContainer.setVisibility(View.GONE);
                }
                break;
            // Progress rows and the empty-state row are bound by the base adapter.
            default:super.onBindViewHolder(holder, position);break;
        }
    }





    @Override
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return new PictureSpanSizeLookup();
    }

    /**
     * In a GridLayoutManager, progress rows take 2 spans; pictures and the empty-state row take 1.
     */
    private final class PictureSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int i) {
            int result = 1;
            switch (getItemViewType(i)) {
                case PROGRESS_TYPE:
                    result = 2;
                    break;
                default:
                    break;
            }
            return result;
        }
    }

    static class PictureViewHolder extends RecyclerView.ViewHolder {
        private InspirationViewClickListener listener = new InspirationViewClickListener();
        public JiaSimpleDraweeView rowImage;
        public TextView description;
        public View designerContainer;
        public JiaSimpleDraweeView designerPhoto;
        public TextView designerName;

        public PictureViewHolder(View itemView) {
            super(itemView);
            rowImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.picture_iv);
            rowImage.setOnClickListener(listener);
            description = (TextView) itemView.findViewById(R.id.text_view_6);
            designerContainer = itemView.findViewById(R.id.linear_layout);
            designerContainer.setOnClickListener(listener);
            designerPhoto = (JiaSimpleDraweeView) itemView.findViewById(R.id.image_view_1);
            designerName = (TextView) itemView.findViewById(R.id.text_view_5);
        }
    }

    /**
     * Dispatches on the view id. A picture click reports the bound position, and a designer strip
     * click reports the designer id unless it is 0. setCallBack must run before any click, which
     * onCreateViewHolder ensures.
     */
    static class InspirationViewClickListener implements View.OnClickListener {
        private OnInspirationItemClickCallBack callBack;
        private int designerId;
        private int position;


        public void setCallBack(OnInspirationItemClickCallBack callBack) {
            this.callBack = callBack;

        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setDesignerId(int designerId) {
            this.designerId = designerId;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.picture_iv:
                    callBack.onPictureClick(position);
                    break;
                case R.id.linear_layout:
                    if (designerId != 0) {
                        callBack.onDesignerLayoutClick(designerId);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
            // The params are replaced only under a StaggeredGridLayoutManager, so that the
            // empty-state row spans every column there.
            if(itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams){
                StaggeredGridLayoutManager.LayoutParams layoutParams=new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true); // 占满一行
                itemView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Implemented by the fragment passed to the constructor; receives picture positions and
     * designer ids.
     */
    public interface OnInspirationItemClickCallBack {
        void onDesignerLayoutClick(int id);

        void onPictureClick(int position);
    }
}
