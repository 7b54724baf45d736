/*
 * Rebuilds an x from a Parcel by looping until the parcel position reaches the end value that b.a
 * returns. On each pass the value from b.b(p) chooses which local is filled. Ids that never appear
 * leave their local at null, 0 or false. The locals go to x's constructor in id order, 2 through
 * 12.
 */
package com.google.android.gms.internal.d;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.a.b;

// Reads back what x.writeToParcel writes, by the same field ids; unknown ids are skipped.
public final class y implements Parcelable.Creator<x> {
    @Override
    public x createFromParcel(Parcel p) {
        int end = b.a(p);
        String f2 = null, f3 = null, f7 = null;
        fs f4 = null;
        long f5 = 0, f9 = 0, f11 = 0;
        boolean f6 = false;
        ap f8 = null, f10 = null, f12 = null;
        while (p.dataPosition() < end) {
            switch (b.b(p)) {
                case 2 -> f2 = b.c(p);
                case 3 -> f3 = b.c(p);
                // Nested objects are read with their own creators: fs for id 4, and ap for ids 8,
                // 10 and 12.
                case 4 -> f4 = b.f(p, fs.CREATOR);
                case 5 -> f5 = b.d(p);
                case 6 -> f6 = b.e(p);
                case 7 -> f7 = b.c(p);
                case 8 -> f8 = b.f(p, ap.CREATOR);
                case 9 -> f9 = b.d(p);
                case 10 -> f10 = b.f(p, ap.CREATOR);
                case 11 -> f11 = b.d(p);
                case 12 -> f12 = b.f(p, ap.CREATOR);
                // Any other id, such as 1 or 13, goes to b.g.
                default -> b.g(p);
            }
        }
        return new x(f2, f3, f4, f5, f6, f7, f8, f9, f10, f11, f12);
    }

    @Override
    public x[] newArray(int size) {
        return new x[size];
    }
}
