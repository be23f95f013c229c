/*
 * Base RecyclerView adapter that mixes a typed data list with extra views pinned at chosen adapter
 * positions, such as headers. Two parallel lists pair each pinned position with its view. That
 * position also serves as the pinned view's view type, so getItemViewType, onCreateViewHolder and
 * onBindViewHolder all recognise pinned rows by looking the value up in the index list. Other rows
 * are mapped back to data indexes by getDataPosition and handed to the subclass's onCreate and
 * onBind. Every mutator calls notifyDataSetChanged except the pinned-view removals, which call
 * notifyItemRemoved.
 */
package www.mzg.com.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerAdapter基础
 */

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "RecyclerAdapter";
    /**
     * Default type for data rows; it is negative, and insertView rejects negative indexes, so it
     * never equals a pinned view's type.
     */
    private int mTypeNormal = -1;
    protected LayoutInflater mInflater;
    protected Context mContext;

    protected ArrayList<T> mDatas = new ArrayList<>();//数据源

    /**
     * Slot i of this list and slot i of mInsertViews describe the same pinned view; every add and
     * remove touches both at the same slot.
     */
    private ArrayList<Integer> mInsertIndexs = new ArrayList<>();//加入项的索引

    private ArrayList<View> mInsertViews = new ArrayList<>();//加入项

    public RecyclerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Override to give data rows several types; a returned value that matches a pinned index would
     * make onCreateViewHolder hand out that pinned view instead.
     */
    protected int getTypeNormal(int position) {
        return mTypeNormal;
    }

    public T getData(int position) {
        return mDatas.get(position);
    }

    public ArrayList<T> getDatas() {
        return mDatas;
    }

    public int getDatasSize() {
        return mDatas.size();
    }

    public void addData(int pos, T data) {
        // Negative positions are ignored; a position past the end still throws from ArrayList.add.
        if (pos < 0) return;
        mDatas.add(pos, data);
        notifyDataSetChanged();
    }

    public void addDatas(int pos, List<T> datas) {
        mDatas.addAll(pos, datas);
        notifyDataSetChanged();
    }

    public void addDatas(List<T> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void clearOldAddDatas(List<T> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void deleteData(int pos) {
        mDatas.remove(pos);
        notifyDataSetChanged();
    }

    public void clearDatas() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void clearViews() {
        mInsertIndexs.clear();
        mInsertViews.clear();
        notifyDataSetChanged();
    }

    public void clearAll() {
        mInsertIndexs.clear();
        mInsertViews.clear();
        clearDatas();
    }


    public int getInsertViewsSize() {
        return mInsertViews.size();
    }

    /**
     * Boxed overload: returns null when nothing is pinned at pos, whereas the int overload further
     * down assumes the type exists.
     */
    public View getInsertView(Integer pos) {
        int index = mInsertIndexs.indexOf(pos);
        if (index > -1)
            return mInsertViews.get(index);
        return null;
    }

    public void insertView(Integer insertIndex, View itemView) {
        if (insertIndex < 0) {
            throw new RuntimeException("index < 0");
        }
        if (itemView == null) {
            throw new RuntimeException("view is null");
        }

        // Pinning at an index that already has a view replaces that view in its slot instead of
        // adding a second entry.
        int index = mInsertIndexs.indexOf(insertIndex);
        if (index > -1) {
            mInsertViews.set(index, itemView);
        } else {
            mInsertIndexs.add(insertIndex);
            mInsertViews.add(itemView);
        }
        notifyDataSetChanged();
    }

    public void addView(View itemView) {
        // getItemCount counts data rows plus pinned views, so the view lands after the current
        // last row.
        insertView(getItemCount(), itemView);
    }

    public void removeInsertedView(View itemView) {
        int removeIndex = mInsertViews.indexOf(itemView);

        if (removeIndex >= 0) {
            // remove(int) removes by slot and returns the stored Integer, which unboxes to the
            // adapter position given to notifyItemRemoved.
            int position = mInsertIndexs.remove(removeIndex);
            mInsertViews.remove(removeIndex);

            notifyItemRemoved(position);
        }
    }

    public void removeInsertedView(Integer inserIndex) {
        int removeIndex = mInsertIndexs.indexOf(inserIndex);
        if (removeIndex >= 0) {
            // removeIndex is a primitive int, so this removes by slot, not by value.
            mInsertIndexs.remove(removeIndex);
            mInsertViews.remove(removeIndex);
            notifyItemRemoved(inserIndex);
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // A row is pinned when its mapped type is in the index list; otherwise the subclass
        // decides its type.
        int type = position2type(position);
        if (mInsertIndexs.contains(type)) {
            return type;
        }
        return getTypeNormal(position);
    }

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    public abstract void onBind(RecyclerView.ViewHolder holder, int position, int dataPosition, T data);

    public int position2type(int pos) {
        return pos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isInsetView(viewType)) {
            // viewType is an int, so the int overload of getInsertView is chosen; isInsetView has
            // already confirmed the entry exists.
            return new Holder(getInsertView(viewType));
        } else {
            return onCreate(parent, viewType);
        }
    }

    public View getInsertView(int viewType) {
        int index = mInsertIndexs.indexOf(viewType);
        return mInsertViews.get(index);
    }

    public boolean isInsetView(int pos) {
        return mInsertIndexs.indexOf(Integer.valueOf(pos)) != -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = position2type(position);
        // Pinned rows are skipped because their view is the content. Data rows get their data
        // index and a click listener that passes the adapter position as the view position and the
        // data index as the id argument, both fixed at bind time.
        if (!mInsertIndexs.contains(type)) {
            final int pos = getDataPosition(holder);
            onBind(holder, position, pos, mDatas.get(pos));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(null, v, position, pos);
                    }
                }
            });
        }

    }

    private AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    public int getPosition(T data) {
        // Moves the data index down once for each pinned index at or before it; e.g. data [A,B,C]
        // with a view pinned at 1 puts B at 2. Returns -1 when the item is absent.
        int superPosition = mDatas.indexOf(data);
        if (superPosition != -1) {
            int insertViewCount = mInsertIndexs.size();
            for (int i = 0; i < insertViewCount; i++) {
                if (superPosition >= mInsertIndexs.get(i)) {
                    superPosition += 1;
                }
            }
        }
        return superPosition;
    }

    public int getDataPosition(int position) {
        // Reverse of getPosition, subtracting one for each pinned index before the position: with
        // a view pinned at 1, positions 2 and 3 map to data 1 and 2, and position 0 stays 0.
        int dataPosition = position;
        int insertViewsCount = mInsertIndexs.size();
        for (int i = 0; i < insertViewsCount; i++) {
            if (position > mInsertIndexs.get(i)) {
                dataPosition--;
            }
        }
        return dataPosition;
    }

    public int getDataPosition(RecyclerView.ViewHolder holder) {
        return getDataPosition(holder.getPosition());
    }


    @Override
    public int getItemCount() {
        return mDatas.size() + mInsertIndexs.size();
    }
}
