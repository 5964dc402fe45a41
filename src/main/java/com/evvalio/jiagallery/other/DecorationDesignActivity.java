/*
 * Static landing screen for design services with a back button and two ways to apply: the free
 * option opens the reservation form and the paid option opens the design reservation screen. Each
 * request carries source_from_type and source_key extras so the next screen can tell it came from
 * this page.
 */
package com.evvalio.jiagallery.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.reservation.NewDesignReservationActivity1;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;

public class DecorationDesignActivity extends BaseActivity {

    public static Intent getStartIntent(Context context){
        return new Intent(context, DecorationDesignActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_decoration_design);
        // The title view is looked up here but filled in only after the listeners are set.
        TextView title = (TextView) findViewById(R.id.show_title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DecorationDesignActivity.this.finish();
            }
        });

        findViewById(R.id.tv_free_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ReservationFillInActivity.getStartIntent(DecorationDesignActivity.this);
                // Both options send source_key "service"; they differ only in target screen and
                // source type, 201 for free and 305 for paid.
                intent.putExtra("source_from_type",201);
                intent.putExtra("source_key","service");
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_fee_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = NewDesignReservationActivity1.getStartIntent(DecorationDesignActivity.this, null,false,true);
                intent.putExtra("source_from_type",305);
                intent.putExtra("source_key","service");
                startActivity(intent);
            }
        });
        title.setText("装修设计服务");
        // The top bar takes the white colour resource as its background.
        findViewById(R.id.top_bar).setBackgroundResource(R.color.white);
    }

    @NonNull
    @Override
    public String getPageId() {
        return "DesignServicePage";
    }
}
