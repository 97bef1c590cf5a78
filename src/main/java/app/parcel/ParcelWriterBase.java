package app.parcel;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Base of the field writers: a field is started, written and ended, a reader skips to a field by
 * its id, and a copy writes a nested part. The method and type maps are shared with every copy.
 */
public abstract class ParcelWriterBase {

    public final ArrayMap<String, Method> writeMethods;
    public final ArrayMap<String, Method> readMethods;
    public final ArrayMap<String, Class> typeClasses;

    public ParcelWriterBase(ArrayMap<String, Method> writeMethods,
                            ArrayMap<String, Method> readMethods,
                            ArrayMap<String, Class> typeClasses) {
        this.writeMethods = writeMethods;
        this.readMethods = readMethods;
        this.typeClasses = typeClasses;
    }

    public abstract void startField(int fieldId);

    public abstract void endField();

    /**
     * @return whether the field is there; the parcel then stands at its payload
     */
    public abstract boolean skipToField(int fieldId);

    public abstract ParcelWriterBase copy();
}
