/*
 * Base fragment: onCreateView inflates the subclass layout, binds its views with ButterKnife,
 * caches the host activity and a preferences helper, then calls init and onEvent in that order, so
 * both hooks can already use bound views and stored values. The remaining helpers read stored
 * strings from the "user" file, pass loading-dialog calls on to a BaseActivity host, and start
 * activities from the cached activity. The view binding is released in onDestroyView, which pairs
 * with the bind made in onCreateView.
 */
package lande.com.hxsjw.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.leaf.library.StatusBarUtil;
import com.trello.rxlifecycle2.components.support.RxFragment;

import lande.com.hxsjw.utils.SharedPreferencesUtils;

/**
 * 父类Fragment 与BaseActivity相同的通用方法, 偏好设置同在文件"user"
 **/
public abstract class BaseFragment extends RxFragment {
    /**
     * Assigned in onCreateView from getActivity(), so it is null until the view has been created;
     * setStatusBarColor, startActivity and ProcessingLoadUtils.applyLoadingInFragment all use it.
     */
    public Activity activity;
    private Unbinder unbinder;
    private SharedPreferencesUtils sharedPreferencesUtils;
    /**
     * Name of the preferences file passed to every getString lookup.
     */
    private String USER = "user";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = getActivity();
        sharedPreferencesUtils = new SharedPreferencesUtils(activity);
        // init runs before onEvent, so listeners set up in onEvent can rely on state prepared in
        // init.
        init(savedInstanceState);
        onEvent();
        return view;
    }

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void onEvent();

    @LayoutRes
    protected abstract int getLayoutId();

    public void setStatusBarColor(int color) {
        StatusBarUtil.setColor(activity, getResources().getColor(color));
    }

    public String getString(String key) {
        // Before onCreateView the helper is null and every key reads as the empty string.
        return sharedPreferencesUtils == null ? "" : sharedPreferencesUtils.getString(USER, key);
    }

    /**
     * True whenever getString yields "", which includes every key queried before onCreateView.
     */
    public boolean isEmpty(String key) {
        return "".equals(getString(key));
    }

    /**
     * Does nothing when the host is not a BaseActivity; instanceof is also false for a null
     * activity.
     */
    public void showLoading() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
        }
    }

    public void dismissLoading() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoading();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    public void startActivity(Class<?> cls, Bundle mBundle) {
        Intent intent = new Intent(activity, cls);
        if (mBundle != null) {
            intent.putExtras(mBundle);
        }
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references made in onCreateView so the fragment keeps no views
        // after its view is destroyed.
        unbinder.unbind();
    }
}
