/*
 * Shows one classroom's seat layout and highlights the current user's seat. The layout is loaded
 * from the meeting service by room id and the user's university id. The seat label from the intent
 * is parsed first into a row and a seat number. When the room arrives, its layout string becomes a
 * character matrix, and the seat number is mapped to a column index by counting '@' cells in that
 * row. Only then is the SeatTable set up, so its checker sees seatRow and seatIndex.
 */
package com.telberel.rhythmschoolstudent.client.common.seat;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.PageResult;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.MeetingApi;
import com.telberel.server_api.domain.MeetingInfo;
import com.qfdqc.views.seattable.SeatTable;

import retrofit2.Call;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 显示座位的界面
 */
public class ShowSeatActivity extends BaseActivity {

    private static final MeetingApi seatService = ApiUtils.createService(MeetingApi.class);

    @BindView(R.id.seatView)
    SeatTable seatView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    // 座位
    private int[] seatPosition = new int[2];

    /**
     * 座位的行数
     */
    private int rowCount;
    /**
     * 每行座位的列数
     */
    private int columnCount;
    /**
     * Column index in the seat matrix of the user's seat, found by findSeatColumn; it is -1 when
     * the row or the seat number has no match.
     */
    private int seatIndex;


    /**
     * seatRow is zero-based, while seatColumn keeps the 1-based seat number from the label,
     * counted over '@' cells only.
     */
    private int seatRow;
    private int seatColumn;

    /**
     * 大学id
     */
    private String universityId;

    /**
     * 用户座位
     */
    private String userSeat;

    /**
     * 教室id
     */
    private String roomId;

    private Call<ServerResponse<PageResult<MeetingInfo>>> meetingCall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_seat);
        setSupportActionBar(toolbar);

        userSeat = getIntent().getStringExtra("user_seat");
        roomId = getIntent().getStringExtra("room_id");
        // The university id is sent as a string, so the session value is turned into text here.
        universityId = SessionManager.getUserInfo().getUniversityId() + "";

        // With no seat label or no room id a warning is shown and nothing is loaded.
        if (TextUtils.isEmpty(userSeat) || TextUtils.isEmpty(roomId)) {
            ToastUtils.warningById(R.string.data_incorrect);
            return;
        }
        init();

    }

    private void init() {

        if (!TextUtils.isEmpty(userSeat)) // 如果座位信息不为空
        {
            // For "3排5座" this sets seatRow to 2 and seatColumn to 5. An unmatched label gives row
            // 0, so seatRow becomes -1 and no seat is highlighted.
            seatPosition = parseSeatPosition(userSeat);
            seatRow = seatPosition[0] - 1;
            seatColumn = seatPosition[1];
        }
        // 加载座位表
        loadSeatMap();
    }

    /**
     * 根据教室查询教室对应的座位
     *
     */
    private void loadSeatMap() {
        // Only the first meeting in the returned list is used.
        meetingCall = seatService.selectMeetingRooms(roomId, universityId, 1, 1);
        meetingCall.enqueue(new ResponseCallback<PageResult<MeetingInfo>>(this, "加载中...") {
            @Override
            public void onResult(boolean success, ServerResponse<PageResult<MeetingInfo>> resp) {

                if (success) {
                    List<MeetingInfo> list = resp.getBody().getList();
                    if (list != null && list.size() > 0) {
                        MeetingInfo meeting = list.get(0);

                        if (meeting != null) {
                            if (toolbar != null) {
                                toolbar.setTitle(meeting.getName());
                            }

                            String seatStr = meeting.getSeat();
                            // seatIndex must be set before setupSeatTable, because isSold reads
                            // it.
                            final char[][] seatMap = parseSeatMap(seatStr);
                            if (seatMap != null) {
                                seatIndex = findSeatColumn(seatMap);
                                setupSeatTable(seatMap);
                            }
                        }

                    }
                }
            }
        });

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

        // Rows are split on "\r\n". The first line's length sets columnCount, so no row may be
        // longer than it; shorter rows leave '\0' cells, which isValidSeat rejects.
        String[] seatRows = seatStr.split("\r\n");

        rowCount = seatRows.length;
        columnCount = seatRows[0].length();
        if (rowCount > 0 && columnCount > 0) {
            seatMap = new char[rowCount][columnCount];
        } else {
            return null;
        }

        for (int row = 0; row < seatRows.length; row++) {
            char[] chars = seatRows[row].toCharArray();
            for (int column = 0; column < chars.length; column++) {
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
        // Sized from the rowCount and columnCount fields set by parseSeatMap.
        seatView.setData(rowCount, columnCount);
        seatView.setChecked(false);
        seatView.setMeeting(true);

        seatView.setSeatChecker(new SeatTable.SeatChecker() {
            @Override
            public void unCheck(int row, int column) {

            }

            // Only '@' cells are seats; '+', padding and any other character are not.
            @Override
            public boolean isValidSeat(int row, int column) {
                //教室中的座位
                if (seatMap == null) {
                    return false;
                }
                char seat = seatMap[row][column];
                if (seat == '+') {
                    return false;
                } else {
                    return seat == '@';
                }
            }

            // Marks only the cell at seatRow and seatIndex; with seatIndex -1 no cell matches.
            @Override
            public boolean isSold(int row, int column) {
                if (seatPosition.length > 0) {
                    return row == seatRow && seatIndex != -1 && column == seatIndex;

                } else {
                    ToastUtils.warning("未安排座次");
                }
                return false;
            }

            @Override
            public void checked(int row, int column) {

            }

            @Override
            public String[] checkedSeatTxt(int row, int column) {
                // Rebuilds the label from the parsed numbers, so seatRow 2 and seatColumn 5 give
                // "3排5座".
                return new String[]{
                        (seatRow + 1) + "排" + seatColumn + "座"
                };
            }
        });

    }


    /**
     * Matches two numbers, each followed by a CJK character, and returns both 1-based; both are 0
     * when nothing matches.
     */
    private int[] parseSeatPosition(String seatPosition) {
        int seatRow = 0;
        int seatColumn = 0;
        // 解析座位
        Pattern pattern = Pattern.compile("(\\d+)([\\u4e00-\\u9fa5])(\\d+)([\\u4e00-\\u9fa5])");
        Matcher matcher = pattern.matcher(seatPosition);
        if (matcher.find()) {
            // 真实的座位的行号和列号都从1开始
            seatRow = Integer.valueOf(matcher.group(1));
            seatColumn = Integer.valueOf(matcher.group(3));
        }
        return new int[]{seatRow, seatColumn};
    }


    /**
     * Walks the user's row counting '@' cells and returns the index where the count reaches
     * seatColumn. Example: row "@@+@@" with seatColumn 3 counts 1, 2, 2, 3 and returns index 3. A
     * row outside the matrix, or a count that is never reached, gives -1.
     */
    private int findSeatColumn(char[][] seatMap) {
        if (seatRow < 0 || seatRow >= seatMap.length) {
            return -1;
        }
        char[] rowSeats = seatMap[seatRow];
        int index = 0;
        for (int i = 0; i < rowSeats.length; i++) {
            if (rowSeats[i] == '@') {
                index++;
            }
            if (index == seatColumn) {
                return i;
            }
        }

        return -1;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the room request if it is still pending.
        if (meetingCall != null) meetingCall.cancel();

    }
}
