/*
 * Draws a classroom seat table from a layout string passed in the intent and marks the seats named
 * in a map of seat labels. Each line of the layout string is one row, and '+' cells are not seats.
 * loadSeats parses the layout and sets up the SeatTable and its checker. It then turns each label
 * into a zero-based row and column in seatList. The checker reads seatList each time it is called,
 * so the list can be filled after the checker is set.
 */
package com.telberel.rhythmschoolstudent.client.common.seat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.qfdqc.views.seattable.SeatTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GenerateSeatPlaceActivity extends BaseActivity {

    @BindView(R.id.seatView)
    SeatTable seatView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /**
     * 座位的行数
     */
    private int rowCount;
    /**
     * 每行座位的列数
     */
    private int columnCount;

    /**
     * 座位数据
     */
    private String seatStr;

    /**
     * Holds one map per assigned seat, with the keys "row" and "column", both zero-based.
     */
    private List<Map<String, Integer>> seatList = new ArrayList<>();

    /**
     * Read from the user_seats extra; only the values, which are seat labels, are used.
     */
    private Map<Integer, String> userSeats;
    private String title;

    /**
     * Guards the no-seats toast in isSold across its repeated calls.
     */
    private boolean noSeatToastShown;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_seat);
        setSupportActionBar(toolbar);
        title = getIntent().getStringExtra("title");
        seatStr = getIntent().getStringExtra("seat_str");
        userSeats = (Map<Integer, String>) getIntent().getSerializableExtra("user_seats");
        init();
    }

    private void init() {
        getSupportActionBar().setTitle(title);
        seatView.setScreenName("讲台");
        loadSeats();
    }

    protected void loadSeats() {

        // With no layout string, or one that fails to parse, no table is set up, but the assigned
        // seats are still collected.
        if (!TextUtils.isEmpty(seatStr)) {
            char[][] seatMap = parseSeatMap(seatStr);
            if (seatMap != null) {
                setupSeatTable(seatMap);
            }
        }


        // Each value is a seat label; a label that does not match is skipped.
        for (Map.Entry<Integer, String> entry : userSeats.entrySet()) {

            int[] seatPosition = parseSeatPosition(entry.getValue());
            // Example: "3排5座" yields {2, 4} and is kept, while an unmatched label yields {-1, -1}.
            if (seatPosition[0] < 0 || seatPosition[1] < 0) {
                continue;
            }
            Map<String, Integer> seat = new HashMap<>();
            seat.put("row", seatPosition[0]);
            seat.put("column", seatPosition[1]);
            seatList.add(seat);

        }
    }

    /**
     * 从课程座位字符串中提取出座位矩阵
     *
     * @param seatStr 座位信息字符串
     */
    private char[][] parseSeatMap(String seatStr) {
        if (TextUtils.isEmpty(seatStr)) {
            return null;
        }

        char[][] seatMap;

        // Rows are split on "\r\n" only. rowCount and columnCount are stored in fields because
        // setupSeatTable sizes the table from them, so parsing must come first.
        String[] seatRows = seatStr.split("\r\n");

        rowCount = seatRows.length;
        // The width comes from the first line: "@@+\r\n@@@" gives a 2 by 3 matrix, and an empty
        // first line returns null.
        columnCount = seatRows[0].length();
        if (rowCount > 0 && columnCount > 0) {
            seatMap = new char[rowCount][columnCount];
        } else {
            return null;
        }

        for (int row = 0; row < seatRows.length; row++) {
            char[] chars = seatRows[row].toCharArray();
            // Rows longer than the first are cut to columnCount; shorter ones leave '\0' in their
            // remaining cells.
            for (int column = 0; column < Math.min(chars.length, columnCount); column++) {
                seatMap[row][column] = chars[column];
            }
        }
        return seatMap;
    }

    /**
     * 绘制座位表格
     *
     * @param seatMap 座位矩阵
     */
    private void setupSeatTable(final char[][] seatMap) {
        // Uses the sizes stored by parseSeatMap.
        seatView.setData(rowCount, columnCount);
        seatView.setMeeting(true);

        seatView.setSeatChecker(new SeatTable.SeatChecker() {

            @Override
            public boolean isSold(int row, int column) {

                // With no assigned seats, a toast is shown once and false is returned.
                if (GenerateSeatPlaceActivity.this.seatList.size() > 0) {

                    // Each call scans all assigned seats, and the Integer values are unboxed for
                    // the comparison.
                    for (Map<String, Integer> map : GenerateSeatPlaceActivity.this.seatList) {
                        Integer seatRow = map.get("row");
                        Integer seatColumn = map.get("column");

                        if (row == seatRow && column == seatColumn) {
                            return true;
                        }
                    }
                } else {
                    if (!noSeatToastShown) {
                        noSeatToastShown = true;
                        Toast.makeText(GenerateSeatPlaceActivity.this, "未安排座次", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }

            @Override
            public void checked(int row, int column) {
            }

            @Override
            public void unCheck(int row, int column) {

            }

            // Every cell except '+' is a seat, including '\0' padding from short rows.
            @Override
            public boolean isValidSeat(int row, int column) {
                // 教室中的座位
                return seatMap == null || seatMap[row][column] != '+';
            }

            @Override
            public String[] checkedSeatTxt(int row, int column) {
                // No extra text is shown for a checked seat.
                return new String[0];
            }
        });

    }


    /**
     * Matches digits, a CJK character, digits and another CJK character anywhere in the string,
     * and returns the two numbers made zero-based; both stay -1 without a match. A number too
     * large for an int makes Integer.valueOf throw NumberFormatException.
     */
    private int[] parseSeatPosition(String seatPosition) {
        int seatRow = -1;
        int seatColumn = -1;
        // 解析座位
        Pattern pattern = Pattern.compile("(\\d+)([\\u4e00-\\u9fa5])(\\d+)([\\u4e00-\\u9fa5])");
        Matcher matcher = pattern.matcher(seatPosition);
        if (matcher.find()) {
            // 真实的座位的行号和列号都从1开始
            seatRow = Integer.valueOf(matcher.group(1)) - 1;
            seatColumn = Integer.valueOf(matcher.group(3)) - 1;
        }
        return new int[]{seatRow, seatColumn};
    }

}
