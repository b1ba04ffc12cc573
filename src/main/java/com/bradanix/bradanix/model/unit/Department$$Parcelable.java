/*
 * Wraps a Department so Android can pass it through a Parcel, writing its name and nullable id in
 * a fixed order and rebuilding a new Department from that same order. The static write and read
 * methods share an IdentityCollection within one pass, so an instance met twice is written in full
 * once and afterwards only as its integer key.
 */
package com.bradanix.bradanix.model.unit;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Department$$Parcelable
    implements Parcelable, ParcelWrapper<Department>
{

  private Department department;

  public Department$$Parcelable(Department department) {
    this.department = department;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh IdentityCollection per top-level write means identity keys restart for every parcel.
    write(department, parcel, flags, new IdentityCollection());
  }

  public static void write(Department department, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey yields -1 for an object not yet recorded in this pass; a recorded one is written as
    // its key alone, with no fields after it.
    int identity = identityMap .getKey(department);
    if (identity != -1) {
      parcel .writeInt(identity);
    } else {
      parcel .writeInt(identityMap .put(department));
      parcel .writeString(department.getName());
      // A null id is written as a lone -1; id 5 is written as 1 then 5, so read must consume two
      // ints in that case.
      if (department.getId() == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(1);
        parcel .writeInt(department.getId());
      }
    }
  }

  @Override
  public Department getParcel() {
    return department;
  }

  @Override
  public int describeContents() {
    return  0;
  }

  public static Department read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    if (identityMap .containsKey(identity)) {
      // A reserved key belongs to an instance still being filled, so returning it would expose a
      // half-built object; reading stops with an exception instead.
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((Department) identityMap .get(identity));
    } else {
      Department result;
      int key = identityMap .reserve();
      Department department;
      department = new Department();
      identityMap .put(key, department);
      department.setName(parcel .readString());
      // The first readInt is the null marker and the second, taken only when the marker is
      // non-negative, is the id; this must follow the name read to match write order.
      department.setId(((parcel .readInt()) < 0)?null :parcel .readInt());
      result = department;
      identityMap .put(identity, result);
      return result;
    }
  }

  public static final Parcelable.Creator<Department$$Parcelable > CREATOR = new Parcelable.Creator<Department$$Parcelable >() {


    @Override
    public Department$$Parcelable createFromParcel(Parcel parcel) {
      return new Department$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Department$$Parcelable[] newArray(int size) {
      return new Department$$Parcelable[size] ;
    }

  }
  ;

}
