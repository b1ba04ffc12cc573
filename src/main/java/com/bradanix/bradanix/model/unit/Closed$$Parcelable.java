/*
 * Writes a Closed object's start and end to an Android Parcel and reads them back, keeping null
 * apart from a number. Each Integer is sent as a flag, followed by the value only when one is
 * present. An IdentityCollection passed through the calls lets a repeated instance travel as its
 * index and come back as the same object. Reads must follow the write order: index, then start,
 * then end.
 */
package com.bradanix.bradanix.model.unit;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Closed$$Parcelable
    implements Parcelable, ParcelWrapper<Closed>
{

    private Closed closed$$0;
    public final static Parcelable.Creator<Closed$$Parcelable> CREATOR = new Parcelable.Creator<Closed$$Parcelable>() {


        @Override
        public Closed$$Parcelable createFromParcel(Parcel parcel) {
            return new Closed$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Closed$$Parcelable[] newArray(int size) {
            return new Closed$$Parcelable[size] ;
        }

    };

    public Closed$$Parcelable(Closed closed$$2) {
        closed$$0 = closed$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(closed$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Looks up an index that was already written; a repeated instance writes only that index and
     * returns.
     */
    public static void write(Closed closed$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(closed$$1) ;
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0) ;
            return ;
        }
        // A new instance is registered and its index is written ahead of its fields, matching the
        // order read expects.
        int identity$$1 = identityMap$$0 .put(closed$$1) ;
        parcel$$1 .writeInt(identity$$1) ;
        // Null is written as the single flag -1, and a value as flag 1 followed by the number, so
        // start 9 becomes 1, 9 and a null end becomes -1.
        if (closed$$1 .getStart() == null) {
            parcel$$1 .writeInt(-1) ;
        } else {
            parcel$$1 .writeInt(1) ;
            parcel$$1 .writeInt(closed$$1 .getStart()) ;
        }
        if (closed$$1 .getEnd() == null) {
            parcel$$1 .writeInt(-1) ;
        } else {
            parcel$$1 .writeInt(1) ;
            parcel$$1 .writeInt(closed$$1 .getEnd()) ;
        }
    }

    @Override
    public Closed getParcel() {
        return closed$$0;
    }

    public int describeContents() {
        return  0;
    }

    /**
     * Returns the instance already built for a known index, or builds a new Closed and reads start
     * and then end into it.
     */
    public static Closed read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        Closed closed$$3;
        int identity$$2 = parcel$$2 .readInt() ;
        if (identityMap$$1 .containsKey(identity$$2) ) {
            if (identityMap$$1 .isReserved(identity$$2) ) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.") ;
            }
            return ((Closed) identityMap$$1 .get(identity$$2) );
        } else {
            // The reserved index is filled with the new instance at once, so a later
            // back-reference finds the instance instead of a reserved slot.
            int identity$$3 = identityMap$$1 .reserve() ;
            Integer integer$$0;
            Integer integer$$1;
            closed$$3 = new Closed();
            identityMap$$1 .put(identity$$3, closed$$3) ;
            // Any negative flag means null with no value after it; for the pair 1, 9 this reads 9
            // into start.
            if (parcel$$2 .readInt() < 0) {
                integer$$0 = null;
            } else {
                integer$$0 = parcel$$2 .readInt();
            }
            closed$$3 .setStart(integer$$0) ;
            if (parcel$$2 .readInt() < 0) {
                integer$$1 = null;
            } else {
                integer$$1 = parcel$$2 .readInt();
            }
            closed$$3 .setEnd(integer$$1) ;
            // The instance is also stored under the index read from the parcel, for later
            // references in the stream.
            identityMap$$1 .put(identity$$2, closed$$3) ;
        }
        return closed$$3;
    }

}
