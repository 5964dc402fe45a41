/*
 * Binds one collected-diary row: a cover thumbnail, a title and a line combining house type and
 * style. A single click listener, created as a field, reads the diary stored by the last bind. It
 * opens a different diary screen depending on the diary's type.
 */
package com.evvalio.jiagallery.mine.collection.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.data.entity.diary.CollectionDiary;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.diarylist.DiaryListActivity;
import com.evvalio.jiagallery.decorationdiary.diarylist.MyDiaryActivity;
import com.evvalio.jiagallery.decorationdiary.diarylist.NewestDiaryListActivity;
import com.evvalio.jiagallery.mine.collection.viewholder.base.BaseCollectionViewHolder;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class DiaryViewHolder extends BaseCollectionViewHolder<CollectionDiary> {

    private JiaSimpleDraweeView imageView;
    private TextView titleTextView;
    private TextView styleTextView;

    private CollectionDiary collectionDiary;
    /**
     * Thumbnail side in pixels, 80 dp converted with the display density; at density 2 this gives
     * 160.
     */
    private int width;

    public DiaryViewHolder(View itemView) {
        super(itemView);
        imageView = (JiaSimpleDraweeView) itemView.findViewById(R.id.image);
        titleTextView = (TextView) itemView.findViewById(R.id.title);
        styleTextView = (TextView) itemView.findViewById(R.id.style);
        // The listener field is already assigned here, because field initializers run right after
        // super and before the rest of the constructor body.
        itemView.setOnClickListener(diaryClickListener);
        width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, itemView.getContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onBindViewHolder(CollectionDiary collectionDiary, int position) {
        this.collectionDiary = collectionDiary;
        if (!TextUtils.isEmpty(collectionDiary.getCoverUrl())) {
            imageView.setImageUrl(collectionDiary.getCoverUrl(), width, width);
        } else {
            imageView.setImageUrl(String.format("res:///%s", R.drawable.default_diary_cover), width, width);
        }
        titleTextView.setText(collectionDiary.getTitle());
        // An empty house type leaves only the style; otherwise both are joined, e.g. type A and
        // style B give "A / B".
        styleTextView.setText(TextUtils.isEmpty(collectionDiary.getHouseType()) ? collectionDiary.getHouseStyle() : String.format("%s / %s",
                collectionDiary.getHouseType(), collectionDiary.getHouseStyle()));
    }

    /**
     * Taps before the first bind are ignored. Type 5 opens the diary list, and type 6 opens either
     * the user's own diary page or the newest-diary list. Any other type throws
     * IllegalArgumentException, so each new type needs its own case here.
     */
    private View.OnClickListener diaryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (collectionDiary == null) {
                return;
            }
            Context context = v.getContext();
            switch (collectionDiary.getType()) {
                case 5:
                    context.startActivity(DiaryListActivity.getStartIntent(context, collectionDiary.getId()));
                    break;
                case 6:
                    // the current user's own diary opens the personal diary page
                    if (MainApplication.getInstance().getUserInfo().diary_id == collectionDiary.getId()) {
                        context.startActivity(MyDiaryActivity.getIntent(context));
                    } else {
                        context.startActivity(NewestDiaryListActivity.getNewestDiaryListIntent(context, collectionDiary.getId()));
                    }
                    break;
                default:
                    throw new IllegalArgumentException("unknown diary type");

            }
        }
    };
}
