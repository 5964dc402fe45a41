/*
 * Builds the dialog from its arguments and shows the decoded picture. Both confirm and picture
 * taps go through request, which calls the presenter and handles the CaptchaResult. A 200 status
 * closes the dialog and reports success; any other status shows a new picture and id when the
 * result carries them, plus error text for a wrong answer. The captcha id is shared state that
 * each new picture replaces, so the next answer goes out with the latest id. setValidateCodeGetter
 * must be called before the user acts, or taps do nothing.
 */
package com.evvalio.jiagallery.captcha;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.capthca.CaptchaEntity;
import com.selsavex.android.data.entity.capthca.CaptchaResult;
import com.selsavex.android.domain.capthca.IValidateCodePresenter;
import com.evvalio.jiagallery.R;

/**
 * The picture captcha the server asks for before it sends an SMS code. Arguments: "captcha_id" and
 * "captcha" (the picture, base64 PNG). The typed text goes back through the getter's
 * getValidateCode; a wrong answer brings a new picture, a tap on the picture asks for one.
 */
public class CaptchaDialog extends DialogFragment {

    /**
     * Both the source of requests and the receiver of the final success or failure.
     */
    private IValidateCodePresenter validateCodeGetter;
    /**
     * Replaced whenever a result brings a new picture, together with that picture.
     */
    private String captchaId;
    private String captcha;

    private ImageView captchaImage;
    private EditText captchaEdit;
    private TextView errorText;
    private TextView confirmBtn;

    public void setValidateCodeGetter(IValidateCodePresenter getter) {
        this.validateCodeGetter = getter;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments the id and picture stay null, and the picture view is left empty.
        Bundle args = getArguments();
        if (args != null) {
            captchaId = args.getString("captcha_id");
            captcha = args.getString("captcha");
        }
        Dialog dialog = new Dialog(requireActivity(), R.style.DialogFragmentStyle);
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_captcha, null, false);
        dialog.setContentView(root);
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        captchaImage = root.findViewById(R.id.captcha_image);
        captchaEdit = root.findViewById(R.id.captcha_edit);
        errorText = root.findViewById(R.id.captcha_error);
        confirmBtn = root.findViewById(R.id.captcha_confirm);
        showPicture(captcha);
        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input asks only for a new picture, so request shows no error text for the
                // result.
                request("");
            }
        });
        root.findViewById(R.id.captcha_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = captchaEdit.getText().toString().trim();
                // Blank input, checked after trimming, shows a hint and never reaches the server.
                if (TextUtils.isEmpty(input)) {
                    errorText.setText(R.string.captcha_input_hint);
                    errorText.setVisibility(View.VISIBLE);
                    return;
                }
                request(input);
            }
        });
        return dialog;
    }

    /** Sends the answer (empty: only a new picture is wanted). */
    private void request(final String input) {
        // With no presenter set, taps do nothing and the button stays enabled.
        if (validateCodeGetter == null) {
            return;
        }
        // Stays disabled until either callback runs, so only one answer is in flight at a time.
        confirmBtn.setEnabled(false);
        validateCodeGetter.getValidateCode(captchaId, input, new OnApiListener<CaptchaResult>() {
            @Override
            public void onApiSuccess(String tag, CaptchaResult result) {
                // A null dialog means the dialog has been torn down, so a late result is ignored
                // and no view is touched.
                if (getDialog() == null) {
                    return;
                }
                confirmBtn.setEnabled(true);
                if (result.getStatusCode() == 200) {
                    // The dialog closes first, and then the presenter is told; no error text is
                    // shown on this path.
                    dismissAllowingStateLoss();
                    validateCodeGetter.onGetValidateCodeSuccess();
                    return;
                }
                // For any other status, a result carrying a new captcha swaps in its id and
                // picture.
                CaptchaEntity entity = result.getCaptcha_result();
                if (entity != null) {
                    captchaId = entity.getCaptchaId();
                    showPicture(entity.getCaptcha());
                }
                // The field is cleared for every non-200 result, whether or not a picture came
                // back.
                captchaEdit.setText("");
                // A wrong answer shows the server message, or the built-in wrong-answer text when
                // that message is empty. A refresh tap (empty input) shows no error.
                if (!TextUtils.isEmpty(input)) {
                    errorText.setText(TextUtils.isEmpty(result.getMsg())
                            ? getString(R.string.captcha_wrong) : result.getMsg());
                    errorText.setVisibility(View.VISIBLE);
                }
                // The failure goes to the presenter only when no new picture came back. The dialog
                // stays open either way.
                if (entity == null) {
                    validateCodeGetter.onGetValidateCodeFailure(result.getMsg());
                }
            }

            @Override
            public void onApiFailure(String tag, int statusCode, Exception e) {
                if (getDialog() == null) {
                    return;
                }
                confirmBtn.setEnabled(true);
                // A network failure keeps the current id and picture and only shows the error
                // text.
                errorText.setText(R.string.captcha_network_error);
                errorText.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showPicture(String picture) {
        if (TextUtils.isEmpty(picture)) {
            return;
        }
        String data = picture;
        // Everything up to and including "base64," is cut off, so both a data-URI string and a
        // bare base64 string decode.
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + "base64,".length());
        }
        try {
            // Bad base64 throws IllegalArgumentException, which is caught below. Bytes that are
            // not an image make decodeByteArray return null. In both cases the previous picture
            // stays.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                captchaImage.setImageBitmap(bitmap);
            }
        } catch (IllegalArgumentException e) {
            // not a picture: the old one stays
        }
    }
}
