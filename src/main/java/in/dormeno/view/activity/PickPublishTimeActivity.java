/*
 * Lets the user turn scheduled publishing on or off and pick a slot on a day wheel and a half-hour
 * wheel, then returns the choice to the caller as an activity result. The incoming publish_time
 * extra sets the switch and the label, where 0 means off. When the extra is non-zero it also sets
 * the wheel positions, after setupPickers has built the lists those positions are clamped against.
 * dateIndex and hourIndex are the shared state: the wheel listeners write them, and
 * computePublishTime turns them into milliseconds for both the label and the result.
 */
package in.dormeno.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.view.WheelStraightPicker;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PickPublishTimeActivity extends BaseActivity {
    @Bind(R.id.date_picker)
    WheelStraightPicker datePicker;
    @Bind(R.id.hour_picker)
    WheelStraightPicker hourPicker;
    @Bind(R.id.publish_time_layout)
    View publishTimeLayout;
    @Bind(R.id.publish_time_text)
    TextView publishTimeText;
    @Bind(R.id.time_switch)
    Switch timeSwitch;
    /**
     * Scheduled time in epoch milliseconds, read from the intent; 0 means scheduling is off.
     */
    private long publishTime;
    private List<String> dates;
    private List<String> hours;
    /**
     * Index into dates: 0 is today and 6 is six days ahead.
     */
    private int dateIndex;
    /**
     * Index into hours: slot i is 01:00 plus i half-hours, so 0 is 01:00 and 44 is 23:00.
     */
    private int hourIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_publish_time);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        // Relies on the bound view fields already being set. A missing extra also yields 0, so the
        // screen then opens in the off state.
        publishTime = getIntent().getLongExtra("publish_time", 0L);
        if (publishTime == 0L) {
            timeSwitch.setChecked(false);
            publishTimeText.setText(R.string.activity_pick_publish_off);
        } else {
            timeSwitch.setChecked(true);
            publishTimeText.setText(DisplayFormatter.formatDateWithResource(publishTime, R.string.activity_pick_publish_time_format));
        }

        if (publishTime == 0L) {
            setupPickers();
        } else {
            long time = publishTime;
            setupPickers();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(time));

            Calendar now = Calendar.getInstance();
            int dayOffset = calendar.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR);
            // 跨年时补上今年的天数
            if (calendar.get(Calendar.YEAR) > now.get(Calendar.YEAR)) {
                dayOffset += now.getActualMaximum(Calendar.DAY_OF_YEAR);
            }
            // From Dec 30 (day 364 of a 365-day year) to Jan 2 (day 2), the offset is 2 - 364 +
            // 365 = 3. Offsets outside 0..6 are clamped to the nearest end of the date wheel.
            dateIndex = Math.max(0, Math.min(dates.size() - 1, dayOffset));
            // 下标0对应01:00
            hourIndex = Math.max(0, Math.min(hours.size() - 1, calendar.get(Calendar.HOUR_OF_DAY) * 2 + calendar.get(Calendar.MINUTE) / 30 - 2));
            datePicker.setItemIndex(dateIndex);
            hourPicker.setItemIndex(hourIndex);
        }
        // The listener is registered after the initial setChecked call, so setting the starting
        // state does not fire it.
        timeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    publishTimeText.setText(DisplayFormatter.formatDateWithResource(computePublishTime(), R.string.activity_pick_publish_time_format));
                    datePicker.setEnabled(true);
                    hourPicker.setEnabled(true);
                } else {
                    publishTimeText.setText(R.string.activity_pick_publish_off);
                    datePicker.setEnabled(false);
                    hourPicker.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animation resources turns off the closing transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @OnClick(R.id.cancel)
    public void onCancelClick(View view) {
        // Leaves without calling setResult, so the caller receives no operation extra.
        super.onBackPressed();
        finish();
    }

    @OnClick(R.id.publish_now)
    public void onPublishClick(View view) {
        Intent intent = new Intent();
        if (timeSwitch.isChecked()) {
            // The chosen slot must be more than 30 minutes (1,800,000 ms) past the current time.
            // Otherwise a toast is shown and the screen stays open.
            if (computePublishTime() <= 30 * 60 * 1000 + System.currentTimeMillis()) {
                ToastUtils.showCenteredToast(this, getString(R.string.activity_pick_publish_error));
                return;
            }
            // Operation 2 carries the scheduled time in milliseconds under the time key; operation
            // 3 means scheduling was switched off.
            intent.putExtra("operation", 2);
            intent.putExtra("time", computePublishTime());
        } else {
            intent.putExtra("operation", 3);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private long computePublishTime() {
        // Starts from today at 01:00, keeping the current seconds and milliseconds, then adds
        // whole days and half-hours: dateIndex 2 with hourIndex 5 gives two days ahead at 03:30.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 1);	// 时间列表从01:00开始
        calendar.set(Calendar.MINUTE, 0);
        calendar.add(Calendar.DATE, dateIndex);
        calendar.add(Calendar.MINUTE, hourIndex * 30);
        return calendar.getTimeInMillis();
    }

    private void setupPickers() {
        dates = new ArrayList<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat(getString(R.string.activity_pick_publish_date_format));
        SimpleDateFormat hourFormat = new SimpleDateFormat(getString(R.string.activity_pick_publish_hour_format));
        Calendar calendar = Calendar.getInstance();
        dates.add(dateFormat.format(calendar.getTime()));
        // Today plus the six following days, seven entries in all.
        for (int i = 0; i < 6; ++i) {
            calendar.add(Calendar.DATE, 1);
            dates.add(dateFormat.format(calendar.getTime()));
        }
        datePicker.setTextColor(ContextCompat.getColor(this, R.color.tertiary_text));
        datePicker.setCurrentTextColor(ContextCompat.getColor(this, R.color.primary_text));
        datePicker.setOnWheelChangeListener(new AbstractWheelPicker.SimpleWheelChangeListener() {
            @Override
            public final void onWheelSelected(int i, String date) {
                // Stores the selection and refreshes the label so it tracks the wheel.
                dateIndex = i;
                Logger.warn(className, "select date:" + i + " " + date);
                if (timeSwitch.isChecked()) {
                    publishTimeText.setText(DisplayFormatter.formatDateWithResource(computePublishTime(), R.string.activity_pick_publish_time_format));
                } else {
                    publishTimeText.setText(R.string.activity_pick_publish_off);
                }
            }
        });
        datePicker.setData(dates);
        datePicker.requestLayout();

        hours = new ArrayList<>();
        calendar = Calendar.getInstance();
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        // Starts at 00:30 and adds 30 minutes before each entry, so the 45 entries run from 01:00
        // to 23:00.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 30);
        for (int i = 0; i < 45; ++i) {
            calendar.add(Calendar.MINUTE, 30);
            hours.add(hourFormat.format(calendar.getTime()));
        }
        hourPicker.setTextColor(ContextCompat.getColor(this, R.color.tertiary_text));
        hourPicker.setCurrentTextColor(ContextCompat.getColor(this, R.color.primary_text));
        hourPicker.setOnWheelChangeListener(new AbstractWheelPicker.SimpleWheelChangeListener() {
            @Override
            public final void onWheelSelected(int i, String hour) {
                Logger.warn(className, "select hour:" + i + " " + hour);
                hourIndex = i;
                if (timeSwitch.isChecked()) {
                    publishTimeText.setText(DisplayFormatter.formatDateWithResource(computePublishTime(), R.string.activity_pick_publish_time_format));
                } else {
                    publishTimeText.setText(R.string.activity_pick_publish_off);
                }
            }
        });
        hourPicker.setData(hours);
        // Preselects the current hour on the hour: at 14:xx, index 26 is 14:00. At hour 0 the
        // formula would give -2, so index 0 (01:00) is used instead.
        if (nowHour == 0) {
            hourPicker.setItemIndex(nowHour);
        } else {
            hourPicker.setItemIndex(nowHour * 2 - 2);
        }
        hourPicker.requestLayout();
    }

}
