// Stand-in for ObjectBox on machines its native library is not served for (aarch64): a Maven
// profile compiles it in place of objectbox-java. Only the members the app uses; nothing is stored.
package io.objectbox;

public class Property<ENTITY> {
    public final int id;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this.id = id;
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name,
                    boolean isId, String dbName) {
        this.id = id;
    }
}
