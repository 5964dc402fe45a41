/*
 * Connects DesignerCardActivity's fields and click handling to its layout. The constructor looks
 * up the card image and both buttons, stores them in the activity's fields, and attaches
 * debouncing click listeners to the visit, share and close views. Each listener passes the tapped
 * view to the activity's onClick, which chooses the action by view id. unbind reverses this by
 * clearing the fields and listeners, and may run only once.
 */
package com.evvalio.jiagallery.mine.designer;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class DesignerCardActivity_ViewBinding implements Unbinder {
    private DesignerCardActivity target;

    /**
     * Clickable views are kept so unbind can detach their listeners.
     */
    private View visitCardClickView;
    private View shareCardClickView;
    private View closeClickView;

    @UiThread
    public DesignerCardActivity_ViewBinding(DesignerCardActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DesignerCardActivity_ViewBinding(final DesignerCardActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.mImgDesignerCard = Utils.findRequiredViewAsType(source, R.id.img_designer_card, "field 'mImgDesignerCard'", JiaSimpleDraweeView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_visit_card, "field 'mBtnVisitCard' and method 'onClick'");
        target.mBtnVisitCard = Utils.castView(view, R.id.btn_visit_card, "field 'mBtnVisitCard'", Button.class);
        visitCardClickView = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not run
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_share_card, "field 'mBtnShare' and method 'onClick'");
        target.mBtnShare = Utils.castView(view, R.id.btn_share_card, "field 'mBtnShare'", Button.class);
        shareCardClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // The close view gets only a listener; no field on the activity holds it.
        view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
        closeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DesignerCardActivity target = this.target;
        // A null target means unbind already ran; a second call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any later unbind call hits the check above.
        this.target = null;

        target.mImgDesignerCard = null;
        target.mBtnVisitCard = null;
        target.mBtnShare = null;

        visitCardClickView.setOnClickListener(null);
        visitCardClickView = null;

        shareCardClickView.setOnClickListener(null);
        shareCardClickView = null;

        closeClickView.setOnClickListener(null);
        closeClickView = null;
    }
}
