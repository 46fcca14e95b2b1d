/*
 * Gives fragments a fixed start-up sequence: onCreateView builds the root through
 * createContentView, by default inflating getContentViewID(), and onViewCreated then calls
 * initData, initView, initObserver and loadDataAsync in that order, all empty hooks for
 * subclasses. It also forwards loading-dialog calls to the host activity when that is a
 * BaseActivity and offers a start-by-class shortcut.
 */
package com.veldefen.smart.heatpump.view.fragment.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veldefen.smart.base.view.BaseActivity;

/**
 * Base of the fragments: the view comes from getContentViewID() (or createContentView), then
 * initData, initView, initObserver and loadDataAsync run once the view exists.
 */
public class AppBaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createContentView(inflater, container);
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentViewID(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data is prepared before views are set up, and observers are registered before any load
        // starts, so a result from loadDataAsync has a listener waiting.
        initData();
        initView(view);
        initObserver();
        loadDataAsync();
    }

    protected int getContentViewID() {
        // 0 names no layout; a subclass must override this or createContentView, or inflation
        // throws.
        return 0;
    }

    protected void initData() {
    }

    protected void initView(View rootView) {
    }

    protected void initObserver() {
    }

    protected void loadDataAsync() {
    }

    public void showLoadingDialog() {
        // Does nothing when the fragment is detached or hosted by another kind of activity.
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).showLoadingDialog();
    }

    public void dismissLoadingDialog() {
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).dismissLoadingDialog();
    }

    public void startActivity(Class<?> clazz) {
        // Uses the fragment's context, so the fragment must be attached when this is called.
        startActivity(new Intent(getContext(), clazz));
    }
}
