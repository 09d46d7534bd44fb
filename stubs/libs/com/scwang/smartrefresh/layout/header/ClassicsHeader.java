// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.header): the classic refresh header.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {

    public ClassicsHeader(Context context) {
        // Shows no last update time, unlike the library's header, which shows one below its text
        // by default.
        super(context, RefreshState.ReleaseToRefresh, RefreshState.Refreshing, "下拉可以刷新", "释放立即刷新", "正在刷新...");
    }
}
