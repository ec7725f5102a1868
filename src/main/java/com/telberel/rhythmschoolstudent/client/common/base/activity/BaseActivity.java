/*
 * Base for every activity here. onCreate installs one snapshot shared-element callback for both
 * enter and exit transitions and registers the activity in ActivityStack. Each setContentView
 * overload binds views with ButterKnife, and onDestroy undoes all of this. Subclasses add RxJava
 * subscriptions through addDisposable and get a Glide RequestManager for this activity. The layout
 * must be set through one of the two overridden setContentView methods for bound fields to be
 * filled.
 */
package com.telberel.rhythmschoolstudent.client.common.base.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.RequestManager;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.ActivityStack;
import com.telberel.rhythmschoolstudent.client.common.base.App;
import com.telberel.rhythmschoolstudent.glide.GlideHelper;
import com.telberel.rhythmschoolstudent.transition.SnapshotSharedElementCallback;

/**
 * 给所有Activity提供一些基础性的方法
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set by setContentView and stays null when no layout was set that way, which onDestroy checks
     * before unbinding.
     */
    private Unbinder unbinder;
    /**
     * Final and only cleared, never replaced, so every subscription added through addDisposable is
     * disposed when the activity is destroyed.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The same instance is passed as both the enter and the exit shared-element callback in
     * onCreate.
     */
    private final SnapshotSharedElementCallback sharedElementCallback = new SnapshotSharedElementCallback() {

    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEnterSharedElementCallback(sharedElementCallback);
        setExitSharedElementCallback(sharedElementCallback);
        ActivityStack.add(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Binding must follow super.setContentView, because the views have to be inflated before
        // ButterKnife can find them by id.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The unbinder is nulled right after unbind, so a second pass through onDestroy cannot
        // unbind the same bindings twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // clear() disposes every added subscription and leaves the container itself usable.
        disposables.clear();
        ActivityStack.finishAndRemove(this);
        App.getInstance().getRefWatcher().watch(this);
        super.onDestroy();
    }

    public void setFullScreen(boolean fullScreen) {
        // On SDK levels below 21 the method does nothing, since setStatusBarColor needs that
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = decorView
                    .getSystemUiVisibility();
            if (fullScreen) {
                // Layout-stable plus layout-fullscreen lets content draw under the status bar.
                // Only these two bits are set or cleared, so any other visibility flags read above
                // are kept.
                option |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            } else {
                option &= ~(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            decorView.setSystemUiVisibility(option);
            // Transparent in full screen so the content below shows through; otherwise the status
            // bar returns to colorPrimary.
            window.setStatusBarColor(fullScreen ? Color.TRANSPARENT : getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // When super cannot navigate up, the activity finishes after its shared-element return
        // transition. True is returned either way, so the up event always counts as handled.
        if (!super.onSupportNavigateUp()) {
            supportFinishAfterTransition();
        }
        return true;
    }

    /**
     * The subscription is disposed of when the activity is destroyed.
     */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    protected RequestManager getRequestManager() {
        return GlideHelper.with(this);
    }
}
