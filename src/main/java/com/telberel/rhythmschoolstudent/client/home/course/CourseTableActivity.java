/*
 * Shows the student's course timetable as one swipeable page per week, opening on the week that
 * contains today. A floating menu offers joining a course, browsing course history or opening the
 * course error help page. Week ranges come from WeekUtils as maps with "start" and "end" dates,
 * and each becomes a CourseTableFragment for that range. The pager keeps the same order as the
 * week list, so the chosen index lands on the right page. Today is the network date saved in
 * AppPreferences when present, otherwise the device clock.
 */
package com.telberel.rhythmschoolstudent.client.home.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.ResourceIds;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.home.course.adapter.CoursePagerAdapter;
import com.telberel.rhythmschoolstudent.client.home.join.JoinMeetingAndCourseActivity;
import com.telberel.rhythmschoolstudent.client.mine.CourseHistoryActivity;
import com.telberel.rhythmschoolstudent.utils.AppPreferences;
import com.telberel.rhythmschoolstudent.util.DateUtils;
import com.telberel.rhythmschoolstudent.utils.WeekUtils;

import jahirfiquitiva.libs.fabsmenu.FABsMenu;
import jahirfiquitiva.libs.fabsmenu.TitleFAB;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CourseTableActivity extends BaseActivity {

  public static final Launcher Companion = new Launcher(null);

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_course_table);
    Toolbar toolbar = (Toolbar) findViewById(ResourceIds.ViewIds.toolbar);
    // The layout may lack a toolbar, so the action bar is set only when one is found.
    if (toolbar != null) {
      setSupportActionBar(toolbar);
    }
    init();
  }

  private final void init() {
    setupView();
  }

  private final void setupView() {
    List fragments = new ArrayList();
    List<Map<String, String>> weeks = WeekUtils.getWeeks();
    String todayDate = AppPreferences.getWebNetDate();
    // The device time is formatted and re-parsed as yyyy-MM-dd to drop the time of day. That way
    // it can equal a week's start or end, which are parsed the same way.
    Date currentDate = DateUtils.parseDate(DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");
    // A stored network date takes precedence over the device clock. An empty or null value keeps
    // the device date.
    if (!TextUtils.isEmpty(todayDate)) {
      currentDate = DateUtils.parseDate(todayDate, "yyyy-MM-dd");
    }
    int weekIndex = 0;
    int position = 0;
    // Select the week that contains the current date.
    for (Map<String, String> week : weeks) {
      Date startDate = DateUtils.parseDate(week.get("start"), "yyyy-MM-dd");
      Date endDate = DateUtils.parseDate(week.get("end"), "yyyy-MM-dd");
      // Both ends are inclusive, so a today equal to the week's first or last day still selects
      // that week. The loop does not stop at a match, so if weeks overlap the last matching one
      // wins. With no match at all, the pager opens on page 0.
      if ((currentDate.after(startDate) || currentDate.equals(startDate)) && (currentDate.before(endDate) || currentDate.equals(endDate))) {
        position = weekIndex;
      }
      weekIndex++;
    }
    for (Map<String, String> map : weeks) {
      // A second pass builds one fragment per week in the same order as weeks, so position indexes
      // the same week in the adapter.
      fragments.add(CourseTableFragment.newInstance(map.get("start"), map.get("end")));
    }
    CoursePagerAdapter coursePagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), fragments);
    ViewPager viewPager = (ViewPager) findViewById(ResourceIds.ViewIds.vpCourseTable);
    viewPager.setAdapter(coursePagerAdapter);
    ((ViewPager) findViewById(ResourceIds.ViewIds.vpCourseTable)).setCurrentItem(position, true);
    // The menu button's colour, ripple and icon are set in code, each after a fresh lookup of the
    // same FABsMenu.
    FABsMenu fabsMenu = (FABsMenu) findViewById(ResourceIds.ViewIds.fabsMenu);
    fabsMenu.setMenuButtonColor(getResources().getColor(R.color.technology_blue));
    fabsMenu = (FABsMenu) findViewById(ResourceIds.ViewIds.fabsMenu);
    fabsMenu.setMenuButtonRippleColor(getResources().getColor(R.color.technology_blue));
    fabsMenu = (FABsMenu) findViewById(ResourceIds.ViewIds.fabsMenu);
    fabsMenu.setMenuButtonIcon(getResources().getDrawable(R.mipmap.ic_add));
    ((TitleFAB) findViewById(ResourceIds.ViewIds.addCourseAndMeeting)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        JoinMeetingAndCourseActivity.Companion.start(CourseTableActivity.this, JoinMeetingAndCourseActivity.SearchType.COURSE);
      }
    });
    ((TitleFAB) findViewById(ResourceIds.ViewIds.searchCourse)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        startActivity(new Intent(CourseTableActivity.this, CourseHistoryActivity.class));
      }
    });
    ((TitleFAB) findViewById(ResourceIds.ViewIds.modifyCourseTable)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        CourseErrorHelperActivity.Companion.start(CourseTableActivity.this);
      }
    });
  }

  public static final class Launcher {
    private Launcher() {
    }

    public /* synthetic */ Launcher(DefaultConstructorMarker defaultMarker) {
      this();
    }

    public final void start(Context context) {
      context.startActivity(new Intent(context, CourseTableActivity.class));
    }
  }
}
