// Stand-in for Play services' SafeParcelReader (shortened name b), reading the format c writes.
package com.google.android.gms.common.internal.a;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public final class b {
    // Reads the object header and returns the position where the object ends.
    public static int a(Parcel p) {
        if (p.readInt() != c.MAGIC) {
            throw new BadParcelableException("not a safe parcel");
        }
        int length = p.readInt();
        return p.dataPosition() + length;
    }

    // Reads the next field's id; its value reader (or g to skip) must follow.
    public static int b(Parcel p) {
        return p.readInt();
    }

    public static String c(Parcel p) {
        return p.readInt() == 0 ? null : p.readString();
    }

    public static long d(Parcel p) {
        // The size goes unchecked here, while Play services throws when it does not match.
        p.readInt();
        return p.readLong();
    }

    public static boolean e(Parcel p) {
        p.readInt();
        return p.readInt() != 0;
    }

    public static <T> T f(Parcel p, Parcelable.Creator<T> creator) {
        return p.readInt() == 0 ? null : creator.createFromParcel(p);
    }

    public static void g(Parcel p) {
        int size = p.readInt();
        p.setDataPosition(p.dataPosition() + size);
    }
}
