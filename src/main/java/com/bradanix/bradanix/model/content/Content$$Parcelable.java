/*
 * Flattens a Content object into an Android Parcel and rebuilds it field by field, in one fixed
 * order that read must mirror exactly. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection and hand it to the static write and read. Those pass it on to the nested
 * wrappers for comments, events, groups, users and the rest, so an object reached twice in one
 * graph is written once and later referred to by its integer key. Nullable numbers and booleans go
 * out as a -1 marker, or a 1 flag followed by the value. Enums go out as their name, the date and
 * Confirm through Java serialization, and Realm lists through RealmListParcelConverter.
 */
package com.bradanix.bradanix.model.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.calendar.Event$$Parcelable;
import com.bradanix.bradanix.model.calendar.EventType;
import com.bradanix.bradanix.model.calendar.Shares$$Parcelable;
import com.bradanix.bradanix.model.calendar.Visibility$$Parcelable;
import com.bradanix.bradanix.model.groups.Comment$$Parcelable;
import com.bradanix.bradanix.model.groups.Comments$$Parcelable;
import com.bradanix.bradanix.model.groups.DebateStats$$Parcelable;
import com.bradanix.bradanix.model.groups.Group$$Parcelable;
import com.bradanix.bradanix.model.news.Category$$Parcelable;
import com.bradanix.bradanix.model.news.Confirm;
import com.bradanix.bradanix.model.news.File$$Parcelable;
import com.bradanix.bradanix.model.news.Interaction$$Parcelable;
import com.bradanix.bradanix.model.news.Publish$$Parcelable;
import com.bradanix.bradanix.model.user.Permissions$$Parcelable;
import com.bradanix.bradanix.model.user.User$$Parcelable;

import org.joda.time.DateTime;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one Content so it can be passed as a Parcelable, and hands the same instance back through
 * getParcel.
 */
public class Content$$Parcelable
    implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.content.Content>
{

    /**
     * The Content being carried; set once by the constructor and returned unchanged by getParcel.
     */
    private com.bradanix.bradanix.model.content.Content content$$0;
    /**
     * Android looks up this static field by name to recreate the wrapper on the receiving side;
     * each createFromParcel call starts with an empty IdentityCollection, so identity keys only
     * mean something within one parcel.
     */
    public final static Parcelable.Creator<Content$$Parcelable> CREATOR = new Creator<Content$$Parcelable>() {


        @Override
        public Content$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new Content$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public Content$$Parcelable[] newArray(int size) {
            return new Content$$Parcelable[size] ;
        }

    }
    ;

    public Content$$Parcelable(com.bradanix.bradanix.model.content.Content content$$2) {
        content$$0 = content$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new identity map per top-level write matches the new map the CREATOR uses on read, so
        // the keys numbered here line up with the keys read back.
        write(content$$0, parcel$$0, flags, new IdentityCollection());
    }

    @Override
    public com.bradanix.bradanix.model.content.Content getParcel() {
        return content$$0;
    }

