package com.evvalio.jiagallery.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvalio.jiagallery.R;

/**
 * 检查更新的弹窗：有新版本时显示更新说明和“立即更新”，否则提示已是最新版本。
 * 确定按钮的 id 是 R.id.done，点击交给调用方的监听器（它决定下载并关闭弹窗）；
 * “取消”只关闭弹窗。
 */
public class UpdatePopupWindow extends PopupWindow {

    public UpdatePopupWindow(Context context, String message, boolean update, View.OnClickListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_update_window, null);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView info = (TextView) view.findViewById(R.id.info);
        TextView done = (TextView) view.findViewById(R.id.done);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);

        if (update) {
            title.setText("发现新版本");
            info.setText(TextUtils.isEmpty(message) ? "有新版本可以更新" : message);
            done.setText("立即更新");
            cancel.setVisibility(View.VISIBLE);
        } else {
            title.setText("检查更新");
            info.setText(TextUtils.isEmpty(message) ? "当前已是最新版本" : message);
            done.setText("确定");
            cancel.setVisibility(View.GONE);
        }
        done.setOnClickListener(listener);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    /**
     * 在 anchor 所在窗口的中间显示。
     */
    public void show(View anchor) {
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
