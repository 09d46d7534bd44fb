/*
 * Generic RecyclerView adapter. It keeps a reference to the caller's list, inflates the same
 * layout for every row, and lets a callback fill each row. ViewHolder caches child views by id, so
 * the callback can call getView on every bind without repeating the view search.
 */
package lande.com.hxsjw.widget.recycler;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用适配器: 列表由调用方持有(改动后调用 notifyDataSetChanged), 每行用同一个布局, 由 listener 绑定数据。
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {
    private final Context context;
    private final List<T> list;
    private final int layoutId;
    private final OnBindViewListener<T> listener;

    public BaseRecyclerAdapter(Context context, List<T> list, @LayoutRes int layoutId, OnBindViewListener<T> listener) {
        this.context = context;
        // The list is stored by reference, so changes the caller makes show up after the caller
        // notifies the adapter.
        this.list = list;
        this.layoutId = layoutId;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent supplies the layout params while RecyclerView does
        // the attaching itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The callback gets both the position and the item at that position in the list.
        listener.bindView(holder, position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnBindViewListener<T> {
        void bindView(ViewHolder holder, int position, T entity);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Maps each view id to the child found for it, so every id is searched for at most once
         * while found.
         */
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(@IdRes int id) {
            View view = views.get(id);
            // A missing id is cached as null and searched again on the next call, because null is
            // treated as not cached.
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // The cast is unchecked: asking for the wrong view type throws ClassCastException
            // where the result is assigned.
            return (V) view;
        }
    }
}
