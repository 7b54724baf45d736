/*
 * Robolectric tests of MenuPage, the start screen. They cover the backend-fed row of other apps,
 * the Next button, back-press handling, token and device registration at launch, and the rate
 * prompt counted across launches. The local backend stub is started before each test.
 */
package com.dralavia.allstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceIdService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

/** The start screen, the rate prompt and the app start. */
@RunWith(RobolectricTestRunner.class)
public class MenuPageTest {

    @Before
    public void backend() throws Exception {
        backend.Backend.start(80);
    }

    private static MenuPage launch() {
        return Robolectric.buildActivity(MenuPage.class).setup().get();
    }

    @Test
    public void rowListsBackendAppsNotInstalledAndTapOpensTheirLink() throws Exception {
        // Marking this package as installed lets the test check that installed apps are left out
        // of the row.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.appmaker.quotemaker";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        MenuPage page = launch();
        assertTrue(page.getApplication() instanceof MyApplication);
        RecyclerView row = page.findViewById(R.id.recyclerView_frame);
        Ui.waitFor(() -> row.getChildCount() > 0);
        // Only the two backend apps that are not installed must appear, in this order.
        assertEquals(Arrays.asList("Photo Frames", "Video Status"), Ui.texts(row));

        // Tapping the first entry must open its store page with ACTION_VIEW.
        row.getChildAt(0).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.appmaker.photoframes",
                opened.getDataString());
    }

    @Test
    public void nextOpensCategoryPageOnceTheInterstitialFails() throws Exception {
        MenuPage page = launch();
        // Takes the service start made during launch off the queue.
        shadowOf(page).getNextStartedService();
        page.findViewById(R.id.btnnext).performClick();
        // Nothing may start during the click itself; CategoryPage is started only later.
        assertNull(shadowOf(page).getNextStartedActivity());
        Ui.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(CategoryPage.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backShowsTheRateDialogAndStays() {
        MenuPage page = launch();
        // Back must show the rate dialog rather than close the screen, leaving exit to the
        // dialog's button.
        page.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(page.isFinishing());
    }

    @Test
    public void withoutATokenStartsTheInstanceIdServiceAndWithOneRegistersTheDevice() throws Exception {
        // A fixed ANDROID_ID keys the device record in the stub.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "menu-device");
        MenuPage first = launch();
        // With no token yet, the launch must start MyFirebaseInstanceIDService.
        assertEquals(MyFirebaseInstanceIDService.class.getName(),
                shadowOf(first).getNextStartedService().getComponent().getClassName());

        // Running the library's service gives the app a token before the second launch.
        Robolectric.buildService(FirebaseInstanceIdService.class).create().startCommand(0, 1);
        String token = com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken();
        MenuPage second = launch();
        // With a token present, no service is started and the device is registered directly with
        // its token, account and package.
        assertNull(shadowOf(second).getNextStartedService());
        Ui.waitFor(() -> backend.Backend.devices.containsKey("menu-device"));
        Map<String, String> device = backend.Backend.devices.get("menu-device");
        assertEquals(token, device.get("token"));
        assertEquals("appmaker", device.get("account"));
        assertEquals("com.dralavia.allstatus", device.get("package"));
    }

    @Test
    public void rateDialogShowsOnTheFifthLaunchAndNotBefore() {
        // Launches one to four show no dialog, because AppRater prompts only when its stored count
        // reaches 5. The count carries over between launches within this test.
        for (int i = 0; i < 4; i++) {
            launch();
            assertNull(ShadowDialog.getLatestDialog());
        }
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
