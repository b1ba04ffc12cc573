/*
 * Flattens a Unit graph into an Android Parcel and rebuilds it, writing the fields in one fixed
 * order that read must mirror exactly. An IdentityCollection is passed through every recursive
 * call and gives each Unit an integer key. A Unit reached twice, through parent, children or a
 * cycle, is written in full once and after that only as its key, and it is read back as the same
 * instance. Nested Stats and the departments list go to their own writers and readers within the
 * same stream.
 */
package com.bradanix.bradanix.model.user;

import android.os.Parcelable;

import com.bradanix.bradanix.model.groups.Stats$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class Unit$$Parcelable
    implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.user.Unit>
{

  private com.bradanix.bradanix.model.user.Unit unit;

  public Unit$$Parcelable(com.bradanix.bradanix.model.user.Unit unit)
  {
    this.unit = unit;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags)
  {
    // A fresh identity map per top-level write means the keys refer only to Units within this one
    // parcel.
    write(unit, parcel, flags, new IdentityCollection());
  }

  public static void write(com.bradanix.bradanix.model.user.Unit unit, android.os.Parcel parcel, int flags, IdentityCollection identityMap)
  {
    int identity = identityMap.getKey(unit);
    // getKey returns -1 for a Unit not yet written. Otherwise only the key goes out, and read
    // returns the instance it already built.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(unit));
      parcel.writeString(unit.getUnitType());
      // The parent is written recursively before this Unit's own remaining fields, so the parent's
      // whole subgraph comes before them in the stream.
      write(unit.getParent(), parcel, flags, identityMap);
      if (unit.getChildren() == null) {
        // -1 marks a null list, which is distinct from 0 for an empty one. read turns these back
        // into null and an empty ArrayList.
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(unit.getChildren().size());
        for (com.bradanix.bradanix.model.user.Unit child : unit.getChildren()) {
          write(child, parcel, flags, identityMap);
        }
      }
      // Nullable boxed values are written as a flag int followed by the value. For example, level
      // 3 becomes 1, 3, and a null level becomes -1 alone.
      if (unit.getLevel() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(unit.getLevel().intValue());
      }
      Stats$$Parcelable.write(unit.getStats(), parcel, flags, identityMap);
      if (unit.getSelectable() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(unit.getSelectable() ? 1 : 0);
      }
      parcel.writeString(unit.getName());
      if (unit.getId() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(unit.getId().intValue());
      }
      // Must stay at this position to match the fromParcel call in read.
      new com.bradanix.bradanix.model.RealmListParcelConverter().toParcel(unit.getDepartments(), parcel);
      if (unit.getFalldown() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(unit.getFalldown() ? 1 : 0);
      }
      parcel.writeString(unit.getUrl());
      if (unit.getGroup() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(unit.getGroup() ? 1 : 0);
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.bradanix.bradanix.model.user.Unit getParcel() {
    return unit;
  }

  public static final android.os.Parcelable.Creator<com.bradanix.bradanix.model.user.Unit$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.bradanix.bradanix.model.user.Unit$$Parcelable>() {


    @Override
    public com.bradanix.bradanix.model.user.Unit$$Parcelable createFromParcel(android.os.Parcel parcel) {
      // Each unparcel starts with an empty identity map, which matches writeToParcel.
      return new com.bradanix.bradanix.model.user.Unit$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.bradanix.bradanix.model.user.Unit$$Parcelable[] newArray(int size) {
      return new com.bradanix.bradanix.model.user.Unit$$Parcelable[size];
    }
  };

  public static com.bradanix.bradanix.model.user.Unit read(android.os.Parcel parcel, IdentityCollection identityMap) {
    com.bradanix.bradanix.model.user.Unit result;
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.bradanix.bradanix.model.user.Unit) identityMap.get(identity);
    }
    // The key is reserved and the new Unit registered before its fields are read. A nested
    // reference back to it, such as a child's parent, then resolves to this object instead of
    // recursing again.
    int reservation = identityMap.reserve();
    com.bradanix.bradanix.model.user.Unit unit = new com.bradanix.bradanix.model.user.Unit();
    identityMap.put(reservation, unit);
    unit.setUnitType(parcel.readString());
    unit.setParent(read(parcel, identityMap));
    int childCount = parcel.readInt();
    java.util.ArrayList<com.bradanix.bradanix.model.user.Unit> children;
    if (childCount < 0) {
      children = null;
    } else {
      children = new java.util.ArrayList<com.bradanix.bradanix.model.user.Unit>(childCount);
      for (int i = 0; i < childCount; i++)
      {
        children.add(read(parcel, identityMap));
      }
    }
    unit.setChildren(children);
    // The first readInt is the null flag. When the flag is not negative, the second readInt reads
    // the value, so both ints that write produced are consumed.
    unit.setLevel((parcel.readInt() < 0) ? null : parcel.readInt());
    unit.setStats(Stats$$Parcelable.read(parcel, identityMap));
    unit.setSelectable((parcel.readInt() < 0) ? null : parcel.readInt() == 1);
    unit.setName(parcel.readString());
    unit.setId((parcel.readInt() < 0) ? null : parcel.readInt());
    unit.setDepartments(new com.bradanix.bradanix.model.RealmListParcelConverter().fromParcel(parcel));
    unit.setFalldown((parcel.readInt() < 0) ? null : parcel.readInt() == 1);
    unit.setUrl(parcel.readString());
    unit.setGroup((parcel.readInt() < 0) ? null : parcel.readInt() == 1);
    result = unit;
    // Also registered under the key read from the stream, which is the key that later
    // back-references carry.
    identityMap.put(identity, result);
    return result;
  }

}
