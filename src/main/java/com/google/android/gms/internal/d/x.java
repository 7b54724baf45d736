/*
 * Holds eleven values (three strings, one fs, three longs, one boolean and three ap values) and
 * writes them to a Parcel as a Parcelable. Instances are built either from the values or by
 * copying another x.
 */
package com.google.android.gms.internal.d;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.a.a_2;
import com.google.android.gms.common.internal.a.c;

public final class x extends a_2 {
    public String a;
    public String b;
    public fs c_3;
    public long d;
    public boolean e;
    public String f;
    public ap g;
    public long h;
    public ap i;
    public long j;
    public ap k;

    /**
     * Copies each field by plain assignment, so the fs and ap objects are shared with source and
     * not duplicated.
     */
    x(x source) {
        com.google.android.gms.common.internal.ad.a(source);
        this.a = source.a;
        this.b = source.b;
        this.c_3 = source.c_3;
        this.d = source.d;
        this.e = source.e;
        this.f = source.f;
        this.g = source.g;
        this.h = source.h;
        this.i = source.i;
        this.j = source.j;
        this.k = source.k;
    }

    x(String a, String b, fs c_3, long d, boolean e,
      String f, ap g, long h,
      ap i, long j, ap k) {
        this.a = a;
        this.b = b;
        this.c_3 = c_3;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
    }

    public static final Parcelable.Creator<x> CREATOR = new y();

    /**
     * Writes a through k under ids 2 to 12 in declaration order, passing flags only for the fs and
     * ap fields. The header from the first c.a call is handed to the last call, so every field
     * write sits between those two calls.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = c.a(parcel);
        c.a(parcel, 2, this.a, false);
        c.a(parcel, 3, this.b, false);
        c.a(parcel, 4, this.c_3, flags, false);
        c.a(parcel, 5, this.d);
        c.a(parcel, 6, this.e);
        c.a(parcel, 7, this.f, false);
        c.a(parcel, 8, this.g, flags, false);
        c.a(parcel, 9, this.h);
        c.a(parcel, 10, this.i, flags, false);
        c.a(parcel, 11, this.j);
        c.a(parcel, 12, this.k, flags, false);
        c.a(parcel, header);
    }
}
