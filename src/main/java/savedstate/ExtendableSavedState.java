/*
 * Carries a view's state plus any number of named Bundles across a Parcel round trip.
 * writeToParcel writes the parent state, then the entry count, then all keys as a string array,
 * then all Bundles as a typed array. The Parcel constructor reads those four parts back in exactly
 * that order, and CREATOR is what Android calls to rebuild the object.
 */
package savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

/**
 * 扩展的SavedState，其允许存在不止一个{@link Bundle}状态
 */
public class ExtendableSavedState extends AbsSavedState {

    /**
     * 按键保存的各个{@link Bundle}状态
     */
    @NonNull
    public final SimpleArrayMap<String, Bundle> bundles;

    public ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);

        // The count comes first because readStringArray and readTypedArray fill arrays that must
        // already be sized to the lengths writeToParcel wrote.
        final int markedSize = source.readInt();
        final String[] keys = new String[markedSize];
        source.readStringArray(keys);

        final Bundle[] values = new Bundle[markedSize];
        source.readTypedArray(values, Bundle.CREATOR);

        this.bundles = new SimpleArrayMap<>(markedSize);
        final int length = keys.length;
        // Keys and values are paired by index, so key i gets Bundle i; a count of 0 gives two
        // empty arrays and an empty map.
        for (int i = 0; i < length; i++) {
            this.bundles.put(keys[i], values[i]);
        }
    }

    /**
     * Starts with an empty map; entries go in through the public bundles field before
     * writeToParcel runs.
     */
    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        this.bundles = new SimpleArrayMap<>();
    }

    @NonNull
    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states=" + bundles
                + "}";
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        super.writeToParcel(out, flags);

        final int markedSize = bundles.size();
        out.writeInt(markedSize);

        final String[] keys = new String[markedSize];
        final Bundle[] values = new Bundle[markedSize];
        // Copies the map into parallel arrays by index because the parcel stores arrays rather
        // than a map.
        for (int i = 0; i < markedSize; i++) {
            keys[i] = bundles.keyAt(i);
            values[i] = bundles.valueAt(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(values, 0);
    }

    public static final Creator<ExtendableSavedState> CREATOR = new ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        @Nullable
        public ExtendableSavedState createFromParcel(@NonNull Parcel source) {
            // Passes a null loader; the two-argument overload below is used when Android supplies
            // a ClassLoader.
            return new ExtendableSavedState(source, null);
        }

        @NonNull
        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }

        @NonNull
        @Override
        public ExtendableSavedState createFromParcel(@NonNull Parcel source, ClassLoader loader) {
            return new ExtendableSavedState(source, loader);
        }
    };
}
