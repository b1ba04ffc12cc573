/*
 * Writes a Cluster's parent number and status text to an Android Parcel and reads them back. The
 * nullable parent uses a flag that comes before the value, while the status relies on Parcel's own
 * string encoding, which can carry null. A shared IdentityCollection sends an instance it has
 * already seen as its index only, so the reader returns that same object. The field order (index,
 * parent, status) must be the same in write and read.
 */
package com.bradanix.bradanix.model.unit;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Cluster$$Parcelable
    implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.unit.Cluster>
{

    private com.bradanix.bradanix.model.unit.Cluster cluster$$0;
    public final static Parcelable.Creator<Cluster$$Parcelable> CREATOR = new Parcelable.Creator<Cluster$$Parcelable>() {


        @Override
        public Cluster$$Parcelable createFromParcel(Parcel parcel) {
            return new Cluster$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Cluster$$Parcelable[] newArray(int size) {
            return new Cluster$$Parcelable[size] ;
        }

    };

    public Cluster$$Parcelable(com.bradanix.bradanix.model.unit.Cluster cluster$$2) {
        cluster$$0 = cluster$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(cluster$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * A repeated instance writes only its earlier index and returns, which keeps shared references
     * as one object after reading.
     */
    public static void write(com.bradanix.bradanix.model.unit.Cluster cluster$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(cluster$$1) ;
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0) ;
            return ;
        }
        // A new instance is registered and its index written before its fields, because read takes
        // the index first.
        int identity$$1 = identityMap$$0 .put(cluster$$1) ;
        parcel$$1 .writeInt(identity$$1) ;
        // A null parent is written as -1 alone; parent 3 is written as 1, 3.
        if (cluster$$1 .getParent() == null) {
            parcel$$1 .writeInt(-1) ;
        } else {
            parcel$$1 .writeInt(1) ;
            parcel$$1 .writeInt(cluster$$1 .getParent()) ;
        }
        // writeString accepts null, so a missing status needs no flag of its own.
        parcel$$1 .writeString(cluster$$1 .getStatus()) ;
    }

    @Override
    public com.bradanix.bradanix.model.unit.Cluster getParcel() {
        return cluster$$0;
    }

    public int describeContents() {
        return  0;
    }

    /**
     * Returns the instance already built for a known index, or builds a new Cluster and reads the
     * parent and then the status into it.
     */
    public static com.bradanix.bradanix.model.unit.Cluster read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        com.bradanix.bradanix.model.unit.Cluster cluster$$3;
        int identity$$2 = parcel$$2 .readInt() ;
        if (identityMap$$1 .containsKey(identity$$2) ) {
            if (identityMap$$1 .isReserved(identity$$2) ) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.") ;
            }
            return ((com.bradanix.bradanix.model.unit.Cluster) identityMap$$1 .get(identity$$2) );
        } else {
            // The reserved index is filled with the new instance before its fields are read, so a
            // back-reference finds the instance and not a reserved slot.
            int identity$$3 = identityMap$$1 .reserve() ;
            Integer integer$$0;
            cluster$$3 = new com.bradanix.bradanix.model.unit.Cluster();
            identityMap$$1 .put(identity$$3, cluster$$3) ;
            // Any negative flag stands for null with no value after it; for 1, 3 this sets the
            // parent to 3.
            if (parcel$$2 .readInt() < 0) {
                integer$$0 = null;
            } else {
                integer$$0 = parcel$$2 .readInt();
            }
            cluster$$3 .setParent(integer$$0) ;
            java.lang.String string$$0;
            // readString gives back null when null was written, so the status comes back
            // unchanged.
            string$$0 = parcel$$2 .readString() ;
            cluster$$3 .setStatus(string$$0) ;
            // The instance is also stored under the index read from the parcel, for later
            // references in the stream.
            identityMap$$1 .put(identity$$2, cluster$$3) ;
        }
        return cluster$$3;
    }

}
