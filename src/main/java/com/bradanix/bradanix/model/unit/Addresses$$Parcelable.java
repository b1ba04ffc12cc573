/*
 * Moves an Addresses object through an Android Parcel by writing and reading its delivery,
 * invoicing and company parts in a fixed order, handing each one to the matching wrapper's static
 * write and read. One IdentityCollection is passed through every nested call, so an instance
 * already written is sent as its index alone and is rebuilt as the same object. writeToParcel and
 * the CREATOR each start a new collection, and read must take values in exactly the order write
 * put them.
 */
package com.bradanix.bradanix.model.unit;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Addresses$$Parcelable
    implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.unit.Addresses>
{

    /**
     * The wrapped Addresses, handed out by getParcel and written by writeToParcel.
     */
    private com.bradanix.bradanix.model.unit.Addresses addresses$$0;
    /**
     * Android calls this to rebuild a wrapper from a parcel; each call starts a new identity
     * collection, so shared instances are matched only within one parcel.
     */
    public final static Parcelable.Creator<Addresses$$Parcelable> CREATOR = new Parcelable.Creator<Addresses$$Parcelable>() {


        @Override
        public Addresses$$Parcelable createFromParcel(Parcel parcel) {
            return new Addresses$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Addresses$$Parcelable[] newArray(int size) {
            return new Addresses$$Parcelable[size] ;
        }

    };

    public Addresses$$Parcelable(com.bradanix.bradanix.model.unit.Addresses addresses$$2) {
        addresses$$0 = addresses$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(addresses$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * The object's index is always written first; when the same instance turns up again, only that
     * earlier index is written and the method returns, so shared or cyclic references are not
     * written twice.
     */
    public static void write(com.bradanix.bradanix.model.unit.Addresses addresses$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(addresses$$1) ;
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0) ;
            return ;
        }
        // On first sight the instance is registered and its new index is written before its
        // fields, because read takes the index before anything else.
        int identity$$1 = identityMap$$0 .put(addresses$$1) ;
        parcel$$1 .writeInt(identity$$1) ;
        // The order delivery, invoicing, company must match read; swapping the order on either
        // side misaligns every later value in the parcel.
        Delivery$$Parcelable.write(addresses$$1 .getDelivery(), parcel$$1, flags$$0, identityMap$$0) ;
        Invoicing$$Parcelable.write(addresses$$1 .getInvoicing(), parcel$$1, flags$$0, identityMap$$0) ;
        Company$$Parcelable.write(addresses$$1 .getCompany(), parcel$$1, flags$$0, identityMap$$0) ;
    }

    @Override
    public com.bradanix.bradanix.model.unit.Addresses getParcel() {
        return addresses$$0;
    }

    public int describeContents() {
        return  0;
    }

    /**
     * Returns the instance already built for a known index, or builds a new one and fills it from
     * the parcel.
     */
    public static com.bradanix.bradanix.model.unit.Addresses read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        com.bradanix.bradanix.model.unit.Addresses addresses$$3;
        int identity$$2 = parcel$$2 .readInt() ;
        if (identityMap$$1 .containsKey(identity$$2) ) {
            // A reserved index has no finished instance behind it, so a reference to it cannot be
            // resolved and reading stops.
            if (identityMap$$1 .isReserved(identity$$2) ) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.") ;
            }
            return ((com.bradanix.bradanix.model.unit.Addresses) identityMap$$1 .get(identity$$2) );
        } else {
            // The new instance goes under the reserved index before its children are read, so a
            // child that points back to this Addresses gets the instance and not a reserved slot.
            int identity$$3 = identityMap$$1 .reserve() ;
            addresses$$3 = new com.bradanix.bradanix.model.unit.Addresses();
            identityMap$$1 .put(identity$$3, addresses$$3) ;
            com.bradanix.bradanix.model.unit.Delivery delivery$$0;
            delivery$$0 = Delivery$$Parcelable.read(parcel$$2, identityMap$$1) ;
            addresses$$3 .setDelivery(delivery$$0) ;
            com.bradanix.bradanix.model.unit.Invoicing invoicing$$0;
            invoicing$$0 = Invoicing$$Parcelable.read(parcel$$2, identityMap$$1) ;
            addresses$$3 .setInvoicing(invoicing$$0) ;
            com.bradanix.bradanix.model.unit.Company company$$0;
            company$$0 = Company$$Parcelable.read(parcel$$2, identityMap$$1) ;
            addresses$$3 .setCompany(company$$0) ;
            // The instance is also stored under the index read from the parcel, which later
            // references in the same stream use.
            identityMap$$1 .put(identity$$2, addresses$$3) ;
        }
        return addresses$$3;
    }

}
