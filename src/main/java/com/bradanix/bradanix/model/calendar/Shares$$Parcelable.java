/*
 * Wraps a Shares object so it can travel through an Android Parcel. Writing and reading follow one
 * format: an int identity, then, only on an object's first appearance, its users list through
 * RealmListParcelConverter. One IdentityCollection is shared across a whole write or read pass, so
 * an object that is reached twice is encoded once and decoded back as one instance.
 */
package com.bradanix.bradanix.model.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.model.RealmListParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Shares$$Parcelable
    implements Parcelable, ParcelWrapper<Shares>
{

    private Shares shares;
    public final static Shares$$Parcelable.Creator<Shares$$Parcelable> CREATOR = new Creator<Shares$$Parcelable>() {


        public Shares$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel starts a fresh IdentityCollection, so identities match only within
            // this one parcel.
            return new Shares$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Shares$$Parcelable[] newArray(int size) {
            return new Shares$$Parcelable[size] ;
        }

    }
    ;

    public Shares$$Parcelable(Shares shares) {
        this.shares = shares;
    }

    public int describeContents() {
        return  0 ;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(shares, parcel, flags, new IdentityCollection());
    }

    public static void write(Shares shares, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 when this instance has not yet been written in the current pass.
        int identity = identityMap .getKey(shares);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // On first sighting the instance is registered, and its new key is written before the
            // users list; read expects exactly this order.
            parcel .writeInt(identityMap .put(shares));
            (new RealmListParcelConverter()).toParcel( shares .getUsers(), parcel);
        }
    }

    public Shares getParcel() {
        return shares;
    }

    public static Shares read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        // A known identity is either still reserved, which means an instance loop and an
        // exception, or already built, which returns the same object again.
        if (identityMap .containsKey(identity)) {
            if ( identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (Shares)identityMap .get(identity);
            }
        } else {
            // A slot is reserved and filled with the empty Shares before its fields are read, so
            // nested reads see it as registered.
            int key = identityMap .reserve();
            Shares shares = new Shares();
            identityMap .put(key, shares);
            shares .setUsers((new RealmListParcelConverter()).fromParcel( parcel));
            identityMap .put(identity, shares);
            return shares;
        }
    }
}
