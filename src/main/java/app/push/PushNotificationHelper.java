/*
 * Thin static wrappers over Android notification-channel, notification-builder, broadcast,
 * vibration and connectivity calls used for push handling, each passing fixed ids, importance
 * levels or timeouts.
 */
package app.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.VibrationEffect;

public final class PushNotificationHelper {

    public static NotificationChannel createHuaweiChannel(String name) {
        // The channel id is fixed, so changing it creates a separate channel.
        return new NotificationChannel("HwPushChannelID", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel createVivoChannel(String name) {
        // IMPORTANCE_HIGH allows heads-up display.
        return new NotificationChannel("vivo_push_channel", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static Notification.Builder createNotificationBuilder(Context context, String channelId) {
        // The Notification.Builder constructor that takes a channel id exists only from API 26.
        return new Notification.Builder(context, channelId);
    }

    public static Intent registerStickyReceiver(Context context, IntentFilter intentFilter) {
        // With a null receiver nothing is registered, and only the current sticky intent, or null,
        // is returned.
        return context.registerReceiver(null, intentFilter, null, null, Context.RECEIVER_EXPORTED);
    }

    public static void setChannelDescription(NotificationChannel notificationChannel) {
        // Sets a fixed Chinese description, which the system shows for this channel in its
        // notification settings.
        notificationChannel.setDescription("提醒闹钟推送通知");
    }

    public static VibrationEffect createWaveform(long[] timings, int[] amplitudes) {
        // A repeat index of -1 plays the waveform once without looping. The timings and amplitudes
        // arrays must have the same length.
        return VibrationEffect.createWaveform(timings, amplitudes, -1);
    }

    public static void requestNetwork(ConnectivityManager connectivityManager, NetworkRequest networkRequest, ConnectivityManager.NetworkCallback callback) {
        // With this 5000 ms timeout, the callback's onUnavailable fires if no network matching the
        // request appears in time.
        connectivityManager.requestNetwork(networkRequest, callback, 5000);
    }

    public static void doNothing() {
    }
}
