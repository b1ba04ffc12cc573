/*
 * Wraps a File so it can travel through an Android Parcel, writing its fields in one fixed order
 * and reading them back in that same order. Both directions share an IdentityCollection. The first
 * time an instance is met, a key is written followed by its fields; each later meeting writes only
 * the key. On reading, keys map back to instances already built, so a screenshot that is the same
 * object as another File comes back as one object. writeToParcel and the CREATOR each start a
 * fresh collection for every parcel.
 */
package com.bradanix.bradanix.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class File$$Parcelable
		implements Parcelable, ParcelWrapper<com.bradanix.bradanix.model.news.File>
{

	/**
	 * The wrapped instance, handed back unchanged by getParcel and written out by writeToParcel.
	 */
	private com.bradanix.bradanix.model.news.File file$$0;

	public File$$Parcelable(com.bradanix.bradanix.model.news.File file$$2) {
		file$$0 = file$$2;
	}

	public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
		write(file$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
	}

	/**
	 * A key is always written first. A key other than -1 from getKey means this instance is
	 * already in the parcel, so only that key goes out. -1 means the instance is new, so put
	 * assigns it a key and every field follows. isOrientationRotated and additionalProperties are
	 * not written, so a copy read back gets their constructor defaults.
	 */
	public static void write(com.bradanix.bradanix.model.news.File file$$1, android.os.Parcel parcel$$1, int flags, org.parceler.IdentityCollection identity$$1) {
		int identity$$0 = identity$$1.getKey(file$$1);
		if (identity$$0 != -1) {
			parcel$$1.writeInt(identity$$0);
		} else {
		identity$$0 = identity$$1.put(file$$1);
            parcel$$1.writeInt(identity$$0);
            // The parcel holds no field names, so the order of the writes below must match read
            // line for line.
            parcel$$1.writeString(file$$1.getExtension());
            parcel$$1.writeString(file$$1.getMime());
            parcel$$1.writeString(file$$1.getSource());
            // The screenshot is another File, written by this same method with the same
            // collection, so a screenshot met again costs only its key.
            write(file$$1.getScreenshot(), parcel$$1, flags, identity$$1);
            parcel$$1.writeString(file$$1.getType());
            parcel$$1.writeSerializable(file$$1.getFile());
            // Nullable Integer encoding: -1 alone means null, otherwise 1 is followed by the
            // value. A size of 2048 is written as 1, 2048.
            if (file$$1.getSize() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(file$$1.getSize());
            }
            parcel$$1.writeSerializable(file$$1.getVersions());
            parcel$$1.writeString(file$$1.getStream());
            parcel$$1.writeParcelable(file$$1.getBitmap(), flags);
            parcel$$1.writeSerializable(file$$1.getCompressedFile());
            parcel$$1.writeString(file$$1.getName());
            if (file$$1.getWidth() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(file$$1.getWidth());
            }
            // Primitive booleans are written as 1 for true and 0 for false.
            parcel$$1.writeInt(file$$1.isUploaded() ? 1 : 0);
            parcel$$1.writeInt(file$$1.isProcessing() ? 1 : 0);
            if (file$$1.getId() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(file$$1.getId());
            }
            parcel$$1.writeString(file$$1.getLocationPath());
            if (file$$1.getHeight() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(file$$1.getHeight());
            }
		}
	}

	public com.bradanix.bradanix.model.news.File getParcel() {
		return file$$0;
	}

	/**
	 * Reads the key that write put first. A known key returns the instance already built. If that
	 * key is still only reserved, the object is being asked for while it is under construction,
	 * and reading throws.
	 */
	public static com.bradanix.bradanix.model.news.File read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identity$$2) {
		int identity$$3 = parcel$$3.readInt();
		if (identity$$2.containsKey(identity$$3)) {
			if (identity$$2.isReserved(identity$$3)) {
				throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return ((com.bradanix.bradanix.model.news.File)identity$$2.get(identity$$3));
		} else {
			// The empty instance is put into the collection before any field is read, so nested
			// reads such as the screenshot can find it.
			int id = identity$$2.reserve();
			com.bradanix.bradanix.model.news.File file$$4;
			com.bradanix.bradanix.model.news.File file$$3 = new com.bradanix.bradanix.model.news.File();
			identity$$2.put(id, file$$3);
			file$$3.setExtension(parcel$$3.readString());
			file$$3.setMime(parcel$$3.readString());
			file$$3.setSource(parcel$$3.readString());
			file$$3.setScreenshot(read(parcel$$3, identity$$2));
			file$$3.setType(parcel$$3.readString());
			file$$3.setFile((java.io.File)parcel$$3.readSerializable());
			// A negative marker means the value was null; otherwise the next int is the value. So
			// -1 gives null, and 1, 2048 gives 2048.
			int int$$0 = parcel$$3.readInt();
			file$$3.setSize((int$$0<0?null:parcel$$3.readInt()));
			file$$3.setVersions((com.bradanix.bradanix.model.settings.Versions)parcel$$3.readSerializable());
			file$$3.setStream(parcel$$3.readString());
			// The Bitmap is read with this class's class loader.
			file$$3.setBitmap(((android.graphics.Bitmap)parcel$$3.readParcelable(com.bradanix.bradanix.model.news.File$$Parcelable.class.getClassLoader())));
			file$$3.setCompressedFile((java.io.File)parcel$$3.readSerializable());
			file$$3.setName(parcel$$3.readString());
			int int$$1 = parcel$$3.readInt();
			file$$3.setWidth((int$$1<0?null:parcel$$3.readInt()));
			boolean boolean$$0;
            int int$$2 = parcel$$3.readInt();
            // Only 1 counts as true; 0 or any other value gives false.
            boolean$$0  = (int$$2==1?true:false);
            file$$3.setUploaded(boolean$$0);
            int int$$3 = parcel$$3.readInt();
            boolean$$0  = (int$$3==1?true:false);
            file$$3.setProcessing(boolean$$0);
            int int$$4 = parcel$$3.readInt();
            file$$3.setId((int$$4<0?null:parcel$$3.readInt()));
            file$$3.setLocationPath(parcel$$3.readString());
            int int$$5 = parcel$$3.readInt();
            file$$3.setHeight((int$$5<0?null:parcel$$3.readInt()));
            file$$4 = file$$3;
            // The finished instance is registered under the key read from the parcel, so later
            // references carrying that key return this same object.
            identity$$2.put(identity$$3, file$$4);
            return file$$4;
		}
	}

	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<File$$Parcelable> CREATOR = new Creator<File$$Parcelable>() {


		public File$$Parcelable[] newArray(int size) {
			return new File$$Parcelable[size];
		}

		public File$$Parcelable createFromParcel(Parcel parcel$$4) {
			// Each top-level read starts a new collection, so keys only mean something within the
			// parcel being read.
			return new File$$Parcelable(read(parcel$$4, new org.parceler.IdentityCollection()));
		}

	};
}
