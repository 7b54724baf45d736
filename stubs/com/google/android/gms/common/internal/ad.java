// Stand-in for Play services' Preconditions (shortened name ad): the null check.
package com.google.android.gms.common.internal;

import java.util.Objects;

public final class ad {
    public static <T> T a(T o) {
        return Objects.requireNonNull(o);
    }
}
