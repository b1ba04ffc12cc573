/*
 * Wraps an UploadFileModel so it can cross Android process and component boundaries as a
 * Parcelable, using Parceler's IdentityCollection to track instances. write() puts the model's
 * fields into a Parcel in a fixed order and read() rebuilds a new UploadFileModel by reading them
 * back in that same order. Enums travel as their name strings, and nullable Integers travel as a
 * presence flag followed by the value. The CREATOR entry point and writeToParcel each start a
 * fresh identity map, so instance sharing is tracked only within one parcel operation.
 */
package com.bradanix.bradanix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.enums.UploadDestination;
import com.bradanix.bradanix.enums.UploadStatus;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UploadFileModel$$Parcelable implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.UploadFileModel> {

    /**
     * The wrapped model: set by the constructor or by CREATOR, written out by writeToParcel, and
     * handed back unchanged by getParcel.
     */
    private com.bradanix.bradanix.model.UploadFileModel uploadFileModel$$0;

    /**
     * Android finds this static field by the exact name CREATOR when it unparcels the wrapper; a
     * rename would break unparceling.
     */
    public static final Parcelable.Creator<UploadFileModel$$Parcelable> CREATOR = new Parcelable.Creator<UploadFileModel$$Parcelable>() {
        @Override
        public UploadFileModel$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new com.bradanix.bradanix.model.UploadFileModel$$Parcelable(com.bradanix.bradanix.model.UploadFileModel$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public com.bradanix.bradanix.model.UploadFileModel$$Parcelable[] newArray(int size) {
            return new UploadFileModel$$Parcelable[size];
        }
    };

    public UploadFileModel$$Parcelable(com.bradanix.bradanix.model.UploadFileModel uploadFileModel$$2) {
        this.uploadFileModel$$0 = uploadFileModel$$2;
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(uploadFileModel$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.bradanix.bradanix.model.UploadFileModel uploadFileModel$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        // getKey returns -1 for an instance not yet seen in this parcel operation, so a repeated
        // instance is written as just its earlier identity int instead of its fields.
        int identity$$0 = identityMap$$1.getKey(uploadFileModel$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // put registers the instance and returns its new identity, which is written first so
            // read() can tell a first occurrence from a back-reference.
            parcel$$1.writeInt(identityMap$$1.put(uploadFileModel$$1));
            parcel$$1.writeString(uploadFileModel$$1.getFileName());
            parcel$$1.writeString(uploadFileModel$$1.getFileDestination());
            parcel$$1.writeSerializable(uploadFileModel$$1.getCreatedDate());
            UploadStatus fileStatus$$0 = uploadFileModel$$1.getFileStatus();
            // Enums are stored by name() and a null status becomes a null string, which read()
            // turns back into null.
            parcel$$1.writeString(fileStatus$$0 == null ? null : fileStatus$$0.name());
            // Nullable Integer encoding: -1 alone for null, or 1 followed by the value, so
            // contentId 7 is written as the ints 1 then 7.
            if (uploadFileModel$$1.getContentId() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(uploadFileModel$$1.getContentId());
            }
            parcel$$1.writeString(uploadFileModel$$1.getErrorCode());
            UploadDestination destinationType$$0 = uploadFileModel$$1.getDestinationType();
            parcel$$1.writeString(destinationType$$0 == null ? null : destinationType$$0.name());
            if (uploadFileModel$$1.getId() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(uploadFileModel$$1.getId());
            }
            // The last field written; read() must consume fields in exactly this order, so adding
            // or moving a field means changing both methods together.
            parcel$$1.writeString(uploadFileModel$$1.getMimeType());
        }
    }

    @Override
    public com.bradanix.bradanix.model.UploadFileModel getParcel() {
        return uploadFileModel$$0;
    }

    /**
     * Mirrors write(): it reads the identity int first and then either returns an instance already
     * built under that identity or reads the full field sequence.
     */
    public static com.bradanix.bradanix.model.UploadFileModel read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
        int identity$$1 = parcel$$4.readInt();
        if (identityMap$$2.containsKey(identity$$1)) {
            // A reserved key means the instance is still being built higher up the call stack, so
            // returning it would hand out a half-filled object.
            if (identityMap$$2.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.bradanix.bradanix.model.UploadFileModel) identityMap$$2.get(identity$$1);
        } else {
            // The empty model is registered under a reserved key before its fields are read, so
            // nested reads that point back to it find it in the map.
            int key$$0 = identityMap$$2.reserve();
            com.bradanix.bradanix.model.UploadFileModel uploadFileModel$$3 = new com.bradanix.bradanix.model.UploadFileModel();
            identityMap$$2.put(key$$0, uploadFileModel$$3);
            uploadFileModel$$3.setFileName(parcel$$4.readString());
            uploadFileModel$$3.setFileDestination(parcel$$4.readString());
            uploadFileModel$$3.setCreatedDate(((Date)parcel$$4.readSerializable()));
            String fileStatus$$1 = parcel$$4.readString();
            // Enum.valueOf throws IllegalArgumentException if the stored name matches no
            // UploadStatus constant.
            uploadFileModel$$3.setFileStatus(fileStatus$$1 == null ? null : Enum.valueOf(UploadStatus.class, fileStatus$$1));
            // The first readInt consumes the presence flag; only when it is not negative does the
            // second readInt consume the value itself.
            uploadFileModel$$3.setContentId(parcel$$4.readInt() < 0 ? null : Integer.valueOf(parcel$$4.readInt()));
            uploadFileModel$$3.setErrorCode(parcel$$4.readString());
            String destinationType$$1 = parcel$$4.readString();
            uploadFileModel$$3.setDestinationType(destinationType$$1 == null ? null : Enum.valueOf(UploadDestination.class, destinationType$$1));
            uploadFileModel$$3.setId(parcel$$4.readInt() < 0 ? null : Integer.valueOf(parcel$$4.readInt()));
            uploadFileModel$$3.setMimeType(parcel$$4.readString());
            // Records the finished model under the identity read from the parcel, so later
            // back-references to that identity return this instance.
            identityMap$$2.put(identity$$1, uploadFileModel$$3);
            return uploadFileModel$$3;
        }
    }
}
