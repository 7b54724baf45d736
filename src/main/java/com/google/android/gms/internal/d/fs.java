/*
 * Wraps one string and makes it Parcelable, writing only that string and reading it back in the
 * CREATOR. Parcel's string methods accept null, so a null value survives the round trip.
 */
package com.google.android.gms.internal.d;

import android.os.Parcel;
import android.os.Parcelable;

// A user property, by name.
public final class fs implements Parcelable {
    public final String a;

    public fs(String a) {
        this.a = a;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeString(a);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * y reads field id 4 through this creator.
     */
    public static final Parcelable.Creator<fs> CREATOR = new Parcelable.Creator<>() {
        @Override
        public fs createFromParcel(Parcel p) {
            return new fs(p.readString());
        }

        @Override
        public fs[] newArray(int size) {
            return new fs[size];
        }
    };
}
