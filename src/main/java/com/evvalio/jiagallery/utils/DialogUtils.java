/*
 * Builds and shows the app's modal dialogs from static helpers: short prompts with one or two
 * buttons, confirm prompts for reservations, diaries and permissions, and full-layout cards for a
 * designer profile, agreement updates, push and phone binding. Most message helpers share one
 * flow. Each returns on a null context, dismisses the dialog held in the static mDialog if it is
 * showing, builds through JiaDialogBuilder, shows it, stores it back in mDialog and recolors the
 * buttons, all inside a try that only prints failures. Convenience overloads fill in defaults
 * (empty title, the sure and cancel labels, a cancel flag) and delegate to the full versions.
 * Permission and custom-layout dialogs use a plain AlertDialog.Builder, never touch mDialog, and
 * size their window to a share of the screen width.
 */
package com.evvalio.jiagallery.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.DesignerCardHtmlActivity;
import com.evvalio.jiagallery.home.fragment.mine.events.EventCheckPop;
import com.evvalio.jiagallery.html.NewHybridActivity;
import com.evvalio.jiagallery.login.BindPhoneActivity;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.manager.SpManager;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.widget.dialog.JiaDialogBuilder;
import com.evvalio.jiagallery.wxapi.WXManager;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

/**
 * All dialog helpers are static; the only instance members are the confirm listener field and its
 * setter.
 */
public class DialogUtils {

    /**
     * The dialog most helpers treat as current. Each JiaDialogBuilder helper and
     * AboutSomeThingDialog dismisses it if it is showing before opening a new one, so a new prompt
     * replaces the one on screen rather than stacking over it. Being static, it keeps its dialog,
     * and that dialog's Context, until it is replaced or cleared by cleanDialog.
     */
    private static AlertDialog mDialog;
    /**
     * Returns whatever was last stored. That may be a dialog already dismissed, or null before any
     * helper has run or after cleanDialog.
     */
    public static AlertDialog getDialog() {
        return mDialog;
    }

