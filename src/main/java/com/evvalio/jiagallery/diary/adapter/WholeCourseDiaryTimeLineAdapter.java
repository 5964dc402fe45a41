/*
 * Binds timeline entries. Each row shows the entry's name, and its type (0, 1 or 2) picks the icon
 * from the entry's resource-id array at that index, along with the text colour and weight. Type 1
 * is bold, and type 2 uses the lighter grey colour.
 */
package com.evvalio.jiagallery.diary.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.diary.TimeLineBean;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;

import java.util.List;

public class WholeCourseDiaryTimeLineAdapter extends BaseQuickAdapter<TimeLineBean, BaseViewHolder> {

    public WholeCourseDiaryTimeLineAdapter(@Nullable List<TimeLineBean> data) {
        super(R.layout.item_timeline, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeLineBean item) {

        helper.setText(R.id.text, item.getName());

        int type = item.getType();

        // Fetched directly because the typeface is set on the TextView itself, not through the
        // holder.
        TextView textView = (TextView) helper.getView(R.id.text);

        // getResID must hold at least type+1 ids. A type outside 0 to 2 matches no case, so a
        // recycled row keeps the icon, colour and typeface of its previous item.
        switch (type) {
            case 0:
                helper.setImageResource(R.id.img, item.getResID()[0]);
                helper.setTextColor(R.id.text, mContext.getResources().getColor(R.color.color_333333));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 1:
                helper.setImageResource(R.id.img, item.getResID()[1]);
                helper.setTextColor(R.id.text, mContext.getResources().getColor(R.color.color_333333));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 2:
                helper.setImageResource(R.id.img, item.getResID()[2]);
                helper.setTextColor(R.id.text, mContext.getResources().getColor(R.color.color_cdcdcd));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
        }

        helper.getView(R.id.parent);

    }
}
