/*
 * Writes an Auto into an Android Parcel and rebuilds it, storing its user type list and then its
 * unit list through RealmListParcelConverter. An IdentityCollection numbers each Auto as it goes,
 * so an instance met again is written as its number alone and read back as the same object. The
 * write and read sides must handle the two lists in the same order, or each list would be read as
 * the other.
 */
package com.bradanix.bradanix.model.groups;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.model.RealmListParcelConverter;

import io.realm.RealmList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Auto$$Parcelable
    implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.groups.Auto>
{

  private com.bradanix.bradanix.model.groups.Auto auto;

  public Auto$$Parcelable(com.bradanix.bradanix.model.groups.Auto wrapped) {
    auto = wrapped;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    write(auto, parcel, flags, new IdentityCollection());
  }

  public static void write(com.bradanix.bradanix.model.groups.Auto source, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an object not yet written; any other value means only its number needs
    // writing.
    int identity = identityMap.getKey(source);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(source));
      new RealmListParcelConverter().toParcel(source.getUserTypes(), parcel);
      new RealmListParcelConverter().toParcel(source.getUnits(), parcel);
    }
  }

  @Override
  public com.bradanix.bradanix.model.groups.Auto getParcel() {
    return auto;
  }

  /**
   * Android looks up this static field by name to rebuild the wrapper; each call starts a fresh
   * IdentityCollection, so shared numbers hold only within one parcel.
   */
  public static final Parcelable.Creator<Auto$$Parcelable> CREATOR = new Parcelable.Creator<Auto$$Parcelable>() {


    @Override
    public Auto$$Parcelable createFromParcel(android.os.Parcel parcel) {
      return new Auto$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Auto$$Parcelable[] newArray(int size) {
      return new Auto$$Parcelable[size];
    }
  };

  public static com.bradanix.bradanix.model.groups.Auto read(android.os.Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A reserved number marks an Auto that is still being built, so meeting it again means a
      // reference loop that this reader cannot resolve.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.bradanix.bradanix.model.groups.Auto) identityMap.get(identity);
    }
    int reservedIdentity = identityMap.reserve();
    com.bradanix.bradanix.model.groups.Auto result;
    result = new com.bradanix.bradanix.model.groups.Auto();
    identityMap.put(reservedIdentity, result);
    RealmList<com.bradanix.bradanix.model.user.UserType> userTypes;
    userTypes = new RealmListParcelConverter().fromParcel(parcel);
    result.setUserTypes(userTypes);
    RealmList<com.bradanix.bradanix.model.user.Unit> units;
    units = new RealmListParcelConverter().fromParcel(parcel);
    result.setUnits(units);
    // Stores the finished object under the number read from the parcel, which is where a later
    // read of that number looks for it.
    identityMap.put(identity, result);
    return result;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
