/*
 * Writes an OwnerUnit to an Android Parcel and reads it back, tracking instances in an
 * IdentityCollection so that a repeated reference is written as its id alone and read back as the
 * same object. The field order must match between write and read: unit type, level, name, id,
 * content type, parent id. Strings go through writeString, which carries null itself, while each
 * nullable Integer is preceded by a -1 or 1 marker.
 */
package com.bradanix.bradanix.model.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OwnerUnit$$Parcelable
 implements Parcelable, ParcelWrapper<OwnerUnit>
{

	private OwnerUnit ownerUnit$$1;
	public static final Parcelable.Creator<OwnerUnit$$Parcelable> CREATOR = new Parcelable.Creator<OwnerUnit$$Parcelable>() {
		  public OwnerUnit$$Parcelable createFromParcel(Parcel parcel) {
			  return new OwnerUnit$$Parcelable(read(parcel, new IdentityCollection()));
		  }
		  
		  public OwnerUnit$$Parcelable[] newArray(int size) {
			  return new OwnerUnit$$Parcelable[size];
		  }
	 };
	
	public OwnerUnit$$Parcelable(OwnerUnit ownerUnit) {
		ownerUnit$$1 = ownerUnit;
	}
	
	public void writeToParcel(Parcel parcel, int flags) {
		write(ownerUnit$$1, parcel, flags, new IdentityCollection());
	}
	
	/**
	 * An instance already in the collection writes only its id; a new one is given an id, writes
	 * it, and then writes all six fields.
	 */
	public static void write(OwnerUnit ownerUnit, Parcel parcel, int flags, IdentityCollection identity) {
		int nextId = identity.getKey(ownerUnit);
		if (nextId != -1) {
			parcel.writeInt(nextId);
		} else {
			nextId = identity.put(ownerUnit);
			parcel.writeInt(nextId);
			parcel.writeString(ownerUnit.getUnitType());
			// On a -1 marker, read sets null and reads no value, so a level of -1 is written as
			// marker 1 followed by -1 and reads back as -1.
			if (ownerUnit.getLevel() == null) {
				parcel.writeInt(-1);
			}  else {
				parcel.writeInt(1);
				parcel.writeInt(ownerUnit.getLevel());
			}
			parcel.writeString(ownerUnit.getName());
			// Unboxed only after the null check, so a null id never reaches the int cast.
			Integer id = ownerUnit.getId();
			 if (id == null)  {
	             parcel .writeInt(-1);
	         }  else {
	             parcel .writeInt(1);
	             parcel .writeInt(((int) id)); 
	 	    }

			parcel.writeString(ownerUnit.getContentType());
			Integer parentId = ownerUnit.getParentId();
			 if (parentId == null)  {
	             parcel .writeInt(-1);
	         }  else {
	             parcel .writeInt(1);
	             parcel .writeInt(((int) parentId)); 
	 	    }
		}
		
		
	}
	
	@Override
	public OwnerUnit getParcel() {
		return ownerUnit$$1;
	}
	
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Returns the cached instance when the id has already been read; if that id is only reserved,
	 * the object is still being built and a ParcelerRuntimeException is thrown.
	 */
	public static OwnerUnit read(Parcel parcel, IdentityCollection identity) {
		// Reused for each nullable Integer field in turn, and each branch assigns it before it is
		// used.
		Integer integer;
		OwnerUnit ownerUnit;
		int nextId = parcel.readInt();
		if (identity.containsKey(nextId)) {
			if (identity.isReserved(nextId)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (OwnerUnit) identity.get(nextId);
		} else {
			// The new object is registered under a reserved id while its fields are read, then
			// under the parcel id once it is complete.
			int reservedId = identity.reserve();
			ownerUnit = new OwnerUnit();
			identity.put(reservedId, ownerUnit);
			// Reads must follow the write order exactly; reading level before unit type would
			// shift every later value.
			ownerUnit.setUnitType(parcel.readString());
			if (parcel.readInt() < 0) {
				integer = null;
			}  else {
				integer = (parcel.readInt());
			}
			ownerUnit.setLevel(integer);
			ownerUnit.setName(parcel.readString());
			if (parcel.readInt() < 0) {
				integer = null;
			}  else {
				integer = (parcel.readInt());
			}
			ownerUnit.setId(integer); 		
			ownerUnit.setContentType(parcel.readString());
			if (parcel.readInt() < 0) {
				integer = null;
			}  else {
				integer = (parcel.readInt());
			}
			ownerUnit.setParentId(integer);
			identity.put(nextId, ownerUnit);
		}
		return ownerUnit;
	}
	
	
}
