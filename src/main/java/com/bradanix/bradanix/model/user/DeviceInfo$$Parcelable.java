/*
 * Writes a DeviceInfo into an Android Parcel as an identity number followed by four strings, and
 * reads it back in the same order. No id or nested objects are involved, so each field is a plain
 * string that may be null. A repeated instance in the same parcel is written as its number alone,
 * and the reader returns the object it already built.
 */
package com.bradanix.bradanix.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DeviceInfo$$Parcelable
    implements Parcelable, ParcelWrapper<DeviceInfo>
{

  private DeviceInfo deviceInfo;

  public final static Creator<DeviceInfo$$Parcelable> CREATOR = new Creator<DeviceInfo$$Parcelable>() {


    @Override
    public DeviceInfo$$Parcelable createFromParcel(Parcel parcel) {
      return new DeviceInfo$$Parcelable(DeviceInfo$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public DeviceInfo$$Parcelable[] newArray(int size) {
      return new DeviceInfo$$Parcelable[size] ;
    }

  }
  ;

  public DeviceInfo$$Parcelable(DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }

  /**
   * Starts a fresh IdentityCollection, so repeats are only detected within this one write.
   */
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    DeviceInfo$$Parcelable.write(deviceInfo, parcel, flags, new IdentityCollection());
  }

  public static void write(DeviceInfo deviceInfo, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey answers -1 for an unseen instance; any other value means the fields are already in
    // the parcel and only the number is needed.
    int identity = identityMap.getKey(deviceInfo);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      identity = identityMap.put(deviceInfo);
      parcel.writeInt(identity);
      parcel.writeString(deviceInfo.getOsVersion());
      parcel.writeString(deviceInfo.getModelName());
      parcel.writeString(deviceInfo.getModelIdentifier());
      parcel.writeString(deviceInfo.getBuildNumber());
    }
  }

  @Override
  public DeviceInfo getParcel() {
    return deviceInfo;
  }

  public static DeviceInfo read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (DeviceInfo) identityMap.get(identity);
      }
    } else {
      int realIdentity = identityMap.reserve();
      DeviceInfo deviceInfo;
      deviceInfo = new DeviceInfo();
      // Filed under a reserved key while the strings are read, then under the writer's identity,
      // so a later reference to that number returns this instance.
      identityMap.put(realIdentity, deviceInfo);
      deviceInfo.setOsVersion(parcel.readString());
      deviceInfo.setModelName(parcel.readString());
      deviceInfo.setModelIdentifier(parcel.readString());
      deviceInfo.setBuildNumber(parcel.readString());
      identityMap.put(identity, deviceInfo);
      return deviceInfo;
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

}
