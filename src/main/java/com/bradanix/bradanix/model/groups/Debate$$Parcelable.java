/*
 * Flattens a Debate into an Android Parcel and rebuilds it from one. writeToParcel and
 * CREATOR.createFromParcel each start a fresh IdentityCollection and pass it to the static write
 * and read. Those methods hand the same map down to the nested model wrappers, so an object
 * reached twice is written once and afterwards referenced by its integer key. read must consume
 * values in exactly the order write produced them, so adding, removing or reordering a field means
 * changing both methods together.
 */
package com.bradanix.bradanix.model.groups;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.model.RealmListParcelConverter;
import com.bradanix.bradanix.model.news.Interaction$$Parcelable;
import com.bradanix.bradanix.model.news.Publish$$Parcelable;
import com.bradanix.bradanix.model.user.Permissions$$Parcelable;
import com.bradanix.bradanix.model.user.User$$Parcelable;

import org.joda.time.DateTime;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Debate$$Parcelable
    implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.groups.Debate>
{

    /**
     * Instance given to the constructor or rebuilt by CREATOR; getParcel returns it unchanged.
     */
    private com.bradanix.bradanix.model.groups.Debate debate;

    public Debate$$Parcelable(com.bradanix.bradanix.model.groups.Debate debate) {
        this.debate = debate;
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write gets its own identity map, so keys are numbered from the start for
        // every parcel; read builds its own map the same way.
        write(debate, parcel, flags, new IdentityCollection());
    }

