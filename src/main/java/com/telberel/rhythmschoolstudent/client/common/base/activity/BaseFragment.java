/*
 * Base for fragments: subclasses inflate their layout in createView, onCreateView binds
 * ButterKnife fields to that view, onDestroyView releases the bindings, and onDestroy clears the
 * subscriptions added through addDisposable. Bindings end with the view but subscriptions end with
 * the fragment, so a subscription can still be live between onDestroyView and onDestroy while the
 * bound fields are null.
 */
package com.telberel.rhythmschoolstudent.client.common.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.RequestManager;
import com.telberel.rhythmschoolstudent.glide.GlideHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Fragment通用的一些方法
 */

public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = createView(inflater, container, savedInstanceState);
        // A null view from createView skips binding and falls back to Fragment's own onCreateView.
        // The unbinder then stays null, and onDestroyView does nothing.
        if (contentView != null) {
            unbinder = ButterKnife.bind(this, contentView);
        } else {
            contentView = super.onCreateView(inflater, container, savedInstanceState);
        }

        return contentView;
    }

    @Nullable
    protected abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are released in onDestroyView, after super, so a recreated view binds afresh.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() disposes every added subscription while keeping the container reusable.
        disposables.clear();
    }

    /**
     * Keeps a subscription until the fragment is destroyed.
     */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
    protected RequestManager getRequestManager() {
        return GlideHelper.with(this);
    }
}
