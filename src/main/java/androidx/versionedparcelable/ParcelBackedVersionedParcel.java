/*
 * Writes and reads versioned fields directly in an Android Parcel. Each field is a block headed by
 * two ints, the block's byte size and its id. setOutputField writes the header with a zero size,
 * and closeField goes back to patch in the real size, so every field must be opened and then
 * closed in that order. On reading, readField walks the headers from readPosition, jumping block
 * by block to the wanted id, and the typed read methods then read values at the parcel's current
 * position. Sub-parcels share the same Parcel and the same three reflection caches.
 */
package androidx.versionedparcelable;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

class ParcelBackedVersionedParcel extends VersionedParcel {

    /**
     * Maps a field id to the parcel position of that field's size header, so closeField can return
     * there and patch the size.
     */
    private final SparseIntArray offsets;
    private final Parcel parcel;
    /**
     * Id of the field currently open for writing; -1 means none is open, so a closeField before
     * any setOutputField does nothing.
     */
    private int currentFieldKey;
    private final String prefix;
    /**
     * Parcel position of the next header that readField will read; it advances by each block's
     * stored size.
     */
    private int readPosition;
    private final int startPosition;
    /**
     * Reading stops at this position; the public constructor sets it to dataSize, so the range
     * runs from the starting position to the end of the data.
     */
    private final int endPosition;
    /**
     * Id taken from the last header readField read; -1 until the first header is read.
     */
    private int currentFieldId;

    ParcelBackedVersionedParcel(Parcel parcel) {
        // Starts at the parcel's current position, ends at its data size, and begins with empty
        // caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    private ParcelBackedVersionedParcel(Parcel parcel, int startPos, int endPos, String prefix, ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.offsets = new SparseIntArray();
        this.currentFieldKey = -1;
        this.readPosition = 0;
        this.currentFieldId = -1;
        this.parcel = parcel;
        this.startPosition = startPos;
        this.endPosition = endPos;
        this.readPosition = startPos;
        this.prefix = prefix;
    }

    @Override
    public void writeByteArray(byte[] bytes) {
        // A length of -1 marks null; readByteArray returns null for any negative length.
        if (bytes != null) {
            this.parcel.writeInt(bytes.length);
            this.parcel.writeByteArray(bytes);
        } else {
            this.parcel.writeInt(-1);
        }

    }

    @Override
    protected void writeCharSequence(CharSequence sequence) {
        TextUtils.writeToParcel(sequence, this.parcel, 0);
    }

    @Override
    public void writeInt(int val) {
        this.parcel.writeInt(val);
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeString(String str) {
        this.parcel.writeString(str);
    }

    @Override
    public void closeField() {
        // The stored size counts from the header's first byte, so it includes the two header ints.
        // Example: a header at 0 followed by one long leaves the position at 16, so 16 is written
        // at 0, and readField adds 16 to reach the next header. The position is then restored so
        // that later writes append.
        int key = this.currentFieldKey;
        if (key >= 0) {
            int start = this.offsets.get(key);
            int dataPos = this.parcel.dataPosition();
            this.parcel.setDataPosition(start);
            this.parcel.writeInt(dataPos - start);
            this.parcel.setDataPosition(dataPos);
        }

    }

    @Override
    public boolean readBoolean() {
        // Any non-zero int reads as true, which matches the 1 or 0 that writeBoolean writes.
        return this.parcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        byte[] data;
        int length = this.parcel.readInt();
        if (length < 0) {
            data = null;
        } else {
            data = new byte[length];
            this.parcel.readByteArray(data);
        }
        return data;
    }

    @Override
    protected CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public boolean readField(int fieldId) {
        // Skips field blocks (size, id) until the requested id is found or passed
        while (true) {
            int position = this.readPosition;
            // At the end of the range the answer depends only on the last header read, so the last
            // block in the range still matches when its id is the one requested.
            if (position >= this.endPosition) {
                return this.currentFieldId == fieldId;
            }
            int current = this.currentFieldId;
            if (current != fieldId) {
                // Ids are compared as decimal strings, not numbers. The initial -1 ("-1") sorts
                // before any non-negative id, so the first header is read. Asking for 9 while at
                // 10 keeps scanning, because "10" sorts before "9".
                if (String.valueOf(current).compareTo(String.valueOf(fieldId)) > 0) {
                    return false;
                }
                // Reading the size and id leaves the parcel at the field's first value, ready for
                // the typed reads, and moves readPosition to the next header. Example: a block of
                // size 16 at 0 moves readPosition to 16.
                this.parcel.setDataPosition(this.readPosition);
                int size = this.parcel.readInt();
                this.currentFieldId = this.parcel.readInt();
                this.readPosition += size;
            } else {
                return true;
            }
        }
    }

    @Override
    public int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        // The Parcelable's class is resolved with this class's class loader.
        return this.parcel.readParcelable(ParcelBackedVersionedParcel.class.getClassLoader());
    }

    @Override
    public String readString() {
        return this.parcel.readString();
    }

    @Override
    public void setOutputField(int fieldId) {
        // Closing the previous field here lets callers open fields back to back; the last field
        // still needs an explicit closeField.
        this.closeField();
        this.currentFieldKey = fieldId;
        this.offsets.put(this.currentFieldKey, this.parcel.dataPosition());
        // Placeholder size that closeField overwrites.
        this.writeInt(0);
        this.writeInt(fieldId);
    }

    @Override
    public void writeBoolean(boolean val) {
        this.parcel.writeInt(val ? 1 : 0);
    }

    @Override
    public void writeByteArray(byte[] bytes, int offset, int len) {
        if (bytes != null) {
            // Uses the same -1 null marker as the one-argument form, with len as the length
            // prefix.
            this.parcel.writeInt(len);
            this.parcel.writeByteArray(bytes, offset, len);
        } else {
            this.parcel.writeInt(-1);
        }
    }

    @Override
    public void writeLong(long val) {
        this.parcel.writeLong(val);
    }

    @Override
    public void writeFloat(float val) {
        this.parcel.writeFloat(val);
    }

    @Override
    public void writeDouble(double val) {
        this.parcel.writeDouble(val);
    }

    @Override
    public void writeStrongBinder(IBinder binder) {
        this.parcel.writeStrongBinder(binder);
    }

    @Override
    public void writeStrongInterface(IInterface iface) {
        this.parcel.writeStrongInterface(iface);
    }

    @Override
    public void writeBundle(Bundle bundle) {
        this.parcel.writeBundle(bundle);
    }

    @Override
    public long readLong() {
        return this.parcel.readLong();
    }

    @Override
    public float readFloat() {
        return this.parcel.readFloat();
    }

    @Override
    public double readDouble() {
        return this.parcel.readDouble();
    }

    @Override
    public IBinder readStrongBinder() {
        return this.parcel.readStrongBinder();
    }

    @Override
    public Bundle readBundle() {
        return this.parcel.readBundle(getClass().getClassLoader());
    }

    @Override
    protected VersionedParcel createSubParcel() {
        // The sub-parcel starts at the current data position. While no field has been read
        // (readPosition still at the start) it ends where this parcel ends; otherwise it ends at
        // the next header, which keeps it inside the current field.
        int position = this.parcel.dataPosition();
        int readPos = this.readPosition;
        int end = readPos == this.startPosition ? this.endPosition : readPos;
        return new ParcelBackedVersionedParcel(this.parcel, position, end, this.prefix + "  ", this.mReadCache, this.mWriteCache, this.mParcelizerCache);
    }
}
