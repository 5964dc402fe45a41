/*
 * Lists a designer's inspiration pictures in the works section, on top of the header and progress
 * rows that MyWorksHeaderAdapter supplies. Picture rows sit one slot after the header, so adapter
 * position p maps to mList index p − 1, and a progress row follows the last picture. Binding sizes
 * each picture to its aspect ratio within a half-screen column, shows the description, and colours
 * an audit-status label. The nested holder's click opens the edit screen when the signed-in user
 * is the picture's designer. Otherwise it opens the inspiration detail screen with a JSON page
 * locator.
 */
package com.evvalio.jiagallery.mine.works.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.entity.home.InspirationDataList.PictureDataModel;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.DesignerInspirationDetailActivity;
import com.evvalio.jiagallery.designcase.InspirationEditActivity;
import com.evvalio.jiagallery.model.InspirationParam;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class InspirationPicListAdapter extends MyWorksHeaderAdapter<PictureDataModel> {

    /**
     * View type for picture rows. Every other type is created and bound by the base adapter.
     */
    private static final int INSPIRATION_PIC_TYPE = 15003;
    private final int width;

    public InspirationPicListAdapter(Context context) {
        super(context);
        Resources r = context.getResources();
        // Column width is screen width minus three padding_8 gaps, halved with an unsigned shift.
        // For example, 1080 px with 32 px padding gives (1080 − 96) >>> 1 = 492.
        width = (int) (r.getDisplayMetrics().widthPixels - (r.getDimension(R.dimen.padding_8) * 3)) >>> 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The header counts only when there is data. With 3 items, position 0 is the header,
        // positions 1–3 are pictures, and position 4 is the progress row.
        if(position == 0 && mList.size() > 0){
            return HEADER_VIEW_TYPE;
        }else if(position == mList.size() + 1){
            return PROGRESS_TYPE;
        }else{
            return INSPIRATION_PIC_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType){
            case INSPIRATION_PIC_TYPE:{
                holder = new InspirationPicViewHolder(mInflater.inflate(R.layout.inspiration_pic_item, parent, false));
                break;
            }
            default:{
                holder = super.onCreateViewHolder(parent, viewType);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        if(getItemViewType(position) == INSPIRATION_PIC_TYPE){
            InspirationPicViewHolder holder = (InspirationPicViewHolder)baseHolder;
            // Subtracts one to skip the header slot. The holder keeps this data index so onClick
            // can build the page locator.
            PictureDataModel model = mList.get(position - 1);
            // The tag carries the model to the click handler, which reads it back from the clicked
            // view.
            holder.itemView.setTag(model);
            holder.setPosition(position - 1);

            int height = width;
            // The scaled height is set only when both dimensions are positive. For example, width
            // 492 and a 1000×1500 image give lp.height 738. The image request itself is made with
            // the local height, which still equals width.
            if(model.getImgWidth() > 0 && model.getImgHeight() > 0){
                ViewGroup.LayoutParams lp = holder.rowImage.getLayoutParams();
                lp.width = width;
                lp.height = width * model.getImgHeight() / model.getImgWidth();
                holder.rowImage.setLayoutParams(lp);
            }

            holder.rowImage.setImageUrl(model.getImageUrl(), width, height);
            if(TextUtils.isEmpty(model.getDescription())){
                holder.rowName.setVisibility(View.GONE);
            }else{
                holder.rowName.setVisibility(View.VISIBLE);
                holder.rowName.setText(model.getDescription());
            }

            // Status 4 hides the label. Statuses 1, 2 and 3 pick blue, green and red backgrounds.
            // Any other value leaves the label visible without setting its colour or text here.
            if(model.getAuditStatus() == 4){
                holder.rowStatus.setVisibility(View.GONE);
            }else{
                int id = 0;
                holder.rowStatus.setVisibility(View.VISIBLE);
                switch (model.getAuditStatus()){
                    case 1:
                        id = R.color.blue_00;
                        break;
                    case 2:
                        id = R.color.green_b3ce;
                        break;
                    case 3:
                        id = R.color.red_f9;
                        break;
                }
                // A zero id means the status matched none of the listed cases, so the background
                // and text are left as they were.
                if(id != 0){
                    holder.rowStatus.setBackgroundColor(ContextCompat.getColor(mContext, id));
                    holder.rowStatus.setText(model.getStatusText());
                }
            }
        }else{
            super.onBindViewHolder(baseHolder, position);
        }
    }

    public static class InspirationPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public JiaSimpleDraweeView rowImage;
        public TextView rowName;
        public TextView rowStatus;
        private int position;

        public InspirationPicViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            rowImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.picture_iv);
            rowName = (TextView) itemView.findViewById(R.id.description);
            rowStatus = (TextView) itemView.findViewById(R.id.status_text);
        }

        /**
         * Called on every bind, because a recycled holder may now show a different data index.
         */
        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Uses the tag as the model only if it is a PictureDataModel; otherwise the click does
            // nothing.
            PictureDataModel model =  view.getTag() == null ? null : (view.getTag() instanceof PictureDataModel ?
                    (PictureDataModel)view.getTag() : null);
            if(model != null){
                // Compares the picture's numeric designer id, as a string, with the current user
                // id from MainApplication.
                if(String.valueOf(model.getDesignerId()).equals(MainApplication.getInstance().getUserId_2())){
                    //当前用户等于设计师，只有编辑功能
                    view.getContext().startActivity(InspirationEditActivity.getStartIntent(view.getContext(), model.getId()));
                }else{
                    Context mContext = view.getContext();
                    InspirationParam param = new InspirationParam();
                    param.pageSize = 5;
                    param.designerId = model.getDesignerId();
                    // Position is the data index, set through setPosition when the row is bound.
                    param.pageIndex = position / 5;
                    // Pages of five: data index 7 gives pageIndex 1 and pictureIndex 2.
                    param.pictureIndex = position % 5;
                    param.id = model.getId();
                    Intent intent = new Intent(mContext, DesignerInspirationDetailActivity.class);
                    // Serialized with fastjson and prefixed with a slash, matching the "path"
                    // extra format used by the collection holder.
                    String path = String.format("/%s", JSON.toJSONString(param));
                    intent.putExtra("path",path);
                    mContext.startActivity(intent);
                }
            }
        }
    }
}
