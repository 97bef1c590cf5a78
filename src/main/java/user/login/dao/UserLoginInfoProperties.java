/*
 * Describes the UserLoginInfo entity to ObjectBox through the EntityInfo methods, which hand back
 * shared static metadata: the entity class, its name and id, a cursor factory, an id getter and
 * five property descriptors. The descriptors are built during static initialization from the
 * shared dao instance, so field order matters.
 */
package user.login.dao;

import cn.com.draredex.www.database.entity.UserLoginInfo;
import cn.com.draredex.www.database.entity.UserLoginInfoCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class UserLoginInfoProperties implements EntityInfo<UserLoginInfo> {

    @Override
    public Class<UserLoginInfo> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "UserLoginInfo";
    }

    @Override
    public String getDbName() {
        return "UserLoginInfo";
    }

    @Override
    public int getEntityId() {
        // Fixed entity id reported to ObjectBox; the property ids 1 to 5 below are a separate
        // numbering.
        return 1;
    }

    @Override
    public Property<UserLoginInfo> getIdProperty() {
        return idProperty;
    }

    @Override
    public IdGetter<UserLoginInfo> getIdGetter() {
        return identity;
    }

    @Override
    public CursorFactory<UserLoginInfo> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public Property<UserLoginInfo>[] getAllProperties() {
        return allProperties;
    }

    public final static Class<UserLoginInfo> entityClass = UserLoginInfo.class;

    /**
     * Supplies the cursors that ObjectBox uses to read and write UserLoginInfo rows.
     */
    public final static CursorFactory<UserLoginInfo> cursorFactory = new UserLoginInfoCursor.Factory();

    public final static Identity identity = new Identity();

    /** Shared instance; must be initialized before the properties that reference it. */
    public final static UserLoginInfoProperties dao = new UserLoginInfoProperties();

    /**
     * Arguments are the owning info, the ordinal, the property id, the Java type and the name; the
     * trailing true and "id" mark this as the id property, stored under the name id.
     */
    public final static Property<UserLoginInfo> idProperty = new Property<>(dao, 0, 1, long.class,"id",true,"id");

    public final static Property<UserLoginInfo> phoneProperty = new Property<>(dao, 1, 2, String.class,"phone");

    public final static Property<UserLoginInfo> userIdProperty = new Property<>(dao, 2, 3, java.lang.String.class,"userID");

    public final static Property<UserLoginInfo> tokenProperty = new Property<>(dao, 3, 4, String.class,"token");

    public final static Property<UserLoginInfo> lastUpdateDateTimeProperty = new Property<>(dao, 4, 5, long.class,"lastUpdateDateTime");

    /**
     * Listed in ordinal order, so each property sits at the index given as its second constructor
     * argument (0 to 4).
     */
    public final static Property<UserLoginInfo>[] allProperties = new Property[] {
            idProperty,phoneProperty,userIdProperty,tokenProperty,lastUpdateDateTimeProperty
    };

    public final static class Identity implements IdGetter<UserLoginInfo> {
        @Override
        public long getId(UserLoginInfo entity) {
            // Reads the public id field directly, which is the same value that idProperty
            // describes.
            return entity.id;
        }
    }

}
