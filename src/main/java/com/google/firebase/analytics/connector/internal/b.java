/*
 * Static checks that decide whether an event or user property may be passed on. An origin must be
 * in an allowed set. An event needs a well-formed name outside the reserved EVENTS set and limited
 * parameters. The _cmp event has an extra source rule, and a user-property name must be well
 * formed and outside PROPERTIES.
 */
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import java.util.Set;

// The checks the analytics connector applies before passing an event or user property on.
public final class b {
    private static final Set<String> EVENTS = Set.of("ad_activeview", "ad_click", "ad_exposure",
            "ad_query", "ad_reward", "adunit_exposure", "app_background", "app_clear_data",
            "app_exception", "app_remove", "app_store_refund", "app_store_subscription_cancel",
            "app_store_subscription_convert", "app_store_subscription_renew", "app_update",
            "app_upgrade", "dynamic_link_app_open", "dynamic_link_app_update",
            "dynamic_link_first_open", "error", "first_open", "first_visit", "in_app_purchase",
            "notification_dismiss", "notification_foreground", "notification_open",
            "notification_receive", "os_update", "session_start", "session_start_with_rollout",
            "user_engagement");
    private static final Set<String> PROPERTIES = Set.of("first_open_time", "first_visit_time",
            "last_deep_link_referrer", "user_id", "first_open_after_install");

    public static boolean a(String origin) {
        // matches requires the whole string to fit, so only these four exact origins pass; "fcmx"
        // or "FCM" fails.
        return origin != null && origin.matches("fcm|frc|fiam|fdl");
    }

    public static boolean a(String name, Bundle bundle) {
        // For example, a bundle with 26 entries is refused, and so is any event in EVENTS such as
        // session_start, even though its name is valid.
        if (!name(name, 40) || EVENTS.contains(name) || bundle.size() > 25) {
            return false;
        }
        for (String key : bundle.keySet()) {
            // Every key must be a valid name of up to 40 characters, and one String value over 100
            // characters refuses the whole event. Values that are not Strings are not
            // length-checked.
            if (!name(key, 40) || bundle.get(key) instanceof String s && s.length() > 100) {
                return false;
            }
        }
        return true;
    }

    public static boolean a(String origin, String name, Bundle bundle) {
        // && binds tighter than ||, so any event other than _cmp passes. _cmp needs origin fcm or
        // fdl plus a non-empty String under source.
        return !"_cmp".equals(name) || (origin.equals("fcm") || origin.equals("fdl"))
                && bundle.get("source") instanceof String s && !s.isEmpty();
    }

    public static boolean b(String name) {
        // User-property names are capped at 24 characters, not the 40 allowed for events.
        return name(name, 24) && !PROPERTIES.contains(name);
    }

    // 1..max letters, digits or underscores, starting with a letter or '_', no reserved prefix.
    private static boolean name(String n, int max) {
        // For example, with max 40 the quantifier is {0,39}, giving names of 1 to 40 characters.
        // ga_x is refused by the lookahead, while _ga passes. Here \w means ASCII letters, digits
        // and underscore.
        return n != null && n.matches("(?!firebase_|google_|ga_)[A-Za-z_]\\w{0," + (max - 1) + "}");
    }
}
