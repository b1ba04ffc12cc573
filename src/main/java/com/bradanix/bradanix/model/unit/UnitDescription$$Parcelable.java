/*
 * Writes a UnitDescription into an Android Parcel and rebuilds it. The first occurrence of an
 * instance writes an identity number, the id with a null marker, then seven strings in a fixed
 * order. A repeat of the same instance writes only that number, and the reader hands back the
 * object it already built. write and read must list the fields in the same order.
 */
package com.bradanix.bradanix.model.unit;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UnitDescription$$Parcelable
    implements Parcelable, ParcelWrapper<UnitDescription>
{

  private UnitDescription unitDescription;

  /**
   * Android looks up this static field to rebuild the wrapper; each createFromParcel uses a fresh
   * IdentityCollection, so identities are resolved only within one parcel.
   */
  public final static Creator<UnitDescription$$Parcelable> CREATOR = new Creator<UnitDescription$$Parcelable>() {


    @Override
    public UnitDescription$$Parcelable createFromParcel(Parcel parcel) {
      return new UnitDescription$$Parcelable(UnitDescription$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public UnitDescription$$Parcelable[] newArray(int size) {
      return new UnitDescription$$Parcelable[size] ;
    }

  }
  ;

  public UnitDescription$$Parcelable(UnitDescription unitDescription) {
    this.unitDescription = unitDescription;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    UnitDescription$$Parcelable.write(unitDescription, parcel, flags, new IdentityCollection());
  }

  public static void write(UnitDescription unitDescription, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 from getKey means this instance has not been written yet in this parcel.
    int identity = identityMap.getKey(unitDescription);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      identity = identityMap.put(unitDescription);
      parcel.writeInt(identity);
      // A null id becomes the single int -1; id 12 becomes the ints 1, 12.
      if (unitDescription.getId() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(unitDescription.getId());
      }
      parcel.writeString(unitDescription.getStreet());
      parcel.writeString(unitDescription.getStreetAdditional());
      parcel.writeString(unitDescription.getPostalCode());
      parcel.writeString(unitDescription.getCity());
      parcel.writeString(unitDescription.getCountry());
      parcel.writeString(unitDescription.getPhone());
      parcel.writeString(unitDescription.getEmail());
    }
  }

  @Override
  public UnitDescription getParcel() {
    return unitDescription;
  }

  public static UnitDescription read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (UnitDescription) identityMap.get(identity);
      }
    } else {
      // The new object is filed under a reserved key while its fields are read, then under the
      // writer's identity, so repeats later in this parcel return this instance.
      int realIdentity = identityMap.reserve();
      UnitDescription unitDescription;
      unitDescription = new UnitDescription();
      identityMap.put(realIdentity, unitDescription);
      // The marker is read first and a second int only when it is not negative: 1, 12 gives 12,
      // while -1 gives null without reading further.
      unitDescription.setId(((parcel.readInt()) < 0) ? null : parcel.readInt());
      unitDescription.setStreet(parcel.readString());
      unitDescription.setStreetAdditional(parcel.readString());
      unitDescription.setPostalCode(parcel.readString());
      unitDescription.setCity(parcel.readString());
      unitDescription.setCountry(parcel.readString());
      unitDescription.setPhone(parcel.readString());
      unitDescription.setEmail(parcel.readString());
      identityMap.put(identity, unitDescription);
      return unitDescription;
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

}
