/*
 * Carries a supplier Webshop across an Android Parcel for Parceler as an identity key followed by
 * title and url. The static write and read share an IdentityCollection, so a webshop seen twice in
 * one parcel is written once and restored as the same instance. writeToParcel and CREATOR start a
 * fresh collection each time. The order in write, title then url, must match read.
 */
package com.bradanix.bradanix.model.supplier;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Webshop$$Parcelable
    implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.supplier.Webshop>
{

    private com.bradanix.bradanix.model.supplier.Webshop webshop;

    public static final Creator<Webshop$$Parcelable> CREATOR = new Creator<Webshop$$Parcelable>() {


        public Webshop$$Parcelable createFromParcel(Parcel parcel) {
            return new Webshop$$Parcelable(read(parcel, new IdentityCollection()));
        }


        public Webshop$$Parcelable[] newArray(int size) {
            return new Webshop$$Parcelable[size];
        }

    } ;

    public Webshop$$Parcelable(com.bradanix.bradanix.model.supplier.Webshop webshop) {
        super();
        this.webshop = webshop;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(webshop, parcel, flags, new IdentityCollection());
    }

    public static void write(com.bradanix.bradanix.model.supplier.Webshop webshop, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(webshop)
        ;
        // A -1 from getKey means a first sighting; the new key from put is written before the
        // fields so read can register it.
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(webshop));
            parcel .writeString(webshop .getTitle());
            parcel .writeString(webshop .getUrl());
        }
    }

    public com.bradanix.bradanix.model.supplier.Webshop getParcel() {
        return webshop;
    }

    public static com.bradanix.bradanix.model.supplier.Webshop read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt()
        ;
        // A known key returns the earlier instance, but a key that is still reserved means that
        // object is still being built, and read stops with an instance-loop error.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.bradanix.bradanix.model.supplier.Webshop) identityMap .get(identity));
        }
        int key = identityMap .reserve();
        com.bradanix.bradanix.model.supplier.Webshop webshop = new com.bradanix.bradanix.model.supplier.Webshop();
        identityMap .put(key, webshop);
        webshop .setTitle(parcel .readString());
        webshop .setUrl(parcel .readString());
        // The object is bound to the stream key only after both strings have been read.
        identityMap .put(identity, webshop);
        return webshop;
    }

    public int describeContents() {
        return  0;
    }

}
