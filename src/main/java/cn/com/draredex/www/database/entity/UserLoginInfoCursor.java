package cn.com.draredex.www.database.entity;

import user.login.dao.UserLoginInfoProperties;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for UserLoginInfo rows. The property ids below are read once from
 * UserLoginInfoProperties, when the class loads.
 */
public final class UserLoginInfoCursor extends Cursor<UserLoginInfo> {

    private final static UserLoginInfoProperties.Identity ID_GETTER = UserLoginInfoProperties.identity;

    private final static int __ID_phone = UserLoginInfoProperties.phoneProperty.b;
    private final static int __ID_userId = UserLoginInfoProperties.userIdProperty.b;
    private final static int __ID_token = UserLoginInfoProperties.tokenProperty.b;
    private final static int __ID_lastUpdateDateTime = UserLoginInfoProperties.lastUpdateDateTimeProperty.b;

    public UserLoginInfoCursor(Transaction transaction, long cursor, BoxStore store) {
        super(transaction, cursor, UserLoginInfoProperties.dao, store);
    }

    /**
     * Handed to ObjectBox so it can build this cursor for a given transaction and native cursor
     * handle.
     */
    public static final class Factory implements CursorFactory<UserLoginInfo> {
        @Override
        public Cursor<UserLoginInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserLoginInfoCursor(tx, cursor, boxStore);
        }
    }
}
