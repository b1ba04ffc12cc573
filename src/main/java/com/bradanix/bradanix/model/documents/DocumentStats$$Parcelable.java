/*
 * Writes a DocumentStats, its folder and file counts, into a Parcel and reads it back in the same
 * order. The static write and read use the IdentityCollection their caller passes in, and write an
 * identity key first, so a stats object met twice with one map is stored once and restored as one
 * instance. Each count is written as a -1 marker for null, or as a 1 flag followed by the int.
 */
package com.bradanix.bradanix.model.documents;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DocumentStats$$Parcelable
    implements Parcelable, ParcelWrapper<DocumentStats>
{

    private DocumentStats documentStats$$0;
    public final static Parcelable.Creator<DocumentStats$$Parcelable> CREATOR = new Creator<DocumentStats$$Parcelable>() {


        @Override
        public DocumentStats$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new DocumentStats$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public DocumentStats$$Parcelable[] newArray(int size) {
            return new DocumentStats$$Parcelable[size] ;
        }

    }
    ;

    public DocumentStats$$Parcelable(DocumentStats documentStats$$2) {
        documentStats$$0 = documentStats$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(documentStats$$0, parcel$$0, flags, new IdentityCollection());
    }

    @Override
    public DocumentStats getParcel() {
        return documentStats$$0;
    }

    /**
     * Example: folders 3 and files null produce the ints key, 1, 3, -1; a second call for the same
     * instance with the same map writes only the key.
     */
    public static void write(DocumentStats documentStats, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity$$0 = identityMap.getKey(documentStats);
        if (identity$$0 != (-1)) {
            parcel.writeInt(identity$$0);
        } else {
            identity$$0 = identityMap.put(documentStats);
            parcel.writeInt(identity$$0);
            if (documentStats.getFolders() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(documentStats.getFolders());
            }
            if (documentStats.getFiles() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(documentStats.getFiles());
            }
        }
    }

    /**
     * Mirrors write: folders is read before files, and a negative flag yields null without
     * consuming a value int.
     */
    public static DocumentStats read(Parcel parcel, IdentityCollection identityMap) {
        int identity$$0 = parcel.readInt();
        if (identityMap .containsKey(identity$$0)) {
            if (identityMap .isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((DocumentStats) identityMap .get(identity$$0));
        }
        // Registering the empty instance before its fields are read lets any lookup of this key
        // during reading find it.
        int reservation$$0 = identityMap.reserve();
        DocumentStats documentStats$$1 = new DocumentStats();
        identityMap.put(reservation$$0, documentStats$$1);
        java.lang.Integer folders$$2 = null;
        if ((parcel.readInt())< 0) {
            folders$$2 = null;
        } else {
            folders$$2 = (parcel.readInt());
        }
        documentStats$$1 .setFolders(folders$$2);
        java.lang.Integer files$$2 = null;
        if ((parcel.readInt())< 0) {
            files$$2 = null;
        } else {
            files$$2 = (parcel.readInt());
        }
        documentStats$$1 .setFiles(files$$2);
        // Maps the parcel's key to the finished object for later references in the same parcel.
        identityMap.put(identity$$0, documentStats$$1);
        return documentStats$$1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