    /**
     * Full string form of the one-button prompt; the string overloads delegate here. A null
     * positiveListener is replaced with one that only dismisses the dialog, and isCancel goes
     * straight to setCancelable.
     */
    public static void OneButtonShowMessageDialog(Context context, String title, String message, String buttonPositiveText, DialogInterface.OnClickListener positiveListener, boolean isCancel){
        if (context == null){
            return;
        }
        try {
            // The isShowing check skips a stored dialog that has already closed, so only a visible
            // one is dismissed.
            if (mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
            }
            JiaDialogBuilder builder = new JiaDialogBuilder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(isCancel);
            builder.setPositiveButton(buttonPositiveText, positiveListener != null ? positiveListener : new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Stores the shown dialog so the next helper can dismiss it and getDialog can return
            // it. An exception from building or showing is only printed, and mDialog then still
            // points at the previous dialog.
            mDialog = builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resource-id form of the one-button prompt, used by the int overloads. A titleid of 0 means
     * no title and sets an empty string, since 0 is never a valid resource id. For example, the
     * (context, message) overload passes 0 and gets a message with no title text.
     */
    public static void OneButtonShowMessageDialog(Context context, @StringRes int titleid, @StringRes int messageid, int buttonPositiveId, DialogInterface.OnClickListener positiveListener, boolean isCancel){
        if (context == null){
            return;
        }
        try {
            if (mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
            }
            JiaDialogBuilder builder = new JiaDialogBuilder(context);
            if (titleid != 0) {
                builder.setTitle(titleid);
            }else{
                builder.setTitle("");
            }
            builder.setMessage(messageid);
            builder.setCancelable(isCancel);
            // buttonPositiveId is handed to the builder as a string resource id; the overloads
            // pass R.string.sure or the caller's own label id.
            builder.setPositiveButton(buttonPositiveId, positiveListener != null ? positiveListener : new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            mDialog = builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 只显示一个按钮和提示消息的Dialog 默认点击事件是Dismiss Cannot Cancel
     * @param context
     * @param message
     */
    public static void OneButtonShowMessageDialog(Context context, String message) {
        // context.getString runs before the null check in the full overload, so a null context
        // throws here instead of returning quietly.
        OneButtonShowMessageDialog(context, "", message, context.getString(R.string.sure), null, false);
    }

    /**
     * Passes 0 as the title so the resource form shows none, with the sure label, a dismiss-only
     * button and cancelling off.
     */
    public static void OneButtonShowMessageDialog(Context context, @StringRes int message) {
        OneButtonShowMessageDialog(context, 0, message, R.string.sure, null, false);
    }


    /**
     * Same as the message-only form but with a title and isCancel set to true, so the back key can
     * close it.
     */
    public static void OneButtonShowMessageDialog(Context context, String title, String message) {
        OneButtonShowMessageDialog(context, title, message, context.getString(R.string.sure), null, true);
    }

    /**
     * Resource-id twin of the titled form; it is also cancelable and uses the dismiss-only sure
     * button.
     */
    public static void OneButtonShowMessageDialog(Context context, @StringRes int title, @StringRes int message) {
        OneButtonShowMessageDialog(context, title, message, R.string.sure, null, true);
    }

    /**
     * Keeps the caller's listener on the sure button but turns cancelling off, leaving that button
     * as the way to close the dialog.
     */
    public static void OneButtonShowMessageDialog(Context context, @StringRes int title, @StringRes int message, DialogInterface.OnClickListener positiveListener) {
        OneButtonShowMessageDialog(context, title, message, R.string.sure, positiveListener, false);
    }


    /**
     * Custom label and listener with cancelling turned off; a null listener still falls back to
     * dismiss-only in the full form.
     */
    public static void OneButtonShowMessageDialog(Context context, String title, String message, String buttonPositiveText, DialogInterface.OnClickListener positiveListener) {
        OneButtonShowMessageDialog(context, title, message, buttonPositiveText, positiveListener, false);
    }

    /**
     * Resource-id twin of the custom-label form, also not cancelable.
     */
    public static void OneButtonShowMessageDialog(Context context, @StringRes int title, @StringRes int message, @StringRes int buttonPositiveText, DialogInterface.OnClickListener positiveListener) {
        OneButtonShowMessageDialog(context, title, message, buttonPositiveText, positiveListener, false);
    }

    /**
     * Full string form of the two-button prompt. positiveListener reaches the builder unchanged,
     * even when null. A null negativeListener is swapped for one that only dismisses, and in both
     * branches the negative button ends up bound by the setNegativeButton call after the if.
     */
    public static void TwoButtonShowMessageDialog(Context context, String title,
                                                  String message,
                                                  String positiveText, String negativeText,
                                                  DialogInterface.OnClickListener positiveListener,
                                                  DialogInterface.OnClickListener negativeListener,
                                                  boolean isCancel){
        if (context == null){
            return;
        }
        try {
            if (mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
            }
            JiaDialogBuilder builder = new JiaDialogBuilder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(isCancel);
            builder.setPositiveButton(positiveText, positiveListener);
            if (negativeListener == null) {
                negativeListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
            }else {
                builder.setNegativeButton(negativeText, negativeListener);
            }
            builder.setNegativeButton(negativeText, negativeListener);
            mDialog = builder.show();
            // getButton only has buttons to return once the dialog has been created, which show()
            // does, so the recoloring must come after it; both labels use the same black text
            // color here.
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.color_text_black));
            mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_text_black));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resource-id form of the two-button prompt. Unlike the string form, both buttons get a
     * dismiss-only fallback when their listener is null, and a titleid of 0 leaves the title
     * empty.
     */
    public static void TwoButtonShowMessageDialog(Context context,
                                                  @StringRes int titleid, @StringRes int messageid,
                                                  @StringRes int positive, @StringRes int negative,
                                                  DialogInterface.OnClickListener positiveListener,
                                                  DialogInterface.OnClickListener negativeListener,
                                                  boolean isCancel){
        if (context == null){
            return;
        }
        try {
            if (mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
            }
            JiaDialogBuilder builder = new JiaDialogBuilder(context);
            if (titleid != 0) {
                // The title is resolved to text here, while the message and button labels are
                // passed to the builder as ids.
                builder.setTitle(context.getString(titleid));
            }else{
                builder.setTitle("");
            }
            builder.setMessage(messageid);
            builder.setPositiveButton(positive, positiveListener != null ? positiveListener : new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(negative, negativeListener != null ? negativeListener : new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(isCancel);
            mDialog = builder.show();
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.color_text_black));
            mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_text_black));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves every id to text up front and delegates to the string form. It passes a null
     * negative listener, so cancel only dismisses, and sets isCancel to true; a null context
     * throws at getString before the delegate's null check.
     */
    public static void TwoButtonShowMessageDialog(Context context, @StringRes int title, @StringRes int message, DialogInterface.OnClickListener positiveListener) {
        TwoButtonShowMessageDialog(context, context.getString(title), context.getString(message),
                context.getString(R.string.sure), context.getString(R.string.cancel), positiveListener, null, true);
    }


    public static void TwoButtonShowMessageDialog(Context context, String message, DialogInterface.OnClickListener positiveListener,
                                                  DialogInterface.OnClickListener negativeListener, boolean isCancel) {
        // Message-only form with an empty title and the sure and cancel labels; the caller
        // controls both listeners and whether the dialog can be cancelled.
        TwoButtonShowMessageDialog(context, "", message, context.getString(R.string.sure),
                context.getString(R.string.cancel), positiveListener, negativeListener, isCancel);
    }

    public static void TwoButtonShowMessageDialog(Context context, String message, DialogInterface.OnClickListener positiveListener, boolean isCancel) {
        // Same as the form above with a null negative listener, so the cancel button only
        // dismisses.
        TwoButtonShowMessageDialog(context, "", message, context.getString(R.string.sure),
                context.getString(R.string.cancel), positiveListener, null, isCancel);
    }

    public static void TwoButtonShowMessageDialog(Context context, int message, DialogInterface.OnClickListener positiveListener, boolean isCancel) {
        // The int message is treated as a string resource id. Passing 0 as the title makes the
        // resource form leave the title empty, and both buttons fall back to dismiss-only when
        // their listener is null.
        TwoButtonShowMessageDialog(context, 0, message,
                R.string.sure, R.string.cancel, positiveListener, null, isCancel);
    }

    /*
    *预约成功提示框
     */
    public static void ReservationSuccessDialog(Context context, DialogInterface.OnClickListener positiveListener){
        // The success notice cannot be cancelled, so the sure button with the caller's
        // positiveListener is the only way to close it.
        if (context == null){
            return;
        }
        try {
            if (mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
            }
            JiaDialogBuilder builder = new JiaDialogBuilder(context);
            builder.setTitle(R.string.submit_success);
            // getMessage exposes the builder's message TextView, so alignment is set directly on
            // that view rather than through a builder option.
            builder.getMessage().setGravity(Gravity.LEFT);
            builder.setMessage(R.string.friendly_reminder);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.sure,
                    positiveListener);

            mDialog = builder.show();
            // The positive button is green and the negative one black; the same color scheme
            // repeats across the prompts below.
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.color_42bd56));
            mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_text_black));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Notice for an unsupported service with a left-aligned title and message. Sure runs
     * positiveListener, cancel only dismisses, and cancelling is off.
     */
    public static void RecommendDialog(Context context, DialogInterface.OnClickListener positiveListener){
        if (context == null){
            return;
        }
        try {
            if (mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
            }
            JiaDialogBuilder builder = new JiaDialogBuilder(context);
            builder.getTitle().setGravity(Gravity.START);
            builder.setTitle(R.string.no_support_service);
            builder.getMessage().setGravity(Gravity.LEFT);
            builder.setMessage(R.string.recommend_message);
            builder.setPositiveButton(R.string.sure,
                    positiveListener);
            builder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.setCancelable(false);
            mDialog = builder.show();
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.color_42bd56));
            mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_text_black));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout as RecommendDialog but with no title set and the dialog_button_ok label on the
     * positive button.
     */
    public static void RecommendNewDesignerDialog(Context context, DialogInterface.OnClickListener positiveListener){
        if (context == null){
            return;
        }
        try {
            if (mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
            }
            JiaDialogBuilder builder = new JiaDialogBuilder(context);
            builder.getMessage().setGravity(Gravity.LEFT);
            builder.setMessage(R.string.recommend_new_designer);
            builder.setPositiveButton(R.string.dialog_button_ok, positiveListener);
            builder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.setCancelable(false);
            mDialog = builder.show();
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.color_42bd56));
            mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_text_black));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示返回提示，使用默认提示消息
     * @param context
     * @param positiveListener
     */
    public static void ReservationBackDialog(Context context, DialogInterface.OnClickListener positiveListener){
        // The empty string fails the TextUtils.isEmpty check in the overload below, which then
        // picks the exist_not_save resource.
        ReservationBackDialog(context, "", positiveListener);
    }

    /**
     * 显示正在预约返回提示
     * @param context
     * @param message 为空时使用默认提示消息
     * @param positiveListener
     */
    public static void ReservationBackDialog(Context context, String message, DialogInterface.OnClickListener positiveListener){
        if (context == null){
            return;
        }
        try {
            if (mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
            }
            JiaDialogBuilder builder = new JiaDialogBuilder(context);
            builder.setTitle(R.string.exist_alert_message);
            builder.getMessage().setGravity(Gravity.LEFT);
            // TextUtils.isEmpty treats both null and "" as empty, so either falls back to the
            // default text. Any other value, even whitespace only, is shown as given.
            if (!TextUtils.isEmpty(message)) {
                builder.setMessage(message);
            }else{
                builder.setMessage(R.string.exist_not_save);
            }
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.sure,
                    positiveListener);
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mDialog = builder.show();
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.color_42bd56));
            mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_text_black));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Two-way prompt with no title that cannot be cancelled. The button labelled by
     * consistence_resv runs positiveListener, and the one labelled by give_up_resv only dismisses.
     */
    public static void CannotServiceDialog(Context context,String message,
                                           DialogInterface.OnClickListener positiveListener){
        if (context == null){
            return;
        }
        try {
            if (mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
            }
            JiaDialogBuilder builder = new JiaDialogBuilder(context);
            builder.getMessage().setGravity(Gravity.LEFT);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.consistence_resv,
                    positiveListener);
            builder.setNegativeButton(R.string.give_up_resv,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            mDialog = builder.show();
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.color_42bd56));
            mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_text_black));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback with no arguments; showWarningPermissionDialog calls it when its confirm button is
     * pressed.
     */
    public interface ConfirmClickListener {
        void onConfirm();
    }

    /**
     * Shows a title and message inside the dialog_about_something layout through a plain
     * AlertDialog.Builder, yet still takes part in the mDialog replace-and-store flow.
     */
    public static void AboutSomeThingDialog(Context context, String title, String message){

        if (context == null){
            return;
        }
        try {
            if (mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View  view = LayoutInflater.from(context).inflate(R.layout.dialog_about_something, null);
            ((TextView)view.findViewById(R.id.title)).setText(title);
            ((TextView)view.findViewById(R.id.msg)).setText(message);

            // The close button dismisses whatever mDialog holds at the moment of the click, not a
            // captured reference. It therefore closes this dialog only while this dialog is still
            // the stored one.
            view.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            builder.setView(view);
            mDialog =  builder.show();
            // A transparent window background lets the inflated layout draw its own shape without
            // the default dialog frame.
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * titles labels the negative, dismiss-only button and btntitles labels the positive button
     * that runs positiveListener. The message is centered, no title is set, and cancelling is off.
     */
    public static void displayShowHomeDialog(Context context, String message,
                                             DialogInterface.OnClickListener positiveListener, @StringRes int titles, @StringRes int btntitles){
        if (context == null){
            return;
        }
        try {
            if (mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
            }
            JiaDialogBuilder builder = new JiaDialogBuilder(context);
            builder.getMessage().setGravity(Gravity.CENTER);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(btntitles, positiveListener);
            builder.setNegativeButton(titles, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mDialog = builder.show();
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.color_42bd56));
            mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_text_black));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //<editor-fold desc="创建心情日记时封面设置">
    public static void displayDiaryCoverDialog(Context context, String message,
                                               DialogInterface.OnClickListener positiveListener){
        // Centered confirm for the diary cover with an explicitly empty title. Sure runs
        // positiveListener, cancel only dismisses, and cancelling is off.
        if (context == null){
            return;
        }
        try {
            if (mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
            }
            JiaDialogBuilder builder = new JiaDialogBuilder(context);
            builder.setTitle("");
            builder.getMessage().setGravity(Gravity.CENTER);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.sure, positiveListener);
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mDialog = builder.show();
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.color_42bd56));
            mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_text_black));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the stored reference without dismissing. A dialog still on screen stays open, and the
     * next helper will no longer close it first; it also stops mDialog from holding that dialog's
     * Context.
     */
    public static void cleanDialog() {
        mDialog = null;
    }
    //</editor-fold>

    //<editor-fold desc="创建心情日记提交时提示保存">
    public static void displayDiarySaveDialog(Context context, String message,
                                              DialogInterface.OnClickListener positiveListener,
                                              DialogInterface.OnClickListener negativeListener){
        // Save-or-leave prompt. Both listeners are passed as given, so the caller decides what the
        // save and out buttons do; neither gets a dismiss-only fallback.
        if (context == null){
            return;
        }
        try{
            if (mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
            }
            JiaDialogBuilder builder = new JiaDialogBuilder(context);
            builder.setTitle("");
            builder.getMessage().setGravity(Gravity.CENTER);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.save, positiveListener);
            builder.setNegativeButton(R.string.out, negativeListener);
            mDialog = builder.show();
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.color_42bd56));
            mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_text_black));

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //</editor-fold>

    public static void showMissingPermissionDialog(final Activity activity,final int requestCode){
        // The permission prompt is not stored in mDialog and has no null check on activity. The
        // cancel listener is empty, and standard AlertDialog buttons close the dialog after their
        // listener runs, so cancel just closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Opens this app's details page in the system Settings.
                // ACTION_APPLICATION_DETAILS_SETTINGS expects a "package:" URI naming the package,
                // and starting it for result hands requestCode back to the activity's
                // onActivityResult when the user returns.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                intent.setData(uri);
                activity.startActivityForResult(intent,requestCode);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Instance field filled by setConfirmClickListener; the static helpers take their listener as
     * a parameter instead.
     */
    public ConfirmClickListener mConfirmClickListener;

    public void setConfirmClickListener(ConfirmClickListener mConfirmClickListener) {
        this.mConfirmClickListener = mConfirmClickListener;
    }


    /**
     * The title parameter is used as the dialog's message, and the fixed notifyTitle resource is
     * the title. Confirm calls onConfirmListener only when it is non-null; cancel has an empty
     * lambda, so it only closes the dialog.
     */
    public static void showWarningPermissionDialog(Activity activity, @StringRes int title, ConfirmClickListener onConfirmListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(title);

        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {

        });

        builder.setPositiveButton(R.string.confirm, (dialog, which) -> {
            if (onConfirmListener != null){
                onConfirmListener.onConfirm();
            }

        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Fragment form of the settings prompt. getContext is read when the dialog is built, and
     * startActivityForResult on the Fragment sends the result to the fragment's own
     * onActivityResult.
     */
    public static void showMissingPermissionDialogForFragment(final Fragment activity,final int requestCode){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.getContext());
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // getActivity is called when the button is pressed, so the fragment must still be
                // attached at that point.
                Uri uri = Uri.parse("package:" + activity.getActivity().getPackageName());
                intent.setData(uri);
                activity.startActivityForResult(intent,requestCode);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }


    /*
        设计师名片
     */
    public static void showDesignerDialog(Activity act){
        // Card with the logged-in designer's profile, read from the application's UserInfo. The
        // cast requires the application object to be a MainApplication.
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        final View view = LayoutInflater.from(act).inflate(R.layout.dialog_designer_card, null);

        final ImageView imgClose = (ImageView) view.findViewById(R.id.img_close);
        Button btnGet = (Button) view.findViewById(R.id.btn_get);
        TextView tvViewDetail = (TextView) view.findViewById(R.id.tv_view_detail);

        final JiaSimpleDraweeView imgHead = (JiaSimpleDraweeView) view.findViewById(R.id.img_head);
        final TextView tvCardSubtitle = (TextView) view.findViewById(R.id.tv_card_subtitle);
        final TextView tvDesignerName = (TextView) view.findViewById(R.id.tv_designer_name);
        final TextView tvDesignerPro = (TextView) view.findViewById(R.id.tv_designer_pro);
        final TextView tvDesignerType = (TextView) view.findViewById(R.id.tv_designer_type);
        final TextView tvCity = (TextView) view.findViewById(R.id.tv_city);
        final TextView tvYear = (TextView) view.findViewById(R.id.tv_year);
        final TextView tvPhone = (TextView) view.findViewById(R.id.tv_phone);



        MainApplication applicationContext = (MainApplication) act.getApplicationContext();
        UserInfo userInfo = applicationContext.getUserInfo();

        // Without a UserInfo the card keeps whatever the layout defines. With one,
        // userInfo.designer must be non-null because every field is read from it.
        if (userInfo != null){
            // text_card_notify is a format string whose placeholder receives the account name.
            tvCardSubtitle.setText(String.format(act.getResources().getString(R.string.text_card_notify),userInfo.designer.getAccountName()));
            tvDesignerName.setText(userInfo.designer.getAccountName());
            tvDesignerPro.setText(applicationContext.getIdentityStr());
            // Any nonzero flag counts and shows the badge; 0 hides it with GONE so it takes no
            // space.
            if (userInfo.designer.getIsGoldenDesigner() != 0){
                tvDesignerType.setVisibility(View.VISIBLE);
            }else {
                tvDesignerType.setVisibility(View.GONE);
            }
            tvCity.setText(userInfo.designer.getCity());
            // Appending "" yields a String, so setText shows the number as text rather than
            // treating it as a resource id; 5 becomes "5".
            tvYear.setText(userInfo.designer.getWorkYears() + "");
            tvPhone.setText(userInfo.designer.getPhone());

            imgHead.setImageUrl(userInfo.designer.getPortrait());
        }

        builder.setCancelable(false);
        builder.setView(view);
        // create() rather than show() lets the window be configured before the dialog appears.
        final AlertDialog dialog = builder.create();

        //解决Dialog不能填充屏幕宽度的问题
        Window window = dialog.getWindow();
        // A ColorDrawable of 0 is fully transparent, which removes the default dialog background
        // so the layout's own edges show.
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 80 percent of the display width in pixels, truncated by the int cast; a
        // 1080-pixel display gives 864. It is set after show() and written back with setAttributes
        // so it applies to the live window.
        params.width =  (int) (0.8*act.getWindowManager().getDefaultDisplay().getWidth()); // 宽度为屏幕宽度的0.8倍.
        window.setAttributes(params);


        // The listeners are attached after create() because each one closes the final dialog
        // variable.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the mini program through WXManager, then closes the card.
                WXManager.visitWXMini(act);
                dialog.dismiss();
            }
        });

        tvViewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(act, DesignerCardHtmlActivity.class);
                // Passes the card page address in the "path" extra; the dialog closes after the
                // activity is started.
                intent.putExtra("path", "http://designer-card.example/v1.2.4/designer-card/index?isActivation=false");
                act.startActivity(intent);
                dialog.dismiss();
            }
        });
    }


    /**
     * Notice with a single OK button. It cannot be cancelled, so that button is the only way to
     * close it, and the window uses the same transparent, 80-percent-width setup as the designer
     * card.
     */
    public static void showWXInstall(Activity act){
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        final View view = LayoutInflater.from(act).inflate(R.layout.dialog_notice_install_wx, null);

        builder.setView(view);
        builder.setCancelable(false);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        //解决Dialog不能填充屏幕宽度的问题
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width =  (int) (0.8*act.getWindowManager().getDefaultDisplay().getWidth()); // 宽度为屏幕宽度的0.8倍.
        window.setAttributes(params);


        Button imgClose = view.findViewById(R.id.btn_ok);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });



    }

    /**
     * Agreement-update prompt showing the policy text with two tappable bracketed titles, after
     * which the user either records agreement or backs out. It cannot be cancelled, so one of the
     * two buttons must be used.
     */
    public static void showAgreementUpdate(Activity act){
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        final View view = LayoutInflater.from(act).inflate(R.layout.fragment_privacy_policy_dialog, null);

        builder.setView(view);
        builder.setCancelable(false);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        //解决Dialog不能填充屏幕宽度的问题
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width =  (int) (0.8*act.getWindowManager().getDefaultDisplay().getWidth()); // 宽度为屏幕宽度的0.8倍.
        window.setAttributes(params);

        //用户协议等
        TextView tvPolicy = (TextView) view.findViewById(R.id.text_view5);
        // content must contain two 《…》 titles in order; the first becomes the user-agreement link
        // and the second the privacy-policy link.
        String content = act.getString(R.string.text_privacy_policy_content4);
        SpannableString spannable  = new SpannableString(content);

        // Each span opens NewHybridActivity with a page URL and a title as extras. updateDrawState
        // paints the range in a fixed color with an underline instead of the theme's link color.
        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent i = new Intent();
                i.putExtra("url", "https://h5.example/page/agreement.html?type=1");
                i.putExtra("web_title", "用户协议");
                i.setClass(act, NewHybridActivity.class);
                act.startActivity(i);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#11C287"));
                ds.setUnderlineText(true);
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent i = new Intent();
                i.putExtra("url", "https://h5.example/page/agreement.html?type=3");
                i.putExtra("web_title", "隐私政策");
                i.setClass(act, NewHybridActivity.class);
                act.startActivity(i);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#11C287"));
                ds.setUnderlineText(true);
            }
        };


        // The ranges include both brackets, because end adds 1 to cover the closing 》. For "read
        // 《A》 and 《B》" this gives start=5, end=8, start2=13, end2=16, and the second search begins
        // at end so it skips the first title. If a bracket is missing, indexOf returns -1 and
        // setSpan throws, with no catch here.
        int start = content.indexOf("《");
        int end = content.indexOf("》")+1;
        int start2 = content.indexOf("《", end);
        int end2 = content.indexOf("》", end)+1;


        spannable.setSpan(userSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(privacySpan, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the spans
        // are drawn but do not respond.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPolicy.setText(spannable);


        TextView tvLook = view.findViewById(R.id.tv_look);
        TextView tvAgree = view.findViewById(R.id.tv_agree);

        // Declining closes the dialog. On the login screen the activity also finishes; anywhere
        // else an EventCheckPop is posted to EventBus subscribers.
        tvLook.setOnClickListener(v -> {
            dialog.dismiss();
            if (act instanceof LoginActivity) {
                act.finish();
            } else {
                EventBus.getDefault().post(new EventCheckPop());
            }
        });

        tvAgree.setOnClickListener(v -> {
            // Saves the agreement flag under "hasAgreeAction" before dismissing, then posts the
            // same EventCheckPop that declining posts outside the login screen.
            SpManager.setBoolean("hasAgreeAction", true);
            dialog.dismiss();
            EventBus.getDefault().post(new EventCheckPop());
        });



    }


    /**
     * Push prompt with the same window setup as the other cards. OK closes the dialog and opens
     * push settings through PushUtils with the activity's base context; the close icon only
     * dismisses.
     */
    public static void showOpenPush(Activity act){
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        final View view = LayoutInflater.from(act).inflate(R.layout.dialog_notice_push, null);

        builder.setView(view);
        builder.setCancelable(false);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        //解决Dialog不能填充屏幕宽度的问题
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width =  (int) (0.8*act.getWindowManager().getDefaultDisplay().getWidth()); // 宽度为屏幕宽度的0.8倍.
        window.setAttributes(params);


        Button btnOk = view.findViewById(R.id.btn_ok);
        ImageView imgClose = view.findViewById(R.id.img_close);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PushUtils.goToSetting(act.getBaseContext());
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    /**
     * Phone-binding prompt. context must be an Activity because the width calculation casts it,
     * and that cast runs after show(), so any other Context throws once the dialog is already on
     * screen.
     */
    public static void showBindDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bind_phone_v2, null);
        builder.setView(contentView);
        builder.setCancelable(false);
        builder.setView(contentView);
        final AlertDialog dialog = builder.create();

        //解决Dialog不能填充屏幕宽度的问题
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (0.8 * ((Activity) context).getWindowManager().getDefaultDisplay().getWidth()); // 宽度为屏幕宽度的0.8倍.
        window.setAttributes(params);

        // Sure starts BindPhoneActivity with the intent from its getStartIntent and then closes
        // the prompt; the cancel view only closes it.
        contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null) {
                    context.startActivity(BindPhoneActivity.getStartIntent(context));
                    dialog.dismiss();
                }

            }
        });

        contentView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


}
