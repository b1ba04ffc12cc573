/*
 * Writes an Integration into an Android Parcel and reads it back, keeping shared references intact
 * through an IdentityCollection. Each instance is written in full once; later occurrences in the
 * same parcel are written as only its identity number. CREATOR starts every top-level read with a
 * fresh collection. read must consume values in exactly the order write produced them: identity,
 * id flag, optional id, name, type, enabled.
 */
package com.bradanix.bradanix.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Integration$$Parcelable
    implements Parcelable, ParcelWrapper<Integration>
{

  private Integration integration;

  public final static Creator<Integration$$Parcelable> CREATOR = new Creator<Integration$$Parcelable>() {


    @Override
    public Integration$$Parcelable createFromParcel(Parcel parcel) {
      return new Integration$$Parcelable(Integration$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public Integration$$Parcelable[] newArray(int size) {
      return new Integration$$Parcelable[size] ;
    }

  }
  ;

  public Integration$$Parcelable(Integration integration) {
    this.integration = integration;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Integration$$Parcelable.write(integration, parcel, flags, new IdentityCollection());
  }

  public static void write(Integration integration, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this instance has not yet been written into this parcel. Any other value means only
    // its identity number is written.
    int identity = identityMap.getKey(integration);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      identity = identityMap.put(integration);
      parcel.writeInt(identity);
      // A null id is encoded as the flag -1 alone. A present id is written as flag 1 and then the
      // value, so id 7 gives 1, 7.
      if (integration.getId() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(integration.getId());
      }
      parcel.writeString(integration.getName());
      parcel.writeString(integration.getType());
      parcel.writeInt(integration.isEnabled() ? 1 : 0);
    }
  }

  @Override
  public Integration getParcel() {
    return integration;
  }

  public static Integration read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // An identity seen before returns the same object, so two references to one Integration stay
    // one object after reading.
    if (identityMap.containsKey(identity)) {
      // A reserved slot that was never filled means this object is being read again while it is
      // still under construction.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (Integration) identityMap.get(identity);
      }
    } else {
      // The slot is reserved before any field is read and filled right after creation, so
      // references to this identity resolve to the new object.
      int realIdentity = identityMap.reserve();
      Integration integration;
      integration = new Integration();
      identityMap.put(realIdentity, integration);
      // The first readInt is the null flag. Only when it is non-negative is a second int read as
      // the id.
      integration.setId(((parcel.readInt()) < 0) ? null : parcel.readInt());
      integration.setName(parcel.readString());
      integration.setType(parcel.readString());
      // enabled was written as 1 or 0, so any other value reads as false.
      integration.setEnabled(parcel.readInt() == 1);
      identityMap.put(identity, integration);
      return integration;
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

}
