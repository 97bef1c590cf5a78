/*
 * Writes a Parcel as a run of field blocks, each an int length, an int field id, then the field's
 * data, and reads them back by id. startField reserves the length, and endField goes back and
 * fills it in, using positionMap to find where each header begins. skipToField walks headers from
 * readPosition up to endPosition, jumping by each stored length. copy makes a nested instance with
 * the same method and type maps, bounded by the block just reached.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * 按字段读写 Parcel，每个字段前写入其长度与字段 ID
 */
public class ParcelWriter extends ParcelWriterBase {

    /**
     * Field id mapped to the parcel position of that field's length placeholder.
     */
    public final SparseIntArray positionMap = new SparseIntArray();

    public ParcelWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
                new ArrayMap<>(), new ArrayMap<>(), new ArrayMap<>());
    }

    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    public int readPosition;
    public int currentKey = -1;
    public final String prefix;

    public ParcelWriter(Parcel parcel, int startPosition, int endPosition, String prefix,
                         ArrayMap<String, Method> writeMethods,
                         ArrayMap<String, Method> readMethods,
                         ArrayMap<String, Class> innerTypes
    ) {
        super(writeMethods, readMethods, innerTypes);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.readPosition = startPosition;
        this.prefix = prefix;
    }

    public int currentFieldId = -1;

    // 写入长度占位和字段 ID，长度在 endField() 中回填
    @Override
    public void startField(int fieldId) {
        // Closes the previous field first, so callers need not call endField between fields.
        endField();
        currentFieldId = fieldId;
        positionMap.put(fieldId, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(fieldId);
    }

    // 回填当前字段的长度
    @Override
    public void endField() {
        if (currentFieldId >= 0) {
            int startPosition = positionMap.get(currentFieldId);
            int endPosition = parcel.dataPosition();
            parcel.setDataPosition(startPosition);
            // The length counts the 8 header bytes too: a header at 100 with data ending at 140
            // stores 40, the step skipToField adds to reach the next header.
            parcel.writeInt(endPosition - startPosition);
            parcel.setDataPosition(endPosition);
        }
    }

    // 逐个跳过字段头，直到找到目标字段或确定其不存在
    @Override
    public boolean skipToField(int fieldId) {
        while (readPosition < endPosition) {
            if (currentKey == fieldId) {
                return true;
            }
            // Ids are compared as decimal strings, so the walk assumes blocks are in that order.
            // Looking for 9 while at 10 keeps going, since "10" sorts before "9"; looking for 10
            // while at 2 stops. The starting key -1 sorts before any non-negative id.
            if (String.valueOf(currentKey).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            parcel.setDataPosition(readPosition);
            int length = parcel.readInt();
            currentKey = parcel.readInt();
            readPosition += length;
        }
        return currentKey == fieldId;
    }

    @Override
    public ParcelWriterBase copy() {
        // The new instance starts at the current data position. It ends at readPosition once a
        // walk has moved it, else at this instance's end.
        return new ParcelWriter(parcel, parcel.dataPosition(), readPosition == startPosition ? endPosition : readPosition,
                prefix + "  ",
                writeMethods, readMethods, typeClasses
        );
    }
}
