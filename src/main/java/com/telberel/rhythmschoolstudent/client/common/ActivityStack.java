/*
 * Keeps one process-wide stack of activities so code can finish the newest one, a given one, or
 * all of them. Null activities are never pushed, and only finishAll and finishAndRemove take
 * entries off the stack.
 */
package com.telberel.rhythmschoolstudent.client.common;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    private static Stack<Activity> activities = new Stack<>();

    public static void add(Activity activity) {
        if (activity != null) {
            activities.push(activity);
        }
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public static void finish() {
        // lastElement throws NoSuchElementException when the stack is empty.
        Activity activity = activities.lastElement();
        if (activity != null) {
            activity.finish();
        }
    }

    public static void finishAndRemove(Activity activity) {
        if (activity != null) {
            activity.finish();
            activities.remove(activity);
        }
    }
}
