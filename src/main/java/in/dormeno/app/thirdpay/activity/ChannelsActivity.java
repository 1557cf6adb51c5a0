/*
 * Shows a payment-channel screen where the Alipay and WeChat rows appear only if the "channel"
 * intent extra mentions them. When ChannelHolder holds a PayChannel, tapping either row closes the
 * screen.
 */
package in.dormeno.app.thirdpay.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import in.dormeno.app.thirdpay.R;
import in.dormeno.app.thirdpay.api.PayChannel;
import in.dormeno.app.thirdpay.manager.ChannelHolder;

public class ChannelsActivity extends AppCompatActivity {
  private RelativeLayout alipayButton;
  private RelativeLayout wxButton;
  private String channel;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_channels);
    this.alipayButton = (RelativeLayout) findViewById(R.id.rl_alipay);
    this.wxButton = (RelativeLayout) findViewById(R.id.rl_wx);

    // The extra must be present. It is matched by substring, so a value such as "alipay,wx" shows
    // both rows.
    this.channel = getIntent().getStringExtra("channel");

    this.alipayButton.setVisibility(channel.contains("alipay") ? View.VISIBLE : View.GONE);
    this.wxButton.setVisibility(channel.contains("wx") ? View.VISIBLE : View.GONE);

    // With no held channel no listeners are set, so tapping a row does nothing.
    PayChannel payChannel = ChannelHolder.getInstance().channel;
    if (payChannel != null) {
      this.alipayButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          finish();
        }
      });
      this.wxButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          finish();
        }
      });
    }
  }
}
