/*
 * ObjectBox cursor that writes UserLoginInfo objects, pairing each field with a property id read
 * once from UserLoginInfoProperties; the nested Factory lets the store create this cursor for a
 * transaction.
 */
package cn.com.draredex.www.database.entity;

import user.login.dao.UserLoginInfoProperties;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class UserLoginInfoCursor extends Cursor<UserLoginInfo> {

    private final static UserLoginInfoProperties.Identity ID_GETTER = UserLoginInfoProperties.identity;

    /**
     * Property ids are read once at class load; in put, a 0 in place of one of these ids makes the
     * native call skip that slot.
     */
    private final static int __ID_phone = UserLoginInfoProperties.phoneProperty.id;
    private final static int __ID_userId = UserLoginInfoProperties.userIdProperty.id;
    private final static int __ID_token = UserLoginInfoProperties.tokenProperty.id;
    private final static int __ID_lastUpdateDateTime = UserLoginInfoProperties.lastUpdateDateTimeProperty.id;

    public UserLoginInfoCursor(Transaction transaction, long cursor, BoxStore store) {
        super(transaction, cursor, UserLoginInfoProperties.dao, store);
    }

    @Override
    protected long getId(UserLoginInfo entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Writes the three strings and the date in one native call; a null string is left out.
     */
    @Override
    public long put(UserLoginInfo entity) {
        // Arguments come in id/value pairs: three string slots, one byte-array slot that is always
        // empty, then the long date, with every remaining number slot zeroed.
        long id = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                entity.phone != null ? __ID_phone : 0, entity.phone,
                entity.userID != null ? __ID_userId : 0, entity.userID,
                entity.token != null ? __ID_token : 0, entity.token,
                0, null,
                __ID_lastUpdateDateTime, entity.lastUpdateDateTime, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0);
        // The id returned by the store is written back into the entity, so the caller's object
        // carries its stored id after the put.
        entity.id = id;
        return id;
    }

    public static final class Factory implements CursorFactory<UserLoginInfo> {
        @Override
        public Cursor<UserLoginInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserLoginInfoCursor(tx, cursor, boxStore);
        }
    }
}
