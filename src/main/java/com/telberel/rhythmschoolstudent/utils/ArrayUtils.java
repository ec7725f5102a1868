/*
 * Linear search giving the first index at which an int array holds the target, or -1 if it never
 * does.
 */
package com.telberel.rhythmschoolstudent.utils;

public class ArrayUtils {

    public static int indexOf(int[] array, int target) {
        int index = -1;

        for (int i = 0; i < array.length; i++) {
            if (array[i] == target) {
                index = i;
                break;
            }
        }

        return index;
    }

}
