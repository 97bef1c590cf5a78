/*
 * Logs in with a phone number and a verification code rather than a password. The caller sets
 * phone and vc, and onBuildParamMap sends them as phone and captcha. The reply's code, msg and
 * Data (userId and token) reach Callback.onUserVcLoginTaskResult together with the task.
 */
package cn.com.draredex.www.network.user;

import cn.com.draredex.www.network.base.HttpTask;
import cn.com.draredex.www.network.config.NetworkConfig;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class UserVcLoginTask extends HttpTask<UserVcLoginTask.Entity, UserVcLoginTask.Callback> {

    public String phone;
    /**
     * Sent under the key captcha, and a null is sent as an empty string.
     */
    public String vc;

    @Override
    public String onGetURL() {
        return NetworkConfig.getVcLoginURL();
    }

    @Override
    public Class<Entity> onGetEntityClass() {
        return Entity.class;
    }

    @Override
    public void executeCallback(Callback callback, Entity entity) {
        callback.onUserVcLoginTaskResult(this, entity);
    }

    @Override
    public Map<String, String> onBuildParamMap() {
        Map<String, String> map = super.onBuildParamMap();

        // Both keys are always present and missing inputs go out empty; for example, phone set and
        // vc null gives a captcha key with an empty value.
        map.put("phone", null == phone ? "" : phone);
        map.put("captcha", null == vc ? "" : vc);

        return map;
    }

    public static class Entity {
        @SerializedName("code")
        public int code;
        @SerializedName("msg")
        public String msg;
        @SerializedName("data")
        public Data data;

        @Override
        public String toString() {
            return new StringBuilder("Entity{")
                    .append("msg='").append(msg).append('\'')
                    .append(", code=").append(code)
                    .append(", data=").append(data)
                    .append('}').toString();
        }

        public class Data {
            /**
             * Maps the JSON key userId to userID, the same mapping UserPwdLoginTask uses.
             */
            @SerializedName("userId")
            public String userID;
            @SerializedName("token")
            public String token;

            @Override
            public String toString() {
                return new StringBuilder("Data{")
                        .append("userID='").append(userID).append('\'')
                        .append(", token='").append(token).append('\'')
                        .append('}').toString();
            }
        }
    }


    public interface Callback {
        void onUserVcLoginTaskResult(UserVcLoginTask task, Entity entity);
    }
}
