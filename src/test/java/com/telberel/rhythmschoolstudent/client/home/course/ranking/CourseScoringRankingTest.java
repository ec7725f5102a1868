/*
 * Reaches a lesson's score ranking in two ways. One walks the term's course templates, the
 * course's lesson list and a lesson row, building each screen from the Intent the previous one
 * started. The other uses rankingOf, which packs a Course holding only a detail id and a name.
 * Rows are read as one text with " | " separators, so order is asserted by string position. The
 * unknown-lesson test swaps RxJava's global error handler for a list and restores it in finally.
 */
package com.telberel.rhythmschoolstudent.client.home.course.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.server_api.domain.Course;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J44 (no caller in the program): this term's courses -> their lessons -> a lesson's score ranking. */
public class CourseScoringRankingTest extends AppTestBase {

    @Test
    public void findsTheTermsCourseItsLessonsAndTheLessonsRanking() throws Exception {
        login("2020001", "123456");
        FindCourseTemplateAllActivity templates = Robolectric.buildActivity(FindCourseTemplateAllActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindCourseTemplateAllActivity.class)).setup().get();
        RecyclerView courses = templates.findViewById(R.id.rv_course_template_all);
        waitFor(() -> texts(courses).contains("高等数学"));
        rowWith(courses, "高等数学").performClick();

        CourseAllListActivity lessons = Robolectric.buildActivity(CourseAllListActivity.class, nextStarted(templates)).setup().get();
        RecyclerView lessonList = lessons.findViewById(R.id.rv_course_all);
        // The course has three lessons; waiting for exactly three children means rowWith searches
        // a fully bound list.
        waitFor(() -> lessonList.getChildCount() == 3);
        // Monday's lesson 1101, where 张三 scored 86
        rowWith(lessonList, "86 分").findViewById(R.id.cl_course).performClick();

        CourseScoringRankingActivity ranking = Robolectric.buildActivity(CourseScoringRankingActivity.class, nextStarted(lessons)).setup().get();
        RecyclerView rows = ranking.findViewById(R.id.rv_course_scoring_ranking);
        waitFor(() -> texts(rows).contains("李四"));
        // own row repeated on top, then 李四 (92) before 张三 (86)
        String screen = texts(rows);
        // The own row leads, with rank 2 and the score written as a float, 86.0.
        assertTrue(screen, screen.startsWith("2 | 张三 | 计算机学院 | 86.0"));
        // indexOf of the rank-1 row is compared with lastIndexOf of the own rank-2 row, so the
        // leader must come before the second, listed copy rather than the copy on top.
        assertTrue(screen, screen.indexOf("1 | 李四 | 计算机学院 | 92.0") < screen.lastIndexOf("2 | 张三"));
    }

    /** The ranking screen of a lesson of 高等数学, as the lesson list opens it. */
    private static Intent rankingOf(int courseDetailId) {
        Course lesson = new Course();
        // Only the detail id and the name are set; these tests rely on the ranking screen needing
        // nothing more from the extra.
        lesson.setCourseDetailId(courseDetailId);
        lesson.setName("高等数学");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseScoringRankingActivity.class);
        intent.putExtra("course_detail", lesson);
        return intent;
    }

    @Test
    public void unscoredMembersComeLastWithoutARank() throws Exception {
        login("2020002", "123456");
        // Lesson 1102 is opened as student 2020002, who is scored there while a classmate is not.
        CourseScoringRankingActivity ranking = Robolectric.buildActivity(CourseScoringRankingActivity.class, rankingOf(1102)).setup().get();
        RecyclerView rows = ranking.findViewById(R.id.rv_course_scoring_ranking);
        waitFor(() -> texts(rows).contains("李四"));
        // 李四 has no score here: the own row on top shows "--", and 李四 follows 张三 without a rank
        assertEquals("李四 | 计算机学院 | -- | 1 | 张三 | 计算机学院 | 78.0 | 李四 | 计算机学院 | -- | ", texts(rows));
    }

    @Test
    public void aLessonTheServerDoesNotKnowShowsItsMessageAndNoRows() throws Exception {
        login("2020001", "123456");
        Intent intent = rankingOf(9999);
        // an error that reaches RxJava's global handler ends the app on a device
        List<Throwable> unhandled = new ArrayList<>();
        // The handler collects errors instead of rethrowing them, so any error the screen leaves
        // unhandled lands in the list rather than ending the run.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            CourseScoringRankingActivity ranking = Robolectric.buildActivity(CourseScoringRankingActivity.class, intent).setup().get();
            waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("课程不存在"));
            // Extra idle time lets late emissions reach the handler before the list is checked.
            idleFor(100);
            assertEquals("[]", unhandled.toString());
            // An empty text means no rows were bound for the failed load.
            assertEquals("", texts(ranking.findViewById(R.id.rv_course_scoring_ranking)));
        } finally {
            // Resetting in finally restores the default handler for later tests even when an
            // assertion fails.
            RxJavaPlugins.reset();
        }
    }
}
