/*
 * Wraps an OfficeHour so it can cross Android Parcel boundaries by writing its three string fields
 * after an integer identity. writeToParcel and CREATOR each start a fresh IdentityCollection and
 * hand it to the static write and read. Other wrappers can also call write and read while sharing
 * one collection. Both must keep the same field order, endhours, starthours, day, or the strings
 * land in the wrong properties.
 */
package com.bradanix.bradanix.model.unit;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OfficeHour$$Parcelable
    implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.unit.OfficeHour>
{

    /**
     * Set by the constructor, either from a caller or from read, and returned unchanged by
     * getParcel.
     */
    private com.bradanix.bradanix.model.unit.OfficeHour officeHour;
    public final static Parcelable.Creator<OfficeHour$$Parcelable> CREATOR = new Creator<OfficeHour$$Parcelable>() {


        @Override
        public OfficeHour$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection per top-level parcel, so identities from one parcel never
            // point into another.
            return new OfficeHour$$Parcelable(read(parcel, new IdentityCollection()));
        }


        @Override
        public OfficeHour$$Parcelable[] newArray(int size) {
            return new OfficeHour$$Parcelable[size] ;
        }

    }
    ;

    public OfficeHour$$Parcelable(com.bradanix.bradanix.model.unit.OfficeHour hour) {
        officeHour = hour;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(officeHour, parcel, flags, new IdentityCollection());
    }

    public static void write(com.bradanix.bradanix.model.unit.OfficeHour hour, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // -1 means this object has not been written yet in this parcel; any other value is the key
        // it was given when it first was.
        int identity = identityCollection .getKey(hour);
        if (identity!= -1) {
            // A repeat reference writes only its key, so the reader can hand back the instance it
            // already built.
            parcel .writeInt(identity);
        } else {
            // put registers the object and returns its new key, which is written first so the
            // reader can store the rebuilt object under it.
            parcel .writeInt(identityCollection .put(hour));
            parcel .writeString(hour .getEndhours());
            parcel .writeString(hour .getStarthours());
            parcel .writeString(hour .getDay());
        }
    }

    @Override
    public com.bradanix.bradanix.model.unit.OfficeHour getParcel() {
        return officeHour;
    }

    public static com.bradanix.bradanix.model.unit.OfficeHour read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        if (identityCollection .containsKey(identity)) {
            // A key that is still reserved means an object is being read inside its own
            // construction and has nothing complete to return, so reading stops.
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.bradanix.bradanix.model.unit.OfficeHour) identityCollection .get(identity));
        } else {
            // The empty object sits under the reserved key while the strings are read, then the
            // filled object is stored under the identity from the parcel.
            int reservedKey = identityCollection .reserve();
            com.bradanix.bradanix.model.unit.OfficeHour hour = new com.bradanix.bradanix.model.unit.OfficeHour();
            identityCollection .put(reservedKey, hour);
            hour.setEndhours(parcel .readString());
            hour.setStarthours(parcel .readString());
            hour.setDay(parcel .readString());
            identityCollection .put(identity, hour);
            return hour;
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
