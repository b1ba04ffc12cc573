package com.bradanix.bradanix.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;
import io.realm.RealmObject;

import org.parceler.Parcels;
import org.parceler.TypeRangeParcelConverter;

/**
 * Parceler converter for the RealmList properties of the models: writes the size (-1 for a null list)
 * followed by every element wrapped in its generated X$$Parcelable, and reads them back the same way.
 */
public class RealmListParcelConverter
        implements TypeRangeParcelConverter<RealmList<? extends RealmObject>, RealmList<? extends RealmObject>> {

    private static final int NULL = -1;

    @Override
    public void toParcel(RealmList<? extends RealmObject> input, Parcel parcel) {
        if (input == null) {
            parcel.writeInt(NULL);
            return;
        }
        parcel.writeInt(input.size());
        for (RealmObject item : input) {
            parcel.writeParcelable(Parcels.wrap(item), 0);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public RealmList fromParcel(Parcel parcel) {
        int size = parcel.readInt();
        if (size == NULL) {
            return null;
        }
        RealmList list = new RealmList();
        ClassLoader classLoader = RealmListParcelConverter.class.getClassLoader();
        for (int i = 0; i < size; i++) {
            Parcelable parcelable = parcel.readParcelable(classLoader);
            list.add((RealmObject) Parcels.unwrap(parcelable));
        }
        return list;
    }
}
