/*
 * Wraps an OpeningHours for Android parcels by writing its two Realm lists through
 * RealmListParcelConverter after an integer identity. writeToParcel and CREATOR each start a fresh
 * IdentityCollection. Other wrappers that share one collection can also call the static write and
 * read. The closed list is written before the office-hours list and must be read back in that
 * order.
 */
package com.bradanix.bradanix.model.unit;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.model.RealmListParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OpeningHours$$Parcelable
    implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.unit.OpeningHours>
{

    /**
     * Set by the constructor and returned unchanged by getParcel.
     */
    private com.bradanix.bradanix.model.unit.OpeningHours openingHours;
    public final static Parcelable.Creator<OpeningHours$$Parcelable> CREATOR = new Creator<OpeningHours$$Parcelable>() {


        @Override
        public OpeningHours$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel gets its own IdentityCollection, so repeated references are matched
            // only within a single parcel.
            return new OpeningHours$$Parcelable(read(parcel, new IdentityCollection()));
        }


        @Override
        public OpeningHours$$Parcelable[] newArray(int size) {
            return new OpeningHours$$Parcelable[size] ;
        }

    }
    ;

    public OpeningHours$$Parcelable(com.bradanix.bradanix.model.unit.OpeningHours hours) {
        openingHours = hours;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(openingHours, parcel, flags, new IdentityCollection());
    }

    public static void write(com.bradanix.bradanix.model.unit.OpeningHours hours, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // A key other than -1 means the object was already written earlier in this parcel, so only
        // that key is repeated.
        int identity = identityCollection .getKey(hours);
        if (identity!= -1) {
            parcel .writeInt(identity);
        } else {
            // After the key, each list goes to its own RealmListParcelConverter without the
            // identity collection, so list elements are not matched by identity against the rest
            // of the parcel.
            parcel .writeInt(identityCollection .put(hours));
            (new RealmListParcelConverter()).toParcel(hours .getClosed(), parcel);
            (new RealmListParcelConverter()).toParcel(hours .getOfficeHours(), parcel);
        }
    }

    @Override
    public com.bradanix.bradanix.model.unit.OpeningHours getParcel() {
        return openingHours;
    }

    public static com.bradanix.bradanix.model.unit.OpeningHours read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        if (identityCollection .containsKey(identity)) {
            // A reserved key means this object is being read inside its own construction and
            // cannot be returned yet.
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.bradanix.bradanix.model.unit.OpeningHours) identityCollection .get(identity));
        } else {
            // The empty object is stored under a reserved key before its lists are read, then
            // stored again under the parcel's identity once filled.
            int reservedKey = identityCollection .reserve();
            com.bradanix.bradanix.model.unit.OpeningHours hours = new com.bradanix.bradanix.model.unit.OpeningHours();
            identityCollection .put(reservedKey, hours);
            // Reads follow write's order: closed first, then office hours.
            hours.setClosed((new RealmListParcelConverter()).fromParcel(parcel));
            hours.setOfficeHours((new RealmListParcelConverter()).fromParcel(parcel));
            identityCollection .put(identity, hours);
            return hours;
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
