/*
 * Round-trips the parcelable x through an Android Parcel. writeToParcel fills a fresh parcel, the
 * read position is rewound to the start, and x.CREATOR rebuilds a new object whose fields are then
 * compared with the inputs. One test gives all eleven constructor arguments distinct values. The
 * other passes null for the object arguments and checks that the fields it inspects stay null
 * while the numbers survive.
 */
package com.google.android.gms.internal.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user property parcel: x comes back from a Parcel through x.CREATOR. */
@RunWith(RobolectricTestRunner.class)
public class xTest {

    private static x roundTrip(x value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Without this rewind, createFromParcel would begin reading at the end of the written
        // data.
        parcel.setDataPosition(0);
        return x.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void everyFieldComesBack() {
        // Each slot gets its own value, so a field written or read in the wrong slot shows up as a
        // mismatch.
        x back = roundTrip(new x("app", "origin", new fs("plan"), 7L, true, "trigger",
                new ap("timed_out"), 8L, new ap("triggered"), 9L, new ap("expired")));
        assertEquals("app", back.a);
        assertEquals("origin", back.b);
        assertEquals("plan", back.c_3.a);
        assertEquals(7L, back.d);
        assertEquals(true, back.e);
        assertEquals("trigger", back.f);
        assertEquals("timed_out", back.g.a);
        assertEquals(8L, back.h);
        assertEquals("triggered", back.i.a);
        assertEquals(9L, back.j);
        assertEquals("expired", back.k.a);
    }

    @Test
    public void unsetFieldsStayUnset() {
        x back = roundTrip(new x("app", null, null, 1L, false, null, null, 2L, null, 3L, null));
        assertEquals("app", back.a);
        assertNull(back.b);
        assertNull(back.c_3);
        assertNull(back.k);
        assertEquals(3L, back.j);
    }
}
