/*
 * Wraps a Relationships for Android parcels by writing its area and cluster through the static
 * methods of their own wrappers. All three share one IdentityCollection during a write or read, so
 * an object reached more than once is written once and read back as the same instance.
 * writeToParcel and CREATOR each start that collection fresh. Area is written before cluster, and
 * read must follow that order.
 */
package com.bradanix.bradanix.model.unit;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.model.user.Unit$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Relationships$$Parcelable
    implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.unit.Relationships>
{

    /**
     * Set by the constructor and returned unchanged by getParcel.
     */
    private com.bradanix.bradanix.model.unit.Relationships relationships;
    public final static Parcelable.Creator<Relationships$$Parcelable> CREATOR = new Creator<Relationships$$Parcelable>() {


        @Override
        public Relationships$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh collection per top-level parcel; the nested area and cluster reads share it.
            return new Relationships$$Parcelable(read(parcel, new IdentityCollection()));
        }


        @Override
        public Relationships$$Parcelable[] newArray(int size) {
            return new Relationships$$Parcelable[size] ;
        }

    }
    ;

    public Relationships$$Parcelable(com.bradanix.bradanix.model.unit.Relationships wrapped) {
        relationships = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(relationships, parcel, flags, new IdentityCollection());
    }

    public static void write(com.bradanix.bradanix.model.unit.Relationships value, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // -1 means this object has not been written yet in this parcel.
        int identity = identityCollection .getKey(value);
        if (identity!= -1) {
            parcel .writeInt(identity);
        } else {
            // The key goes out before the nested objects so the reader can register this object
            // before it reads them.
            parcel .writeInt(identityCollection .put(value));
            // Passing the same collection lets Unit$$Parcelable write only a key for an area
            // already seen in this parcel.
            Unit$$Parcelable.write(value .getArea(), parcel, flags, identityCollection);
            com.bradanix.bradanix.model.unit.Cluster$$Parcelable.write(value .getCluster(), parcel, flags, identityCollection);
        }
    }

    @Override
    public com.bradanix.bradanix.model.unit.Relationships getParcel() {
        return relationships;
    }

    public static com.bradanix.bradanix.model.unit.Relationships read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        if (identityCollection .containsKey(identity)) {
            // A reserved key means a nested read has looped back to an object still being built,
            // which cannot be returned half-filled.
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.bradanix.bradanix.model.unit.Relationships) identityCollection .get(identity));
        } else {
            // The placeholder stays under the reserved key while area and cluster are read; the
            // filled object is then stored under the parcel's identity, which later references
            // resolve to.
            int reservedKey = identityCollection .reserve();
            com.bradanix.bradanix.model.unit.Relationships value = new com.bradanix.bradanix.model.unit.Relationships();
            identityCollection .put(reservedKey, value);
            // The shared collection lets nested references to earlier objects resolve to those
            // same instances.
            value.setArea(Unit$$Parcelable.read(parcel, identityCollection));
            value.setCluster(com.bradanix.bradanix.model.unit.Cluster$$Parcelable.read(parcel, identityCollection));
            identityCollection .put(identity, value);
            return value;
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
