/*
 * Wraps a Visibility object for an Android Parcel. On first appearance it writes an int identity
 * followed by userTypes, areas and ownerUnit, and reads them back in that same order. The owner
 * unit is handled by OwnerUnit$$Parcelable with the same IdentityCollection, so an object shared
 * between them keeps one identity across the whole pass.
 */
package com.bradanix.bradanix.model.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.model.RealmListParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Visibility$$Parcelable
    implements Parcelable, ParcelWrapper<Visibility>
{

    private Visibility visibility;
    public final static Visibility$$Parcelable.Creator<Visibility$$Parcelable> CREATOR = new Creator<Visibility$$Parcelable>() {


        public Visibility$$Parcelable createFromParcel(Parcel parcel) {
            return new Visibility$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Visibility$$Parcelable[] newArray(int size) {
            return new Visibility$$Parcelable[size] ;
        }

    }
    ;

    public Visibility$$Parcelable(Visibility visibility) {
        this.visibility = visibility;
    }

    public int describeContents() {
        return  0 ;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per top-level write means identities are only meaningful inside
        // this one parcel.
        write(visibility, parcel, flags, new IdentityCollection());
    }

    public static void write(Visibility visibility, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this instance has not yet been written in this pass; any other key is written
        // alone as a back-reference.
        int identity = identityMap .getKey(visibility);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // Field order here (user types, areas, owner unit) must stay identical to the order in
            // read, or later values are misread.
            parcel .writeInt(identityMap .put(visibility));
            (new RealmListParcelConverter()).toParcel( visibility .getUserTypes(), parcel);
            (new RealmListParcelConverter()).toParcel( visibility .getAreas(), parcel);
            // Passing the shared identityMap and flags on lets the owner unit be written once,
            // even if it is reached from several objects.
            OwnerUnit$$Parcelable.write( visibility .getOwnerUnit(), parcel, flags, identityMap);
        }
    }

    public Visibility getParcel() {
        return visibility;
    }

    public static Visibility read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        // An identity already in the map that is still reserved signals a construction loop and
        // throws; otherwise the earlier instance is returned.
        if (identityMap .containsKey(identity)) {
            if ( identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (Visibility)identityMap .get(identity);
            }
        } else {
            // The empty instance is registered before its fields are read, so the nested reads
            // find it in the map.
            int key = identityMap .reserve();
            Visibility visibility = new Visibility();
            identityMap .put(key, visibility);
            visibility .setUserTypes((new RealmListParcelConverter()).fromParcel( parcel));
            visibility .setAreas((new RealmListParcelConverter()).fromParcel( parcel));
            visibility .setOwnerUnit(OwnerUnit$$Parcelable.read( parcel, identityMap));
            identityMap .put(identity, visibility);
            return visibility;
        }
    }
}
