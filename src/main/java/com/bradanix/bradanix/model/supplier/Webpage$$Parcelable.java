/*
 * Writes a supplier Webpage into an Android Parcel and rebuilds it, for Parceler. The static write
 * and read take an IdentityCollection, so an instance already seen is sent only as its integer
 * key; writeToParcel and CREATOR each start a new collection. After the key, the layout is the
 * attribute count and strings, then title, then url, and read consumes them in that same order.
 */
package com.bradanix.bradanix.model.supplier;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Webpage$$Parcelable
    implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.supplier.Webpage>
{

    private com.bradanix.bradanix.model.supplier.Webpage webpage;

    public static final Creator<Webpage$$Parcelable> CREATOR = new Creator<Webpage$$Parcelable>() {


        public Webpage$$Parcelable createFromParcel(Parcel parcel) {
            return new Webpage$$Parcelable(read(parcel, new IdentityCollection()));
        }


        public Webpage$$Parcelable[] newArray(int size) {
            return new Webpage$$Parcelable[size];
        }

    } ;

    public Webpage$$Parcelable(com.bradanix.bradanix.model.supplier.Webpage webpage) {
        super();
        this.webpage = webpage;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(webpage, parcel, flags, new IdentityCollection());
    }

    public static void write(com.bradanix.bradanix.model.supplier.Webpage webpage, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key other than -1 means this webpage was already written into this parcel, so only the
        // key is emitted.
        int identity = identityMap .getKey(webpage)
        ;
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(webpage));
            // A count of -1 stands for a null list, keeping it distinct from an empty one:
            // ["a","b"] writes 2, "a", "b", while an empty list writes 0 and reads back as an
            // empty list.
            if (webpage .getAttributes() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(webpage .getAttributes().size());
                for (String attribute : webpage .getAttributes()) {
                    parcel .writeString(attribute);
                }
            }
            parcel .writeString(webpage .getTitle());
            parcel .writeString(webpage .getUrl());
        }
    }

    public com.bradanix.bradanix.model.supplier.Webpage getParcel() {
        return webpage;
    }

    public static com.bradanix.bradanix.model.supplier.Webpage read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt()
        ;
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.bradanix.bradanix.model.supplier.Webpage) identityMap .get(identity));
        }
        // Reserving before filling the fields lets a nested reference back to this key be caught
        // as a loop instead of recursing.
        int key = identityMap .reserve();
        com.bradanix.bradanix.model.supplier.Webpage webpage = new com.bradanix.bradanix.model.supplier.Webpage();
        identityMap .put(key, webpage);
        int count = parcel .readInt();
        ArrayList<String> list;
        // Any negative count restores null; otherwise the list is sized to count and filled with
        // exactly count strings.
        if (count < 0) {
            list = null;
        } else {
            list = new ArrayList<String>(count);
            for (int i = 0; (i <count); i ++) {
                list .add(parcel .readString());
            }
        }
        webpage .setAttributes(list);
        webpage .setTitle(parcel .readString());
        webpage .setUrl(parcel .readString());
        // Binding the finished instance to the key from the stream lets later back-references in
        // this parcel return the same object.
        identityMap .put(identity, webpage);
        return webpage;
    }

    public int describeContents() {
        return  0;
    }

}
