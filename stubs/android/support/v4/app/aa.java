// Stand-in for the support library's NotificationCompat (shortened name): hands on to Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.RemoteViews;

public class aa {
    public static class d {
        private final Notification.Builder n;

        public d(Context c) {
            n = new Notification.Builder(c);
        }

        public d a(int smallIcon) {
            n.setSmallIcon(smallIcon);
            return this;
        }

        public d a(CharSequence title) {
            n.setContentTitle(title);
            return this;
        }

        public d b(CharSequence text) {
            n.setContentText(text);
            return this;
        }

        public d a(boolean autoCancel) {
            n.setAutoCancel(autoCancel);
            return this;
        }

        public d a(Uri sound) {
            n.setSound(sound);
            return this;
        }

        public d a(PendingIntent contentIntent) {
            n.setContentIntent(contentIntent);
            return this;
        }

        public d a(RemoteViews contentView) {
            n.setContent(contentView);
            return this;
        }

        public d a(Bitmap largeIcon) {
            n.setLargeIcon(largeIcon);
            return this;
        }

        public d a(b style) {
            n.setStyle(style.s);
            return this;
        }

        public Notification a() {
            return n.build();
        }
    }

    public static class b {
        final Notification.BigPictureStyle s = new Notification.BigPictureStyle();

        public b a(CharSequence summaryText) {
            s.setSummaryText(summaryText);
            return this;
        }

        public b a(Bitmap bigPicture) {
            s.bigPicture(bigPicture);
            return this;
        }
    }
}
