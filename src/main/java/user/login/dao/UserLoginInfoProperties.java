package user.login.dao;

import cn.com.draredex.www.database.entity.UserLoginInfo;
import cn.com.draredex.www.database.entity.UserLoginInfoCursor;

import i.a.c_2;
import i.a.e_2;

public final class UserLoginInfoProperties implements c_2<UserLoginInfo> {

    @Override
    public Class<UserLoginInfo> d() {
        return entityClass;
    }

    @Override
    public String b() {
        return "UserLoginInfo";
    }

    @Override
    public e_2<UserLoginInfo>[] c() {
        return allProperties;
    }

    public final static Class<UserLoginInfo> entityClass = UserLoginInfo.class;

    public final static i.a.f.a<UserLoginInfo> cursorFactory = new UserLoginInfoCursor.Factory();

    public final static Identity identity = new Identity();

    /** Shared instance; must be initialized before the properties that reference it. */
    public final static UserLoginInfoProperties dao = new UserLoginInfoProperties();

    /**
     * The second argument counts from 0 and matches the position in allProperties; the third runs
     * one higher.
     */
    public final static e_2<UserLoginInfo> idProperty = new e_2<>(dao, 0, 1, long.class,"id",true,"id");

    public final static e_2<UserLoginInfo> phoneProperty = new e_2<>(dao, 1, 2, String.class,"phone");

    public final static e_2<UserLoginInfo> userIdProperty = new e_2<>(dao, 2, 3, java.lang.String.class,"userID");

    public final static e_2<UserLoginInfo> tokenProperty = new e_2<>(dao, 3, 4, String.class,"token");

    public final static e_2<UserLoginInfo> lastUpdateDateTimeProperty = new e_2<>(dao, 4, 5, long.class,"lastUpdateDateTime");

    /**
     * Must stay below the property fields: static fields initialize in textual order, so an
     * earlier array would hold nulls. Keep entries in the order of each property's second
     * constructor argument.
     */
    public final static e_2<UserLoginInfo>[] allProperties = new e_2[] {
            idProperty,phoneProperty,userIdProperty,tokenProperty,lastUpdateDateTimeProperty
    };

    public final static class Identity {}

}
