/*
 * Shows a bottom sheet offering a free quote. Its quote button opens the quote web page in
 * HybridActivity with a query built from the fragment's arguments and the app state. newInstance
 * stores the source and object id as fragment arguments, so they are kept across recreation, and
 * quoteParams reads them back when the button is tapped. Every click routed to onClick also
 * dismisses the sheet.
 */
package com.evvalio.jiagallery.diary;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.location.JiaLocationManager;

/**
 * “装修要花多少钱？”底部弹窗：从日记、案例、攻略的图片页打开，点“免费获取报价”进入报价页，
 * 报价页带上来源（source）和所看内容的 id（object_id），已登录时再带用户 id 和所选城市。
 */
public class DiaryBrowDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * quoteParams output, which starts with "?", is appended directly to this base. The base must
     * therefore carry no query of its own.
     */
    static final String QUOTE_PAGE_URL = "http://quote.example/v1.2.4/h5/quote/home/page";
    private static final String EXTRA_SOURCE = "extra_source";
    private static final String EXTRA_OBJECT_ID = "extra_object_id";

    public static DiaryBrowDialogFragment newInstance(String source, String objectId) {
        DiaryBrowDialogFragment fragment = new DiaryBrowDialogFragment();
        Bundle args = new Bundle(2);
        args.putString(EXTRA_SOURCE, source);
        args.putString(EXTRA_OBJECT_ID, objectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_diary_brow_quote, null, false);
        view.findViewById(R.id.btn_quote).setOnClickListener(this);
        view.findViewById(R.id.btn_close).setOnClickListener(this);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // The window is pinned to the bottom at full width and content height, giving the sheet
        // its shape. getWindow may return null, hence the check.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_quote) {
            Intent intent = new Intent(getActivity(), HybridActivity.class);
            intent.putExtra("url", QUOTE_PAGE_URL + quoteParams());
            startActivity(intent);
        }
        // Runs for both buttons, so the sheet also closes after the quote page is started.
        dismiss();
    }

    /** "?source=35&object_id=12&user_id=7&city=..." ; the last two only when known. */
    String quoteParams() {
        // source is always present, empty when missing, while object_id and city are dropped when
        // empty. Text values are uri-encoded so spaces or ampersands can't break the query, but
        // user_id is appended as is. For example, source "diary", id "12", a logged-out user and
        // no city give ?source=diary&object_id=12.
        Bundle args = getArguments();
        String source = args == null ? null : args.getString(EXTRA_SOURCE);
        String objectId = args == null ? null : args.getString(EXTRA_OBJECT_ID);
        StringBuilder builder = new StringBuilder("?source=").append(source == null ? "" : Uri.encode(source));
        if (!TextUtils.isEmpty(objectId)) {
            builder.append("&object_id=").append(Uri.encode(objectId));
        }
        MainApplication app = MainApplication.getInstance();
        if (app != null) {
            if (app.getLoginStatus()) {
                builder.append("&user_id=").append(app.getUserId_2());
            }
            // The city comes from the user's selected city in JiaLocationManager and is added
            // whether or not the user is logged in.
            String city = JiaLocationManager.getInstance().getUserSelectCity(app);
            if (!TextUtils.isEmpty(city)) {
                builder.append("&city=").append(Uri.encode(city));
            }
        }
        return builder.toString();
    }
}
