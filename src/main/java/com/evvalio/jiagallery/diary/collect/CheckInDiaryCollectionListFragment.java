/*
 * Shows the user's collected diaries as a tab of the collection screen, building its layout
 * manager, adapter and presenter lazily and returning the same instance on each later call. A row
 * tap records its position and opens the matching detail screen for a result, using request code
 * 10009 and the source extra "mine". When that screen returns RESULT_OK with no data intent, the
 * recorded row is removed from the adapter.
 */
package com.evvalio.jiagallery.diary.collect;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.new_diary.DiaryListBean;
import com.selsavex.android.domain.mine.collection.CollectionPresenterFactory;
import com.selsavex.android.domain.mine.collection.IBaseCollectionPresenter;
import com.evvalio.jiagallery.diary.NewLiveDiaryDetailActivity;
import com.evvalio.jiagallery.diary.WholeCourseDiaryDetailActivity;
import com.evvalio.jiagallery.mine.collection.BaseCollectionAdapter;
import com.evvalio.jiagallery.mine.collection.CollectionBaseFragment;

public class CheckInDiaryCollectionListFragment extends CollectionBaseFragment<DiaryListBean> {

    private CollectDiaryAdapter adapter;
    private IBaseCollectionPresenter<DiaryListBean> presenter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * -1 means no row has been tapped yet, and onActivityResult skips removal while it stays
     * negative.
     */
    private int posSelected = -1;

    @Override
    public String onGetTitle() {
        return "日记";
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (layoutManager == null) {
            // The manager is created on the first call only, and later calls return the same
            // instance.
            layoutManager = new LinearLayoutManager(null);
        }
        return layoutManager;
    }

    @Override
    protected BaseCollectionAdapter<DiaryListBean> getAdapter() {
        if (adapter == null) {
            adapter = new CollectDiaryAdapter(getActivity());
            // Setting this listener replaces the adapter's fallback, which uses plain
            // startActivity, so the detail screen's result comes back to this fragment.
            adapter.setOnItemClickListener(new CollectDiaryAdapter.CustomOnItemClickListener() {
                @Override
                public void onItemClick(DiaryListBean o, int position) {
                    posSelected = position;
                    if (o.getDiaryType() == 1) {
                        Intent intent = WholeCourseDiaryDetailActivity.getStartIntent(getActivity(), o.getId() + "");
                        intent.putExtra("source_key", "mine");
                        // The qualified this makes the fragment, not the anonymous listener, start
                        // the activity, so the result reaches this fragment's onActivityResult
                        // with code 10009.
                        CheckInDiaryCollectionListFragment.this.startActivityForResult(intent, 10009);
                    } else {
                        Intent intent = NewLiveDiaryDetailActivity.getStartIntent(getActivity(), o.getId() + "");
                        intent.putExtra("source_key", "mine");
                        CheckInDiaryCollectionListFragment.this.startActivityForResult(intent, 10009);
                    }
                }
            });
        }
        return adapter;
    }

    @Override
    protected IBaseCollectionPresenter<DiaryListBean> getPresenter() {
        if (presenter == null) {
            presenter = CollectionPresenterFactory.createColldectDiaryListPresenterInstance();
        }
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pairing of RESULT_OK with a null data intent removes the row. RESULT_OK with
        // data, or any other result code, leaves the list unchanged.
        if (requestCode == 10009 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                if (adapter != null && posSelected >= 0) {
                    adapter.remove(posSelected);
                }
            }
        }
    }

    @Override
    protected String getObjectId() {
        // The inherited index is reported as a string, so 2 becomes "2".
        return String.valueOf(index);
    }

    @Override
    protected String getPageId() {
        return "page_my_collection";
    }
}
