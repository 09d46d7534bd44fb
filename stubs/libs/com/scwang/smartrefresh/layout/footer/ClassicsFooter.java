// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.footer): the classic load-more footer.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {

    public ClassicsFooter(Context context) {
        // Has no no-more-data text, unlike the library's footer.
        super(context, RefreshState.ReleaseToLoad, RefreshState.Loading, "上拉加载更多", "释放立即加载", "正在加载...");
    }
}
