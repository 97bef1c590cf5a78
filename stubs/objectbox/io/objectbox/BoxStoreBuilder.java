// Stand-in for ObjectBox on machines its native library is not served for (aarch64): a Maven
// profile compiles it in place of objectbox-java. Only the members the app uses; nothing is stored.
package io.objectbox;

public class BoxStoreBuilder {
    public BoxStoreBuilder(byte[] model) {
    }

    public BoxStoreBuilder entity(EntityInfo<?> entityInfo) {
        return this;
    }

    public BoxStoreBuilder androidContext(Object context) {
        return this;
    }

    public BoxStore build() {
        return new BoxStore();
    }
}
