/*
 * Shows the screen that follows a designer application or profile edit, with the mode chosen by
 * the "isNewApply" intent extra, which defaults to true. When the extra is false, the title and
 * message switch to the profile-edit wording and the second message line is hidden. The home
 * button opens HomeActivity with a "data" extra of "returnTab(0)", finishes this screen, and posts
 * an EventCheckPop on the default EventBus.
 */
package com.evvalio.jiagallery.mine.bedesigner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.home.fragment.mine.events.EventCheckPop;

import org.greenrobot.eventbus.EventBus;

public class ApplyAuditingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_apply_success);
        boolean isNewApply = getIntent().getBooleanExtra("isNewApply", true);
        TextView titleTex = findViewById(R.id.tv_title);
        TextView msgTex = findViewById(R.id.tv_msg);
        if(!isNewApply){
            titleTex.setText("设计师资料修改");
            msgTex.setText("资料修改成功");
            findViewById(R.id.tv_msg2).setVisibility(View.GONE);
        }
        // The close icon is hidden in both modes, so the home button is the only on-screen exit.
        findViewById(R.id.iv_close).setVisibility(View.GONE);
        findViewById(R.id.to_home_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ApplyAuditingActivity.this, HomeActivity.class);
                intent.putExtra("data","returnTab(0)");
                startActivity(intent);
                finish();
                // The event is posted after finish() has been requested, so subscribers receive it
                // while HomeActivity is being started.
                EventBus.getDefault().post(new EventCheckPop());
            }
        });
    }

    @NonNull
    @Override
    public String getPageId() {
        // Returns a fixed identifier equal to the class's simple name.
        return "ApplyAuditingActivity";
    }
}
