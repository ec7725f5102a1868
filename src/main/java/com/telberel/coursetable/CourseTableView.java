/*
 * Builds a weekly course grid from an inflated layout with a header row, a column of section
 * numbers and seven day panels. The constructor builds the header and section column once;
 * setWeekCourseViewData later refills the panels from one list per day. Each CourseEntry becomes a
 * coloured block whose height and top margin are multiples of sectionHeight, and a tap goes to the
 * registered OnCourseClickListener. The static rangeStart is shared by every instance and is read
 * only while the header is built.
 */
package com.telberel.coursetable;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telberel.coursetable.model.CourseEntry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CourseTableView extends FrameLayout {

    private LinearLayout rootView;
    private LinearLayout weekNamesRow;//星期头部
    private LinearLayout sectionsColumn;//节数
    /**
     * Pixel height of one section row, read from R.dimen.sectionHeight. Every block height and gap
     * is a multiple of it, which lines the blocks up with the section column.
     */
    private int sectionHeight;
    private LinearLayout weekPanel1, weekPanel2, weekPanel3, weekPanel4, weekPanel5, weekPanel6, weekPanel7;

    /**
     * Index 0 holds weekPanel_1 and index 6 holds weekPanel_7. data[i] fills the panel at index i,
     * and the header builds one day label per entry.
     */
    private List<LinearLayout> weekPanels =new ArrayList<>();
    /**
     * Sets only how many numbered rows the section column shows, and does not limit where blocks
     * can be placed.
     */
    private int sectionCount = 12;//默认12节课

    /**
     * First day of the week the tables show, set by the week pages; null means the current week.
     */
    private static Date rangeStart;

    /**
     * Sets the week shown by tables built afterwards: the month label follows its first day.
     */
    public static void setDateRange(Date start, Date end) {
        // The header is built in the constructor, so this must be called before a table is created
        // for that table's month label to use it.
        rangeStart = start;
    }

    public CourseTableView(Context context) {
        this(context,null);
    }

    public CourseTableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CourseTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context){
        sectionHeight = getResources().getDimensionPixelSize(R.dimen.sectionHeight);
        // The layout is inflated without a parent and attached with addView at the end of init.
        rootView =(LinearLayout) LayoutInflater.from(context).inflate(R.layout.course_table,null);
        weekNamesRow = (LinearLayout) rootView.findViewById(R.id.weekNames);
        sectionsColumn =(LinearLayout)rootView. findViewById(R.id.sections);

        weekPanel1 = (LinearLayout) rootView.findViewById(R.id.weekPanel_1);
        weekPanel2 = (LinearLayout) rootView.findViewById(R.id.weekPanel_2);
        weekPanel3 = (LinearLayout) rootView.findViewById(R.id.weekPanel_3);
        weekPanel4 = (LinearLayout) rootView.findViewById(R.id.weekPanel_4);
        weekPanel5 = (LinearLayout) rootView.findViewById(R.id.weekPanel_5);
        weekPanel6 = (LinearLayout) rootView.findViewById(R.id.weekPanel_6);
        weekPanel7 = (LinearLayout) rootView.findViewById(R.id.weekPanel_7);
        weekPanels.add(weekPanel1);
        weekPanels.add(weekPanel2);
        weekPanels.add(weekPanel3);
        weekPanels.add(weekPanel4);
        weekPanels.add(weekPanel5);
        weekPanels.add(weekPanel6);
        weekPanels.add(weekPanel7);

        // The header loop depends on the size of weekPanels, so the panels must be collected
        // before this call.
        buildWeekHeader();
        buildSectionColumn();
        addView(rootView);
    }


    /**
     * data needs at least seven entries, one per panel, or data[i] throws
     * ArrayIndexOutOfBoundsException. A null or empty day list empties that panel.
     */
    public void setWeekCourseViewData(List<CourseEntry>[] data){
        if (data==null||data.length<=0){
            return;
        }
        // Only the seven panels are read, so any entries in data past index 6 are ignored.
        for (int i=0;i<weekPanels.size();i++){
            addCourseBlocks(weekPanels.get(i),data[i]);
        }
    }

    public interface OnCourseClickListener {
        void onCourseClick(View v, CourseEntry item);
    }

    private OnCourseClickListener itemClickListener;

    public void setItemCourseClickListener(OnCourseClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 添加课程块
     */
    public void addCourseBlocks(LinearLayout panel, List<CourseEntry> courseBlocks) {
        if (panel == null) {
            return;
        }
        // Old blocks are cleared before the null and empty checks, so passing an empty list blanks
        // the panel.
        panel.removeAllViews();
        if (courseBlocks == null || courseBlocks.size() < 1) {
            return;
        }
        // lastBlock is read only when i > 0, and by then it holds the previous entry.
        CourseEntry lastBlock = courseBlocks.get(0);
        for (int i = 0; i < courseBlocks.size(); i++) {
            final CourseEntry block = courseBlocks.get(i);
            // A zero start or span returns from the whole method, so no later entry in the list is
            // drawn either.
            if (block.getStartSection()==0||block.getSectionSpan()==0){
                return;
            }
            FrameLayout frameLayout=new FrameLayout(getContext());
            // The corner radius is 3dp converted to pixels. For example, at density 2.0 it is 6px.
            CourseBlockView blockView = new CourseBlockView(getContext(),CourseColors.getColor(block.getColor()),dip2px(getContext(),3));
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sectionHeight * block.getSectionSpan());
            LinearLayout.LayoutParams innerParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The first block's top margin is its distance from section 1. For example, a start of
            // 3 gives 2 × sectionHeight.
            if (i == 0) {
                layoutParams.setMargins(0, sectionHeight * (block.getStartSection() - 1), 0, 0);
            } else {
                // A later block's margin is the gap after the end of the previous block. Example:
                // the previous block starts at 3 with a span of 2 and so ends before 5; the next
                // block starts at 6, giving 1 × sectionHeight. Entries must be sorted by start
                // section and must not overlap, or this margin goes negative.
                layoutParams.setMargins(0, sectionHeight * (block.getStartSection() - (lastBlock.getStartSection() + lastBlock.getSectionSpan())), 0, 0);
            }
            blockView.setLayoutParams(innerParams);
            blockView.setGravity(Gravity.CENTER);
            blockView.setTextSize(12);
            blockView.setTextColor(Color.parseColor("#FFFFFF"));
            blockView.setText(block.getContent()+"\n @"+block.getRoom());
            frameLayout.setLayoutParams(layoutParams);
            frameLayout.addView(blockView);
            // The 2px padding on the wrapper frame leaves a small gap between neighbouring blocks.
            frameLayout.setPadding(2,2,2,2);
            panel.addView(frameLayout);
            lastBlock = block;
            // block is final so each listener reports its own entry. Because the listener field is
            // read at tap time, a listener set later still receives the tap.
            blockView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onCourseClick(v, block);
                    }
                }
            });
        }
    }

    /**
     * 构建课表星期头部
     */
    private void buildWeekHeader(){
        // Builds eight columns: index 0 is the month label and indexes 1 to 7 are 周一 through 周日.
        for (int i=0;i<weekPanels.size()+1;i++){
            TextView week=new TextView(getContext());
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity= Gravity.CENTER;
            if (i==0){
                // The month column gets a weight of 0.8 against 1 for each day, so it is a little
                // narrower.
                layoutParams.weight=0.8f;
                week.setText(getMonth()+"月");
            }else {
                layoutParams.weight = 1f;
                week.setText("周" + toChineseNumeral(i));
                // Both sides run from 1 for Monday to 7 for Sunday, so today's column is shown in
                // red.
                if (i==getWeekDay()){
                    week.setTextColor(Color.parseColor("#FF0000"));
                }else {
                    week.setTextColor(Color.parseColor("#4A4A4A"));
                }
            }
            week.setGravity(Gravity.CENTER_HORIZONTAL);
            week.setLayoutParams(layoutParams);
            weekNamesRow.addView(week);
        }

    }


    public  int getWeekDay() {
        // Calendar counts Sunday as 1, so Sunday becomes 0 and is mapped to 7, while Monday
        // becomes 1. This gives a Monday-first week from 1 to 7.
        int index = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        return index > 0 ? index : 7;
    }

    public  int getMonth() {
        Calendar calendar = Calendar.getInstance();
        if (rangeStart != null) {
            calendar.setTime(rangeStart);
        }
        // Calendar.MONTH starts at zero, so 1 is added, and January shows as 1.
        return calendar.get(Calendar.MONTH) + 1;
    }


    /**
     * 将整数转换为中文数字字符串，7 返回“日”
     * @param number
     * @return String
     */
    public static String toChineseNumeral(int number) {
        String[] numerals = { "零","一", "二", "三", "四", "五", "六", "七", "八", "九" };
        String[] units = { "", "十", "百", "千", "万", "十", "百", "千", "亿", "十" };
        String result = "";
        // Reversing the digits puts the digit for 10^i at position i. For example, 105 becomes
        // "501".
        StringBuffer reversedDigits=new StringBuffer(String.valueOf(number)).reverse();

        for (int i = 0; i < reversedDigits.length(); i++) {
            int digit =Integer.valueOf(reversedDigits.substring(i, i + 1));
            int lowerDigit=0;
            if (i!=0){
                lowerDigit=Integer.valueOf(reversedDigits.substring(i-1, i ));
            }
            if (i == 0) {
                // A zero in the units place is written only when the whole number is 0.
                if (digit != 0||reversedDigits.length()==1) {
                    result = numerals[digit];
                }
            } else if (i == 1 || i == 2||i == 3 || i == 5 || i == 6||i == 7 || i == 9) {
                if(digit!=0){
                    result =numerals[digit] +units[i]+ result;
                }else{
                    // Runs of zeros are written as one 零, and only when the next lower digit is
                    // not zero. For example, 105 gives 五, then 零五, then 一百零五.
                    if (lowerDigit!=0){
                        result =numerals[digit]+ result;
                    }
                }

            } else if (i == 4 || i == 8) {
                // 万 and 亿 are always added at the 10^4 and 10^8 places, even when that digit is
                // zero.
                result = units[i] + result;
                if ((lowerDigit!= 0&&digit==0)||digit!=0){
                    result =numerals[digit]+ result;
                }

            }

        }

        // An input of 7 becomes 日 so the seventh header column reads 周日. Note that 10 gives 一十,
        // not 十.
        return result.equals("七") ? "日" : result;
    }

    public static int dip2px(Context c, float dipValue) {
        float scale = c.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5px.
        return (int) (dipValue * scale + 0.5f);
    }


    /**
     * 构建节数列
     */
    private void buildSectionColumn(){
        // Adds one row per section, numbered from 1, each as tall as a block section.
        for (int i =1;i<=sectionCount;i++){
            TextView section =new TextView(getContext());
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.sectionHeight));
            layoutParams.gravity = Gravity.CENTER;
            section.setGravity(Gravity.CENTER);
            section.setText(String.valueOf(i));
            section.setLayoutParams(layoutParams);
            sectionsColumn.addView(section);
        }

    }

}
