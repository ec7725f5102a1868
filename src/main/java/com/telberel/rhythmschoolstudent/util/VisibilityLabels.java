/*
 * Maps a visibility code from 1 to 3 to its display label; any other value, including 0, gives an
 * empty string.
 */
package com.telberel.rhythmschoolstudent.util;

public class VisibilityLabels {
	public static String getVisibilityLabel(int visibility) {
		String label = "";
		switch (visibility) {
			case 1:
				label = "私有";
				break;
			case 2:
				label = "成员可见";
				break;
			case 3:
				label = "公开";
				break;
		}
		return label;
	}
}
