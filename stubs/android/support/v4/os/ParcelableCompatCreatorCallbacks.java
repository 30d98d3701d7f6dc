/* Stand-in for support-v4's ParcelableCompatCreatorCallbacks (not served; used by the pre-AndroidX slider). */
package android.support.v4.os;

import android.os.Parcel;

public interface ParcelableCompatCreatorCallbacks<T> {
    T createFromParcel(Parcel in, ClassLoader loader);

    T[] newArray(int size);
}
