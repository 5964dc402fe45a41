/*
 * Screen explaining how a designer gets orders. onCreate sets the title and an HTML-styled body
 * from string resources and makes this activity the click listener. onClick dispatches by view id:
 * back closes the screen, button_1 opens the bid center and button_2 opens the freeze screen.
 */
package com.evvalio.jiagallery.designer.ponits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.campaign.SnatchBidCenterActivity;

public class DesignerOrderRecommendActivity extends BaseActivity implements View.OnClickListener {

    @NonNull
    @Override
    public String getPageId() {
        // The page id is the same string resource used for the title.
        return getString(R.string.how_get_designer_order);
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, DesignerOrderRecommendActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_designer_order_recomment);
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_bar);
        title.setText(getString(R.string.how_get_designer_order));
        TextView content = (TextView) findViewById(R.id.text_view_1);
        // Html.fromHtml turns the markup inside the string resource into styled text.
        content.setText(Html.fromHtml(getString(R.string.get_order_method_1)));

        findViewById(R.id.button_2).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.button_1:
                v.getContext().startActivity(SnatchBidCenterActivity.getStartIntent(v.getContext()));
                break;
            case R.id.button_2:
                // Opens the freeze screen; which fragment it shows depends on the app-wide freeze
                // flag.
                v.getContext().startActivity(FreezeActivity.getStartIntent(this));
                break;
        }
    }
}
