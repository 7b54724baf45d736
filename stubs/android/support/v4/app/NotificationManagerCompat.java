// Stand-in for the support library's NotificationManagerCompat: hands on to NotificationManager.
package android.support.v4.app;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationManagerCompat {
    private final NotificationManager m;

    private NotificationManagerCompat(Context c) {
        m = c.getSystemService(NotificationManager.class);
    }

    public static NotificationManagerCompat from(Context c) {
        return new NotificationManagerCompat(c);
    }

    public boolean areNotificationsEnabled() {
        return m.areNotificationsEnabled();
    }
}
