/*
 * Lets a student pick one seat in a classroom grid and submit it. onCreate reads the course detail
 * id, course id, room id and member from the intent. Only when all of them are present does init
 * run: it titles the screen from the member's stored seat, turns that seat text into {row, seat
 * number}, then loads the room's seat map text in the background. parseSeatMap fills seatMap,
 * mapRows and mapCols, which setupSeatChecker and countAislesBefore then read, so parsing must
 * finish before the checker is installed. The save menu item sends the picked seat as "row排seat座",
 * posts a SeatInfo event and closes the screen.
 */
package com.telberel.rhythmschoolstudent.client.common.seat.student_seat;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.event.SeatInfo;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.CourseApi;
import com.telberel.server_api.domain.Member;
import com.telberel.server_api.domain.UpdateSeat;
import com.telberel.server_api.domain.UserInfo;
import com.qfdqc.views.seattable.SeatTable;

import retrofit2.Call;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class StudentSeatActivity extends BaseActivity {
    /**
     * One static service instance, shared by every instance of this screen, for both the seat-map
     * load and the seat update.
     */
    private static final CourseApi seatService = ApiUtils.createService(CourseApi.class);

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.seatView)
    SeatTable seatView;

    /**
     * courseDetailId selects which seat map to load; courseId and roomId are only sent in the save
     * request.
     */
    private Integer courseDetailId;
    private int courseId, roomId;
    private Member member;

    private Call<ServerResponse<String>> seatLoadCall;
    private UserInfo userInfo;

    /**
     * Filled by parseSeatMap and read by setupSeatChecker, which sizes the SeatTable from them.
     */
    private int mapRows, mapCols;
    private char[][] seatMap;
    /**
     * The stored seat as 1-based {row, seat number}, where the seat number counts only real seats
     * and skips aisles; {0,0} when none is stored.
     */
    private int[] seatPosition;

    /**
     * The picked seat as 1-based {row, seat number}; a row of 0 means nothing is picked, which
     * hasSelectedSeat relies on.
     */
    private int[] selectedSeat = new int[2];
    private int initialSeatColumn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_seat);
        setSupportActionBar(toolbar);
        courseDetailId = getIntent().getIntExtra("course_detail_id", -1);
        courseId = getIntent().getIntExtra("course_id", -1);
        roomId = getIntent().getIntExtra("room_id", -1);
        member = (Member) getIntent().getSerializableExtra("member");
        // getIntExtra returns the -1 default when an id is absent, so a missing extra only shows a
        // warning and sends no request.
        if (courseDetailId == -1 || courseId == -1 || roomId == -1 || member == null) {
            ToastUtils.warningById(R.string.data_incorrect);
        } else {
            init();
        }
    }

    private void init() {
        // The title shows a plain prompt when no seat is stored, otherwise the stored seat text in
        // parentheses.
        String seat = TextUtils.isEmpty(member.getSeat()) ? "选座" : "已选座(" + member.getSeat() + ")";
        getSupportActionBar().setTitle(seat);
        setupSeatTable();
        userInfo = SessionManager.getUserInfo();
        // The user id is later sent as the student id when saving, so the seat map is not loaded
        // without it.
        if (userInfo == null) {
            ToastUtils.warning("用户信息异常");
        } else {
            loadSeatMap();
        }
    }

    private void setupSeatTable() {
        // parseSeatPosition always returns two entries, so both indexes below exist.
        seatPosition = parseSeatPosition(member.getSeat());
        if (seatPosition.length > 0) {
            //已选座位置
            seatView.setSelectedSeat(seatPosition[0], seatPosition[1]);
        }
        // A limit of one lets the student hold a single seat at a time.
        seatView.setMaxSelected(1);
        seatView.setShowHeader(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.student_seat, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_save_seat:
                save();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadSeatMap() {
        // The response body is the seat grid as text, one line per row.
        seatLoadCall = seatService.getRoomSeat(courseDetailId);
        seatLoadCall.enqueue(new ResponseCallback<String>(this, "加载中...") {
            @Override
            public void onResult(boolean success, ServerResponse<String> response) {
                if (success) {
                    String seatMapStr = response.getBody();
                    if (!TextUtils.isEmpty(seatMapStr)) {
                        seatMap = parseSeatMap(seatMapStr);
                        if (seatMap != null) {
                            //生成响应的选座观察者
                            setupSeatChecker(seatMap);

                            //查找已选座位在该排中所在的列
                            initialSeatColumn = findFirstSeatColumn(seatMap);
                            if (seatView != null && initialSeatColumn != -1) {
                                // seatPosition[0] is 1-based, so subtracting 1 gives the grid row
                                // index.
                                seatView.addChooseSeat(seatPosition[0] - 1, initialSeatColumn);
                            }
                        }
                    }
                }
            }
        });
    }

    private char[][] parseSeatMap(String seatMapStr) {
        char[][] map = null;
        if (!TextUtils.isEmpty(seatMapStr)) {
            // Rows are split on "\r\n", and the width comes from the first line. A shorter line
            // leaves '\0' cells, which the checker treats as not a seat.
            String[] lines = seatMapStr.split("\r\n");
            mapRows = lines.length;//行数
            mapCols = lines[0].length();//列数
            if (mapRows > 0 && mapCols > 0) {
                map = new char[mapRows][mapCols];
                for (int i = 0; i < lines.length; i++) {
                    char[] seats = lines[i].toCharArray();
                    for (int j = 0; j < seats.length; j++) {
                        map[i][j] = seats[j];
                    }
                }
            }
        }
        return map;
    }

    private void setupSeatChecker(final char[][] seatMap) {
        //设置行数、列数
        seatView.setData(mapRows, mapCols);
        seatView.setSeatChecker(new SeatTable.SeatChecker() {
            @Override
            public boolean isValidSeat(int row, int column) {
                //'@'和'-'为有效座位，'+'为过道
                return seatMap == null ? false : seatMap[row][column] != '+' && (seatMap[row][column] == '@' || seatMap[row][column] == '-');
            }

            @Override
            public boolean isSold(int row, int column) {
                //是否为'-'标记的座位
                return seatMap == null ? false : seatMap[row][column] == '-';
            }

            @Override
            public void checked(int row, int column) {
                //选中座位
                selectedSeat[0] = row + 1;
                // Aisles are not numbered. For a row "@@+@@", a click on column 3 gives 3 - 1 + 1
                // = seat 3, and on a row index of 1 the result is {2, 3}.
                selectedSeat[1] = column - countAislesBefore(row, column) + 1;
            }

            @Override
            public void unCheck(int row, int column) {
                //取消选中座位
                selectedSeat = new int[2];
            }

            @Override
            public String[] checkedSeatTxt(int row, int column) {
                //返回座位被选中时需要显示的提示信息
                return new String[]{(row + 1) + "排" + (column - countAislesBefore(row, column) + 1) + "座"};
            }
        });
    }

    /**
     * checked always stores row + 1 >= 1, so a row of 0 means no seat has been picked yet.
     */
    private boolean hasSelectedSeat() {
        //未选座时排号仍为0
        if (selectedSeat.length == 0 || selectedSeat[0] == 0) {
            // unCheck resets the array to zeros, so deselecting also makes this check fail.
            ToastUtils.info("请先选座");
            return false;
        }
        return true;
    }

    private Call<ServerResponse<Void>> saveCall;

    private void save() {
        //提交选座
        if (hasSelectedSeat()) {
            final UpdateSeat request = new UpdateSeat();
            request.setId(courseId);
            request.setRoomId(roomId);
            request.setStudentId(userInfo.getId());
            // The text uses the same "digits, character, digits, character" shape that
            // parseSeatPosition reads back. For example, {3,5} becomes "3排5座".
            request.setSeat(selectedSeat[0] + "排" + selectedSeat[1] + "座");
            saveCall = seatService.updateSeat(request);
            saveCall.enqueue(new ResponseCallback<Void>() {
                @Override
                public void onResult(boolean success, ServerResponse<Void> response) {
                    if (success) {
                        ToastUtils.showSuccess("选座成功");

                        SeatInfo seatInfo = new SeatInfo();
                        seatInfo.setUserSeat(request.getSeat());
                        // The event is posted before finish so that subscribers get the new seat
                        // text.
                        EventBus.getDefault().post(seatInfo);

                        finish();
                    }
                }
            });
        }
    }

    /**
     * 解析座位信息，返回排号和座号
     */
    private int[] parseSeatPosition(String seatInfo) {
        int[] positions = new int[2];
        if (TextUtils.isEmpty(seatInfo)) {
            return positions;
        }
        // The pattern is a digit run, one CJK character, a digit run and one CJK character. find
        // takes the first such match anywhere in the text.
        String regex = "(\\d+)([\\u4e00-\\u9fa5])(\\d+)([\\u4e00-\\u9fa5])";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(seatInfo);
        int row = 0, column = 0;
        // With no match, the result stays {0,0}. A digit run beyond the int range makes
        // Integer.valueOf throw NumberFormatException.
        if (m.find()) {
            row = Integer.valueOf(m.group(1));
            column = Integer.valueOf(m.group(3));
        }
        positions[0] = row;
        positions[1] = column;
        return positions;
    }

    private int findFirstSeatColumn(char[][] seatMap) {
        // Turns the stored seat number back into a grid column by counting '@' and '-' cells in
        // the stored row. For seatPosition {2,3} and a row "@@+@@", the counter reaches 1 at i=0,
        // 2 at i=1, skips the '+', and reaches 3 at i=3, so the method returns 3.
        int row = seatPosition[0];
        int targetPositionIndex = seatPosition[1];
        if (seatPosition.length > 0 && row > 0 && targetPositionIndex > 0) {
            char[] rowSeats = seatMap[row - 1];
            int realIndex = 0;
            for (int i = 0; i < rowSeats.length; i++) {
                if (rowSeats[i] == '@' || rowSeats[i] == '-') {
                    realIndex++;
                }
                if (realIndex == targetPositionIndex) {
                    return i;
                }
            }
        }
        return -1;
    }

    private int countAislesBefore(int specificRow, int specificColumn) {
        //指定座位前过道的数量
        int aislesBeforeMe = 0;
        if (seatMap != null && seatMap.length > 0) {
            char[] rowSeats = seatMap[specificRow];
            for (int i = 0; i < specificColumn; i++) {
                if (rowSeats[i] == '+') {
                    aislesBeforeMe++;
                }
            }
        }
        return aislesBeforeMe;
    }

    @Override
    protected void onDestroy() {
        // Cancels a load or save still in flight when the screen is torn down.
        if (seatLoadCall != null) seatLoadCall.cancel();
        if (saveCall != null) saveCall.cancel();
        super.onDestroy();
    }
}
