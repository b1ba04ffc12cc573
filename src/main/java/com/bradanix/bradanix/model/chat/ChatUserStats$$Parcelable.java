/*
 * Wraps a ChatUserStats object for an Android Parcel. Each of the four nullable Boolean flags is
 * stored as a presence marker and, if present, a value. The fields are written in the order read,
 * bookmarked, liked, unseen, and read back in that same order. Only these four flags are carried,
 * so the additionalProperties map is not part of the parcel.
 */
package com.bradanix.bradanix.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChatUserStats$$Parcelable
    implements Parcelable, ParcelWrapper<ChatUserStats>
{

    private ChatUserStats chatUserStats;
    public final static ChatUserStats$$Parcelable.Creator<ChatUserStats$$Parcelable> CREATOR = new Creator<ChatUserStats$$Parcelable>() {


        public ChatUserStats$$Parcelable createFromParcel(Parcel parcel) {
            return new ChatUserStats$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public ChatUserStats$$Parcelable[] newArray(int size) {
            return new ChatUserStats$$Parcelable[size] ;
        }

    }
    ;

    public ChatUserStats$$Parcelable(ChatUserStats chatUserStats) {
        this.chatUserStats = chatUserStats;
    }

    public int describeContents() {
        return  0 ;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(chatUserStats, parcel, flags, new IdentityCollection());
    }

    public static void write(ChatUserStats chatUserStats, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(chatUserStats);
        // A known instance is written as its identity alone; no flags follow it.
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(chatUserStats));
            // Null is encoded as a single -1. A set value is encoded as 1 followed by 1 for true
            // or 0 for false, so each flag takes one or two ints.
            if ( chatUserStats .getRead() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(( chatUserStats .getRead()?1 : 0));
            }
            if ( chatUserStats .getBookmarked() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(( chatUserStats .getBookmarked()?1 : 0));
            }
            if ( chatUserStats .getLiked() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(( chatUserStats .getLiked()?1 : 0));
            }
            if ( chatUserStats .getUnseen() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(( chatUserStats .getUnseen()?1 : 0));
            }
        }
    }

    public ChatUserStats getParcel() {
        return chatUserStats;
    }

    /**
     * Decodes a nested occurrence using the caller's identityMap, so repeated identities resolve
     * to the same object.
     */
    public static ChatUserStats read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if ( identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (ChatUserStats)identityMap .get(identity);
            }
        } else {
            // The new object is registered before its flags are read, following the same protocol
            // as every other wrapper.
            int key = identityMap .reserve();
            ChatUserStats chatUserStats = new ChatUserStats();
            identityMap .put(key, chatUserStats);
            // The first readInt is the presence marker; only when it is not negative is a second
            // int read. Example: the ints -1, 1, 1 decode as read = null, then bookmarked begins
            // with marker 1 and value 1, giving true.
            chatUserStats .setRead(((parcel .readInt() < 0)?null:(parcel .readInt() == 1)));
            chatUserStats .setBookmarked(((parcel .readInt() < 0)?null:(parcel .readInt() == 1)));
            chatUserStats .setLiked(((parcel .readInt() < 0)?null:(parcel .readInt() == 1)));
            chatUserStats .setUnseen(((parcel .readInt() < 0)?null:(parcel .readInt() == 1)));
            identityMap .put(identity, chatUserStats);
            return chatUserStats;
        }
    }
}
