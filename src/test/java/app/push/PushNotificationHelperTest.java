/*
 * Checks PushNotificationHelper's thin wrappers over the Android notification, broadcast,
 * vibration and connectivity APIs under Robolectric. Results are read back from the returned
 * platform objects or from Robolectric shadows.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.VibrationEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void channelsAndBuilder() {
        NotificationChannel huawei = PushNotificationHelper.createHuaweiChannel("Huawei");
        PushNotificationHelper.setChannelDescription(huawei);
        // The first channel gets a fixed id and importance 3,
        // NotificationManager.IMPORTANCE_DEFAULT; the description comes from
        // setChannelDescription.
        assertEquals("HwPushChannelID", huawei.getId());
        assertEquals(3, huawei.getImportance());
        assertEquals("提醒闹钟推送通知", huawei.getDescription());
        NotificationChannel vivo = PushNotificationHelper.createVivoChannel("Vivo");
        assertEquals("vivo_push_channel", vivo.getId());
        // The second channel gets importance 4, IMPORTANCE_HIGH.
        assertEquals(4, vivo.getImportance());
        // The builder must carry the channel id it was given into the built Notification.
        assertEquals("vivo_push_channel", PushNotificationHelper.createNotificationBuilder(context, "vivo_push_channel").build().getChannelId());
    }

    @Test
    public void registerStickyReceiverReturnsStickyIntentOrNull() {
        context.sendStickyBroadcast(new Intent("app.push.STICKY").putExtra("level", 7));
        // registerReceiver returns the last sticky Intent that matches the filter, so registering
        // after the broadcast gets its extras back.
        Intent sticky = PushNotificationHelper.registerStickyReceiver(context, new IntentFilter("app.push.STICKY"));
        assertEquals(7, sticky.getIntExtra("level", 0));
        // With no matching sticky broadcast, the result is null.
        assertNull(PushNotificationHelper.registerStickyReceiver(context, new IntentFilter("app.push.NONE")));
    }

    @Test
    public void waveformPlaysOnceAndNetworkRequestRegistersCallback() {
        VibrationEffect.Composed effect = (VibrationEffect.Composed) PushNotificationHelper.createWaveform(new long[]{0, 100}, new int[]{0, 255});
        // -1 is VibrationEffect's no-repeat index, so the waveform plays once.
        assertEquals(-1, effect.getRepeatIndex());
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback();
        PushNotificationHelper.requestNetwork(manager, new NetworkRequest.Builder().build(), callback);
        // The shadow ConnectivityManager records registered callbacks, which shows that
        // requestNetwork passed the callback through.
        assertTrue(shadowOf(manager).getNetworkCallbacks().contains(callback));
    }
}
