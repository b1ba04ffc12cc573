/*
 * Lets a calendar Event be passed as an Android Parcelable by writing and reading its fields in
 * one fixed order. The nested Participation is written through Participation$$Parcelable with the
 * same IdentityCollection, so a shared instance within one parcel is written once and restored as
 * a single object. Nullable Boolean and Long fields carry a presence flag before the value, and
 * the dates list is handed off to RealmListParcelConverter. The additional-properties map is not
 * part of the parcel.
 */
package com.bradanix.bradanix.model.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.model.RealmListParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Event$$Parcelable implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.calendar.Event> {

    private com.bradanix.bradanix.model.calendar.Event event$$0;

    /**
     * Android finds this static field by the name CREATOR; each createFromParcel call starts a
     * fresh identity map.
     */
    public static final Parcelable.Creator<Event$$Parcelable> CREATOR = new Parcelable.Creator<Event$$Parcelable>() {
        @Override
        public Event$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new com.bradanix.bradanix.model.calendar.Event$$Parcelable(com.bradanix.bradanix.model.calendar.Event$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public com.bradanix.bradanix.model.calendar.Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size];
        }
    };

    public Event$$Parcelable(com.bradanix.bradanix.model.calendar.Event event$$2) {
        this.event$$0 = event$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A fresh identity map per call means sharing is detected only within this one write.
        write(event$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.bradanix.bradanix.model.calendar.Event event$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        int identity$$0 = identityMap$$1.getKey(event$$1);
        // An Event already seen in this write is stored as just its identity int, which read()
        // resolves to the same instance.
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$1.put(event$$1));
            // The nested Participation shares this identity map, so a Participation that appears
            // more than once in the same parcel is written in full only once.
            com.bradanix.bradanix.model.calendar.Participation$$Parcelable.write(event$$1.getParticipation(), parcel$$1, flags, identityMap$$1);
            // Nullable Boolean encoding: -1 for null, or 1 followed by 1 for true and 0 for false,
            // so false is written as the ints 1 then 0.
            if (event$$1.getAllDay() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(event$$1.getAllDay() ? 1 : 0);
            }
            parcel$$1.writeString(event$$1.getDateStart());
            parcel$$1.writeString(event$$1.getLink());
            // The dates list is handed to RealmListParcelConverter, and read() must call
            // fromParcel at this same position in the field sequence.
            new RealmListParcelConverter().toParcel(event$$1.getDates(), parcel$$1);
            parcel$$1.writeString(event$$1.getLocation());
            parcel$$1.writeString(event$$1.getDateEnd());
            if (event$$1.getIsEmptyEvent() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(event$$1.getIsEmptyEvent() ? 1 : 0);
            }
            parcel$$1.writeString(event$$1.getRepeatRules());
            // dateMillis uses an int presence flag followed by a long, and read() pairs readInt
            // with readLong to match.
            if (event$$1.getDateMillis() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeLong(event$$1.getDateMillis());
            }
        }
    }

    @Override
    public com.bradanix.bradanix.model.calendar.Event getParcel() {
        return event$$0;
    }

    public static com.bradanix.bradanix.model.calendar.Event read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
        int identity$$1 = parcel$$4.readInt();
        if (identityMap$$2.containsKey(identity$$1)) {
            // A reserved identity belongs to an Event whose fields are still being read further up
            // the stack, so reading cannot go on and this throws instead.
            if (identityMap$$2.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.bradanix.bradanix.model.calendar.Event) identityMap$$2.get(identity$$1);
        } else {
            int key$$0 = identityMap$$2.reserve();
            com.bradanix.bradanix.model.calendar.Event event$$3 = new com.bradanix.bradanix.model.calendar.Event();
            // The Event is registered before any nested reads, so a Participation that points back
            // to it resolves to this same object.
            identityMap$$2.put(key$$0, event$$3);
            event$$3.setParticipation(com.bradanix.bradanix.model.calendar.Participation$$Parcelable.read(parcel$$4, identityMap$$2));
            // A negative flag means null; otherwise the second readInt is compared with 1, so only
            // 1 gives true.
            event$$3.setAllDay(parcel$$4.readInt() < 0 ? null : Boolean.valueOf(parcel$$4.readInt() == 1));
            event$$3.setDateStart(parcel$$4.readString());
            event$$3.setLink(parcel$$4.readString());
            event$$3.setDates(new RealmListParcelConverter().fromParcel(parcel$$4));
            event$$3.setLocation(parcel$$4.readString());
            event$$3.setDateEnd(parcel$$4.readString());
            event$$3.setIsEmptyEvent(parcel$$4.readInt() < 0 ? null : Boolean.valueOf(parcel$$4.readInt() == 1));
            event$$3.setRepeatRules(parcel$$4.readString());
            // The flag is read as an int and the value as a long, mirroring write().
            event$$3.setDateMillis(parcel$$4.readInt() < 0 ? null : Long.valueOf(parcel$$4.readLong()));
            // Stores the finished event under the identity taken from the parcel for later
            // back-references.
            identityMap$$2.put(identity$$1, event$$3);
            return event$$3;
        }
    }
}
