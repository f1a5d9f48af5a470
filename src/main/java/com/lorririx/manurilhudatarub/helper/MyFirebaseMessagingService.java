/*
 * Receives Firebase Cloud Messaging callbacks, records state through SQLiteDataHelper and posts a
 * system notification. onNewToken passes each refreshed token to SQLiteDataHelper.
 * onMessageReceived stops after logging while no user id is stored. Otherwise it reads eight
 * fields from the data payload, raises the stored launcher badge count, calls showNotification and
 * marks one menu badge "NEW" by message title. showNotification uses the same title strings to
 * pick the activity opened on tap and a fixed notification id, so both title lists must change
 * together.
 */
package com.lorririx.manurilhudatarub.helper;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorririx.manurilhudatarub.ActivityBK;
import com.lorririx.manurilhudatarub.ActivityInfoSekolah;
import com.lorririx.manurilhudatarub.ActivityKritikSaran;
import com.lorririx.manurilhudatarub.ActivityNotifikasi;
import com.lorririx.manurilhudatarub.ActivitySuratPanggilan;
import com.lorririx.manurilhudatarub.ActivitySuratUndangan;
import com.lorririx.manurilhudatarub.MainActivity;
import com.lorririx.manurilhudatarub.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    String TAG = "MyFCMService";
    SQLiteDataHelper db_helper;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "New TOKEN: " + token);
        db_helper = new SQLiteDataHelper(getApplicationContext());
        SQLiteDataHelper.set_firebase_token_id_user(db_helper, token);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Only the data payload drives the logic below. A message with just a notification payload
        // gets past the login check and then only logs its body.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        db_helper = new SQLiteDataHelper(getApplicationContext());
        // no notification while no user is logged in
        if (SQLiteDataHelper.get_id(db_helper).equals("")) {
            return;
        }

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        String tgl_waktu_terima = "";
        String tgl_waktu_notif = "";
        String title_notif = "";
        String desc_notif = "";
        String param_1 = "";
        String param_2 = "";
        String param_3 = "";
        String param_4 = "";
        String param_5 = "";

        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            try {

                JSONObject data = new JSONObject(remoteMessage.getData());

                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat simpleDateFormatWaktuTerima = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                Calendar cal = Calendar.getInstance();
                // The receipt time is the device clock in "yyyy-MM-dd HH:mm:ss", the pattern
                // HelperFormatWaktuIndonesia.Konversi_string_waktu parses. It is kept apart from
                // tgl_notif sent in the payload.
                tgl_waktu_terima = simpleDateFormatWaktuTerima.format(cal.getTime());

                // JSONObject.getString throws JSONException when a key is absent. A payload
                // missing any of these eight keys is therefore dropped whole, with no badge
                // change, notification or stored item.
                tgl_waktu_notif = data.getString("tgl_notif");
                title_notif = data.getString("title_notif");
                desc_notif = data.getString("desc_notif");
                param_1 = data.getString("param_1");
                param_2 = data.getString("param_2");
                param_3 = data.getString("param_3");
                param_4 = data.getString("param_4");
                param_5 = data.getString("param_5");

                // The count is stored as a string. A stored "3" becomes 4, is saved back as "4"
                // and is passed on as the notification number.
                Integer cnt_badge = Integer.valueOf(SQLiteDataHelper.get_cnt_badge_main_icon(db_helper)) + 1;
                SQLiteDataHelper.set_cnt_badge_main_icon(db_helper, cnt_badge.toString());

                // The badge count and the menu flags below are updated even if showNotification
                // returns early because notifications are disabled.
                showNotification(title_notif, desc_notif, cnt_badge);

                // Titles are compared exactly and case-sensitively. Only a title matching none of
                // these five is saved as a notification item and flags set_str_badge_menu_12.
                if (title_notif.equals("Info Sekolah")) {
                    SQLiteDataHelper.set_str_badge_menu_4(db_helper, "NEW");
                } else if (title_notif.equals("Surat Undangan")) {
                    SQLiteDataHelper.set_str_badge_menu_5(db_helper, "NEW");
                } else if (title_notif.equals("Surat Panggilan")) {
                    SQLiteDataHelper.set_str_badge_menu_6(db_helper, "NEW");
                } else if (title_notif.equals("Kritik Saran")) {
                    SQLiteDataHelper.set_str_badge_menu_8(db_helper, "NEW");
                } else if (title_notif.equals("Catatan BK")) {
                    SQLiteDataHelper.set_str_badge_menu_9(db_helper, "NEW");
                } else {
                    SQLiteDataHelper.set_str_badge_menu_12(db_helper, "NEW");
                    SQLiteDataHelper.simpan_item_notifikasi(db_helper, tgl_waktu_terima,
                            tgl_waktu_notif, title_notif, desc_notif,
                            param_1, param_2, param_3, param_4, param_5);
                }

            } catch (JSONException t) {
                t.printStackTrace();
                Log.d(TAG, "ERROR EXTRACT DATA : " + t.getMessage());
                return;
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }


    /**
     * The title picks both the activity opened on tap and the notification id. A later message
     * with the same title replaces the earlier notification instead of adding one. Unknown titles
     * share id 6 and open ActivityNotifikasi.
     */
    public void showNotification(String title, String message, Integer cnt_badge) {

        Intent intent = new Intent(this, MainActivity.class);
        int NOTIFICATION_ID;
        if (title.equals("Info Sekolah")) {
            intent = new Intent(this, ActivityInfoSekolah.class);
            NOTIFICATION_ID = 1;

        } else if (title.equals("Surat Undangan")) {
            intent = new Intent(this, ActivitySuratUndangan.class);
            NOTIFICATION_ID = 2;

        } else if (title.equals("Surat Panggilan")) {
            intent = new Intent(this, ActivitySuratPanggilan.class);
            NOTIFICATION_ID = 3;

        } else if (title.equals("Kritik Saran")) {
            intent = new Intent(this, ActivityKritikSaran.class);
            NOTIFICATION_ID = 4;

        } else if (title.equals("Catatan BK")) {
            intent = new Intent(this, ActivityBK.class);
            NOTIFICATION_ID = 5;

        } else {
            intent = new Intent(this, ActivityNotifikasi.class);
            NOTIFICATION_ID = 6;
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // If the manifest declares a parent for the target activity, that parent is put beneath
        // it, so Back from the opened screen goes to the parent rather than leaving the app.
        stackBuilder.addNextIntentWithParentStack(intent);
        // With request code 0 and FLAG_UPDATE_CURRENT, a matching existing PendingIntent is reused
        // with its extras replaced rather than duplicated.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        String CHANNEL_ID = "channel_01";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //properties set for API 26 and up
            builder.setChannelId(CHANNEL_ID);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //properties set for API 21 and up
            builder.setSmallIcon(R.drawable.ic_notification); // Jangan dibuat Transparan
            // This number is what launchers may show as the app badge count.
            builder.setNumber(cnt_badge);
        } else {
            builder.setSmallIcon(R.mipmap.ic_notification); // Jangan dibuat Transparan
        }

        NotificationManager mNotificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!mNotificationManager.areNotificationsEnabled()) {
                return;
            }
        }

        // On API 26 and up, notify needs the channel id to name an existing channel, which is why
        // the channel is created here first. Creating it again with the same id only updates its
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(notificationChannel);

        }

        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
    }

}
