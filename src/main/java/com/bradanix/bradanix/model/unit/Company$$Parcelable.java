/*
 * Wraps a Company so Android can pass it in a Parcel, using Parceler's IdentityCollection to track
 * which instances have already been handled. writeToParcel and CREATOR.createFromParcel each start
 * a fresh identity map and hand off to the static write and read methods, which other wrappers can
 * also call with a map they share. read must consume values in exactly the order write produced
 * them, and additionalProperties is not carried across.
 */
package com.bradanix.bradanix.model.unit;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Company$$Parcelable implements Parcelable, ParcelWrapper<Company> {

  private Company company$$0;

  public Company$$Parcelable(Company company$$0) {
    this.company$$0 = company$$0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(company$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * If this Company was already written with the same map, only its identity key is written. One
   * instance referenced twice is therefore sent once and read back as a single object.
   */
  public static void write(Company company, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap.getKey(company);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(company));
      parcel.writeString(company.getCountry());
      parcel.writeString(company.getCity());
      parcel.writeString(company.getPhone());
      parcel.writeString(company.getStreet());
      parcel.writeString(company.getRegistrationNumber());
      parcel.writeString(company.getPostalCode());
      parcel.writeString(company.getStreetAdditional());
      // A nullable Integer is written as a flag and an optional value: a lone -1 means null,
      // otherwise the flag is 1 and the value follows. An id of 42 becomes 1, 42.
      if (company.getId() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(company.getId());
      }
      parcel.writeString(company.getEmail());
      parcel.writeString(company.getVatNumber());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Company getParcel() {
    return company$$0;
  }

  /**
   * Rebuilds a Company from the layout that write produces. An identity seen earlier returns the
   * instance already built instead of reading any fields.
   */
  public static Company read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // The entry exists but is only reserved, so that object is still being built. Reading stops
      // here rather than returning a half-filled instance.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Company) identityMap.get(identity);
    }
    // The new instance is registered under a reserved key before its fields are read, and it is
    // stored again under the parcel's identity at the end.
    int key = identityMap.reserve();
    Company company = new Company();
    identityMap.put(key, company);
    company.setCountry(parcel.readString());
    company.setCity(parcel.readString());
    company.setPhone(parcel.readString());
    company.setStreet(parcel.readString());
    company.setRegistrationNumber(parcel.readString());
    company.setPostalCode(parcel.readString());
    company.setStreetAdditional(parcel.readString());
    Integer id$$1;
    // Any negative flag reads as null and consumes no value, matching the -1 that write emits for
    // a null id.
    if (parcel.readInt() < 0) {
      id$$1 = null;
    } else {
      id$$1 = parcel.readInt();
    }
    company.setId(id$$1);
    company.setEmail(parcel.readString());
    company.setVatNumber(parcel.readString());
    identityMap.put(identity, company);
    return company;
  }

  public static final Parcelable.Creator<Company$$Parcelable> CREATOR = new Parcelable.Creator<Company$$Parcelable>() {

    @Override
    public Company$$Parcelable[] newArray(int size) {
      return new Company$$Parcelable[size];
    }

    @Override
    public Company$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new Company$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }
  };
}
