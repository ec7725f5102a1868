/*
 * Maps a course's colour flag to one of eight fixed block colours, so equal flags always get the
 * same colour.
 */
package com.telberel.coursetable;

import android.graphics.Color;

/**
 * Block colours of the course table, picked by a course's colour flag.
 */
public class CourseColors {
    private static final int[] COLORS = {
            Color.parseColor("#5C9BD6"),
            Color.parseColor("#F0A04B"),
            Color.parseColor("#6DBB6D"),
            Color.parseColor("#D9706B"),
            Color.parseColor("#9B7CC9"),
            Color.parseColor("#4DB6AC"),
            Color.parseColor("#E57FA8"),
            Color.parseColor("#8D9B4A")
    };

    public static int getColor(int colorFlag) {
        // Flags wrap around the eight colours: 10 picks index 2, and -3 picks index 3.
        return COLORS[Math.abs(colorFlag) % COLORS.length];
    }
}
