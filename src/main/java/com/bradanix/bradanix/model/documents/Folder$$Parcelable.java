/*
 * Carries a Folder through an Android Parcel. write emits an identity number and, the first time
 * an instance is met, its fields in a fixed order; read consumes them in the same order to rebuild
 * the Folder. The IdentityCollection is passed on to the User, Permissions, Visibility and Sharing
 * writers and readers. As a result, an instance met again is written only as its number and is
 * read back as the same object. Any change to the field order has to be made in both write and
 * read.
 */
package com.bradanix.bradanix.model.documents;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.model.calendar.Visibility$$Parcelable;
import com.bradanix.bradanix.model.user.Permissions$$Parcelable;
import com.bradanix.bradanix.model.user.User$$Parcelable;

import org.joda.time.DateTime;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Folder$$Parcelable
    implements Parcelable, ParcelWrapper<Folder>
{

  private Folder folder;

  public final static Creator<Folder$$Parcelable> CREATOR = new Creator<Folder$$Parcelable>() {


    @Override
    public Folder$$Parcelable createFromParcel(Parcel parcel) {
      return new Folder$$Parcelable(Folder$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public Folder$$Parcelable[] newArray(int size) {
      return new Folder$$Parcelable[size] ;
    }

  }
  ;

  public Folder$$Parcelable(Folder folder) {
    this.folder = folder;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Folder$$Parcelable.write(folder, parcel, flags, new IdentityCollection());
  }

  public static void write(Folder folder, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this folder has not been written yet in this pass; otherwise only its identity
    // number goes out, and read returns the instance it built earlier.
    int identity = identityMap.getKey(folder);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      identity = identityMap.put(folder);
      parcel.writeInt(identity);
      // A null id is written as the marker -1 alone, and a present id as 1 followed by the value,
      // so read has to consume the marker first.
      if (folder.getId() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(folder.getId());
      }
      parcel.writeString(folder.getName());
      parcel.writeSerializable(folder.getDate());
      User$$Parcelable.write(folder.getOwner(), parcel, flags, identityMap);
      Permissions$$Parcelable.write(folder.getPermissions(), parcel, flags, identityMap);
      Visibility$$Parcelable.write(folder.getVisibility(), parcel, flags, identityMap);
      Sharing$$Parcelable.write(folder.getSharing(), parcel, flags, identityMap);
    }
  }

  @Override
  public Folder getParcel() {
    return folder;
  }

  public static Folder read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A key that is reserved but not yet filled means the object is still being built higher up
    // the call chain, so reading stops instead of looping.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (Folder) identityMap.get(identity);
      }
    } else {
      // The new instance is reserved and stored before its fields are read. Nested readers that
      // meet this folder's number again therefore find it in the map.
      int realIdentity = identityMap.reserve();
      Folder folder;
      folder = new Folder();
      identityMap.put(realIdentity, folder);
      // The marker is read first, and the int is read only when the marker is not negative. For a
      // null id, exactly one int is consumed, as write produced.
      folder.setId(((parcel.readInt()) < 0) ? null : parcel.readInt());
      folder.setName(parcel.readString());
      folder.setDate((DateTime) parcel.readSerializable());
      folder.setOwner(User$$Parcelable.read(parcel, identityMap));
      folder.setPermissions(Permissions$$Parcelable.read(parcel, identityMap));
      folder.setVisibility(Visibility$$Parcelable.read(parcel, identityMap));
      folder.setSharing(Sharing$$Parcelable.read(parcel, identityMap));
      // Also stores the folder under the identity number read from the parcel, so later references
      // carrying that number resolve to this instance.
      identityMap.put(identity, folder);
      return folder;
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

}
