/*
 * ObjectBox entity holding one stored login record: a phone, a user id, a token and a last-update
 * time kept as a long, with toString printing every field for logs.
 */
package cn.com.draredex.www.database.entity;

import io.objectbox.annotation.Entity;

@Entity
public class UserLoginInfo {

    public long id;

    public String phone;

    public String userID;

    public String token;

    public long lastUpdateDateTime;

    @Override
    public String toString() {
        return "UserLoginInfo{" +
                "id=" + id +
                ", phone='" + phone + '\'' +
                ", userID='" + userID + '\'' +
                ", token='" + token + '\'' +
                ", lastUpdateDateTime=" + lastUpdateDateTime +
                '}';
    }
}
