/*
 * Writes an EventDate to an Android Parcel and rebuilds it, using an IdentityCollection so that an
 * instance met twice in one write is stored once and read back as the same object. write and read
 * must stay in step, field for field: start millis as a marker plus a long, start and end as
 * Serializable, then end millis the same way. CREATOR is what Android calls to rebuild the wrapper
 * from a parcel.
 */
package com.bradanix.bradanix.model.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EventDate$$Parcelable
 implements Parcelable, ParcelWrapper<EventDate>
{

	private EventDate eventDate$$1;
	public static final Parcelable.Creator<EventDate$$Parcelable> CREATOR = new Parcelable.Creator<EventDate$$Parcelable>() {
		  public EventDate$$Parcelable createFromParcel(Parcel parcel) {
			  return new EventDate$$Parcelable(read(parcel, new IdentityCollection()));
		  }
		  
		  public EventDate$$Parcelable[] newArray(int size) {
			  return new EventDate$$Parcelable[size];
		  }
	 };
	
	public EventDate$$Parcelable(EventDate eventDate) {
		eventDate$$1 = eventDate;
	}
	
	public void writeToParcel(Parcel parcel, int flags) {
		write(eventDate$$1, parcel, flags, new IdentityCollection());
	}
	
	/**
	 * The first time an instance is seen, its new id is written, followed by all its fields; a
	 * repeat writes only the id already assigned, which read then resolves from its own
	 * collection.
	 */
	public static void write(EventDate eventDate, Parcel parcel, int flags, IdentityCollection identity) {
		int nextId = identity.getKey(eventDate);
		if (nextId != -1) {
			parcel.writeInt(nextId);
		} else {
			nextId = identity.put(eventDate);
			parcel.writeInt(nextId);
			// A marker of -1 stands for null and 1 means a long follows, so read checks the marker
			// before it reads any long.
			if (eventDate.getStartMillis() == null)  {
	             parcel .writeInt(-1);
	         }  else {
	             parcel .writeInt(1);
	             parcel .writeLong(((long) eventDate.getStartMillis())); 
	 	    }
			
			// getStart and getEnd build a DateTime from the millis fields, so these carry the same
			// instants a second time; on read, setStart and setEnd rewrite the millis from them
			// when they are non-null.
			parcel.writeSerializable(eventDate.getStart());
			parcel.writeSerializable(eventDate.getEnd());
			if (eventDate.getEndMillis() == null)  {
	             parcel .writeInt(-1);	 			
	        }  else {
	             parcel .writeInt(1);
	             parcel .writeLong(((long) eventDate.getEndMillis())); 
			}
		}
		
		
	}
	
	@Override
	public EventDate getParcel() {
		return eventDate$$1;
	}
	
	public int describeContents() {
		return 0;
	}
	
	/**
	 * A known id returns the cached instance; an id that is only reserved belongs to an object
	 * still being built, so the read throws rather than looping.
	 */
	public static EventDate read(Parcel parcel, IdentityCollection identity) {
		Long longValue;
		EventDate eventDate;
		int nextId = parcel.readInt();
		if (identity.containsKey(nextId)) {
			if (identity.isReserved(nextId)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (EventDate) identity.get(nextId);
		} else {
			// The slot is reserved before the fields are read, and the object is stored under the
			// parcel id only once every field is set.
			int reservedId = identity.reserve();
			eventDate = new EventDate();
			identity.put(reservedId, eventDate);

			if (parcel.readInt() < 0) {
				longValue = null;
			}  else {
				longValue = (parcel.readLong());
			}
			eventDate.setStartMillis(longValue); 			
			eventDate.setStart(((DateTime) parcel.readSerializable()));
			eventDate.setEnd(((DateTime) parcel.readSerializable()));
			if (parcel.readInt() < 0) {
				longValue = null;
			}  else {
				longValue = (parcel.readLong());
			}
			eventDate.setEndMillis(longValue); 		
			identity.put(nextId, eventDate);
		}
		return eventDate;
	}
	
	
}
