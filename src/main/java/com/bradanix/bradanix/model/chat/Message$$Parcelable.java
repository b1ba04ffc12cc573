/*
 * Flattens a chat Message into an Android Parcel and rebuilds it, wrapping the message so it can
 * pass through Parcelable APIs. CREATOR and writeToParcel each start a fresh IdentityCollection
 * and hand off to the static read and write. Those methods share the collection with the nested
 * User writer and reader, so an object met twice is written once and afterwards referred to only
 * by its key. write and read must visit the fields in exactly the same order, because the parcel
 * carries no field names. Each nullable boxed field is preceded by a -1/1 presence flag.
 */
package com.bradanix.bradanix.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Message$$Parcelable
    implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.chat.Message>
{

    /**
     * The wrapped message, which getParcel returns unchanged.
     */
    private com.bradanix.bradanix.model.chat.Message message;
    public static final Parcelable.Creator<Message$$Parcelable> CREATOR = new Parcelable.Creator<Message$$Parcelable>()
    {
        @Override
        public Message$$Parcelable createFromParcel(Parcel parcel)
        {
            // Each unparcel gets its own identity map, so back-references resolve only within one
            // parcel.
            return new Message$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public Message$$Parcelable[] newArray(int size)
        {
            return new Message$$Parcelable[size];
        }
    };

    public Message$$Parcelable(com.bradanix.bradanix.model.chat.Message message)
    {
        this.message = message;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        write(message, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.bradanix.bradanix.model.chat.Message message, Parcel parcel, int flags, org.parceler.IdentityCollection identityCollection)
    {
        // getKey gives -1 for an object not yet written. Otherwise only its key is written, and
        // the reader returns the instance it already built for that key.
        int identity = identityCollection.getKey(message);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            // put assigns a key, which is written first so the reader can bind it to the new
            // instance before nested objects refer back to it.
            parcel.writeInt(identityCollection.put(message));
            parcel.writeSerializable(message.getDate());
            // Presence flag pattern: a null Boolean writes -1 alone, true writes 1 then 1, and
            // false writes 1 then 0.
            if (message.getDeleted() == null)
            {
                parcel.writeInt(-1);
            }
            else
            {
                parcel.writeInt(1);
                parcel.writeInt(message.getDeleted() ? 1 : 0);
            }
            // The author goes through the same identity map, so a user shared by several messages
            // in one parcel is written once.
            com.bradanix.bradanix.model.user.User$$Parcelable.write(message.getAuthor(), parcel, flags, identityCollection);
            if (message.getConversationId() == null)
            {
                parcel.writeInt(-1);
            }
            else
            {
                parcel.writeInt(1);
                parcel.writeInt(message.getConversationId());
            }
            parcel.writeSerializable(message.getMeta());
            // typing is a primitive boolean, so it is written as 1 or 0 with no presence flag.
            parcel.writeInt(message.getTyping() ? 1 : 0);
            new com.bradanix.bradanix.model.RealmListParcelConverter().toParcel(message.getFiles(), parcel);
            if (message.getId() == null)
            {
                parcel.writeInt(-1);
            }
            else
            {
                parcel.writeInt(1);
                parcel.writeInt(message.getId());
            }
            if (message.getIsNew() == null)
            {
                parcel.writeInt(-1);
            }
            else
            {
                parcel.writeInt(1);
                parcel.writeInt(message.getIsNew() ? 1 : 0);
            }
            parcel.writeString(message.getMessage());
            parcel.writeString(message.getUrl());
            // dateMillis follows the same pattern but writes a long after the flag, e.g. 1 then
            // 1500000000000L.
            if (message.getDateMillis() == null)
            {
                parcel.writeInt(-1);
            }
            else
            {
                parcel.writeInt(1);
                parcel.writeLong(message.getDateMillis());
            }
        }
    }

    @Override
    public com.bradanix.bradanix.model.chat.Message getParcel()
    {
        return message;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static com.bradanix.bradanix.model.chat.Message read(Parcel parcel, org.parceler.IdentityCollection identityCollection)
    {
        int reservation;
        com.bradanix.bradanix.model.chat.Message message;
        int identity = parcel.readInt();
        // A known key is either a finished instance to reuse or a reserved slot whose object is
        // still being built. Reaching a reserved slot means a cycle that cannot be resolved.
        if (identityCollection.containsKey(identity))
        {
            if (identityCollection.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            else
            {
                return (com.bradanix.bradanix.model.chat.Message)identityCollection.get(identity);
            }
        }
        else
        {
            // Reserving a key and storing the empty message before reading its fields lets nested
            // objects that point back at this message receive the same instance.
            reservation = identityCollection.reserve();
            message = new com.bradanix.bradanix.model.chat.Message();
            identityCollection.put(reservation, message);
            message.setDate((DateTime)parcel.readSerializable());
            // The first readInt consumes the presence flag. The second runs only when the flag is
            // not negative, matching the pairs written by write.
            message.setDeleted(parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
            message.setAuthor(com.bradanix.bradanix.model.user.User$$Parcelable.read(parcel, identityCollection));
            message.setConversationId(parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
            message.setMeta((MetaParticipants)parcel.readSerializable());
            message.setTyping(parcel.readInt() == 1);
            message.setFiles(new com.bradanix.bradanix.model.RealmListParcelConverter().fromParcel(parcel));
            message.setId(parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
            message.setIsNew(parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
            message.setMessage(parcel.readString());
            message.setUrl(parcel.readString());
            // The test is written the other way round from the other fields but reads the same
            // flag-then-value layout.
            message.setDateMillis(parcel.readInt() >= 0 ? Long.valueOf(parcel.readLong()) : null);
            // Also records the finished message under the key read from the parcel, so later
            // references to that key return it.
            identityCollection.put(identity, message);
            return message;
        }
    }
}
