// Stand-in for ObjectBox on machines its native library is not served for (aarch64): a Maven
// profile compiles it in place of objectbox-java. Only the members the app uses; nothing is stored.
package io.objectbox.model;

public final class PropertyFlags {
    public static final int ID = 1;
    public static final int NOT_NULL = 4;
    public static final int UNIQUE = 32;
    public static final int INDEX_HASH = 2048;
}
