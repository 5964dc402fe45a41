/*
 * Lays out a hot-designer list row from view_hot_designer and fills its avatar, name, fee and
 * total through setters. The avatar path is rewritten to its "!100x100" variant before Universal
 * Image Loader loads it. The default avatar is shown while loading, for an empty URI and on
 * failure, with caching in memory and on disc. The fee is wrapped between the RMB and m2 strings
 * unless it equals the un_write string.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvalio.jiagallery.R;

/**
 * 类描述：热门设计师的列表item
 */

public class HotDesignerItem extends LinearLayout {
    private CircleImageView ivPicture;
    private TextView tvName;
    private TextView tvFee;
    private TextView tvTotal;


    public HotDesignerItem(Context context) {
        this(context, null);
    }

    public HotDesignerItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotDesignerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so the child views are always inflated and looked up before
        // any setter runs.
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_hot_designer, this);
        this.ivPicture = (CircleImageView)findViewById(R.id.iv_designer_pic);
        this.tvName = (TextView)findViewById(R.id.tv_designer_name);
        this.tvFee = (TextView)findViewById(R.id.tv_designer_fee);
        this.tvTotal = (TextView)findViewById(R.id.tv_designer_total);
    }

    /**
     * Inserts "!100x100" before the extension, e.g. "a/b.jpg" becomes "a/b!100x100.jpg"; a name
     * without an extension is left as it is.
     */
    public void serDesignerPicture(String designerPicture){
        String format = "%s%s.%s";
        if(designerPicture != null){
            int index = designerPicture.lastIndexOf(".");
            // Requires the last dot to come after the last slash, so a dot in a directory name
            // ("a.b/c") is not treated as an extension; a path with neither gives -1 > -1, which
            // also fails.
            if (index > designerPicture.lastIndexOf("/")) {
                designerPicture = String.format(format,designerPicture.substring(0,index),"!100x100",designerPicture.substring(index + 1));
            }
        }
        // A null path passes straight to the loader; the display options are rebuilt on each call.
        ImageLoader.getInstance().displayImage(designerPicture,ivPicture, new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.icon_default_avatar).showImageForEmptyUri(R.drawable.icon_default_avatar)
                .showImageOnFail(R.drawable.icon_default_avatar).cacheInMemory(true).cacheOnDisc(true).build());
    }

    public void setDesignerName(String designerName){
        this.tvName.setText(designerName);
    }

    public void setDesignerFee(String fee){
        // Example: fee "300" is shown as the RMB text, then "300", then the m2 text; the un_write
        // value itself is shown unchanged in color_mine_stage.
        if(!fee.equals(getResources().getString(R.string.un_write))) {
            this.tvFee.setText(getResources().getText(R.string.RMB) + fee + getResources().getText(R.string.m2));
        }else{
            this.tvFee.setTextColor(getResources().getColor(R.color.color_mine_stage));
            this.tvFee.setText(fee);
        }
    }

    public void setDesignerTotal(String designerTotal){
        this.tvTotal.setText(designerTotal);
    }
}
