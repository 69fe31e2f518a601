/*
 * Interface for state that is exposed as a Parcelable and has a separate release call.
 */
package media.parcel;

import android.os.Parcelable;

public interface ParcelableState {
    Parcelable getParcel();
    void release();
}
