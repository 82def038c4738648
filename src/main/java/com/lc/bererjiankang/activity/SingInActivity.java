/*
 * Check-in screen: shows a month calendar with the days already checked in marked, and lets the
 * user check in for today. On creation MyCalendarPost loads the status into infoItem, and setView
 * draws it. Tapping check-in sends today's date through CalendarCreatPost, and on success reloads
 * the status so the label and marks refresh. The calendar's own top bar is hidden; current_time
 * and the last and next arrows stand in for it.
 */
package com.lc.bererjiankang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.conn.CalendarCreatPost;
import com.lc.bererjiankang.conn.MyCalendarPost;
import com.lc.bererjiankang.util.TimeUtils;
import com.lc.bererjiankang.view.EventDecorator;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 签到
 */
public class SingInActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.title_tv)
    private TextView titleTv;
    @BoundView(isClick = true, value = R.id.left_ll)
    private LinearLayout leftLl;
    @BoundView(isClick = true, value = R.id.right_tv)
    private TextView rightTv;
    @BoundView(isClick = true, value = R.id.sing_in_ll_sing_in)
    LinearLayout sing_in_ll_sing_in;
    @BoundView(R.id.sing_in_tv_day)
    TextView sing_in_tv_day;
    @BoundView(R.id.sing_in_tv_sing_in)
    TextView sing_in_tv_sing_in;

    @BoundView(R.id.calendarView)
    MaterialCalendarView calendarView;
    @BoundView(isClick = true,value = R.id.last)
    ImageView last;
    @BoundView(isClick = true,value = R.id.next)
    ImageView next;
    @BoundView(R.id.current_time)
    TextView current_time;
    /**
     * Month header format, used for current_time at startup and on each month change.
     */
    private SimpleDateFormat df;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sing_in);
        initTitle();
        initCalendar();
        // The check-in tap is ignored until this reply has filled infoItem.
        myCalendarPost.execute();
        Log.e("jjjj","time:"+ TimeUtils.dateToString(new Date(),"yyyy/MM/dd"));
    }

    private void initTitle() {
        titleTv.setText("签到");
        rightTv.setText("规则");
    }

    private void initCalendar() {
        df = new SimpleDateFormat("yyyy年MM月");
        // Seven weekday labels in calendar column order, starting with Sunday.
        ArrayWeekDayFormatter arrayWeekDayFormatter = new ArrayWeekDayFormatter(
                new CharSequence[]{"日", "一", "二", "三", "四", "五", "六"}
        );
        calendarView.setWeekDayFormatter(arrayWeekDayFormatter);
        calendarView.setSelected(false);
        // The built-in header is hidden, so current_time shows the month and the last and next
        // arrows move between months.
        calendarView.setTopbarVisible(false);
        calendarView.setSelectionColor(getResources().getColor(R.color.tran));
        current_time.setText(df.format(calendarView.getCurrentDate().getDate()));
        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                current_time.setText(df.format(date.getDate()));
            }
        });
        // Date taps are received but cause no action.
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.right_tv:
                // Opens the rules page in WebViewActivity, passing its title and url as extras.
                startVerifyActivity(WebViewActivity.class, new Intent()
                        .putExtra("title", "签到规则")
                        .putExtra("url", "http://app.example/api/h5_index?type=2&id=4"));
                break;
            case R.id.sing_in_ll_sing_in:
                //签到
                if(infoItem == null) return;
                if(infoItem.is_sign == 1) return;
                // Today is sent in the same yyyy/MM/dd form that setView parses from the calendar
                // field.
                calendarCreatPost.date = TimeUtils.dateToString(new Date(),"yyyy/MM/dd");
                calendarCreatPost.execute();
                break;
            case R.id.last:
                calendarView.goToPrevious();
                break;
            case R.id.next:
                calendarView.goToNext();
                break;
        }
    }

    /**
     * Latest check-in status; null until the first successful load.
     */
    MyCalendarPost.Info infoItem;
    private MyCalendarPost myCalendarPost = new MyCalendarPost(new AsyCallBack<MyCalendarPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, MyCalendarPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            infoItem = info;
            setView();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });
    private CalendarCreatPost calendarCreatPost = new CalendarCreatPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            super.onSuccess(toast, type, s);
            // Reloads the status so is_sign, day and the marked days reflect the new check-in.
            myCalendarPost.execute();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });

    /**
     * Draws the loaded status: the points label, the button text, and the checked-in days.
     */
    private void setView() {

        if(infoItem==null)return;

        // Shows day with a plus sign, e.g. day 5 is shown as "+5".
        sing_in_tv_day.setText("+"+infoItem.day);
        if(infoItem.is_sign ==1){
            sing_in_tv_sing_in.setText("已签到");
        }else {
            sing_in_tv_sing_in.setText("点我签到");
        }

        // calendar is a comma-separated list of yyyy/MM/dd strings; each is parsed to a Date, and
        // all of them are marked by one EventDecorator.
        if (!TextUtils.isEmpty(infoItem.calendar)){
            String []day = infoItem.calendar.split(",");
            List<Date> date = new ArrayList<>();
            for (String str:day) {
                date.add(TimeUtils.stringToDate(str,"yyyy/MM/dd"));
            }
            calendarView.addDecorator(new EventDecorator(date,this));
        }
    }

}
