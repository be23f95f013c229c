/*
 * Tests the shared RecyclerView adapters. RecyclerAdapter mixes caller-inserted views among data
 * rows and maps adapter positions to data positions; RecyclerMoreAdapter adds a load-more footer.
 * Names and MoreNames are minimal subclasses that bind each string into a plain TextView. list()
 * makes a vertical RecyclerView the activity's content, so holders exist once the main looper has
 * been idled.
 */
package www.mzg.com.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import www.mzg.com.widget.LoadMoreView;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {

    private static RecyclerView.ViewHolder textHolder(Context context) {
        // RecyclerAdapter.Holder wraps any view, so a bare TextView serves as a data row.
        return new RecyclerAdapter.Holder(new TextView(context));
    }

    static class Names extends RecyclerAdapter<String> {
        Names(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            return textHolder(mContext);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, int dataPosition, String data) {
            ((TextView) holder.itemView).setText(data);
        }
    }

    static class MoreNames extends RecyclerMoreAdapter<String> {
        MoreNames(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            return textHolder(mContext);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, int dataPosition, String data) {
            ((TextView) holder.itemView).setText(data);
        }
    }

    private RecyclerView list(Activity activity) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        return list;
    }

    @Test
    public void insertedViewsShiftDataPositionsAndClicksReportBoth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Names adapter = new Names(activity);
        // Trace: data a,b,c,d; inserting at 0 gives [V,a,b,c,d]; inserting at 3 gives
        // [V,a,b,V,c,d]. That is 6 rows, position 5 holds d (data index 3), and c sits at adapter
        // position 4.
        adapter.addDatas(Arrays.asList("a", "b", "c", "d"));
        adapter.insertView(0, new TextView(activity));
        adapter.insertView(3, new TextView(activity));
        assertEquals(6, adapter.getItemCount());
        assertEquals(3, adapter.getDataPosition(5));
        assertEquals(4, adapter.getPosition("c"));
        // The inserted view at 0 reports view type 0, while a data row reports -1.
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(-1, adapter.getItemViewType(1));

        RecyclerView list = list(activity);
        list.setAdapter(adapter);
        long[] clicked = new long[2];
        // The listener's position is the adapter position and its id is the data index. The
        // clicked array lets the lambda write results back.
        adapter.setOnItemClickListener((parent, view, position, id) -> {
            clicked[0] = position;
            clicked[1] = id;
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 holds b because the inserted view at 0 pushes a and b down by one.
        TextView second = (TextView) list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("b", second.getText().toString());
        second.performClick();
        assertEquals(2, clicked[0]);
        assertEquals(1, clicked[1]);
    }

    @Test
    public void footerLoadsMoreOnTapOnlyWhenReady() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MoreNames adapter = new MoreNames(activity);
        // An empty adapter shows no footer, but two rows plus the footer make 3.
        assertEquals(0, adapter.getItemCount());
        adapter.addDatas(Arrays.asList("a", "b"));
        assertEquals(3, adapter.getItemCount());
        int[] loads = new int[1];
        RecyclerView list = list(activity);
        // bindRecyclerView attaches the adapter to the list and registers the load callback, which
        // here only counts calls.
        adapter.bindRecyclerView(list, () -> loads[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        LoadMoreView footer = (LoadMoreView) list.findViewHolderForAdapterPosition(2).itemView;
        // In state 0 a footer tap does nothing. setLoadMoreState(2) shows the tap-to-load text and
        // arms the tap. The first tap loads once and moves to state 1, so a repeated tap does not
        // load again.
        assertEquals(0, footer.getState());
        footer.performClick();
        assertEquals(0, loads[0]);
        adapter.setLoadMoreState(2);
        assertEquals("点击加载更多", footer.getText().toString());
        footer.performClick();
        assertEquals(1, loads[0]);
        assertEquals(1, footer.getState());
        footer.performClick();
        assertEquals(1, loads[0]);

        // Adding 60 rows leaves the footer in state 1 and still unarmed, so new data alone does
        // not reset the load state.
        adapter.addDatas(Collections.nCopies(60, "x"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, footer.getState());
        footer.performClick();
        assertEquals(1, loads[0]);
    }

    @Test
    public void replacedDataAndRemovedInsertedViewsReportTheirOwnRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Names adapter = new Names(activity);
        adapter.addDatas(Arrays.asList("a", "b"));
        // clearOldAddDatas replaces the list instead of appending, leaving exactly c, d, e.
        adapter.clearOldAddDatas(Arrays.asList("c", "d", "e"));
        assertEquals(Arrays.asList("c", "d", "e"), adapter.getDatas());

        TextView third = new TextView(activity);
        adapter.insertView(3, third);
        adapter.insertView(0, new TextView(activity));
        adapter.insertView(1, new TextView(activity));
        List<Integer> removed = new ArrayList<>();
        // Only removals are recorded, so the inserts above are not counted.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed.add(positionStart);
            }
        });
        // Boxing the 1 selects the Integer overload, which removes by the position used at
        // insertion; the View overload removes by identity. Each notice reports the position its
        // view was inserted at, giving [1, 3].
        adapter.removeInsertedView(Integer.valueOf(1));
        adapter.removeInsertedView(third);
        assertEquals(Arrays.asList(1, 3), removed);
    }
}
