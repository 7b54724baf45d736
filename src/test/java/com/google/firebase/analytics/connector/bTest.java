/*
 * Drives the analytics connector that b.a builds on the Robolectric application, and judges each
 * call only by whether one more line is logged under the AppMeasurement tag. Each check takes the
 * tag's log count, makes one event or user-property call, and expects the count to rise by exactly
 * one if the call should pass and to stay the same otherwise. The cases probe origins, reserved
 * names and prefixes, name length, parameter count, value length, and the origin and source rule
 * for _cmp.
 */
package com.google.firebase.analytics.connector;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The analytics connector: what passes the checks reaches AppMeasurement, the rest is dropped. */
@RunWith(RobolectricTestRunner.class)
public class bTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own connector.
     */
    private final a_2 connector = b.a(RuntimeEnvironment.getApplication());

    /**
     * The checks compare the count before and after a call, so lines logged earlier do not matter.
     */
    private static int reached() {
        return ShadowLog.getLogsForTag("AppMeasurement").size();
    }

    private void assertEvent(boolean passes, String origin, String name, Bundle bundle) {
        int before = reached();
        connector.a(origin, name, bundle);
        // The message carries the origin and name, so a failure names its case.
        assertEquals(origin + " " + name, before + (passes ? 1 : 0), reached());
    }

    private void assertProperty(boolean passes, String origin, String name) {
        int before = reached();
        // The cast selects the overload that takes an Object value.
        connector.a(origin, name, (Object) "value");
        assertEquals(origin + " " + name, before + (passes ? 1 : 0), reached());
    }

    /**
     * Builds keys param_0 up to param_(count-1), all with the same value; for example, params(25,
     * v) gives 25 entries.
     */
    private static Bundle params(int count, String value) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < count; i++) {
            bundle.putString("param_" + i, value);
        }
        return bundle;
    }

    @Test
    public void eventsPassOnlyTheirChecks() {
        assertEvent(true, "fcm", "_nr", null);
        // This case passes at the limits the later cases cross: 26 parameters fail, and one value
        // of 101 characters fails.
        assertEvent(true, "fiam", "campaign_shown", params(25, "x".repeat(100)));
        assertEvent(false, "app", "campaign_shown", null);
        assertEvent(false, null, "campaign_shown", null);
        assertEvent(false, "fcm", "firebase_campaign", null);
        assertEvent(false, "fcm", "first_open", null);
        // A name that starts with a digit is refused, and so is a 41-character name.
        assertEvent(false, "fcm", "9lives", null);
        assertEvent(false, "fcm", "a".repeat(41), null);
        assertEvent(false, "fcm", "shown", params(26, "x"));
        assertEvent(false, "fcm", "shown", params(1, "x".repeat(101)));
        Bundle badKey = new Bundle();
        badKey.putString("ga_source", "x");
        // A parameter key with the ga_ prefix is enough to drop the whole event.
        assertEvent(false, "fcm", "shown", badKey);
    }

    @Test
    public void theCampaignEventNeedsItsOriginAndSource() {
        Bundle source = new Bundle();
        source.putString("source", "newsletter");
        // _cmp passes only from fdl with a source; the same bundle from frc fails, and so does fcm
        // with an empty bundle.
        assertEvent(true, "fdl", "_cmp", source);
        assertEvent(false, "frc", "_cmp", source);
        assertEvent(false, "fcm", "_cmp", new Bundle());
    }

    @Test
    public void userPropertiesPassOnlyTheirChecks() {
        // frc may set an ordinary name; _ce1 passes only from fcm and _ce2 only from frc; the app
        // origin, user_id, the google_ prefix and a 25-character name all fail.
        assertProperty(true, "frc", "plan");
        assertProperty(true, "fcm", "_ce1");
        assertProperty(true, "frc", "_ce2");
        assertProperty(false, "fiam", "_ce1");
        assertProperty(false, "fdl", "_ce2");
        assertProperty(false, "app", "plan");
        assertProperty(false, "frc", "user_id");
        assertProperty(false, "frc", "google_plan");
        assertProperty(false, "frc", "p".repeat(25));
    }
}
