/*
 * Writes an Address into an Android Parcel and rebuilds it, with its nested Webpage and Webshop
 * handled inline by their own static write and read methods through the same IdentityCollection.
 * The first occurrence of an instance writes an identity number followed by every field; a repeat
 * of the same instance writes only that number. read must consume values in exactly the order
 * write produces them, so the two field lists have to change together.
 */
package com.bradanix.bradanix.model.supplier;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Address$$Parcelable
    implements Parcelable, ParcelWrapper<Address>
{

  private Address address;

  /**
   * Android finds this static field to rebuild the wrapper; each createFromParcel starts a fresh
   * IdentityCollection, so shared instances are matched only within one parcel.
   */
  public final static Creator<Address$$Parcelable> CREATOR = new Creator<Address$$Parcelable>() {


    @Override
    public Address$$Parcelable createFromParcel(Parcel parcel) {
      return new Address$$Parcelable(Address$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public Address$$Parcelable[] newArray(int size) {
      return new Address$$Parcelable[size] ;
    }

  }
  ;

  public Address$$Parcelable(Address address) {
    this.address = address;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Address$$Parcelable.write(address, parcel, flags, new IdentityCollection());
  }

  public static void write(Address address, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey answers -1 for an instance not yet written; otherwise only its number goes out and
    // the reader returns the instance it already built.
    int identity = identityMap.getKey(address);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      identity = identityMap.put(address);
      parcel.writeInt(identity);
      // The id needs a marker int because a boxed Integer can be null and a parcel int cannot.
      if (address.getId() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(address.getId());
      }
      parcel.writeString(address.getStreet());
      parcel.writeString(address.getPostalCode());
      parcel.writeString(address.getCity());
      parcel.writeString(address.getCountry());
      parcel.writeString(address.getEmail());
      parcel.writeString(address.getPhone());
      parcel.writeString(address.getRegistrationNumber());
      parcel.writeString(address.getVatNumber());
      Webpage$$Parcelable.write(address.getWebpage(), parcel, flags, identityMap);
      Webshop$$Parcelable.write(address.getWebshop(), parcel, flags, identityMap);
    }
  }

  @Override
  public Address getParcel() {
    return address;
  }

  public static Address read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (Address) identityMap.get(identity);
      }
    } else {
      // The new object is filed under a freshly reserved key while its nested objects are read,
      // and under the writer's identity only once every field is set.
      int realIdentity = identityMap.reserve();
      Address address;
      address = new Address();
      identityMap.put(realIdentity, address);
      // The marker is read first, and the second int only when the marker is not negative: the
      // ints 1, 42 give id 42, while -1 gives null and reads nothing more.
      address.setId(((parcel.readInt()) < 0) ? null : parcel.readInt());
      address.setStreet(parcel.readString());
      address.setPostalCode(parcel.readString());
      address.setCity(parcel.readString());
      address.setCountry(parcel.readString());
      address.setEmail(parcel.readString());
      address.setPhone(parcel.readString());
      address.setRegistrationNumber(parcel.readString());
      address.setVatNumber(parcel.readString());
      address.setWebpage(Webpage$$Parcelable.read(parcel, identityMap));
      address.setWebshop(Webshop$$Parcelable.read(parcel, identityMap));
      identityMap.put(identity, address);
      return address;
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

}
