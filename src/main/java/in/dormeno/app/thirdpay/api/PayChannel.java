/*
 * Empty marker type that ChannelHolder stores and ChannelsActivity checks for null.
 */
package in.dormeno.app.thirdpay.api;

public interface PayChannel {
}
