/*
 * Wraps a Delivery so it can travel in an Android Parcel, writing its strings, nested contact, id
 * and two address flags in a fixed order that read consumes in the same order. writeToParcel and
 * CREATOR.createFromParcel each begin with a new IdentityCollection. The static write and read
 * pass that same map into Contact$$Parcelable, so an object seen twice in one parcel is written
 * once and rebuilt as one shared instance. additionalProperties is not written.
 */
package com.bradanix.bradanix.model.unit;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.model.supplier.Contact$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Delivery$$Parcelable implements Parcelable, ParcelWrapper<Delivery> {

  private Delivery delivery$$0;

  public Delivery$$Parcelable(Delivery delivery$$0) {
    this.delivery$$0 = delivery$$0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(delivery$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * A Delivery already registered in the map is written as its identity key only. Otherwise a new
   * key is assigned and written first, and the fields follow.
   */
  public static void write(Delivery delivery, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(delivery);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(delivery));
      parcel.writeString(delivery.getCountry());
      parcel.writeString(delivery.getComments());
      parcel.writeString(delivery.getCity());
      parcel.writeString(delivery.getPhone());
      parcel.writeString(delivery.getStreet());
      parcel.writeString(delivery.getPostalCode());
      // The contact's data sits between postal code and street-additional and uses this same
      // identityMap. read must therefore call Contact$$Parcelable.read at exactly the same point.
      Contact$$Parcelable.write(delivery.getContact(), parcel, flags, identityMap);
      parcel.writeString(delivery.getStreetAdditional());
      parcel.writeString(delivery.getCompany());
      if (delivery.getId() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(delivery.getId());
      }
      // A nullable Boolean takes one or two ints: -1 alone for null, or 1 followed by 1 for true
      // and 0 for false. So true becomes 1, 1 and false becomes 1, 0.
      if (delivery.getUseUnitAddress() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(delivery.getUseUnitAddress() ? 1 : 0);
      }
      if (delivery.getUseCompanyAddress() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(delivery.getUseCompanyAddress() ? 1 : 0);
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Delivery getParcel() {
    return delivery$$0;
  }

  /**
   * Returns the earlier instance for an identity that has already been read. If the match is an
   * entry that is only reserved, the object is still being built, so reading aborts with
   * ParcelerRuntimeException.
   */
  public static Delivery read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Delivery) identityMap.get(identity);
    }
    // The empty Delivery is stored under a reserved key before any field, including the nested
    // contact, is read. The final put also records it under the identity read from the parcel.
    int key = identityMap.reserve();
    Delivery delivery = new Delivery();
    identityMap.put(key, delivery);
    delivery.setCountry(parcel.readString());
    delivery.setComments(parcel.readString());
    delivery.setCity(parcel.readString());
    delivery.setPhone(parcel.readString());
    delivery.setStreet(parcel.readString());
    delivery.setPostalCode(parcel.readString());
    delivery.setContact(Contact$$Parcelable.read(parcel, identityMap));
    delivery.setStreetAdditional(parcel.readString());
    delivery.setCompany(parcel.readString());
    Integer id$$0;
    if (parcel.readInt() < 0) {
      id$$0 = null;
    } else {
      id$$0 = parcel.readInt();
    }
    delivery.setId(id$$0);
    Boolean useUnitAddress$$__0;
    if (parcel.readInt() < 0) {
      useUnitAddress$$__0 = null;
    } else {
      // Only a stored 1 reads as true; any other value, such as 0, reads as false.
      useUnitAddress$$__0 = parcel.readInt() == 1;
    }
    delivery.setUseUnitAddress(useUnitAddress$$__0);
    Boolean useCompanyAddress$$__0;
    if (parcel.readInt() < 0) {
      useCompanyAddress$$__0 = null;
    } else {
      useCompanyAddress$$__0 = parcel.readInt() == 1;
    }
    delivery.setUseCompanyAddress(useCompanyAddress$$__0);
    identityMap.put(identity, delivery);
    return delivery;
  }

  public static final Parcelable.Creator<Delivery$$Parcelable> CREATOR = new Parcelable.Creator<Delivery$$Parcelable>() {

    @Override
    public Delivery$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new Delivery$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    @Override
    public Delivery$$Parcelable[] newArray(int size) {
      return new Delivery$$Parcelable[size];
    }
  };
}
