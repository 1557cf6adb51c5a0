/*
 * Shows the user's balance for a single month. The selectedYear, selectedMonth and selectedDay
 * fields hold the month on display. setupStatusBar sets them to one month back and starts the
 * first load. The date picker overwrites the year and month, then reloads. loadBalance posts the
 * token, year and month, and its callback fills four money labels and the date label from the
 * returned list.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.RankListHandler;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.MoneyInfo;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.view.dialog.DatePickerDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class NewUserBalanceActivity extends BaseActivity {

    @Bind(R.id.tv_date_pick) TextView tv_date_pick;
    @Bind(R.id.tv_forward_money) TextView tvForwardMoney;
    @Bind(R.id.tv_website_money) TextView tvWebsiteMoney;
    @Bind(R.id.tv_reward_money) TextView tvRewardMoney;
    @Bind(R.id.tv_sub_money) TextView tvSubMoney;

    /**
     * selectedMonth is 1-based (January is 1), unlike Calendar; selectedDay only presets the
     * picker.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_balance);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        // Seeds the selection from last month, so the first load needs no user input.
        final Calendar calendar = Calendar.getInstance();
        // If this runs in January, stepping back one month rolls into December, so selectedYear
        // drops by one and selectedMonth becomes 12.
        calendar.add(Calendar.MONTH, -1);
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        loadBalance();
    }

    public final void loadBalance() {
        RankListHandler callback = new RankListHandler() {
            @Override
            public void onRanks(List<MoneyInfo> list) {
                // A null or empty list shows an error toast and leaves every label unchanged.
                if (list == null || list.size() == 0) {
                    ToastUtils.showCenteredToast(NewUserBalanceActivity.this, "数据错误");
                    return;
                }
                // The date label changes only on success, so after a failed load it still shows
                // the previous month even though the selected fields have moved on.
                tv_date_pick.setText(getString(R.string.activity_user_balance_date_pick,
                        String.valueOf(selectedYear), String.valueOf(selectedMonth)));
                // Fixed positions map the list onto the labels (0 sub, 1 reward, 2 website, 3
                // forward), so the list must hold at least four entries.
                tvSubMoney.setText(getString(R.string.activity_user_balance_money, list.get(0).money));
                tvRewardMoney.setText(getString(R.string.activity_user_balance_money, list.get(1).money));
                tvWebsiteMoney.setText(getString(R.string.activity_user_balance_money, list.get(2).money));
                tvForwardMoney.setText(getString(R.string.activity_user_balance_money, list.get(3).money));
            }

            @Override
            public void onFailure(int errorId, String errorString) {
                // The error id and message are joined with no separator between them.
                ToastUtils.showCenteredToast(NewUserBalanceActivity.this, errorId + errorString);
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AccountPrefs.getToken());
        params.put("year", String.valueOf(selectedYear));
        params.put("month", String.valueOf(selectedMonth));
        // A URL stored under "monthly_balance" in ApiUrls prefs takes priority; otherwise the root
        // URL plus the monthly balance path is used.
        ApiHelper.getInstance().requestPost(ownerKey,
                ApiUrls.getPrefs().getString("monthly_balance", ApiUrls.getRootUrl() + "/user/monthlybalance/"),
                params, callback);
    }

    @OnClick(R.id.ll_date_pick)
    public void onDatePickClick(View view) {
        final DatePickerDialog dialog = new DatePickerDialog(NewUserBalanceActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int year, int month) {
                        selectedYear = year;
                        // One is added to the listener's month to keep selectedMonth 1-based; the
                        // day picked is not stored.
                        selectedMonth = month + 1;
                        loadBalance();
                    }
                }, selectedYear, selectedMonth, selectedDay
        );
        final Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, so month 0 is January; the time of day is left as the
        // current time.
        calendar.set(2018,0,1);
        dialog.datePicker.setMinDate(calendar.getTime().getTime());
//上月最后一天
        final Calendar endCalendar = Calendar.getInstance();
        int year = endCalendar.get(Calendar.YEAR);
        // In January this gives -1, and Calendar is lenient by default, so set(year, -1, day)
        // rolls back to December of the previous year.
        int month = endCalendar.get(Calendar.MONTH) - 1;
        final Calendar lastDayCalendar = Calendar.getInstance();
        // Going to the first of this month and back one day gives the last day of the previous
        // month. For example, in March of a non-leap year the result is 28.
        lastDayCalendar.set(Calendar.DAY_OF_MONTH,1);
        lastDayCalendar.add(Calendar.DAY_OF_MONTH, -1);
        int lastDay = lastDayCalendar.get(Calendar.DAY_OF_MONTH);
        //动态计算上个月的最后一天
        endCalendar.set(year,month,lastDay);
        // The last selectable date is the end of last month, so the current month cannot be
        // picked.
        dialog.datePicker.setMaxDate(endCalendar.getTime().getTime());
        dialog.show();
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }
}
