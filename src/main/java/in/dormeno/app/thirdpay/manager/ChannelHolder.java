/*
 * Lazily created singleton whose public channel field ChannelsActivity reads; the synchronized
 * getInstance ensures one instance.
 */
package in.dormeno.app.thirdpay.manager;

import in.dormeno.app.thirdpay.api.PayChannel;

public final class ChannelHolder {
  private static ChannelHolder instance = null;
  public PayChannel channel;

  public static synchronized ChannelHolder getInstance() {
    if (instance == null) {
      instance = new ChannelHolder();
    }
    return instance;
  }
}
