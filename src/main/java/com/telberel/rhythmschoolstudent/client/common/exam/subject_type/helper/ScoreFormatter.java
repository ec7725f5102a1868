package com.telberel.rhythmschoolstudent.client.common.exam.subject_type.helper;

import java.text.DecimalFormat;

/**
 * Scores as they are shown: whole numbers without decimals (5.0 as "5"), others with up to two
 * decimals (2.5 as "2.5").
 */
public class ScoreFormatter {

    public static String formatScore(double score) {
        return new DecimalFormat("0.##").format(score);
    }
}
