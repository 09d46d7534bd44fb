/*
 * Sets up a RecyclerView's layout manager and adapter, and adds item decorations that pad each
 * item by fixed dp amounts, either the same on every side for lists or per column for grids. Each
 * setSpace call adds one more decoration rather than replacing the last, so repeated calls stack
 * their offsets. setSpaceGrid works out columns from the spanCount it is given, so that value must
 * match the one passed to setGridView for the padding to line up with the real columns.
 */
package lande.com.hxsjw.widget.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 的布局与间距设置。间距单位都是 dp。
 */
public class RecyclerViewHelper {
    private final Context context;
    private final RecyclerView recyclerView;

    public RecyclerViewHelper(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * 竖直列表
     */
    public void setListViewForVertical(RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 列表每一项四周的间距: 左, 上, 右, 下
     */
    public void setSpaceList(int left, int top, int right, int bottom) {
        // The dp values become pixels once, when the decoration is made, and the closure reuses
        // those pixel values for every item.
        final int l = dp(left);
        final int t = dp(top);
        final int r = dp(right);
        final int b = dp(bottom);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(l, t, r, b);
            }
        });
    }

    /**
     * 网格, spanCount 列
     */
    public void setGridView(int spanCount, RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 网格间距: 各列等宽, includeEdge 时四周边缘也留间距
     */
    public void setSpaceGrid(final int spanCount, int spacing, final boolean includeEdge) {
        // Converted once here; the closure below uses this pixel value for every item in every
        // layout pass.
        final int space = dp(spacing);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int column = position % spanCount;
                if (includeEdge) {
                    // With spanCount 3 and space 30 px, columns 0, 1 and 2 get left/right of
                    // 30/10, 20/20 and 10/30. Each column gives up 40 px, so all columns stay the
                    // same width, and neighbours meet with 10+20 = 30 px between them.
                    outRect.left = space - column * space / spanCount;
                    outRect.right = (column + 1) * space / spanCount;
                    // Only the first row gets top space; every row gets bottom space, so rows are
                    // separated by exactly one space.
                    if (position < spanCount) {
                        outRect.top = space;
                    }
                    outRect.bottom = space;
                } else {
                    // Without edges the same case gives 0/20, 10/10 and 20/0: each column loses 20
                    // px, neighbours still sit 30 px apart, and the outer sides get nothing.
                    outRect.left = column * space / spanCount;
                    outRect.right = space - (column + 1) * space / spanCount;
                    if (position >= spanCount) {
                        outRect.top = space;
                    }
                }
            }
        });
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, e.g. 8 dp at density 2.75 gives 22 px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
