/*
 * RecyclerView adapter over a list held by reference, which can show only the list's first items.
 * The framework's create and bind calls are final and split into subclass hooks: createItemView
 * makes the row view, createViewHolder wraps it, and afterBindViewHolder fills it.
 */
package lib.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Adapter over a list the caller owns: the list is kept by reference, so the caller changes it
 * and calls notify. A subclass makes the row view and its holder and binds one item.
 *
 * @param <VH> holder of one row
 * @param <T>  item type
 */
public abstract class AbsBaseDataAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    private final Context context;
    private final ArrayList<T> datas;
    /**
     * Most rows shown; 0 or less shows every item.
     */
    private final int maxCount;
    /**
     * Null until setRecyclerView is called; nothing in this class sets it.
     */
    private RecyclerView recyclerView;

    public AbsBaseDataAdapter(Context context, ArrayList<T> datas) {
        this(context, 0, datas);
    }

    public AbsBaseDataAdapter(Context context, int maxCount, ArrayList<T> datas) {
        this.context = context;
        this.maxCount = maxCount;
        this.datas = datas;
    }

    public Context getContext() {
        return context;
    }

    public ArrayList<T> getDatas() {
        return datas;
    }

    public T getItem(int position) {
        // Indexes the whole list, not the capped count.
        return datas.get(position);
    }

    /**
     * The list this adapter is shown in, for a subclass that scrolls or finds rows.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Items in the list, capped at the maximum count when one was given; a null list has none.
     */
    @Override
    public int getItemCount() {
        if (datas == null) {
            return 0;
        }
        // Example: a cap of 3 shows 3 rows of 10 items and 2 rows of 2 items; a cap of 0 with 10
        // items shows 10.
        return maxCount > 0 ? Math.min(maxCount, datas.size()) : datas.size();
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row view is made first and handed to the holder hook, so the holder always receives
        // a ready view.
        return createViewHolder(parent, createItemView(parent, viewType), viewType);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        afterBindViewHolder(holder, position);
    }

    protected abstract View createItemView(ViewGroup parent, int viewType);

    protected abstract VH createViewHolder(ViewGroup parent, View itemView, int viewType);

    /**
     * Shows item position in holder.
     */
    protected abstract void afterBindViewHolder(VH holder, int position);
}
