/*
 * Carries a Feature across an Android Parcel by writing its name, nullable id and url in a fixed
 * order and reading them back into a new Feature in that same order. The static write and read
 * methods keep one IdentityCollection per pass so a repeated instance is written once and then as
 * its integer key. The Feature's map of extra JSON properties is not written, so a copy read back
 * starts with an empty map.
 */
package com.bradanix.bradanix.model.unit;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Feature$$Parcelable
    implements Parcelable, ParcelWrapper<Feature>
{

  private Feature feature;

  public Feature$$Parcelable(Feature feature) {
    this.feature = feature;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Each top-level write starts its own identity map, so keys are numbered afresh per parcel.
    write(feature, parcel, flags, new IdentityCollection());
  }

  public static void write(Feature feature, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap .getKey(feature);
    if (identity != -1) {
      parcel .writeInt(identity);
    } else {
      // The new key goes out before the fields so read can register the object under it; a later
      // visit to the same instance emits only that key.
      parcel .writeInt(identityMap .put(feature));
      parcel .writeString(feature.getName());
      // A null id becomes a lone -1; id 12 becomes 1 followed by 12.
      if (feature.getId() == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(1);
        parcel .writeInt(feature.getId());
      }
      parcel .writeString(feature.getUrl());
    }
  }

  @Override
  public Feature getParcel() {
    return feature;
  }

  @Override
  public int describeContents() {
    return  0;
  }

  public static Feature read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    if (identityMap .containsKey(identity)) {
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((Feature) identityMap .get(identity));
    } else {
      Feature created = null;
      Feature result;
      // Reserving a key before the fields are set lets a nested read of this same identity be
      // spotted as a loop and rejected.
      int key = identityMap .reserve();
      Feature feature ;
      created = feature = new Feature();
      identityMap .put(key, feature);
      feature.setName(parcel .readString());
      // Reads the marker, then the id only when the marker is non-negative; url follows, matching
      // the write order.
      feature.setId(((parcel .readInt()) < 0)?null :parcel .readInt());
      feature.setUrl(parcel .readString());
      result = created;
      identityMap .put(identity, result);
      return result;
    }
  }

  public static final Parcelable.Creator<Feature$$Parcelable > CREATOR = new Parcelable.Creator<Feature$$Parcelable >() {


    @Override
    public Feature$$Parcelable createFromParcel(Parcel parcel) {
      return new Feature$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Feature$$Parcelable[] newArray(int size) {
      return new Feature$$Parcelable[size] ;
    }

  }
  ;

}
