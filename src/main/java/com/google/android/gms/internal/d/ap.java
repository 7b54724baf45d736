/*
 * Wraps a single string field and makes it Parcelable. writeToParcel writes only that string and
 * the CREATOR rebuilds an instance from it. Parcel's string methods carry null too, so a null
 * value survives the round trip.
 */
package com.google.android.gms.internal.d;

import android.os.Parcel;
import android.os.Parcelable;

// An event, by name.
public final class ap implements Parcelable {
    public final String a;

    public ap(String a) {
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
     * y reads field ids 8, 10 and 12 through this creator.
     */
    public static final Parcelable.Creator<ap> CREATOR = new Parcelable.Creator<>() {
        @Override
        public ap createFromParcel(Parcel p) {
            return new ap(p.readString());
        }

        @Override
        public ap[] newArray(int size) {
            return new ap[size];
        }
    };
}
