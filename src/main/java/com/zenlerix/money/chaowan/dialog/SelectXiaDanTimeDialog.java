/*
 * A bottom-sheet dialog for picking an order date and a half-hour time slot. onCreate builds a
 * date list that starts today, and a time-slot list that, for today, is cut down to the slots not
 * yet passed. It then binds both lists to two RecyclerViews. Tapping a date rebuilds the slot list
 * in place. Tapping a slot, or the date handler, records the current choice in current_select_date
 * and current_select_time. The confirm button hands those two strings to the registered
 * OnClickListener and closes the dialog.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.DialogSelectDateAdapter;
import com.zenlerix.money.chaowan.adapter.DialogSelectTimeAdapter;
import com.zenlerix.money.chaowan.bean.DateAndWeekBean;
import com.zenlerix.money.chaowan.bean.DialogSelectTimeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The dialog is its own click handler, for the cancel icon and the confirm area. The selection
 * state lives in the adapters' click positions and in the two current_select_* strings.
 */
public class SelectXiaDanTimeDialog extends Dialog implements View.OnClickListener {
    private ImageView image_cancle;
    private Context context;
    private OnClickListener listener;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one. Calendar numbers Sunday as 1, so Sunday maps to
     * index 0, "周日", and Saturday (7) maps to index 6.
     */
    String[] week_arr = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private RecyclerView recyclerview_select_date;
    private DialogSelectDateAdapter dialogSelectDateAdapter;
    private DialogSelectTimeAdapter dialogSelectTimeAdapter;
    private RecyclerView recyclerview_select_time;
    private RelativeLayout relative_queding;

    /**
     * Replaced by the list from getDateList in onCreate. The date adapter holds that replacement,
     * so the field must not be reassigned again after the adapter is built.
     */
    private List<DateAndWeekBean> list_date = new ArrayList<>();
    /**
     * The time adapter is given this exact list object. getCurrentDayTime and getTime therefore
     * only clear and refill it and never replace it, so that notifyDataSetChanged shows the new
     * slots.
     */
    private List<DialogSelectTimeBean> list_time = new ArrayList<>();


    /**
     * The context is kept for the layout managers and for reading resources in show().
     */
    public SelectXiaDanTimeDialog(Context context) {
        super(context, R.style.dialogStyle);
        this.context = context;
    }

