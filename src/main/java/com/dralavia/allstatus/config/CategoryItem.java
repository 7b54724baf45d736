/*
 * Holds a category's numeric code and its display label, and can be passed between components as a
 * Parcelable.
 */
package com.dralavia.allstatus.config;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryItem implements Parcelable {
    private final int code;
    private final String label;

    public CategoryItem(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here, int first and then string, must match the read order in
        // createFromParcel.
        dest.writeInt(code);
        dest.writeString(label);
    }

    public static final Creator<CategoryItem> CREATOR = new Creator<CategoryItem>() {
        @Override
        public CategoryItem createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so readInt runs before readString, matching
            // the write order.
            return new CategoryItem(in.readInt(), in.readString());
        }

        @Override
        public CategoryItem[] newArray(int size) {
            return new CategoryItem[size];
        }
    };
}
