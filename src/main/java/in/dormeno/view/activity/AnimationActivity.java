/*
 * Shows the result of a check-in: the coins earned, a top message, and either a coin-count block
 * or a voucher block depending on the user's check-in count. When a check-in ad is available, a
 * share button opens a free media or image ad screen with request code 1007. A successful return
 * posts the user's token to the ad task endpoint and closes the screen if the server reports
 * success. Cancel, the "no" view and back all finish without a transition animation.
 */
package in.dormeno.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.CheckinText;
import in.dormeno.model.bean.RequestResult;
import in.dormeno.view.manager.AdManager;

import java.util.HashMap;

public class AnimationActivity extends BaseActivity {

    @Bind(R.id.tv_check_top)
    TextView tvCheckTop;
    @Bind(R.id.checkin_dialog)
    RelativeLayout checkinDialog;
    @Bind(R.id.cancel)
    ImageView cancel;
    @Bind(R.id.tv_checkin_mid)
    TextView tvCheckinMid;
    @Bind(R.id.coin_count)
    TextView coinText;
    @Bind(R.id.share)
    TextView tripleCoin;
    @Bind(R.id.checkin_layout)
    View checkinLayout;
    @Bind(R.id.coin_count_layout)
    View coinCountLayout;
    @Bind(R.id.voucher_layout)
    View voucherLayout;


    private int coinAmount;
    private int checkInCount;
    private int checkInUserCount;
    private CheckinText checkinText;
    private AdManager checkinManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animation);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        // Defaults apply when the launcher omits an extra: 10 coins, and check-in counts of 1.
        coinAmount = getIntent().getIntExtra("coin", 10);
        checkInCount = getIntent().getIntExtra("check_in_count", 1);
        checkInUserCount = getIntent().getIntExtra("check_in_u_count", 1);
        checkinText = (CheckinText) getIntent().getSerializableExtra("check_in_text");
        coinText.setText(getString(R.string.activity_animation_coin_count, String.valueOf(coinAmount)));
        tvCheckinMid.setText("+" + coinAmount);
        tvCheckTop.setText(checkinText.getTopText());
        checkinLayout.setVisibility(View.VISIBLE);

        checkinManager=AdManager.getInstance();
        // From the fifth user check-in on, the voucher block replaces the coin block. With a count
        // of 5 the coin layout is INVISIBLE and the voucher layout VISIBLE; with 4 it is the
        // reverse. INVISIBLE keeps the hidden block's space in the layout.
        coinCountLayout.setVisibility(checkInUserCount>=5?View.INVISIBLE:View.VISIBLE);
        voucherLayout.setVisibility(checkInUserCount>=5?View.VISIBLE:View.INVISIBLE);
        // The share button is GONE unless a second check-in ad exists and AdManager reports it
        // available.
        tripleCoin.setVisibility(checkinManager.getCheckinAd2()!=null&& AdManager.isAdAvailable(checkinManager.getCheckinAd2().getCheckinAd())?View.VISIBLE:View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1007: request code used when opening the free ad screens
        if (requestCode == 1007&&resultCode==RESULT_OK){
            HashMap<String, String> params = new HashMap<>();
            params.put("token", AccountPrefs.getToken());
            // The URL comes from the stored "ad_task" preference when present, and otherwise is
            // the root URL plus "/ad/task/".
            ApiHelper.getInstance().requestPost(className, ApiUrls.getPrefs().getString("ad_task", ApiUrls.getRootUrl() + "/ad/task/"), params, new StringResponseHandler() {

                @Override
                public final void onResponseBody(String responseString) {
                    RequestResult requestResult = JSON.parseObject(responseString, RequestResult.class);
                    // Only result code 0 shows the server message and closes the screen. Any other
                    // code, or a failed request, leaves the screen open.
                    if (requestResult.getCode() == 0) {
                        ToastUtils.showCenteredToast(AnimationActivity.this, requestResult.getMsg());
                        finish();
                    }
                }

                @Override
                public final void onFailure(int statusCode, String message) {
                }

                @Override
                public final void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // overridePendingTransition(0, 0) after finish suppresses the closing animation, matching
        // onCancelClick.
        finish();
        overridePendingTransition(0, 0);
    }

    @OnClick({R.id.cancel, R.id.no})
    public void onCancelClick(View view) {
        finish();
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.share)
    public void onShareClick(View view) {
        // Ad type 0 opens the media screen with a "type" of 0, and type 1 opens the image screen.
        // Both use request code 1007, so their result reaches onActivityResult. Any other type, or
        // a null adSwitch, does nothing.
        if (checkinManager.adSwitch!=null&&checkinManager.adSwitch.getCheckinAd().getAdType() ==0){
            Bundle bundle = new Bundle();
            bundle.putInt("type",0);
            Navigator.openActivityForResultNoAnim(this, FreeMediaShowActivity.class,bundle, 1007);
        }else if (checkinManager.adSwitch!=null&&checkinManager.adSwitch.getCheckinAd().getAdType() ==1){
            Navigator.openActivityForResultCode(this,FreeImageShowActivity.class,1007);
        }
    }
}
