/*
 * Binds the user's own diary into the shared diary list layouts, with one header row for the diary
 * and one row per entry, and turns on the edit, delete and rejection controls. Each holder keeps
 * one click listener for its whole life. onBindViewHolder swaps that listener's data object, so a
 * recycled row acts on the entry it now shows. Header taps open the diary info editor, the
 * rejection note, the cover picker through the presenter, or a web page with the selection rules.
 * Row taps open the entry editor, the rejection note or the delete action. Each of these casts the
 * view's context to the hosting activity.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.diary.NewestDiaryListResponse;
import com.selsavex.android.domain.diary.INewestDiaryListPresenter;
import com.selsavex.android.hybrid.core.HybridActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.write.EditDiaryInfoActivity;
import com.evvalio.jiagallery.decorationdiary.write.WriteDiaryActivity;
import com.evvalio.jiagallery.utils.Util;

public class MyDiaryListAdapter extends NewestDiaryListAdapter {

    /**
     * Handed to the header holder on every bind, so its modify button can call changeCoverImage.
     */
    private INewestDiaryListPresenter presenter;

    public MyDiaryListAdapter(Context context, INewestDiaryListPresenter presenter) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // view type 1 is the header
        if (type != 1) {
            return new MyDiaryViewHolder(mInflater.inflate(R.layout.newest_diary_list_item, parent, false));
        } else {
            return new MyDiaryHeaderViewHolder(mInflater.inflate(R.layout.newest_diary_list_item_header, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class binds the shared fields first, and the code below then adjusts the
        // rejection controls and listener data.
        super.onBindViewHolder(holder, position);
        if (getItemViewType(position) != 1) {
            MyDiaryViewHolder userDiaryViewHolder = (MyDiaryViewHolder) holder;
            // One header row comes before the entries, so the list index is position minus one:
            // position 3 reads mList index 2.
            NewestDiaryListResponse.UserDiaryInfo userDiary = mList.get(position - 1);
            userDiaryViewHolder.listener.setUserDiaryInfo(userDiary);
            // The refuse icon appears only when a reason exists, which is what showNoteDialog
            // needs, since it reads that reason without a null check.
            if (userDiary.getRefuseReason() != null) {
                userDiaryViewHolder.diaryRefuse.setVisibility(View.VISIBLE);
            } else {
                userDiaryViewHolder.diaryRefuse.setVisibility(View.GONE);
            }
        } else {
            MyDiaryHeaderViewHolder myDiaryHeaderViewHolder = (MyDiaryHeaderViewHolder) holder;
            myDiaryHeaderViewHolder.setPresenter(presenter);
            // The header listener takes the diary object kept by the base adapter, which must
            // already be set before the header binds.
            myDiaryHeaderViewHolder.listener.setUserDiary(userDiary);
            if (userDiary.getRefuseReason() != null) {
                myDiaryHeaderViewHolder.failDairy.setVisibility(View.VISIBLE);
            } else {
                myDiaryHeaderViewHolder.failDairy.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Header variant for the owner's view. It shows write, modify and selection-rule controls, and
     * its own onClick handles only the modify button.
     */
    static class MyDiaryHeaderViewHolder extends HeaderViewHolder implements View.OnClickListener {
        protected ImageView writeDiary;
        protected TextView modifyBtn;
        protected TextView promptText;
        protected TextView examineBtn;
        protected ImageView failDairy;
        public DiaryHeaderViewHolderClickListener listener;
        private DiaryExamineClickListener examineListener;
        protected INewestDiaryListPresenter presenter;

        public void setPresenter(INewestDiaryListPresenter presenter) {
            this.presenter = presenter;
        }

        public MyDiaryHeaderViewHolder(View itemView) {
            super(itemView);
            writeDiary = (ImageView) itemView.findViewById(R.id.write_diary);
            failDairy = (ImageView) itemView.findViewById(R.id.fail_icon);
            modifyBtn = (TextView) itemView.findViewById(R.id.modify_btn);
            promptText = (TextView) itemView.findViewById(R.id.prompt_text);
            examineBtn = (TextView) itemView.findViewById(R.id.examine_button);
            listener = new DiaryHeaderViewHolderClickListener();
            examineListener = new DiaryExamineClickListener();
            writeDiary.setOnClickListener(listener);
            failDairy.setOnClickListener(listener);
            // Forces the owner layout: the write icon is shown and the house type field from the
            // base header is hidden.
            writeDiary.setVisibility(View.VISIBLE);
            houseType.setVisibility(View.GONE);
            modifyBtn.setVisibility(View.VISIBLE);
            modifyBtn.setOnClickListener(this);
            examineBtn.setOnClickListener(examineListener);
            // Html.fromHtml renders the markup in the string resource, so the prompt can carry
            // formatting.
            promptText.setText(Html.fromHtml(itemView.getContext().getString(R.string.how_to_become_handpick)));
        }

        @Override
        public void onClick(View view) {
            // presenter stays null until onBindViewHolder calls setPresenter, so this relies on
            // the row having been bound before it is tapped.
            presenter.changeCoverImage();
        }
    }

    static class MyDiaryViewHolder extends DiaryViewHolder {
        private ImageView diaryRefuse;
        private TextView edit;
        private TextView delete;
        private LinearLayout editContainer;
        private DiaryViewHolderClickListener listener;

        /**
         * Reveals the edit container hidden in the base layout and routes edit, delete and refuse
         * taps through one listener.
         */
        public MyDiaryViewHolder(View itemView) {
            super(itemView);
            edit = (TextView) itemView.findViewById(R.id.edit);
            delete = (TextView) itemView.findViewById(R.id.delete);
            editContainer = (LinearLayout) itemView.findViewById(R.id.edit_container);
            diaryRefuse = (ImageView) itemView.findViewById(R.id.diary_refuse);
            listener = new DiaryViewHolderClickListener();
            edit.setOnClickListener(listener);
            delete.setOnClickListener(listener);
            diaryRefuse.setOnClickListener(listener);
            editContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared by the write and fail icons. It dispatches on view id and acts on whichever diary
     * object was last set.
     */
    static final class DiaryHeaderViewHolderClickListener implements View.OnClickListener {
        private NewestDiaryListResponse.UserDiary userDiary;

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.fail_icon:
                    ((MyDiaryActivity) view.getContext()).onRefuse(userDiary);
                    break;
                case R.id.write_diary:
                    Intent intent = EditDiaryInfoActivity.getStartIntent(
                            view.getContext(), userDiary.getId(), userDiary.getTitle(),
                            userDiary.getArea(), userDiary.getStyleValues(),
                            userDiary.getHouseTypeValuse(), getHouseStructure(userDiary), userDiary.getCity(),
                            Util.formatNumber(userDiary.getBudget()));
                    view.getContext().startActivity(intent);
                    break;
            }
        }

        public void setUserDiary(NewestDiaryListResponse.UserDiary userDiary) {
            this.userDiary = userDiary;
        }

        /**
         * Returns bedroom, parlour, kitchen and toilet in that fixed order, or null when the diary
         * has no house type map.
         */
        public String[] getHouseStructure(NewestDiaryListResponse.UserDiary userDiary) {
            if( userDiary.getHouseTypeMap() != null ){
                String[] houseTypeUnits = new String[] {
                        userDiary.getHouseTypeMap().getBedroom(),
                        userDiary.getHouseTypeMap().getParlour(),
                        userDiary.getHouseTypeMap().getKitchen(),
                        userDiary.getHouseTypeMap().getToilet()
                };
                return houseTypeUnits;
            }else {
                return null;
            }
        }
    }

    static final class DiaryViewHolderClickListener implements View.OnClickListener {
        private NewestDiaryListResponse.UserDiaryInfo userDiaryInfo;

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.diary_refuse:
                    ((MyDiaryActivity) view.getContext()).onContentRefuse(userDiaryInfo);
                    break;
                case R.id.edit:
                    // Opens the entry editor with the entry's parent diary id, entry id, text,
                    // images and decorate level.
                    Intent intent = WriteDiaryActivity.getStartIntent(view.getContext(),
                            userDiaryInfo.getUserDiaryId(), userDiaryInfo.getId(), userDiaryInfo.getDiaryContent(),
                            userDiaryInfo.getImageDetailList(), userDiaryInfo.getDecorateLevel());
                    view.getContext().startActivity(intent);
                    break;
                case R.id.delete:
                    ((AbsNewestDiaryListActivity) view.getContext()).onClickDelete(userDiaryInfo.getId());
                    break;
            }
        }

        public void setUserDiaryInfo(NewestDiaryListResponse.UserDiaryInfo userDiaryInfo) {
            this.userDiaryInfo = userDiaryInfo;
        }
    }

    static final class DiaryExamineClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // HybridActivity reads the page to load from the "url" extra.
            Intent intent = new Intent(view.getContext(), HybridActivity.class);
            intent.putExtra("url", "http://gallery-wap.example/v1.2.4/user/diary/choice-rule");
            view.getContext().startActivity(intent);
        }
    }
}
