/*
 * Converts a Shift into an Android Parcel and back, one field at a time in a fixed order. The
 * date, unit, users and permissions are handed to their own wrappers, and the applicant list goes
 * through RealmListParcelConverter. One IdentityCollection is passed through the whole object
 * tree. An object that appears more than once is written in full only the first time, and later
 * occurrences write just its identity number. The read sequence must mirror the write sequence
 * exactly, or every field after the first mismatch is read from the wrong bytes.
 */
package com.bradanix.bradanix.model.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.user.Permissions$$Parcelable;
import com.bradanix.bradanix.model.user.Unit$$Parcelable;
import com.bradanix.bradanix.model.user.User$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Shift$$Parcelable implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.schedule.Shift> {

    /**
     * The Shift that writeToParcel serializes and getParcel hands back.
     */
    private com.bradanix.bradanix.model.schedule.Shift wrappedShift;

    public static final Parcelable.Creator<com.bradanix.bradanix.model.schedule.Shift$$Parcelable> CREATOR = new Parcelable.Creator<com.bradanix.bradanix.model.schedule.Shift$$Parcelable>() {
                @Override
                public com.bradanix.bradanix.model.schedule.Shift$$Parcelable createFromParcel(Parcel parcel) {
                    // Each top-level unparcel starts with a fresh identity collection, so identity
                    // numbers only have meaning within one parcel.
                    return new com.bradanix.bradanix.model.schedule.Shift$$Parcelable(read(parcel, new IdentityCollection()));
                }
                
                @Override
                public com.bradanix.bradanix.model.schedule.Shift$$Parcelable[] newArray(int size) {
                    return new com.bradanix.bradanix.model.schedule.Shift$$Parcelable[size];
                }
            };

    public Shift$$Parcelable(com.bradanix.bradanix.model.schedule.Shift shift) {
        wrappedShift = shift;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh collection per top-level write matches the fresh one created on the read side.
        write(wrappedShift, parcel, flags, new IdentityCollection());
    }

    public static void write(com.bradanix.bradanix.model.schedule.Shift shift, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 when this shift has not yet been written in the current pass.
        // Otherwise only its identity is written and all its fields are skipped.
        int identity = identityMap.getKey(shift);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the shift and returns its new identity. That identity is written
            // before the fields so read can register the object under the same number.
            parcel.writeInt(identityMap.put(shift));
            ShiftDate$$Parcelable.write(shift.getDate(), parcel, flags, identityMap);
            parcel.writeString(shift.getNote());
            parcel.writeString(shift.getShiftId());
            RealmListParcelConverter realmListConverter = new RealmListParcelConverter();
            realmListConverter.toParcel(shift.getApplicants(), parcel);
            // The type is written as the enum constant name (for example TRADE), not as its
            // lower-case value. A null type becomes a null string.
            parcel.writeString((shift.getType()) == null? (String) null : shift.getType().name());
            parcel.writeString(shift.getUrl());
            Unit$$Parcelable.write(shift.getUnit(), parcel, flags, identityMap);
            // A nullable Boolean is written as -1 alone for null, or as the marker 1 followed by 1
            // or 0. So true becomes the two ints 1,1.
            if (shift.getTrade() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(shift.getTrade() ? 1 : 0);
            }
            parcel.writeString(shift.getTab());
            User$$Parcelable.write(shift.getCreatedBy(), parcel, flags, identityMap);
            Permissions$$Parcelable.write(shift.getPermissions(), parcel, flags, identityMap);
            parcel.writeString(shift.getTypeString());
            User$$Parcelable.write(shift.getAssigned(), parcel, flags, identityMap);
            parcel.writeString(shift.getComment());
            // The nullable Integer id uses the same marker scheme: id 42 is written as 1,42 and
            // null as -1.
            if (shift.getId() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(shift.getId());
            }
            parcel.writeString(shift.getBreakk());
            parcel.writeString(shift.getContentType());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.bradanix.bradanix.model.schedule.Shift getParcel() {
        return wrappedShift;
    }

    public static com.bradanix.bradanix.model.schedule.Shift read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity is either still reserved, meaning the object is only part-built and
        // refers back to itself, or finished, in which case the same instance is returned instead
        // of a copy.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((com.bradanix.bradanix.model.schedule.Shift) identityMap.get(identity));
            }
        } else {
            // The empty Shift is registered under a reserved key before any nested object is read.
            // This lets nested references to it resolve to this instance.
            int reservedIdentity = identityMap.reserve();
            com.bradanix.bradanix.model.schedule.Shift shift = new com.bradanix.bradanix.model.schedule.Shift();
            identityMap.put(reservedIdentity, shift);
            shift.setDate(ShiftDate$$Parcelable.read(parcel, identityMap));
            shift.setNote(parcel.readString());
            shift.setShiftId(parcel.readString());
            RealmListParcelConverter realmListConverter = new RealmListParcelConverter();
            shift.setApplicants(realmListConverter.fromParcel(parcel));
            String typeName = parcel.readString();
            // Enum.valueOf throws IllegalArgumentException for a name that matches no constant.
            // setType also fills typeString from the constant's value.
            shift.setType((typeName == null) ? null : Enum.valueOf(com.bradanix.bradanix.model.schedule.ShiftType.class, typeName));
            shift.setUrl(parcel.readString());
            shift.setUnit(Unit$$Parcelable.read(parcel, identityMap));
            // The first readInt is the null marker. The second is evaluated only when the marker
            // is non-negative, so it consumes the stored 1 or 0 only when one was written.
            shift.setTrade(parcel.readInt() < 0 ? null : (parcel.readInt() == 1) ? Boolean.TRUE : Boolean.FALSE);
            shift.setTab(parcel.readString());
            shift.setCreatedBy(User$$Parcelable.read(parcel, identityMap));
            shift.setPermissions(Permissions$$Parcelable.read(parcel, identityMap));
            // typeString is read after setType, so the parcelled string replaces whatever setType
            // derived from the enum.
            shift.setTypeString(parcel.readString());
            shift.setAssigned(User$$Parcelable.read(parcel, identityMap));
            shift.setComment(parcel.readString());
            // The value is read only when the marker is non-negative, mirroring the write; for
            // example 1,42 becomes id 42.
            shift.setId((parcel.readInt() < 0) ? null : parcel.readInt());
            String breakk = parcel.readString();
            shift.setBreakk(breakk);
            shift.setContentType(parcel.readString());
            // The shift is registered under the identity read from the parcel, so later
            // occurrences that carry only that number resolve to this same object.
            identityMap.put(identity, shift);
            return shift;
        }
    }
}
