/*
 * Assigns seat labels to users from a text seat plan in which rows are separated by "\r\n" and '@'
 * marks a usable seat. The plan is parsed into a character grid, and users are matched to '@'
 * cells in list order while scanning the grid row by row, left to right. buildSeatList turns the
 * result into a list of string maps. rowCount and columnCount are static and hold the size from
 * the last parse.
 */
package com.telberel.rhythmschoolstudent.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 座位分配器
 */

public class SeatAllocator {
    private static int rowCount, columnCount;

    /**
     * 将座位区域解析成二维数组
     */
    private static char[][] parseSeatArea(String seatArea) {
        char[][] result = null;
        String[] rows = seatArea.split("\r\n"); // todo 是否按行确定，还是列？
        rowCount = rows.length;
        // The grid width comes from the first row; a shorter later row leaves '\0' cells, which
        // never match the seat mark.
        columnCount = rows[0].length();
        // An empty area gives columnCount = 0 and returns null.
        if (rowCount > 0 && columnCount > 0) {
            result = new char[rowCount][columnCount];
            for (int i = 0; i < rows.length; i++) {
                char[] row = rows[i].toCharArray();
                for (int j = 0; j < row.length; j++) {
                    result[i][j] = row[j];
                }
            }
        }
        return result;
    }

    /**
     * Example: "@.@\r\n.@." with users [5, 8, 9] gives 5 → 1排1座, 8 → 1排3座, 9 → 2排2座. Extra users
     * get no entry and extra seats stay empty. If an ID is repeated, the later seat replaces the
     * earlier one. An unparsable plan gives an empty map.
     */
    public static Map<Integer, String> mapUsersToSeats(String seatArea, List<Integer> userIds) {
        final char SEAT_MARK = '@';
        Map<Integer, String> userSeatMap = new HashMap<>();
        int currentUser = 0;
        char[][] areaMap = parseSeatArea(seatArea);
        if (areaMap == null) {
            return userSeatMap;
        }
        for (int i = 0; i < areaMap.length; i++) {
            char[] row = areaMap[i];
            for (int j = 0; j < row.length; j++) {
                if (row[j] == SEAT_MARK && currentUser < userIds.size()) {
                    userSeatMap.put(userIds.get(currentUser), (i + 1) + "排" + (j + 1) + "座");
                    ++currentUser;
                }
            }
        }
        return userSeatMap;
    }

    /**
     * @param userIds 必须保证userIds不为空
     */
    public static List<Map<String, String>> buildSeatList(String seatArea, List<Integer> userIds) {
        List<Map<String, String>> list = new ArrayList<>();
        // The list follows the HashMap's iteration order, not seat order, and has one entry per
        // distinct user ID.
        for (Iterator<Map.Entry<Integer, String>> iterator = mapUsersToSeats(seatArea, userIds).entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<Integer, String> entry = iterator.next();
            Map<String, String> seatMap = new HashMap<>();
            seatMap.put("userId", String.valueOf(entry.getKey()));
            seatMap.put("seat", entry.getValue());
            list.add(seatMap);
        }
        return list;
    }
}
