/*
 * Flattens a grouped data list into a table of header rows and item rows for RecyclerView.
 * getItemCount rebuilds that table by scanning the data and applying the item, group and per-group
 * limits. getItemViewType and onBindViewHolder then read the table, so they depend on getItemCount
 * having run for the current data, which RecyclerView does before it binds. Subclasses supply a
 * view and holder for each row kind and bind with data indexes, never with row positions.
 */
package lib.recyclerview.grouprecyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Adapter over a list the caller owns whose items fall into groups: a header row goes before
 * the first item of each group. Items in one group are next to each other in the list; a new
 * group starts wherever getHeaderId changes.
 * <p>
 * Positions given to the subclass (getItem, getHeaderString, getHeaderId, afterBindViewHolder,
 * onBindHeaderViewHolder) are indexes in the data list; a header is bound with the index of its
 * group's first item.
 *
 * @param <GH> holder of a header row
 * @param <VH> holder of an item row
 * @param <T>  item type
 */
public abstract class AbsBaseDataGroupAdapter<GH extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, T>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These two values are the only view types the adapter reports, so subclasses only ever
     * receive one of them as viewType in their create methods.
     */
    private static final int TYPE_GROUP = 0x7f000001;
    private static final int TYPE_ITEM = 0x7f000002;

    private final Context context;
    private final ArrayList<T> datas;
    private final int maxCount;
    private final int maxGroupCount;
    private final int maxChildCount;
    /**
     * One entry per row: the data index, negated minus one for a header row.
     */
    private final ArrayList<Integer> rows = new ArrayList<>();

    public AbsBaseDataGroupAdapter(Context context, ArrayList<T> datas) {
        this(context, 0, 0, 0, datas);
    }

    /**
     * At most maxCount items are shown, 0 or less for all.
     */
    public AbsBaseDataGroupAdapter(Context context, int maxCount, ArrayList<T> datas) {
        this(context, maxCount, 0, 0, datas);
    }

    /**
     * At most maxGroupCount groups with at most maxChildCount items each, 0 or less for all.
     */
    public AbsBaseDataGroupAdapter(Context context, int maxGroupCount, int maxChildCount, ArrayList<T> datas) {
        this(context, 0, maxGroupCount, maxChildCount, datas);
    }

    /**
     * All three limits apply together. datas is kept by reference, so changes to the caller's list
     * appear at the next getItemCount once the caller notifies.
     */
    private AbsBaseDataGroupAdapter(Context context, int maxCount, int maxGroupCount, int maxChildCount, ArrayList<T> datas) {
        this.context = context;
        this.datas = datas;
        this.maxCount = maxCount;
        this.maxGroupCount = maxGroupCount;
        this.maxChildCount = maxChildCount;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the very list the adapter reads, so edits to it change what is shown at the next
     * count.
     */
    public ArrayList<T> getDatas() {
        return datas;
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /**
     * Title of the group of the item at position; "" unless the subclass says.
     */
    public String getHeaderString(int position) {
        return "";
    }

    /**
     * Items with the same id are in one group; by default the id of the header title.
     */
    public long getHeaderId(int position) {
        // A null title maps to 0, the same id as any title whose hashCode is 0. With the default
        // title every item returns the same id, so the whole list forms one group.
        String header = getHeaderString(position);
        return header == null ? 0 : header.hashCode();
    }

    /**
     * Rows are worked out again from the list on every count, so the caller only has to notify.
     */
    @Override
    public int getItemCount() {
        // rows is rebuilt from scratch on every call. A null list leaves it empty, so the adapter
        // shows nothing.
        rows.clear();
        if (datas == null) {
            return 0;
        }
        int items = 0;
        int groups = 0;
        int inGroup = 0;
        // lastId is only compared once i is past 0, so its starting value never matters.
        long lastId = 0;
        for (int i = 0; i < datas.size(); i++) {
            // maxCount counts item rows only; header rows do not use it up.
            if (maxCount > 0 && items >= maxCount) {
                break;
            }
            long id = getHeaderId(i);
            // Example: ids A,A,B,B,B with maxChildCount 2 give rows [-1,0,1,-3,2,3]. Index 4 is
            // dropped, but the loop goes on in case a later group starts.
            if (i == 0 || id != lastId) {
                // The group limit is checked before a header is added, so the list ends after the
                // last allowed group without a header that has no items.
                if (maxGroupCount > 0 && groups >= maxGroupCount) {
                    break;
                }
                groups++;
                inGroup = 0;
                lastId = id;
                // -i - 1 keeps data index 0 negative: the header for index 0 is stored as -1, and
                // onBindViewHolder undoes this with -row - 1.
                rows.add(-i - 1);
            }
            // An item over the per-group cap is skipped with continue rather than break, because
            // the next group may still fit.
            if (maxChildCount > 0 && inGroup >= maxChildCount) {
                continue;
            }
            rows.add(i);
            inGroup++;
            items++;
        }
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the table built by the last getItemCount.
        return rows.get(position) < 0 ? TYPE_GROUP : TYPE_ITEM;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            // Header rows and item rows are built by separate factory pairs. The holder returned
            // here must match the cast made in onBindViewHolder.
            return createGroupHolder(parent, createGroupItemView(parent, viewType), viewType);
        }
        return createViewHolder(parent, createItemView(parent, viewType), viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Decoding example: -3 binds the header of the group starting at data index 2, while 5
        // binds the item at data index 5.
        int row = rows.get(position);
        if (row < 0) {
            onBindHeaderViewHolder((GH) holder, -row - 1);
        } else {
            afterBindViewHolder((VH) holder, row);
        }
    }

    protected abstract View createGroupItemView(ViewGroup parent, int viewType);

    protected abstract GH createGroupHolder(ViewGroup parent, View itemView, int viewType);

    protected abstract View createItemView(ViewGroup parent, int viewType);

    protected abstract VH createViewHolder(ViewGroup parent, View itemView, int viewType);

    /**
     * Shows the header of the group whose first item is at position.
     */
    protected abstract void onBindHeaderViewHolder(GH holder, int position);

    protected abstract void afterBindViewHolder(VH holder, int position);
}
