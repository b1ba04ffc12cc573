/*
 * Turns a FileFaq into Parcel data and back, so it can be passed between Android components. The
 * Creator and writeToParcel each start a fresh IdentityCollection and pass it to the static write
 * and read methods. The nested screenshot wrapper receives the same collection, so an instance
 * reached twice in one parcel is written once and afterwards referred to by its key. read must
 * consume values in exactly the order write produces them, so adding, removing or reordering a
 * field in one method needs the same change in the other.
 */
package com.bradanix.bradanix.model.faq;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.bradanix.bradanix.model.news.File$$Parcelable;
import com.bradanix.bradanix.model.settings.Versions;

import java.io.File;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FileFaq$$Parcelable
        implements Parcelable, ParcelWrapper<FileFaq>
{

    private FileFaq fileFaq;
    public static final Parcelable.Creator<FileFaq$$Parcelable> CREATOR = new Parcelable.Creator<FileFaq$$Parcelable>() {


        public FileFaq$$Parcelable createFromParcel(Parcel parcel) {
            // Reading always builds a new FileFaq and wraps it, so the receiver gets its own
            // instance rather than the sender's.
            return new FileFaq$$Parcelable(FileFaq$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public FileFaq$$Parcelable[] newArray(int size) {
            return new FileFaq$$Parcelable[size] ;
        }

    }
    ;

    public FileFaq$$Parcelable(FileFaq faq) {
        fileFaq = faq;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(fileFaq, parcel, flags, new IdentityCollection());
    }

    public static void write(FileFaq faq, Parcel parcel, int parcelableFlags, IdentityCollection identityMap) {
        // getKey gives -1 when this instance has not yet been written in the current pass; a known
        // instance is written as its key alone, which read resolves to the object it already
        // rebuilt.
        int identity = identityMap .getKey(faq);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // put assigns a new key, and that key is written first so read can register the object
            // before any of its fields arrive.
            parcel .writeInt(identityMap .put(faq));
            parcel .writeString(faq .getExtension());
            parcel .writeString(faq .getMime());
            // getSource is used rather than the raw field, so a video with an id and a stream is
            // written with the stream value as its source, and the rebuilt object then holds that
            // value in source.
            parcel .writeString(faq .getSource());
            // The screenshot goes through its own wrapper with the same identity map, so its data
            // sits inline at this point in the stream.
            File$$Parcelable .write(faq .getScreenshot(), parcel, parcelableFlags, identityMap);
            parcel .writeString(faq .getType());
            parcel .writeSerializable(faq .getFile());
            // Nullable Integers use a marker: -1 alone for null, or 1 followed by the value; a
            // size of 5 writes 1 then 5, while a null size writes only -1.
            if (faq .getSize() == null) {
                parcel .writeInt( -1);
            } else {
                parcel .writeInt( 1);
                parcel .writeInt(faq .getSize());
            }
            parcel .writeSerializable(faq .getVersions());
            parcel .writeString(faq .getStream());
            parcel .writeParcelable(faq .getBitmap(), parcelableFlags);
            parcel .writeSerializable(faq .getCompressedFile());
            parcel .writeString(faq .getName());
            if (faq .getWidth() == null) {
                parcel .writeInt( -1);
            } else {
                parcel .writeInt( 1);
                parcel .writeInt(faq .getWidth());
            }
            // The boolean travels as 1 or 0, and read treats only 1 as true.
            parcel .writeInt(((faq .isProcessing())? 1 : 0));
            if (faq .getId() == null) {
                parcel .writeInt( -1);
            } else {
                parcel .writeInt( 1);
                parcel .writeInt(faq .getId());
            }
            parcel .writeString(faq .getLocationPath());
            if (faq .getHeight() == null) {
                parcel .writeInt( -1);
            } else {
                parcel .writeInt( 1);
                parcel .writeInt(faq .getHeight());
            }
        }
    }

    public FileFaq getParcel() {
        return fileFaq;
    }

    public static FileFaq read(Parcel parcel, IdentityCollection identityMap) {
        // This first int is either a key already seen in this parcel or the fresh key that write
        // assigned.
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            // A key that is known but still only reserved marks an instance loop, which is
            // reported with an exception instead of returning an unfinished object.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((FileFaq) identityMap .get(identity));
        } else {
            // The new object is registered under a reserved key before its fields are read, and
            // this happens before the nested screenshot read that shares the map.
            int reservedKey = identityMap .reserve();
            FileFaq faq = new FileFaq();
            identityMap .put(reservedKey, faq);
            faq .setExtension(parcel .readString());
            faq .setMime(parcel .readString());
            faq .setSource(parcel .readString());
            faq .setScreenshot(File$$Parcelable .read(parcel, identityMap));
            faq .setType(parcel .readString());
            faq .setFile((File) parcel .readSerializable());
            // The marker is read first, and the value only when the marker is not negative, which
            // mirrors write; the second readInt sits inside the conditional, so it runs only in
            // that case.
            faq .setSize(   ((parcel .readInt() < 0)
                                  ? null
                                  : parcel .readInt()));
            faq .setVersions((Versions) parcel .readSerializable());
            faq .setStream(parcel .readString());
            faq .setBitmap((Bitmap) parcel .readParcelable(FileFaq$$Parcelable.class.getClassLoader()));
            faq .setCompressedFile((File) parcel .readSerializable());
            faq .setName(parcel .readString());
            faq .setWidth(   ((parcel .readInt() < 0)
                                  ? null
                                  : parcel .readInt()));
            faq .setProcessing((parcel .readInt() == 1));
            faq .setId(   ((parcel .readInt() < 0)
                                  ? null
                                  : parcel .readInt()));
            faq .setLocationPath(parcel .readString());
            faq .setHeight(   ((parcel .readInt() < 0)
                                  ? null
                                  : parcel .readInt()));
            // Mapping the key from the stream to the object lets later occurrences of that key in
            // the same parcel return this instance.
            identityMap .put(identity, faq);
            return faq;
        }
    }

}
