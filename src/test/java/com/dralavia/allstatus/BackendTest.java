/*
 * Robolectric tests for the parts that exchange data with a local backend stub. They cover the
 * more-apps grid, push handling in MyFirebaseMessagingService, and the token upload in
 * MyFirebaseInstanceIDService. Each test starts the stub first and resets its apps answer
 * afterwards, so a status change made in one test does not leak into the next.
 */
package com.dralavia.allstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** More apps, push messages and token refresh: the parts that talk to the backend. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    @Before
    public void backend() throws Exception {
        // This runs before every test, so each screen and service below finds the stub on port 80.
        backend.Backend.start(80);
    }

    @After
    public void answerAgain() {
        // Restores the success status that theGridListsAllBackendAppsOrTheEmptyText switches to
        // 404.
        backend.Backend.appsStatus = "200";
    }

    @Test
    public void theGridListsAllBackendAppsOrTheEmptyText() throws Exception {
        MoreApplicationListActivity screen = Robolectric.buildActivity(MoreApplicationListActivity.class).setup().get();
        GridView grid = screen.findViewById(R.id.list_all_apps);
        Ui.waitFor(() -> grid.getAdapter() != null);
        // With the 200 answer, the stub's list gives four grid entries and the empty text stays
        // hidden.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.txt_no_items).getVisibility());

        // A 404 answer must make the screen hide the grid and show the empty text instead.
        backend.Backend.appsStatus = "404";
        MoreApplicationListActivity empty = Robolectric.buildActivity(MoreApplicationListActivity.class).setup().get();
        Ui.waitFor(() -> empty.findViewById(R.id.txt_no_items).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.list_all_apps).getVisibility());
    }

    /**
     * Builds a push with title, message, image, b_t, b_link and the branch value o, and runs the
     * service on it once. It returns the activity that push started, or null if it started none.
     */
    private static Intent push(String o, String link) {
        Intent push = new Intent().putExtra("from", "/topics/news").putExtra("title", "Hello")
                .putExtra("message", "New statuses").putExtra("image", "http://apps-backend.example/icons/2.png")
                .putExtra("b_t", "").putExtra("b_link", link).putExtra("o", o);
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        // getNextStartedActivity also removes the intent from the queue, so each call sees only
        // the start made by its own push.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void eachValueOfOTakesItsBranch() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // With o=0 nothing is started; the push only posts a notification, and the one under id 0
        // carries the push's title.
        assertNull(push("0", ""));
        assertEquals("Hello", shadowOf(notifications).getNotification(0).extras.getString("android.title"));

        // With o=1 the push opens MenuPage.
        assertEquals(MenuPage.class.getName(), push("1", "").getComponent().getClassName());

        // With o=2 the push opens b_link directly in the Chrome package.
        Intent link = push("2", "http://example.test/offer");
        assertEquals("com.android.chrome", link.getComponent().getPackageName());
        assertEquals("http://example.test/offer", link.getDataString());
        // After all three pushes the manager must hold exactly one notification.
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void aPushWithoutItsTypeKeysStillNotifies() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // This first push lacks b_t, o and image entirely, and the service must still post a
        // notification.
        Intent push = new Intent().putExtra("title", "No b_t").putExtra("message", "New statuses");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        assertEquals("No b_t", shadowOf(notifications).getNotification(0).extras.getString("android.title"));

        // The same intent is reused: the new title replaces the old one and b_t and image are
        // added, while o stays absent. The notification under id 0 must then show the new title.
        push.putExtra("title", "No o").putExtra("b_t", "").putExtra("image", "http://apps-backend.example/icons/2.png");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        assertEquals("No o", shadowOf(notifications).getNotification(0).extras.getString("android.title"));
    }

    @Test
    public void aTokenRefreshReachesTheBackendsDeviceRecords() throws Exception {
        // A fixed ANDROID_ID gives a known key to look up in the stub's device records.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "refresh-device");
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        Ui.waitFor(() -> backend.Backend.devices.containsKey("refresh-device"));
        Map<String, String> device = backend.Backend.devices.get("refresh-device");
        // The uploaded token must equal the one Firebase reports now, and the record must be
        // stored with status 1.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), device.get("token"));
        assertEquals("1", device.get("status"));
    }
}
