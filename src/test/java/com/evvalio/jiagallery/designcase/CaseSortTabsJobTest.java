/*
 * Checks the tabs of DesignCaseIndexActivity against the cases seeded in StubServer. One test
 * expects each sort tab to list its own cases in its own order. The other expects clicking a
 * filter label to move the check off the label that held it. titles picks a tab by its text, looks
 * for the page with that title among the child fragments of fragment_case, and reads the titles
 * shown in it row by row.
 */
package com.evvalio.jiagallery.designcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.home.fragment.designcase.DesignCaseContentListFragment;
import com.selsavex.android.data.entity.home.FilterResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * The case index's tabs pick and order their own cases. Stand-in data: 3001 90平 (two products),
 * 3002 120平 (an editors' pick, 120 views), 3003 140平 (a product and a picture's product, an
 * editors' pick, 260 views), 3004 100平 and 3005 110平 (neither).
 */
@RunWith(RobolectricTestRunner.class)
public class CaseSortTabsJobTest {

    /**
     * The titles of seeded cases 3001 to 3005, in the order the class comment lists them.
     */
    private static final String SMALL = "90平现代简约两居室";
    private static final String NORDIC = "120平北欧风三居室";
    private static final String CHINESE = "140平新中式四居室";
    private static final String JAPANESE = "100平日式两居室";
    private static final String LUXURY = "110平轻奢三居室";

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void eachSortTabShowsItsOwnCases() {
        Walker walker = new Walker().start(new Intent(RuntimeEnvironment.getApplication(), DesignCaseIndexActivity.class));
        // 全部 holds all five cases, with the highest id first: 3005, 3004, 3003, 3002, then 3001.
        assertEquals(Arrays.asList(LUXURY, JAPANESE, CHINESE, NORDIC, SMALL), titles(walker, "全部"));
        // 商品优选 keeps the two cases that have products, 3001 and 3003.
        assertEquals(Arrays.asList(SMALL, CHINESE), titles(walker, "商品优选"));
        // 小编推荐 keeps the two editors' picks, with the most viewed first: 3003 (260 views) before
        // 3002 (120 views).
        assertEquals(Arrays.asList(CHINESE, NORDIC), titles(walker, "小编推荐"));
        // 小户型 keeps only the 90平 case.
        assertEquals(Arrays.asList(SMALL), titles(walker, "小户型"));
    }

    @Test
    public void aFilterLabelTakesTheCheckFromTheFirst() {
        Walker walker = new Walker().start(new Intent(RuntimeEnvironment.getApplication(), DesignCaseIndexActivity.class));
        DesignCaseIndexActivity screen = (DesignCaseIndexActivity) walker.current();
        // Two new labels, with only the first checked, stand in for the list the adapter holds.
        ArrayList<FilterResult.Label> labels = new ArrayList<>(Arrays.asList(new FilterResult.Label(), new FilterResult.Label()));
        labels.get(0).setCheck(true);
        RecyclerView filters = screen.findViewById(R.id.filter_list);
        ((DesignCaseIndexActivity.FilterAdapter) filters.getAdapter()).setList(labels);
        // Clicking position 1 must uncheck label 0 and check label 1.
        screen.onRecyclerViewItemClick(1);
        assertFalse(labels.get(0).isCheck());
        assertTrue(labels.get(1).isCheck());
    }

    /** The case titles the tab's page shows, top to bottom, scrolled row by row, after the tab is chosen. */
    private static List<String> titles(Walker walker, String tab) {
        // Choosing the tab by its text makes its page current before the fragment search.
        walker.clickText(tab);
        for (Fragment f : ((FragmentActivity) walker.current()).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_case).getChildFragmentManager().getFragments()) {
            // Several content pages can be alive at once in the child manager, so the tab's page
            // is matched by its title.
            if (f instanceof DesignCaseContentListFragment && tab.equals(((DesignCaseContentListFragment) f).getTitle())) {
                RecyclerView list = f.getView().findViewById(R.id.recycler_view);
                List<String> out = new ArrayList<>();
                for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                    list.scrollToPosition(i);
                    walker.settle();
                    // Rows that are not laid out give a null holder. Those rows, and rows without
                    // a shown title, are skipped, so out can be shorter than the item count.
                    RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                    TextView title = row == null ? null : (TextView) row.itemView.findViewById(R.id.tv_desigh_title);
                    if (title != null && title.isShown()) {
                        out.add(title.getText().toString());
                    }
                }
                return out;
            }
        }
        // Reached when no live page carries the tab's title.
        throw new AssertionError("no page " + tab);
    }
}
