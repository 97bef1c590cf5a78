/*
 * Logs in with a phone number and a password, which onBuildParamMap sends as phone and password.
 * The reply's code, msg and Data, which carries the user id and token, are passed with the task to
 * Callback.onUserLoginTaskResult. Entity and Data also have getters and setters that return the
 * object itself, so values can be set in a chain, e.g. new Entity().setCode(0).setMsg("ok").
 */
package cn.com.draredex.www.network.user;

import cn.com.draredex.www.network.base.HttpTask;
import cn.com.draredex.www.network.config.NetworkConfig;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class UserPwdLoginTask extends HttpTask<UserPwdLoginTask.Entity, UserPwdLoginTask.Callback> {

    public String phone;
    public String pwd;

    @Override
    public String onGetURL() {
        return NetworkConfig.getPwdLoginURL();
    }

    @Override
    public Class<Entity> onGetEntityClass() {
        return Entity.class;
    }

    @Override
    public void executeCallback(Callback callback, Entity entity) {
        callback.onUserLoginTaskResult(this, entity);
    }

    @Override
    public Map<String, String> onBuildParamMap() {
        Map<String, String> map = super.onBuildParamMap();

        // Null inputs are sent as empty strings, so both keys are always present.
        map.put("phone", null == phone ? "" : phone);
        map.put("password", null == pwd ? "" : pwd);

        return map;
    }

    public static class Entity {
        @SerializedName("code")
        public int code;
        @SerializedName("msg")
        public String msg;
        @SerializedName("data")
        public Data data;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public Data getData() {
            return data;
        }

        /**
         * Returns this rather than void so calls can chain. Gson fills the public fields directly
         * and does not go through these setters.
         */
        public Entity setCode(int code) {
            this.code = code;
            return this;
        }

        public Entity setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Entity setData(Data data) {
            this.data = data;
            return this;
        }

        public static class Data {
            /**
             * Reads the JSON key userId into the field userID; getUserID and setUserID work on the
             * same field.
             */
            @SerializedName("userId")
            public String userID;
            @SerializedName("token")
            public String token;

            public String getUserID() {
                return userID;
            }

            public Data setUserID(String userID) {
                this.userID = userID;
                return this;
            }

            public String getToken() {
                return token;
            }

            public Data setToken(String token) {
                this.token = token;
                return this;
            }

            @Override
            public String toString() {
                return new StringBuilder("Data{")
                        .append("userID='").append(userID).append('\'')
                        .append(", token='").append(token).append('\'')
                        .append('}').toString();
            }
        }

        /**
         * A null data prints as data=null, so a reply without data still shows its code and msg.
         */
        @Override
        public String toString() {
            return new StringBuilder("Entity{")
                    .append("msg='").append(msg).append('\'')
                    .append(", code=").append(code)
                    .append(", data=").append(data)
                    .append('}').toString();
        }
    }


    public interface Callback {
        void onUserLoginTaskResult(UserPwdLoginTask task, Entity entity);
    }
}
