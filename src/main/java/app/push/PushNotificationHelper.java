package app.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.VibrationEffect;

public final class PushNotificationHelper {

    public static NotificationChannel createHuaweiChannel(String str) {
        // The channel id is fixed, so changing it creates a separate channel. Importance 3 is
        // IMPORTANCE_DEFAULT.
        return new NotificationChannel("HwPushChannelID", str, 3);
    }

    public static NotificationChannel createVivoChannel(String str) {
        // Importance 4 is IMPORTANCE_HIGH, which allows heads-up display.
        return new NotificationChannel("vivo_push_channel", str, 4);
    }

    public static Notification.Builder createNotificationBuilder(Context context, String str) {
        return new Notification.Builder(context, str);
    }

    public static Intent registerStickyReceiver(Context context, IntentFilter intentFilter) {
        // With a null receiver nothing is registered, and only the current sticky intent, or null,
        // is returned. Flag 2 is RECEIVER_EXPORTED.
        return context.registerReceiver(null, intentFilter, null, null, 2);
    }

    public static void setChannelDescription(NotificationChannel notificationChannel) {
        // Fixed text shown to the user for this channel in system settings.
        notificationChannel.setDescription("提醒闹钟推送通知");
    }

    public static VibrationEffect createWaveform(long[] timings, int[] amplitudes) {
        // A repeat index of -1 plays the waveform once.
        return VibrationEffect.createWaveform(timings, amplitudes, -1);
    }

    public static void requestNetwork(ConnectivityManager connectivityManager, NetworkRequest networkRequest, ConnectivityManager.NetworkCallback callback) {
        // If no matching network appears within 5000 ms, the callback's onUnavailable is called.
        connectivityManager.requestNetwork(networkRequest, callback, 5000);
    }

    public static void doNothing() {
    }
}
