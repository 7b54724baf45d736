// Stand-in for Play services' SafeParcelWriter (shortened name c), in its own simple format:
// object = magic int, length int, fields; field = id int, size int, data (size 0 = null).
package com.google.android.gms.common.internal.a;

import android.os.Parcel;
import android.os.Parcelable;

public final class c {
    static final int MAGIC = 0x53504F42;

    public static int a(Parcel p) {
        p.writeInt(MAGIC);
        p.writeInt(0);
        return p.dataPosition();
    }

    public static void a(Parcel p, int header) {
        patch(p, header);
    }

    public static void a(Parcel p, int id, String v, boolean writeNull) {
        if (v != null || writeNull) {
            int start = begin(p, id);
            if (v != null) {
                p.writeString(v);
            }
            patch(p, start);
        }
    }

    public static void a(Parcel p, int id, Parcelable v, int flags, boolean writeNull) {
        if (v != null || writeNull) {
            int start = begin(p, id);
            if (v != null) {
                v.writeToParcel(p, flags);
            }
            patch(p, start);
        }
    }

    public static void a(Parcel p, int id, long v) {
        int start = begin(p, id);
        p.writeLong(v);
        patch(p, start);
    }

    public static void a(Parcel p, int id, boolean v) {
        int start = begin(p, id);
        p.writeInt(v ? 1 : 0);
        patch(p, start);
    }

    private static int begin(Parcel p, int id) {
        p.writeInt(id);
        p.writeInt(0);
        return p.dataPosition();
    }

    // Writes the byte count since start into the int just before start.
    private static void patch(Parcel p, int start) {
        int end = p.dataPosition();
        p.setDataPosition(start - 4);
        p.writeInt(end - start);
        p.setDataPosition(end);
    }
}