    /**
     * The order matters here. Both lists must be filled before their adapters are created, because
     * each adapter receives the list object directly. The defaults for date and time are set from
     * index 0 after the lists exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_selectxiadantime);
        // Passing 90 yields 89 days, today plus the next 88, because the loop in getDateList
        // starts at 1.
        list_date = getDateList(90);
        // Only the display text of the first two entries is relabelled. getDate still returns the
        // plain "MM月dd日" string, so the listener always receives a numeric date.
        list_date.get(0).setShowdate("今天" + "(" + (list_date.get(0).getWeek()) + ")");
        list_date.get(1).setShowdate("明天" + "(" + (list_date.get(1).getWeek()) + ")");
        // Today is the default date, so the slot list starts already filtered to the times not yet
        // passed.
        getCurrentDayTime();
        image_cancle = findViewById(R.id.image_cancle);
        image_cancle.setOnClickListener(this);

        relative_queding = findViewById(R.id.relative_queding);
        relative_queding.setOnClickListener(this);


        recyclerview_select_time = findViewById(R.id.recyclerview_select_time);
        recyclerview_select_time.setLayoutManager(new LinearLayoutManager(context));
        dialogSelectTimeAdapter = new DialogSelectTimeAdapter(list_time);
        // After 23:30 the filtered list is empty. In that case current_select_time stays at its
        // initial "".
        if (list_time.size() > 0) {
            current_select_time = list_time.get(0).getTime();
        }
        recyclerview_select_time.setAdapter(dialogSelectTimeAdapter);
        // A tap on a slot moves the highlight and records that slot's "HH:mm" text as the chosen
        // time.
        dialogSelectTimeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                dialogSelectTimeAdapter.setClickPosition(position);
                current_select_time = list_time.get(position).getTime();
            }
        });

        recyclerview_select_date = findViewById(R.id.recyclerview_select_date);
        recyclerview_select_date.setLayoutManager(new LinearLayoutManager(context));
        dialogSelectDateAdapter = new DialogSelectDateAdapter(list_date);
        recyclerview_select_date.setAdapter(dialogSelectDateAdapter);
        // A tap on a date rebuilds list_time in place, as either today's remaining slots or the
        // full day. It then refreshes the time list and records the chosen date.
        dialogSelectDateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the child view with id relative_click reacts. Clicks on other child views
                // of the row are ignored.
                if (view.getId() == R.id.relative_click) {
                    dialogSelectDateAdapter.setClickPosition(position);
                    // Position 0 is always today, because getDateList starts from the current day.
                    if (position == 0) {//选择的是当前日期
                        getCurrentDayTime();
                    } else {//不是当前日期就不用判断了
                        getTime();
                    }
                    if (dialogSelectTimeAdapter != null) {
                        dialogSelectTimeAdapter.setClickPosition(0);
                        dialogSelectTimeAdapter.notifyDataSetChanged();
                    }
                    // The date is recorded after the slot list is rebuilt. current_select_time is
                    // reset to the first slot of the rebuilt list, or "" when it is empty.
                    current_select_time = list_time.size() > 0 ? list_time.get(0).getTime() : "";
                    current_select_date = list_date.get(position).getDate();
                }
            }
        });


        // list_date always holds 89 entries here, so this sets the default date to today's
        // "MM月dd日".
        if (list_date.size() > 0) {
            current_select_date = list_date.get(0).getDate();
        }

        if (list_time.size() > 0) {
            current_select_time = list_time.get(0).getTime();
        }


    }

    /**
     * The field initializers run during construction, before onCreate. Both values are therefore
     * "" until a list entry is read, and "" is what confirm passes if nothing was set.
     */
    private String current_select_date = "";
    private String current_select_time = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_cancle:
                dismiss();
                break;
            // The confirm tap does nothing at all, not even close the dialog, until
            // setOnClickListener has been called. With a listener, the dialog is dismissed first
            // and then the callback receives the date and time.
            case R.id.relative_queding:
                if (listener != null) {
                    dismiss();
                    listener.onClick(v, current_select_date, current_select_time);
                }
                break;
        }

    }

    @Override
    public void show() {
        // The window is configured after super.show(), so the attributes are applied to the live
        // dialog window.
        super.show();
        Window window = getWindow();//这个滑动的布局窗口数据
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_menu_animation);
        context.getResources().getDisplayMetrics(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.gravity = Gravity.BOTTOM;
        // Full width with height set to the content. Together with the zero decor padding below,
        // this lets the sheet span the screen edge to edge at the bottom.
        p.width = LinearLayout.LayoutParams.MATCH_PARENT;
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);//设置边距
        getWindow().setAttributes(p);
        // A tap outside the sheet dismisses it without calling the listener.
        setCanceledOnTouchOutside(true);
    }

    /**
     * This nested type hides DialogInterface.OnClickListener, which Dialog inherits. An
     * unqualified OnClickListener in this class means this three-argument callback.
     */
    public interface OnClickListener {
        void onClick(View view, String date, String time);
    }

    /**
     * Only one listener is held. A later call replaces the earlier one.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns count minus one consecutive days, starting with today. Each entry carries the
     * "MM月dd日" date, the weekday label and a "date(weekday)" display string.
     */
    private ArrayList<DateAndWeekBean> getDateList(int count) {
        ArrayList<DateAndWeekBean> list = new ArrayList<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");//设置日期格式
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(); // 获取当前系统时间
        calendar.setTime(date);
        // The calendar steps back one day so that the first +1 inside the loop lands on today.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        //获取系统今天日期
        for (int i = 1; i < count; i++) {
            DateAndWeekBean bean = new DateAndWeekBean();
            // DAY_OF_MONTH addition rolls over month and year ends. For example, Dec 31 plus 1
            // gives "01月01日".
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            String date_str = simpleDateFormat.format(calendar.getTime());
            // This maps a 1..7 weekday to index 0..6 of week_arr. For example, Wednesday (4) gives
            // index 3, "周三".
            int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            String week = week_arr[index];
            String showdate = date_str + "(" + week + ")";
            bean.setDate(date_str);
            bean.setWeek(week);
            bean.setShowdate(showdate);
            list.add(bean);
        }
        return list;
    }

    /**
     * Fills list_time with the 46 half-hour slots from 01:00 to 23:30. It then keeps only the
     * slots at or after the current clock time, reusing the same bean objects.
     */
    private void getCurrentDayTime() {
        list_time.clear();

        DialogSelectTimeBean time;
        time = new DialogSelectTimeBean();
        time.setTime("01:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("01:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("02:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("02:30");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("03:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("03:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("04:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("04:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("05:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("05:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("06:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("06:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("07:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("07:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("08:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("08:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("09:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("09:30");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("10:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("10:30");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("11:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("11:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("12:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("12:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("13:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("13:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("14:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("14:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("15:00");
        list_time.add(time);
        time = new DialogSelectTimeBean();
        time.setTime("15:30");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("16:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("16:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("17:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("17:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("18:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("18:30");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("19:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("19:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("20:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("20:30");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("21:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("21:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("22:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("22:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("23:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("23:30");
        list_time.add(time);


        // The current time is read when the method is called, so the cut-off is fixed at dialog
        // creation or at the tap on today.
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(); // 获取当前系统时间
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // The hour and minute are joined without zero padding. For example, 9:05 becomes "9:5".
        // timeCompare parses this with the "HH:mm" pattern.
        String showtime = hour + ":" + minute;


        List<DialogSelectTimeBean> selectlist = new ArrayList<>();
        selectlist.clear();

        // A slot is kept when timeCompare returns 2 or 3, meaning the slot equals or follows the
        // current time. A parse failure returns 0, which drops the slot. For example, at 14:10,
        // "14:00" gives 1 and is dropped, while "14:30" gives 3 and becomes the first slot shown.
        for (int i = 0; i < list_time.size(); i++) {
            int isexit = timeCompare(showtime, list_time.get(i).getTime());
            if (isexit > 1) {
                selectlist.add(list_time.get(i));
            }
        }

        // The list is refilled in place, not reassigned, so the adapter that already holds
        // list_time sees the filtered slots.
        list_time.clear();
        list_time.addAll(selectlist);
    }


    /**
     * Builds the same 46 slots from 01:00 to 23:30 with no time filter. It is used for every date
     * after today.
     */
    private void getTime() {
        list_time.clear();
        DialogSelectTimeBean time;
        time = new DialogSelectTimeBean();
        time.setTime("01:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("01:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("02:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("02:30");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("03:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("03:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("04:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("04:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("05:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("05:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("06:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("06:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("07:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("07:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("08:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("08:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("09:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("09:30");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("10:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("10:30");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("11:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("11:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("12:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("12:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("13:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("13:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("14:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("14:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("15:00");
        list_time.add(time);
        time = new DialogSelectTimeBean();
        time.setTime("15:30");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("16:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("16:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("17:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("17:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("18:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("18:30");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("19:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("19:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("20:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("20:30");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("21:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("21:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("22:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("22:30");
        list_time.add(time);


        time = new DialogSelectTimeBean();
        time.setTime("23:00");
        list_time.add(time);

        time = new DialogSelectTimeBean();
        time.setTime("23:30");
        list_time.add(time);
    }


    /**
     * Returns true only when the start time is strictly later than the end time. Equal times, an
     * earlier start, and text that does not parse as "HH:mm" all return false.
     */
    public boolean checkTimeRange(String starTime, String endTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            Date start = format.parse(starTime);//开始时间
            Date end = format.parse(endTime);//结束时间
            if (start.after(end)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Compares time2 against time1, both in "HH:mm" form parsed on the same base day. It returns 1
     * when time2 is earlier, 2 when they are equal, 3 when time2 is later, and 0 when either
     * string fails to parse. For example, timeCompare("14:10", "14:30") returns 3.
     */
    public static int timeCompare(String time1, String time2) {//返回1小于  返回2等于  返回3大于
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        int result = 0;
        try {

            Date date1 = sdf.parse(time1);
            Date date2 = sdf.parse(time2);
            // The direction of the result is from the second argument's point of view.
            if (date2.getTime() < date1.getTime()) {
                result = 1;
            } else if (date2.getTime() == date1.getTime()) {
                result = 2;
            } else if (date2.getTime() > date1.getTime()) {
                result = 3;
            }
        } catch (Exception e) {

        }
        // A caught parse exception leaves the value at 0, outside the 1 to 3 range of results.
        return result;
    }

}
