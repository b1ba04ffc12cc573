/*
 * Wraps a Paragraph so it can travel in an Android Parcel, writing its fields in a fixed order:
 * identity key, the files list through RealmListParcelConverter, text, then a presence flag and
 * the id. The static write and read share an IdentityCollection, so an instance met twice in one
 * pass is written once and afterwards referenced only by its key. writeToParcel and the CREATOR
 * each start a fresh collection, so that sharing spans a single parcel operation. Any change to
 * the order in write must be mirrored step for step in read.
 */
package com.bradanix.bradanix.model.handbooks;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.model.RealmListParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Paragraph$$Parcelable
    implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.handbooks.Paragraph>
{

    /**
     * Wrapped instance, set by the constructor, or by CREATOR after reading, and returned
     * unchanged by getParcel.
     */
    private com.bradanix.bradanix.model.handbooks.Paragraph paragraph;

    public final static Parcelable.Creator<Paragraph$$Parcelable> CREATOR = new Creator<Paragraph$$Parcelable>() {


        public Paragraph$$Parcelable createFromParcel(Parcel parcel) {
            return new Paragraph$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Paragraph$$Parcelable[] newArray(int size) {
            return new Paragraph$$Parcelable[size] ;
        }

    }
    ;

    public Paragraph$$Parcelable(com.bradanix.bradanix.model.handbooks.Paragraph paragraph) {
        this.paragraph = paragraph;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(paragraph, parcel, flags, new IdentityCollection());
    }

    public static void write(com.bradanix.bradanix.model.handbooks.Paragraph paragraph, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey gives -1 when this instance has not been written yet in this pass; otherwise only
        // its key is written, and read resolves that key to the instance it already rebuilt.
        int identity = identityCollection .getKey(paragraph);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // put registers the instance and returns a new key, written first so read can file the
            // rebuilt object under the same key.
            parcel .writeInt((identityCollection .put(paragraph)));
            (new RealmListParcelConverter()).toParcel(paragraph.getFiles(), parcel);
            parcel .writeString(paragraph .getText());
            // The nullable id is encoded as a flag: -1 alone for null, or 1 followed by the value,
            // so id 7 becomes 1 then 7.
            if (paragraph .getId() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(paragraph .getId());
            }
        }
    }

    public com.bradanix.bradanix.model.handbooks.Paragraph getParcel() {
        return paragraph;
    }

    public int describeContents() {
        return  0;
    }

    public static com.bradanix.bradanix.model.handbooks.Paragraph read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel .readInt();
        // A known key here is a back-reference to an object already met earlier in this same read.
        if (identityCollection .containsKey(identity)) {
            // A reserved but unfilled key belongs to an object still being built, so the reference
            // cannot be resolved and reading stops.
            if (identityCollection .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.bradanix.bradanix.model.handbooks.Paragraph) identityCollection .get(identity));
        }
        // Reserving a slot before reading the fields marks this object as in progress while its
        // nested data is read.
        int reservation = identityCollection .reserve();
        com.bradanix.bradanix.model.handbooks.Paragraph paragraph = new com.bradanix.bradanix.model.handbooks.Paragraph();
        identityCollection .put(reservation, paragraph);
        paragraph .setFiles((new RealmListParcelConverter()).fromParcel(parcel));
        paragraph .setText(parcel .readString());
        // The first readInt is the presence flag; only a non-negative flag makes a second readInt
        // consume the id, matching write.
        paragraph .setId(((parcel .readInt() < 0)?null:parcel .readInt()));
        // Registering under the key read from the parcel lets later back-references in this pass
        // return this same instance.
        identityCollection .put(identity, paragraph);
        return paragraph;
    }

}
