/*
 * Converts a ShiftDate into an Android Parcel and back for the Shift wrapper and for standalone
 * use. Objects already written in the same pass are written as their identity number only. The
 * field order is the nullable start millis, the start DateTime by Java serialization, the end
 * DateTime, then the nullable end millis. read must consume them in exactly that order.
 */
package com.bradanix.bradanix.model.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ShiftDate$$Parcelable implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.schedule.ShiftDate> {

    private com.bradanix.bradanix.model.schedule.ShiftDate wrappedShiftDate;

    public static final Parcelable.Creator<com.bradanix.bradanix.model.schedule.ShiftDate$$Parcelable> CREATOR = new Parcelable.Creator<com.bradanix.bradanix.model.schedule.ShiftDate$$Parcelable>() {
                @Override
                public com.bradanix.bradanix.model.schedule.ShiftDate$$Parcelable createFromParcel(Parcel parcel) {
                    return new com.bradanix.bradanix.model.schedule.ShiftDate$$Parcelable(read(parcel, new IdentityCollection()));
                }
                
                @Override
                public com.bradanix.bradanix.model.schedule.ShiftDate$$Parcelable[] newArray(int size) {
                    return new com.bradanix.bradanix.model.schedule.ShiftDate$$Parcelable[size];
                }
            };

    public ShiftDate$$Parcelable(com.bradanix.bradanix.model.schedule.ShiftDate shiftDate) {
        wrappedShiftDate = shiftDate;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(wrappedShiftDate, parcel, flags, new IdentityCollection());
    }

    public static void write(com.bradanix.bradanix.model.schedule.ShiftDate shiftDate, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for a date not yet written in this pass. A repeated date writes only
        // its identity.
        int identity = identityMap.getKey(shiftDate);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(shiftDate));
            // The nullable Long uses a marker: -1 alone for null, or 1 followed by the long value.
            if (shiftDate.getStartMillis() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(shiftDate.getStartMillis());
            }
            // getStart is rebuilt from startMillis, so the DateTime written here holds the same
            // instant as the long written just before.
            parcel.writeSerializable(shiftDate.getStart());
            parcel.writeSerializable(shiftDate.getEnd());
            if (shiftDate.getEndMillis() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(shiftDate.getEndMillis());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.bradanix.bradanix.model.schedule.ShiftDate getParcel() {
        return wrappedShiftDate;
    }

    public static com.bradanix.bradanix.model.schedule.ShiftDate read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved identity means the object is still being built and refers back to itself,
            // so reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((com.bradanix.bradanix.model.schedule.ShiftDate) identityMap.get(identity));
            }
        } else {
            int reservedIdentity = identityMap.reserve();
            com.bradanix.bradanix.model.schedule.ShiftDate shiftDate = new com.bradanix.bradanix.model.schedule.ShiftDate();
            identityMap.put(reservedIdentity, shiftDate);
            // The long is read only when the marker is non-negative, which matches the write side.
            shiftDate.setStartMillis((parcel.readInt() < 0) ? null : parcel.readLong());
            // setStart also recomputes startMillis from the DateTime, replacing the value read a
            // line earlier. A null DateTime clears it.
            shiftDate.setStart(((DateTime) parcel.readSerializable()));
            shiftDate.setEnd(((DateTime) parcel.readSerializable()));
            // The end is set before endMillis is read, so the parcelled endMillis replaces what
            // setEnd derived.
            shiftDate.setEndMillis((parcel.readInt() < 0) ? null : parcel.readLong());
            identityMap.put(identity, shiftDate);
            return shiftDate;
        }
    }
}
