/*
 * Recreates UrlConfig objects from a Parcel and allocates UrlConfig arrays for Parcelable
 * unpacking.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class UrlConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new UrlConfig(source);
    }

    @Override
    public final Object[] newArray(int size) {
        // Elements start null; a negative size throws NegativeArraySizeException.
        return new UrlConfig[size];
    }
}
