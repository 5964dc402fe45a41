/*
 * Hosts the show-home list page: sets its layout, makes the back button finish the activity, and
 * sets the title text.
 */
package com.evvalio.jiagallery.showhome;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;

public class ShowHomeIndexActivity extends BaseActivity {

    @Override
    @NonNull
    public String getPageId() {
        // Fixed page identifier this activity gives to BaseActivity.
        return "page_show_home_list";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showhome_index);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("晒家");
    }
}
