/*
 * Flattens a Conversation into an Android Parcel and rebuilds it, field by field, in one fixed
 * order that write and read must both follow exactly. Nested objects are handed to their own
 * Parcelable helpers with the same IdentityCollection, so an object reached twice is written once
 * and afterwards referenced by its integer key. Nullable numbers carry a marker int before the
 * value, and the participants list goes last through RealmListParcelConverter.
 */
package com.bradanix.bradanix.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.news.Interaction$$Parcelable;
import com.bradanix.bradanix.model.news.Publish$$Parcelable;
import com.bradanix.bradanix.model.user.User$$Parcelable;

import org.joda.time.DateTime;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Conversation$$Parcelable
    implements Parcelable, ParcelWrapper<Conversation>
{

    private Conversation conversation;
    public final static Creator<Conversation$$Parcelable> CREATOR = new Creator<Conversation$$Parcelable>() {


        @Override
        public Conversation$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel starts a fresh IdentityCollection, so identity keys only
            // have meaning inside one parcel's data.
            return new Conversation$$Parcelable(Conversation$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Conversation$$Parcelable[] newArray(int size) {
            return new Conversation$$Parcelable[size] ;
        }

    }
    ;

    public Conversation$$Parcelable(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public int describeContents() {
        return  0 ;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(conversation, parcel, flags, new IdentityCollection());
    }

    public static void write(Conversation conversation, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an object not yet written in this pass; otherwise only its key is
        // written, and read() resolves that key back to the same instance.
        int identity = identityMap .getKey(conversation);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(conversation));
            // The date goes out as a Serializable DateTime that getDate builds from dateMillis, so
            // a null dateMillis writes null here.
            parcel .writeSerializable(conversation .getDate());
            User$$Parcelable .write(conversation .getAuthor(), parcel, flags, identityMap);
            // Null marker: -1 means absent and 1 means an int follows; read() tests the marker
            // with < 0. For example, an id of 42 is written as 1 then 42, while a null id is just
            // -1.
            if (conversation .getConversationId() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(conversation .getConversationId());
            }
            ChatUserStats$$Parcelable .write(conversation .getUserStats(), parcel, flags, identityMap);
            if (conversation .getUpdatedMillis() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(conversation .getUpdatedMillis());
            }
            parcel .writeString(conversation .getMessage());
            parcel .writeString(conversation .getTitle());
            if (conversation .getType() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(conversation .getType());
            }
            parcel .writeString(conversation .getUrl());
            if (conversation .getDateMillis() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                // dateMillis is the one nullable number written as a long, so read() must use
                // readLong at the same position.
                parcel .writeLong(conversation .getDateMillis());
            }
            Publish$$Parcelable .write(conversation .getPublish(), parcel, flags, identityMap);
            Interaction$$Parcelable .write(conversation .getInteraction(), parcel, flags, identityMap);
            if (conversation .getStartedMillis() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(conversation .getStartedMillis());
            }
            Message$$Parcelable .write(conversation .getLatestMessage(), parcel, flags, identityMap);
            if (conversation .getId() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(conversation .getId());
            }
            (new RealmListParcelConverter()).toParcel(conversation .getParticipants(), parcel);
        }
    }

    @Override
    public Conversation getParcel() {
        return conversation;
    }

    /**
     * Consumes exactly the values write() produced, in the same order; a new field must be
     * inserted at the same position on both sides.
     */
    public static Conversation read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            // A key that is known but still only reserved belongs to an object whose reading has
            // not finished, so a reference to it cannot be satisfied.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Conversation) identityMap .get(identity));
        } else {
            int reservedKey = identityMap .reserve();
            Conversation result = new Conversation();
            // The empty instance is registered before its children are read so that a nested
            // back-reference can resolve to it.
            identityMap .put(reservedKey, result);
            // setDate also fills dateMillis; the explicit dateMillis read further down then sets
            // that field again.
            result .setDate(((DateTime) parcel .readSerializable()));
            result .setAuthor(User$$Parcelable .read(parcel, identityMap));
            result .setConversationId(( parcel .readInt()<0)?null:parcel .readInt());
            result .setUserStats(ChatUserStats$$Parcelable .read(parcel, identityMap));
            result .setUpdatedMillis(( parcel .readInt()<0)?null:parcel .readInt());
            result .setMessage(parcel .readString());
            result .setTitle(parcel .readString());
            result .setType(( parcel .readInt()<0)?null:parcel .readInt());
            result .setUrl(parcel .readString());
            result .setDateMillis(( parcel .readInt()<0)?null:parcel .readLong());
            // When the publish is non-null, setPublish overwrites updatedMillis and startedMillis
            // with its timestamps; startedMillis is read from the parcel again below, but
            // updatedMillis keeps the publish value.
            result .setPublish(Publish$$Parcelable .read(parcel, identityMap));
            result .setInteraction(Interaction$$Parcelable .read(parcel, identityMap));
            result .setStartedMillis(( parcel .readInt()<0)?null:parcel .readInt());
            result .setLatestMessage(Message$$Parcelable .read(parcel, identityMap));
            result .setId(( parcel .readInt()<0)?null:parcel .readInt());
            result .setParticipants((new RealmListParcelConverter()).fromParcel(parcel));
            // Records the instance under the key that was written into the parcel, so later
            // occurrences of that key return this object.
            identityMap .put(identity, result);
            return result;
        }
    }

}
