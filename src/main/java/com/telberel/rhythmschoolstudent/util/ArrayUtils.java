/*
 * Searches linearly and gives the first index holding target, or -1 when it is absent.
 */
package com.telberel.rhythmschoolstudent.util;

public class ArrayUtils {

  public static int indexOf(int[] array, int target) {
    for (int i = 0; i < array.length; i++) {
      if (array[i] == target) {
        return i;
      }
    }
    return -1;
  }
}