    /**
     * Writes the identity key first. An object already in identityMap gets only that key;
     * otherwise it is registered and every field follows in the order read expects. If a nested
     * object leads back to this same Content, that inner call emits just the key, which ends the
     * recursion.
     */
    public static void write(com.bradanix.bradanix.model.content.Content content, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 when this instance has not yet been written with this map.
        int identity$$0 = identityMap.getKey(content);
        if (identity$$0 != (-1)) {
            parcel.writeInt(identity$$0);
        } else {
            // Registering before the fields are written means any nested reference back to this
            // Content, met while writing them, takes the key-only branch.
            identity$$0 = identityMap.put(content);
            parcel.writeInt(identity$$0);
            parcel.writeString(content.getBirthday());
            // DateTime is written with Java serialization and cast back from readSerializable on
            // the reading side.
            parcel.writeSerializable(content.getDate());
            // Nullable Boolean layout: -1 alone means null; otherwise 1, then 1 for true or 0 for
            // false, so false becomes the pair 1, 0.
            if (content.getCluster() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((content.getCluster())?1 : 0));
            }
            // Nullable Integer layout is the same -1 or 1-then-value pair; the separate flag is
            // needed because any int, -1 included, can be a real value.
            if (content.getUploadingFiles() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(content.getUploadingFiles());
            }
            parcel.writeString(content.getContentId());
            RealmListParcelConverter realmListParcelConverter$$0;
            realmListParcelConverter$$0 = new RealmListParcelConverter();
            // User types, areas, mentions and files are Realm lists handled by
            // RealmListParcelConverter, each with its own converter, at the same positions in the
            // stream that read uses.
            realmListParcelConverter$$0 .toParcel(content.getUserTypes(), parcel);
            RealmListParcelConverter realmListParcelConverter$$1;
            realmListParcelConverter$$1 = new RealmListParcelConverter();
            realmListParcelConverter$$1 .toParcel(content.getAreas(), parcel);
            parcel.writeString(content.getTitle());
            parcel.writeString(content.getBody());
            EventType eventType;
            eventType = content.getType();
            // The enum is stored by its constant name, or null; read turns it back with
            // Enum.valueOf, so renaming an EventType constant breaks reading a parcel written
            // under the old name.
            parcel.writeString((eventType == null?null:eventType.name()));
            // Nested objects are written through their own wrappers with the same flags and
            // identityMap, so instances shared within the graph stay shared after reading.
            Comment$$Parcelable.write(content.getLatestComment(), parcel, flags, identityMap);
            if (content.getDateMillis() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(content.getDateMillis());
            }
            Shares$$Parcelable.write(content.getShares(), parcel, flags, identityMap);
            if (content.getTotal() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(content.getTotal());
            }
            parcel.writeString(content.getTab());
            DebateStats$$Parcelable.write(content.getStats(), parcel, flags, identityMap);
            Permissions$$Parcelable.write(content.getPermissions(), parcel, flags, identityMap);
            parcel.writeString(content.getTypeString());
            if (content.getId() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(content.getId());
            }
            Event$$Parcelable.write(content.getEvent(), parcel, flags, identityMap);
            parcel.writeString(content.getContentType());
            if (content.getUpdatedAt() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(content.getUpdatedAt());
            }
            Group$$Parcelable.write(content.getGroup(), parcel, flags, identityMap);
            Comments$$Parcelable.write(content.getComments(), parcel, flags, identityMap);
            Visibility$$Parcelable.write(content.getVisibility(), parcel, flags, identityMap);
            User$$Parcelable.write(content.getAuthor(), parcel, flags, identityMap);
            File$$Parcelable.write(content.getAvatar(), parcel, flags, identityMap);
            parcel.writeString(content.getUrl());
            // Confirm goes through Java serialization, and read casts it back from
            // readSerializable.
            parcel.writeSerializable(content.getConfirm());
            if (content.getImportant() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((content.getImportant())?1 : 0));
            }
            if (content.getShowInFeed() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((content.getShowInFeed())?1 : 0));
            }
            RealmListParcelConverter realmListParcelConverter$$2;
            realmListParcelConverter$$2 = new RealmListParcelConverter();
            realmListParcelConverter$$2 .toParcel(content.getMentions(), parcel);
            Publish$$Parcelable.write(content.getPublish(), parcel, flags, identityMap);
            parcel.writeString(content.getName());
            Interaction$$Parcelable.write(content.getInteraction(), parcel, flags, identityMap);
            RealmListParcelConverter realmListParcelConverter$$3;
            realmListParcelConverter$$3 = new RealmListParcelConverter();
            realmListParcelConverter$$3 .toParcel(content.getFiles(), parcel);
            Category$$Parcelable.write(content.getCategory(), parcel, flags, identityMap);
        }
    }

    /**
     * Reads one Content, or returns the instance already built for the same key in this parcel.
     * Fields are consumed in exactly the order write produced them; adding, removing or reordering
     * a field on one side without the other shifts every later read onto the wrong values.
     */
    public static com.bradanix.bradanix.model.content.Content read(Parcel parcel, IdentityCollection identityMap) {
        int identity$$0 = parcel.readInt();
        // A key already in the map was read earlier in this parcel, and write put no fields after
        // it, so the existing object is returned.
        if (identityMap .containsKey(identity$$0)) {
            // A key that is only reserved has no finished object behind it to hand out, so reading
            // stops with an exception.
            if (identityMap .isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.bradanix.bradanix.model.content.Content) identityMap .get(identity$$0));
        }
        // The new, empty Content is stored under the reserved key before any field is read, so a
        // nested read that refers back to this Content gets this same instance.
        int reservation$$0 = identityMap.reserve();
        com.bradanix.bradanix.model.content.Content content$$1 = new com.bradanix.bradanix.model.content.Content();
        identityMap.put(reservation$$0, content$$1);
        content$$1 .setBirthday(parcel.readString());
        content$$1 .setDate(((DateTime) parcel.readSerializable()));
        java.lang.Boolean cluster$$2 = null;
        // Each nullable value starts with a flag int. A negative flag means null and no value
        // follows; otherwise the next int or long is the value. For booleans a value of 1 means
        // true and anything else false.
        if ((parcel.readInt())< 0) {
            cluster$$2 = null;
        } else {
            cluster$$2 = ((parcel.readInt())== 1);
        }
        content$$1 .setCluster(cluster$$2);
        java.lang.Integer uploadingFiles$$1 = null;
        if ((parcel.readInt())< 0) {
            uploadingFiles$$1 = null;
        } else {
            uploadingFiles$$1 = (parcel.readInt());
        }
        content$$1 .setUploadingFiles(uploadingFiles$$1);
        content$$1 .setContentId(parcel.readString());
        RealmListParcelConverter realmListParcelConverter$$0;
        realmListParcelConverter$$0 = new RealmListParcelConverter();
        io.realm.RealmList userTypes$$2 = null;
        // The converter's result is cast to RealmList for the setter.
        userTypes$$2 = ((io.realm.RealmList) realmListParcelConverter$$0 .fromParcel(parcel));
        content$$1 .setUserTypes(userTypes$$2);
        RealmListParcelConverter realmListParcelConverter$$1;
        realmListParcelConverter$$1 = new RealmListParcelConverter();
        io.realm.RealmList areas$$2 = null;
        areas$$2 = ((io.realm.RealmList) realmListParcelConverter$$1 .fromParcel(parcel));
        content$$1 .setAreas(areas$$2);
        content$$1 .setTitle(parcel.readString());
        content$$1 .setBody(parcel.readString());
        EventType type$$2 = null;
        String typeName$$0 = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException for a name that is not an EventType
        // constant; a null name stays null.
        type$$2 = typeName$$0 == null?null:Enum.valueOf(EventType.class, typeName$$0);
        content$$1 .setType(type$$2);
        com.bradanix.bradanix.model.groups.Comment latestComment$$2 = null;
        latestComment$$2 = Comment$$Parcelable.read(parcel, identityMap);
        content$$1 .setLatestComment(latestComment$$2);
        java.lang.Long dateMillis$$2 = null;
        if ((parcel.readInt())< 0) {
            dateMillis$$2 = null;
        } else {
            dateMillis$$2 = parcel.readLong();
        }
        content$$1 .setDateMillis(dateMillis$$2);
        com.bradanix.bradanix.model.calendar.Shares shares$$2 = null;
        shares$$2 = Shares$$Parcelable.read(parcel, identityMap);
        content$$1 .setShares(shares$$2);
        java.lang.Integer total$$2 = null;
        if ((parcel.readInt())< 0) {
            total$$2 = null;
        } else {
            total$$2 = (parcel.readInt());
        }
        content$$1 .setTotal(total$$2);
        content$$1 .setTab(parcel.readString());
        com.bradanix.bradanix.model.groups.DebateStats stats$$2 = null;
        stats$$2 = DebateStats$$Parcelable.read(parcel, identityMap);
        content$$1 .setStats(stats$$2);
        com.bradanix.bradanix.model.user.Permissions permissions$$2 = null;
        permissions$$2 = Permissions$$Parcelable.read(parcel, identityMap);
        content$$1 .setPermissions(permissions$$2);
        content$$1 .setTypeString(parcel.readString());
        java.lang.Integer id$$2 = null;
        if ((parcel.readInt())< 0) {
            id$$2 = null;
        } else {
            id$$2 = (parcel.readInt());
        }
        content$$1 .setId(id$$2);
        com.bradanix.bradanix.model.calendar.Event event$$2 = null;
        event$$2 = Event$$Parcelable.read(parcel, identityMap);
        content$$1 .setEvent(event$$2);
        content$$1 .setContentType(parcel.readString());
        java.lang.Long updatedAt$$2 = null;
        if ((parcel.readInt())< 0) {
            updatedAt$$2 = null;
        } else {
            updatedAt$$2 = parcel.readLong();
        }
        content$$1 .setUpdatedAt(updatedAt$$2);
        com.bradanix.bradanix.model.groups.Group group$$2 = null;
        group$$2 = Group$$Parcelable.read(parcel, identityMap);
        content$$1 .setGroup(group$$2);
        com.bradanix.bradanix.model.groups.Comments comments$$2 = null;
        comments$$2 = Comments$$Parcelable.read(parcel, identityMap);
        content$$1 .setComments(comments$$2);
        com.bradanix.bradanix.model.calendar.Visibility visibility$$2 = null;
        visibility$$2 = Visibility$$Parcelable.read(parcel, identityMap);
        content$$1 .setVisibility(visibility$$2);
        com.bradanix.bradanix.model.user.User author$$2 = null;
        author$$2 = User$$Parcelable.read(parcel, identityMap);
        content$$1 .setAuthor(author$$2);
        com.bradanix.bradanix.model.news.File avatar$$2 = null;
        avatar$$2 = File$$Parcelable.read(parcel, identityMap);
        content$$1 .setAvatar(avatar$$2);
        content$$1 .setUrl(parcel.readString());
        Confirm confirm$$2 = null;
        confirm$$2 = ((Confirm) parcel.readSerializable());
        content$$1 .setConfirm(confirm$$2);
        java.lang.Boolean important$$2 = null;
        if ((parcel.readInt())< 0) {
            important$$2 = null;
        } else {
            important$$2 = ((parcel.readInt())== 1);
        }
        content$$1 .setImportant(important$$2);
        java.lang.Boolean showInFeed$$2 = null;
        if ((parcel.readInt())< 0) {
            showInFeed$$2 = null;
        } else {
            showInFeed$$2 = ((parcel.readInt())== 1);
        }
        content$$1 .setShowInFeed(showInFeed$$2);
        RealmListParcelConverter realmListParcelConverter$$2;
        realmListParcelConverter$$2 = new RealmListParcelConverter();
        io.realm.RealmList mentions$$2 = null;
        mentions$$2 = ((io.realm.RealmList) realmListParcelConverter$$2 .fromParcel(parcel));
        content$$1 .setMentions(mentions$$2);
        com.bradanix.bradanix.model.news.Publish publish$$2 = null;
        publish$$2 = Publish$$Parcelable.read(parcel, identityMap);
        content$$1 .setPublish(publish$$2);
        content$$1 .setName(parcel.readString());
        com.bradanix.bradanix.model.news.Interaction interaction$$2 = null;
        interaction$$2 = Interaction$$Parcelable.read(parcel, identityMap);
        content$$1 .setInteraction(interaction$$2);
        RealmListParcelConverter realmListParcelConverter$$3;
        realmListParcelConverter$$3 = new RealmListParcelConverter();
        io.realm.RealmList files$$2 = null;
        files$$2 = ((io.realm.RealmList) realmListParcelConverter$$3 .fromParcel(parcel));
        content$$1 .setFiles(files$$2);
        com.bradanix.bradanix.model.news.Category category$$2 = null;
        category$$2 = Category$$Parcelable.read(parcel, identityMap);
        content$$1 .setCategory(category$$2);
        // Maps the key read from the parcel to the finished instance, so later occurrences of that
        // key resolve to it.
        identityMap.put(identity$$0, content$$1);
        return content$$1;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
