/*
 * Shows one collected diary as an 80dp square cover, a title and a house type/style line. A tap
 * opens a diary screen chosen by the diary's type code. The bound diary is kept in a field that
 * the single click listener reads, so a tap acts on the row's current diary.
 */
package com.evvalio.jiagallery.mine.collection;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.data.entity.diary.CollectionDiary;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.diarylist.DiaryListActivity;
import com.evvalio.jiagallery.decorationdiary.diarylist.MyDiaryActivity;
import com.evvalio.jiagallery.decorationdiary.diarylist.NewestDiaryListActivity;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

class DiaryViewHolder extends BaseCollectionViewHolder<CollectionDiary> {

    private JiaSimpleDraweeView imageView;
    private TextView titleTextView;
    private TextView styleTextView;

    public DiaryViewHolder(View itemView) {
        super(itemView);

        imageView = (JiaSimpleDraweeView) itemView.findViewById(R.id.image);
        titleTextView = (TextView) itemView.findViewById(R.id.title);
        styleTextView = (TextView) itemView.findViewById(R.id.style);

        // Java runs field initializers after super() returns and before the rest of this
        // constructor, so diaryClickListener is already built at this point.
        itemView.setOnClickListener(diaryClickListener);

        // 80dp converted to pixels for the device density, for example 240px at density 3. It is
        // used as both the load width and height for the cover.
        width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                80,
                itemView.getContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onBindViewHolder(CollectionDiary entity, int position) {
        collectionDiary = entity;

        String url = entity.getCoverUrl();
        if (!TextUtils.isEmpty(url)) {
            imageView.setImageUrl(entity.getCoverUrl(), width, width);
        } else {//use default image when there is no image url

            imageView.setImageUrl(String.format("res:///%s", R.drawable.default_diary_cover), width, width);
        }
        titleTextView.setText(entity.getTitle());
        // With an empty house type only the style is shown. Otherwise both are joined as "TYPE /
        // STYLE".
        styleTextView.setText(TextUtils.isEmpty(entity.getHouseType()) ? entity.getHouseStyle
                () :
                String.format("%s / %s", entity.getHouseType(), entity.getHouseStyle()));
    }


    private CollectionDiary collectionDiary;

    private View.OnClickListener diaryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (collectionDiary != null) {
                Context context = v.getContext();
                switch (collectionDiary.getType()) {
                    // Type 5 opens the regular diary list for this diary's id.
                    case 5:

                        context.startActivity(DiaryListActivity.getStartIntent(context, collectionDiary
                                .getId()));
                        break;

                    case 6:

                        // Type 6 opens the signed-in user's own diary screen when this diary's id
                        // equals the user's diary_id. Otherwise it opens the newest-entries list
                        // for that diary.
                        if (JiaApplication.getInstance().getUserInfo().diary_id == collectionDiary.getId()) {
                            context.startActivity(MyDiaryActivity.getIntent(context));
                        } else {
                            context.startActivity(NewestDiaryListActivity.getNewestDiaryListIntent
                                    (context, collectionDiary.getId()));
                        }
                        break;
                    default:

                        throw new IllegalArgumentException("unknown diary type");
                }
            }
        }
    };

    private int width;
}
