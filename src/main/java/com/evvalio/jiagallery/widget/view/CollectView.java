/*
 * A text view that shows an item's collect state as a selectable icon plus a capped count, and
 * toggles that state on click. initView builds the icon and label from a CollectEntity and binds a
 * handler. For a logged-in user, the handler sends collect or uncollect through CommonPresenter,
 * then updates the entity, icon and count locally without waiting for any result. Otherwise it
 * opens LoginActivity.
 */
package com.evvalio.jiagallery.widget.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.selsavex.android.data.entity.base.CollectEntity;
import com.selsavex.android.domain.common.CommonPresenter;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.login2.LoginStatus;

public class CollectView extends AppCompatTextView {
    public CollectView(Context context) {
        super(context);
    }

    /**
     * Only this constructor calls initView, binding a placeholder entity until a real one is
     * passed in.
     */
    public CollectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(null);
    }

    public CollectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView(CollectEntity collectEntity){
        // A null argument becomes a placeholder entity built from empty strings, so the rest of
        // the method never reads null.
        if(collectEntity == null) collectEntity =new CollectEntity("","",false,0);
        StateListDrawable drawable = new StateListDrawable();
        final CollectEntity entity = collectEntity;
        boolean isHasCollected = collectEntity.isHasCollected();
        Drawable pressed = getResources().getDrawable(R.drawable.icon_collected_black);
        Drawable normal = getResources().getDrawable(R.drawable.icon_collect_black);
        // The selected state shows the collected icon and the unselected state shows the plain
        // one; setSelected below picks between them.
        drawable.addState(new int[]{android.R.attr.state_selected}, pressed);
        drawable.addState(new int[]{-android.R.attr.state_selected}, normal);
        setSelected(isHasCollected);
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        int count=collectEntity.getCollectCount();
        // A collected item shows at least 1, so a collected item with a count of 0 displays 1.
        if(isHasCollected){
            count = count < 1 ? 1 : count;
        }

        String countText = "收藏";
        // Counts above 99 show 99+, and counts below 1 show the collect label instead of a number;
        // for example, 150 shows 99+ and 0 shows the label.
        if(count>99){
            countText = "99+";
        }else if(count<1){
            countText = "收藏";
        }else {
            countText = String.valueOf(count);
        }
        setText(countText);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked twice. LoginStatus returns early, and then only the
                // MainApplication flag decides between sending the request and opening
                // LoginActivity.
                if(!LoginStatus.loginStatus(getContext())){
                    return;
                }
                if(MainApplication.getInstance().getLoginStatus()) {
                    String userId = MainApplication.getInstance().getUserId_2();
                    if(entity.isHasCollected()){//取消收藏
                        CommonPresenter.getInstance(null).unCollect(entity.getType(), userId, entity.getId());
                    }else {//收藏
                        // Only the collect path records a collect_click track event carrying the
                        // item id.
                        Attachment attachment = new Attachment();
                        attachment.putObjectId(entity.getId());
                        MainApplication.getInstance().getTrack().trackButton("collect_click", attachment);
                        CommonPresenter.getInstance(null).collect(entity.getType(), userId, entity.getId());
                    }
                    v.setClickable(false);
                    // The entity captured above is changed in place, so the next click reads the
                    // toggled flag and the updated count.
                    boolean oldisHasCollected=entity.isHasCollected();
                    int oldcollectCount=entity.getCollectCount();
                    if(oldisHasCollected){
                        entity.setHasCollected(!oldisHasCollected);
                        setSelected(!oldisHasCollected);
                        // The decrement clamps at 0. For example, 0 stays 0 and shows the collect
                        // label, while 100 becomes 99 and shows 99.
                        oldcollectCount=oldcollectCount-1>=0?oldcollectCount-1:0;
                        entity.setCollectCount(oldcollectCount);
                        if(oldcollectCount>99){
                            setText("99+");
                        }else {
                            setText(oldcollectCount>0?oldcollectCount+"":"收藏");
                        }
                    }else {
                        entity.setHasCollected(!oldisHasCollected);
                        setSelected(!oldisHasCollected);
                        // The increment has no cap on the stored count, so 99 becomes 100, which
                        // is displayed as 99+.
                        oldcollectCount=oldcollectCount+1;
                        entity.setCollectCount(oldcollectCount);
                        if(oldcollectCount>99){
                            setText("99+");
                        }else {
                            setText(oldcollectCount>0?oldcollectCount+"":"收藏");
                        }
                    }
                    v.setClickable(true);
                }else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
    }
}
