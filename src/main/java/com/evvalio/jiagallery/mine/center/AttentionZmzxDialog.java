/*
 * A plain Dialog showing a tip text and one OK button that dismisses it. The text comes from a
 * string resource set in onCreate, so the dialog needs only a context.
 */
package com.evvalio.jiagallery.mine.center;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvalio.jiagallery.R;

/**
 * 关注公众号的提示：公众号名已复制到剪贴板，去微信搜索关注。
 */
public class AttentionZmzxDialog extends Dialog {

    public AttentionZmzxDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_attention_zmzx);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.attention_zmzx_tip);
        // The OK button is the only control, and it just closes the dialog.
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