    /**
     * The first int written is always an identity key. If the debate is already in identityMap,
     * only that key is written and nothing else. Otherwise a new key is assigned and every field
     * follows in a fixed order. For example, a debate reached a second time through a nested
     * object costs one int instead of a repeat of all its fields.
     */
    public static void write(com.bradanix.bradanix.model.groups.Debate debate, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey( debate);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // put registers the debate before its fields are written, so nested writers that lead
            // back to it emit only its key instead of recursing.
            parcel .writeInt(identityMap .put( debate));
            // getDate computes its value from publish, so this writes that derived time and not
            // the stored date field.
            parcel .writeSerializable(debate .getDate());
            Comments$$Parcelable.write(debate .getComments(), parcel, flags, identityMap);
            // Boxed values that may be null use a marker int: -1 alone for null, or 1 followed by
            // the value. read treats any negative marker as null.
            if (debate .getUploadingFiles() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt( debate .getUploadingFiles());
            }
            User$$Parcelable.write(debate .getAuthor(), parcel, flags, identityMap);
            UserStats$$Parcelable.write(debate .getUserStats(), parcel, flags, identityMap);
            parcel .writeString(debate .getBody());
            Comment$$Parcelable.write(debate .getLatestComment(), parcel, flags, identityMap);
            parcel .writeString(debate .getUrl());
            if (debate .getDateMillis() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeLong( debate .getDateMillis());
            }
            parcel .writeString(debate .getTab());
            parcel .writeString(debate .getCommentsUrl());
            DebateStats$$Parcelable.write(debate .getStats(), parcel, flags, identityMap);
            Permissions$$Parcelable.write(debate .getPermissions(), parcel, flags, identityMap);
            (new RealmListParcelConverter()).toParcel(debate .getMentions(), parcel);
            Publish$$Parcelable.write(debate .getPublish(), parcel, flags, identityMap);
            Interaction$$Parcelable.write(debate .getInteraction(), parcel, flags, identityMap);
            (new RealmListParcelConverter()).toParcel(debate .getFiles(), parcel);
            if (debate .getId() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt( debate .getId());
            }
            parcel .writeString(debate .getContentType());
            parcel .writeString(debate .getDebateId());
            Group$$Parcelable.write(debate .getGroup(), parcel, flags, identityMap);
            if (debate .getUpdatedAt() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeLong( debate .getUpdatedAt());
            }
        }
    }

    @Override
    public com.bradanix.bradanix.model.groups.Debate getParcel() {
        return debate;
    }

    /**
     * Android looks up this static CREATOR to rebuild the wrapper; createFromParcel delegates to
     * read with a fresh identity map.
     */
    public static final Creator<Debate$$Parcelable> CREATOR = new Creator<Debate$$Parcelable>() {


        @Override
        public Debate$$Parcelable createFromParcel(Parcel parcel) {
            return new Debate$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Debate$$Parcelable[] newArray(int size) {
            return new Debate$$Parcelable[size] ;
        }

    }
    ;

    /**
     * Reverses write. The first int is an identity key, and if it is already known the earlier
     * instance is returned without reading any fields, so shared references come back as one
     * shared object.
     */
    public static com.bradanix.bradanix.model.groups.Debate read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey( identity)) {
            // A key that is reserved but not yet bound to an object cannot be returned, so reading
            // stops with an exception.
            if (identityMap .isReserved( identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.bradanix.bradanix.model.groups.Debate) identityMap .get( identity));
        } else {
            // The new instance is stored under a fresh key before any field is read, so nested
            // reads that point back to this debate get this same object.
            int key = identityMap .reserve();
            com.bradanix.bradanix.model.groups.Debate debate = new com.bradanix.bradanix.model.groups.Debate();
            identityMap .put( key, debate);
            org.joda.time.DateTime date = (org.joda.time.DateTime)parcel .readSerializable();
            // setDate also sets dateMillis, using the current time when date is null. The
            // dateMillis read further down overwrites that, so the parcelled value wins.
            debate .setDate( date);
            // Comments must be set before setLatestComment runs. That setter only writes into an
            // existing comments object that already has a latest comment.
            debate .setComments( Comments$$Parcelable.read(parcel, identityMap));
            int uploadingFilesFlag = parcel .readInt();
            Integer uploadingFiles = (uploadingFilesFlag < 0)?null:Integer.valueOf(parcel .readInt());
            debate .setUploadingFiles( uploadingFiles);
            debate .setAuthor( User$$Parcelable.read(parcel, identityMap));
            debate .setUserStats( UserStats$$Parcelable.read(parcel, identityMap));
            String body = parcel .readString();
            debate .setBody( body);
            debate .setLatestComment( Comment$$Parcelable.read(parcel, identityMap));
            String url = parcel .readString();
            debate .setUrl( url);
            int dateMillisFlag = parcel .readInt();
            Long dateMillis = (dateMillisFlag < 0)?null:Long.valueOf(parcel .readLong());
            debate .setDateMillis( dateMillis);
            String tab = parcel .readString();
            debate .setTab( tab);
            String commentsUrl = parcel .readString();
            debate .setCommentsUrl( commentsUrl);
            debate .setStats( DebateStats$$Parcelable.read(parcel, identityMap));
            debate .setPermissions( Permissions$$Parcelable.read(parcel, identityMap));
            debate .setMentions( (new RealmListParcelConverter()).fromParcel(parcel));
            debate .setPublish( Publish$$Parcelable.read(parcel, identityMap));
            debate .setInteraction( Interaction$$Parcelable.read(parcel, identityMap));
            debate .setFiles( (new RealmListParcelConverter()).fromParcel(parcel));
            int idFlag = parcel .readInt();
            Integer id = (idFlag < 0)?null:Integer.valueOf(parcel .readInt());
            debate .setId( id);
            String contentType = parcel .readString();
            debate .setContentType( contentType);
            String debateId = parcel .readString();
            debate .setDebateId( debateId);
            debate .setGroup( Group$$Parcelable.read(parcel, identityMap));
            int updatedAtFlag = parcel .readInt();
            Long updatedAt = (updatedAtFlag < 0)?null:Long.valueOf(parcel .readLong());
            debate .setUpdatedAt( updatedAt);
            // Binds the object to the key read from the parcel, so later back-references carrying
            // that key resolve to it.
            identityMap .put( identity, debate);
            return debate;
        }
    }

}
