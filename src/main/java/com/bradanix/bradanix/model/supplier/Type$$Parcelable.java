/*
 * Moves a supplier Type through an Android Parcel for Parceler. writeToParcel and CREATOR each
 * start a fresh IdentityCollection and pass it to the static write and read. Other wrappers can
 * call these with a shared collection, so an instance met twice is written once and later referred
 * to by its integer key. The parcel layout is the identity key, then an id marker with the id,
 * then the type string, and read must consume them in exactly that order.
 */
package com.bradanix.bradanix.model.supplier;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Type$$Parcelable
    implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.supplier.Type>
{

    private com.bradanix.bradanix.model.supplier.Type type;

    /**
     * Android uses this to rebuild wrappers; each parcel gets its own identity map, so keys are
     * resolved only within one parcel.
     */
    public static final Creator<Type$$Parcelable> CREATOR = new Creator<Type$$Parcelable>() {


        public Type$$Parcelable createFromParcel(Parcel parcel) {
            return new Type$$Parcelable(read(parcel, new IdentityCollection()));
        }


        public Type$$Parcelable[] newArray(int size) {
            return new Type$$Parcelable[size];
        }

    } ;

    public Type$$Parcelable(com.bradanix.bradanix.model.supplier.Type type) {
        super();
        this.type = type;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(type, parcel, flags, new IdentityCollection());
    }

    public static void write(com.bradanix.bradanix.model.supplier.Type type, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 when this instance is not yet written; any other value means only that
        // key is emitted, and read returns the object already built for it.
        int identity = identityMap .getKey(type)
        ;
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(type));
            // The marker is -1 for a null id and 1 when an int follows: id 7 gives the ints key,
            // 1, 7, and a null id gives key, -1 with nothing after.
            if (type .getId() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(((Integer) type .getId()));
            }
            parcel .writeString(type .getType());
        }
    }

    public com.bradanix.bradanix.model.supplier.Type getParcel() {
        return type;
    }

    public static com.bradanix.bradanix.model.supplier.Type read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt()
        ;
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.bradanix.bradanix.model.supplier.Type) identityMap .get(identity));
        }
        // The reserved slot marks the object as under construction, so a key found still reserved
        // is reported as an instance loop by the check above.
        int key = identityMap .reserve();
        com.bradanix.bradanix.model.supplier.Type type = new com.bradanix.bradanix.model.supplier.Type();
        identityMap .put(key, type);
        // The marker is read first, and only a non-negative marker triggers the second readInt, so
        // a null id consumes a single int.
        type .setId((parcel .readInt() < 0)?null:parcel .readInt());
        type .setType(parcel .readString());
        identityMap .put(identity, type);
        return type;
    }

    public int describeContents() {
        return  0;
    }

}
