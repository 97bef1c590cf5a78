/*
 * Sends a phone number to the token-expiry endpoint. The reply, whose Data holds a user id and a
 * token, is passed with the task to Callback.onUpdateUserTokenTaskResult. The phone parameter is
 * added only when set, so a task with no phone sends just the base parameters.
 */
package cn.com.draredex.www.network.user;

import cn.com.draredex.www.network.base.HttpTask;
import cn.com.draredex.www.network.config.NetworkConfig;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class UpdateUserTokenTask extends HttpTask<UpdateUserTokenTask.Entity, UpdateUserTokenTask.Callback> {
    public String phone;

    @Override
    public String onGetURL() {
        return NetworkConfig.getUpdateUserTokenURL();
    }

    @Override
    public Class<Entity> onGetEntityClass() {
        return Entity.class;
    }

    @Override
    public void executeCallback(Callback callback, Entity entity) {
        callback.onUpdateUserTokenTaskResult(this, entity);
    }

    @Override
    public Map<String, String> onBuildParamMap() {
        Map<String, String> paramMap = super.onBuildParamMap();

        // Leaves the key out when phone is null instead of sending an empty value, unlike the
        // login and register tasks.
        if (null != phone) {
            paramMap.put("phone", phone);
        }

        return paramMap;
    }

    public static class Entity {
        @SerializedName("code")
        public int code;
        @SerializedName("msg")
        public String msg;
        /**
         * The annotated names equal the field names, so the mapping is the same as Gson's default.
         */
        @SerializedName("data")
        public Data data;

        @Override
        public String toString() {
            return new StringBuilder("Entity{")
                    .append("code=").append(code)
                    .append(", data=").append(data)
                    .append(", msg='").append(msg).append('\'')
                    .append('}').toString();
        }

        public static class Data {
            /**
             * Without a SerializedName, Gson reads this from a key spelled exactly userID, case
             * included.
             */
            public String userID;
            public String token;

            @Override
            public String toString() {
                return new StringBuilder("Data{")
                        .append("token='").append(token).append('\'')
                        .append(", userID='").append(userID).append('\'')
                        .append('}').toString();
            }
        }
    }


    public interface Callback {
        void onUpdateUserTokenTaskResult(UpdateUserTokenTask task, Entity entity);
    }
}
