/*
 * Binds the toolbar and member list of GroupMembersActivity to their views by id, failing if
 * either view is missing, and clears them again on unbind.
 */
package com.telberel.rhythmschoolstudent.client.mine.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telberel.rhythmschoolstudent.R;

public class GroupMembersActivity_ViewBinding implements Unbinder {
  private GroupMembersActivity activity;

  @UiThread
  public GroupMembersActivity_ViewBinding(GroupMembersActivity activity, View source) {
    this.activity = activity;

    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.rvGroups = Utils.findRequiredViewAsType(source, R.id.rv_groups, "field 'rvGroups'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMembersActivity activity = this.activity;
    // unbind may run only once; a second call throws because the activity reference is nulled on
    // the first.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.toolbar = null;
    activity.rvGroups = null;
  }
}
