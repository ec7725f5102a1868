/*
 * Shows a help page for course problems. It hosts a CommonWebClientFragment, pointed at a fixed
 * web address, inside the activity's content frame. Other screens open it through the static
 * Companion launcher.
 */
package com.telberel.rhythmschoolstudent.client.home.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.ResourceIds;
import com.telberel.rhythmschoolstudent.client.common.CommonWebClientFragment;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CourseErrorHelperActivity extends BaseActivity {

  /**
   * Static launcher. CourseTableActivity calls Companion.start, so callers never build the Intent
   * themselves.
   */
  public static final Launcher Companion = new Launcher(null);
  private final String url = "http://www.vendor.example/campus/m/article.php?id=20";

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_course_error_helper);
    // The toolbar is looked up through ResourceIds and becomes the action bar before the web
    // fragment is attached.
    setSupportActionBar((Toolbar) findViewById(ResourceIds.ViewIds.toolbar));
    init();
  }

  private final void init() {
    setupView();
  }

  private final void setupView() {
    // replace, rather than add, keeps a single web fragment in fl_content. commit is asynchronous,
    // so the fragment attaches after onCreate returns.
    getSupportFragmentManager().beginTransaction().replace(com.telberel.rhythmschoolstudent.R.id.fl_content, CommonWebClientFragment.newInstance(this.url)).commit();
  }

  public static final class Launcher {
    private Launcher() {
    }

    /**
     * Its marker argument is unused and only forwards to the private constructor, so Companion can
     * be created.
     */
    public /* synthetic */ Launcher(DefaultConstructorMarker defaultMarker) {
      this();
    }

    public final void start(Context context) {
      context.startActivity(new Intent(context, CourseErrorHelperActivity.class));
    }
  }
}
