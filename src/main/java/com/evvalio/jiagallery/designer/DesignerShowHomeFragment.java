/*
 * Adds a header of three counters to the parent show-home list for a designer profile.
 * initHeaderView finds the counters and puts a gray font icon on the left of each. dealHeaderData
 * later fills them in from a ShowHomeOwnerResult. newInstance stores the user id under the
 * "userId" argument key.
 */
package com.evvalio.jiagallery.designer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selsavex.android.data.entity.showhome.ShowHomeOwnerResult;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.showhome.UserShowHomeListFragment;
import com.evvalio.jiagallery.widget.TypefaceDrawable;

public class DesignerShowHomeFragment extends UserShowHomeListFragment implements View.OnClickListener {

    private TextView tvSuppCount;
    private TextView tvCollectCount;
    private TextView tvRecmdCount;

    private static final String USER_ID = "userId";

    public static DesignerShowHomeFragment newInstance(String userId) {
        DesignerShowHomeFragment fragment = new DesignerShowHomeFragment();
        // The capacity of 1 matches the single entry put below.
        Bundle bundle = new Bundle(1);
        bundle.putString(USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initHeaderView() {
        super.initHeaderView();

        // These lookups use header and context from the superclass, so they come after
        // super.initHeaderView().
        tvSuppCount = (TextView) header.findViewById(R.id.support_count);
        tvCollectCount = (TextView) header.findViewById(R.id.collect_count);
        tvRecmdCount = (TextView) header.findViewById(R.id.recmd_count);

        // Each icon is a glyph drawn in a gray color state list at the text_size_13 dimension. It
        // sits left of the text with its intrinsic bounds.
        TypefaceDrawable ttfDraw = new TypefaceDrawable(new TypefaceIcon(ContextCompat.getColorStateList(context, R.color.gray_99_99), "\ue7f9", getResources()
                .getDimension(R.dimen.text_size_13)));
        tvCollectCount.setCompoundDrawablesWithIntrinsicBounds(ttfDraw, null, null, null);

        TypefaceDrawable ttfDraw_1 = new TypefaceDrawable(new TypefaceIcon(ContextCompat.getColorStateList(context, R.color.gray_99_99), "\ue838", getResources()
                .getDimension(R.dimen.text_size_13)));
        tvSuppCount.setCompoundDrawablesWithIntrinsicBounds(ttfDraw_1, null, null, null);

        TypefaceDrawable ttfDraw_2 = new TypefaceDrawable(new TypefaceIcon(ContextCompat.getColorStateList(context, R.color.gray_99_99), "\ue85b", getResources()
                .getDimension(R.dimen.text_size_13)));
        tvRecmdCount.setCompoundDrawablesWithIntrinsicBounds(ttfDraw_2, null, null, null);

    }

    @Override
    public void dealHeaderData(ShowHomeOwnerResult data) {
        // A null result leaves whatever the counters showed before.
        if (null == data) return;

        int voteTotal = data.getVoteTotal();
        // Each count is capped for display. For example, 12345 shows as "9999" and 9999 shows
        // unchanged.
        if(voteTotal > 9999){
            voteTotal = 9999;
        }
        tvSuppCount.setText(voteTotal + "");


        int collectTotal = data.getCollectTotal();
        if(collectTotal > 9999){
            collectTotal = 9999;
        }
        tvCollectCount.setText(collectTotal + "");

        int goodTomeTeaTotal = data.getGoodTomeTeaTotal();
        if(goodTomeTeaTotal > 9999){
            goodTomeTeaTotal = 9999;
        }
        tvRecmdCount.setText(goodTomeTeaTotal + "");

    }

    @Override
    public String getTitle() {
        return "晒家";
    }

    @Override
    public int getHeaderViewResId() {
        return R.layout.header_showhome_designer;
    }

}
