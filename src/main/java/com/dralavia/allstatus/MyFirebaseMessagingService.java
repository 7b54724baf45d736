/*
 * Turns incoming push messages into either a notification or an immediate activity launch.
 * onMessageReceived reads the data keys, downloads the image with downloadBitmap and hands
 * everything to showNotification. showNotification picks one of three looks: a custom RemoteViews
 * layout when "b_t" is non-empty and an image exists, a big-picture style when "b_t" is empty and
 * an image exists, and plain text otherwise. In all three, "o" decides the action: "1" opens
 * MenuPage directly, "2" opens the "b_link" address, and any other value posts the notification.
 */
package com.dralavia.allstatus;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.c;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Holds the bitmap from the latest message, or null when its download failed.
     */
    Bitmap largeIcon;

    /**
     * Each branch builds its notification before looking at notificationType, and every notify
     * call uses id 0, so a new notification replaces the previous one from this service.
     */
    private void showNotification(String title, String message,Bitmap image,
                                  String backgroundType,String background,String notificationType) {

        Intent intent;
        // Trace: "b_t" = "x" with an image takes this branch; "b_t" = "" with an image takes the
        // next; no image, whatever "b_t" holds, takes the last.
        if (!backgroundType.equals("") && image != null) {
            Intent notificationIntent = new Intent(android.content.Intent.ACTION_VIEW);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notificationIntent.setData(Uri.parse(background));
            // Tapping this notification opens "b_link" with ACTION_VIEW; FLAG_ONE_SHOT lets the
            // pending intent fire only once.
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(this, 0, notificationIntent,
                            PendingIntent.FLAG_ONE_SHOT);
            NotificationCompat.Builder notificationBuilder;
            Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.ic_launcher);
            Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The custom layout shows the downloaded image twice, as icon and large picture, with
            // the title and message set on its text views below.
            RemoteViews contentView = new  RemoteViews(getPackageName(), R.layout.notification_layout);
            notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .setContent(contentView);

            contentView.setImageViewBitmap(R.id.img_icon, image);
            contentView.setImageViewBitmap(R.id.img_large, image);
            contentView.setTextViewText(R.id.txt_title, title);
            contentView.setTextViewText(R.id.txt_decs, message);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Equivalent to: type "0" posts the notification (the outer else); inside, "1"
            // launches MenuPage, "2" opens the link, and anything else, including "", posts the
            // notification.
            if (notificationType.equals("") || !notificationType.equals("0")) {
                if (!notificationType.equals("") && notificationType.equals("1")) {
                    intent = new Intent(getApplicationContext(), MenuPage.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                    // service, not from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (!notificationType.equals("") && notificationType.equals("2")) {
                    try {
                        // Links starting with "http" are opened in Chrome directly
                        if ((background.charAt(0) + "" + background.charAt(1) + "" + background.charAt(2) + "" + background.charAt(3)).equals("http")) {
                            Intent chromeIntent = new Intent(Intent.ACTION_MAIN);
                            // Targets the Chrome launcher activity explicitly; if Chrome is
                            // absent, startActivity throws ActivityNotFoundException.
                            chromeIntent.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
                            chromeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            chromeIntent.setData(Uri.parse(background));
                            chromeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.startActivity(chromeIntent);
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(background));
                            this.startActivity(intent);
                        }
                    } catch (ActivityNotFoundException ex) {
                        // Falls back to a plain ACTION_VIEW so the system picks any app that
                        // handles the link.
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(background));
                        this.startActivity(intent);
                    }
                    // Returns without posting, so type "2" shows no notification.
                    return;
                } else {
                    // Any other type, including "", posts the custom-layout notification.
                    notificationManager.notify(0, notificationBuilder.build());
                    return;
                }
                // Reached only for type "1", where intent was just set to MenuPage.
                this.startActivity(intent);

            } else {
                notificationManager.notify(0, notificationBuilder.build());
            }
        } else if (backgroundType.equals("") && image != null) {
            // Tapping this notification opens MenuPage; FLAG_ACTIVITY_CLEAR_TOP closes any
            // activities above an existing MenuPage instead of stacking a new one.
            Intent notificationIntent = new Intent(this, MenuPage.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(this, 0, notificationIntent,
                            PendingIntent.FLAG_ONE_SHOT);
            NotificationCompat.Builder notificationBuilder;
            Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.ic_launcher);
            Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // BigPictureStyle shows the downloaded image when expanded, with the message as its
            // summary and the app icon as the large icon.
            notificationBuilder = new NotificationCompat.Builder(this)
                    .setLargeIcon(icon)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .setSummaryText(message)
                            .bigPicture(image))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Same dispatch on notificationType as the first branch, written as an explicit chain.
            if (!notificationType.equals("") && notificationType.equals("0")) {
                notificationManager.notify(0, notificationBuilder.build());
                return;
            } else if (!notificationType.equals("") && notificationType.equals("1")) {
                Intent goToActivity = new Intent(getApplicationContext(), MenuPage.class);
                goToActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent = goToActivity;
            } else if (!notificationType.equals("") && notificationType.equals("2")) {
                try {
                    // The same four-character check applies to "b_link" here, with the same need
                    // for at least four characters.
                    if ((background.charAt(0) + "" + background.charAt(1) + "" + background.charAt(2) + "" + background.charAt(3)).equals("http")) {
                        Intent chromeIntent = new Intent(Intent.ACTION_MAIN);
                        chromeIntent.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
                        chromeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        chromeIntent.setData(Uri.parse(background));
                        chromeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.startActivity(chromeIntent);
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(background));
                        this.startActivity(intent);
                    }
                } catch (ActivityNotFoundException ex) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(background));
                    this.startActivity(intent);
                }
                return;
            } else {
                notificationManager.notify(0, notificationBuilder.build());
                return;
            }
            // Reached only for type "1"; every other case has returned above.
            this.startActivity(intent);
        } else {
            // No image was downloaded, so this notification has only text and the app icon.
            Intent notificationIntent = new Intent(this, MenuPage.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(this, 0, notificationIntent,
                            PendingIntent.FLAG_ONE_SHOT);
            NotificationCompat.Builder notificationBuilder;
            Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.ic_launcher);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notificationBuilder = new NotificationCompat.Builder(this)
                    .setLargeIcon(icon)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Dispatch identical to the big-picture branch.
            if (!notificationType.equals("") && notificationType.equals("0")) {
                notificationManager.notify(0, notificationBuilder.build());
                return;
            } else if (!notificationType.equals("") && notificationType.equals("1")) {
                Intent goToActivity = new Intent(getApplicationContext(), MenuPage.class);
                goToActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent = goToActivity;
            } else if (!notificationType.equals("") && notificationType.equals("2")) {
                try {
                    if ((background.charAt(0) + "" + background.charAt(1) + "" + background.charAt(2) + "" + background.charAt(3)).equals("http")) {
                        Intent chromeIntent = new Intent(Intent.ACTION_MAIN);
                        chromeIntent.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
                        chromeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        chromeIntent.setData(Uri.parse(background));
                        chromeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.startActivity(chromeIntent);
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(background));
                        this.startActivity(intent);
                    }
                } catch (ActivityNotFoundException ex) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(background));
                    this.startActivity(intent);
                }
                return;
            } else {
                notificationManager.notify(0, notificationBuilder.build());
                return;
            }
            // Reached only for type "1".
            this.startActivity(intent);
        }

    }


    /**
     * Runs on the messaging service's background thread, so the blocking image download below does
     * not stall the UI.
     */
    @Override
    public void onMessageReceived(c remoteMessage) {
    Log.d("FirebaseMessageService", "From: " + remoteMessage.a());

    // Check if message contains a data payload.
    if (remoteMessage.b().size() > 0) {
        Log.d("FirebaseMessageService", "Message data payload: " + remoteMessage.b());
    }

    // Check if message contains a notification payload.
    if (remoteMessage.c() != null) {
        Log.d("FirebaseMessageService", "Message Notification Body: " + remoteMessage.c().a());
    }

        String title = (String) remoteMessage.b().get("title");
        String message = (String) remoteMessage.b().get("message");
        String imageUrl = (String) remoteMessage.b().get("image");
        // A missing type key counts as "", the value that showNotification treats as unset.
        String backgroundType = remoteMessage.b().containsKey("b_t") ? (String) remoteMessage.b().get("b_t") : "";
        String background = (String) remoteMessage.b().get("b_link");
        // A message without "o" therefore ends up posting the notification.
        String notificationType = remoteMessage.b().containsKey("o") ? (String) remoteMessage.b().get("o") : "";

        // downloadBitmap returns null when the image cannot be fetched or decoded, which routes
        // the message to the text-only branch.
        largeIcon = downloadBitmap(imageUrl);
        showNotification(title, message,largeIcon,backgroundType,background,notificationType);
}

    /**
     * Fetches the URL synchronously and decodes the body. Any exception, including one from a null
     * or malformed URL or a failed connection, is logged and gives null; decodeStream itself
     * returns null when the bytes are not an image.
     */
    public Bitmap downloadBitmap(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url)
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
