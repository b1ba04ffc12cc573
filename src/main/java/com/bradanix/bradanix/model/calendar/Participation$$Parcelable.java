/*
 * Writes a Participation to an Android Parcel and reads it back, using an IdentityCollection so
 * that one instance referenced twice is written once and rebuilt as one object. Field order must
 * match on both sides: the rejected, invited and accepted counts, the enabled flag, a marked
 * nullable rsvp, then the participants list through RealmListParcelConverter. The converter writes
 * and reads its own stretch of the parcel, so its position must be the same in write and read.
 */
package com.bradanix.bradanix.model.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.model.RealmListParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Participation$$Parcelable
 implements Parcelable, ParcelWrapper<Participation>
{

	private Participation participation$$1;
	public static final Parcelable.Creator<Participation$$Parcelable> CREATOR = new Parcelable.Creator<Participation$$Parcelable>() {
		  public Participation$$Parcelable createFromParcel(Parcel parcel) {
			  return new Participation$$Parcelable(read(parcel, new IdentityCollection()));
		  }
		  
		  public Participation$$Parcelable[] newArray(int size) {
			  return new Participation$$Parcelable[size];
		  }
	 };
	
	public Participation$$Parcelable(Participation participation) {
		participation$$1 = participation;
	}
	
	public void writeToParcel(Parcel parcel, int flags) {
		write(participation$$1, parcel, flags, new IdentityCollection());
	}
	
	/**
	 * A repeat instance writes only its existing id; a new one writes its fresh id and then every
	 * field.
	 */
	public static void write(Participation participation, Parcel parcel, int flags, IdentityCollection identity) {
		int nextId = identity.getKey(participation);
		if (nextId != -1) {
			parcel.writeInt(nextId);
		} else {
			nextId = identity.put(participation);
			parcel.writeInt(nextId);
			// The three counts are primitive ints, so they are written without null markers.
			parcel.writeInt(participation.getRejected());
			parcel.writeInt(participation.getInvited());
			parcel.writeInt(participation.getAccepted());
			// Stored as 1 or 0, and read treats only 1 as true.
			parcel.writeInt(participation.isEnabled() ? 1 : 0);
			Integer rsvp = participation.getRsvp();
			if (rsvp == null) {
				parcel.writeInt(-1);
			}  else {
				parcel.writeInt(1);
				parcel.writeInt(((int) rsvp));
			}
			// A new converter is created for each write and each read; it takes up the part of the
			// parcel directly after rsvp.
			new RealmListParcelConverter().toParcel(participation.getParticipants(), parcel);
		}
		
		
	}
	
	@Override
	public Participation getParcel() {
		return participation$$1;
	}
	
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Uses the same identity scheme as write: a known id returns the cached object, and a reserved
	 * id means a loop and throws.
	 */
	public static Participation read(Parcel parcel, IdentityCollection identity) {
		Integer integer;
		Participation participation;
		int nextId = parcel.readInt();
		if (identity.containsKey(nextId)) {
			if (identity.isReserved(nextId)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (Participation) identity.get(nextId);
		} else {
			// Reserved before filling, then stored under the parcel id once every field is set.
			int reservedId = identity.reserve();
			participation = new Participation();
			identity.put(reservedId, participation);
			participation.setRejected(parcel.readInt());
			participation.setInvited(parcel.readInt());
			participation.setAccepted(parcel.readInt());
			participation.setEnabled((parcel.readInt() == 1)?true:false);
			if (parcel.readInt() < 0) {
				integer = null;
			}  else {
				integer = (parcel.readInt());
			}
			participation.setRsvp(integer);
			participation.setParticipants(new RealmListParcelConverter().fromParcel(parcel));
			identity.put(nextId, participation);
		}
		return participation;
	}
	
}
