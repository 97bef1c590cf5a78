/*
 * Requests a password change by sending a phone number, a verification code and the new password.
 * The caller fills phone, vc and pwd, and onBuildParamMap sends them as phone, captcha and newPw.
 * The reply and its Data (userId and token) go, with the task, to
 * Callback.onUserModifyPwdTaskResult.
 */
package cn.com.draredex.www.network.user;

import cn.com.draredex.www.network.base.HttpTask;
import cn.com.draredex.www.network.config.NetworkConfig;

import java.util.Map;

public class UserModifyPwdTask extends HttpTask<UserModifyPwdTask.Entity, UserModifyPwdTask.Callback> {

    public String phone;
    public String vc;
    /**
     * The new password, sent under the key newPw rather than password as in RegisterTask.
     */
    public String pwd;

    @Override
    public String onGetURL() {
        return NetworkConfig.getModifyPwdURL();
    }

    @Override
    public Class<Entity> onGetEntityClass() {
        return Entity.class;
    }

    @Override
    public void executeCallback(Callback callback, Entity entity) {
        callback.onUserModifyPwdTaskResult(this, entity);
    }

    @Override
    public Map<String, String> onBuildParamMap() {
        Map<String, String> paramMap = super.onBuildParamMap();

        // Null fields become empty strings, so phone, captcha and newPw are always in the request.
        paramMap.put("phone", null == phone ? "" : phone);
        paramMap.put("captcha", null == vc ? "" : vc);
        paramMap.put("newPw", null == pwd ? "" : pwd);

        return paramMap;
    }

    public static class Entity {
        /**
         * An int, so a reply without code reads as 0.
         */
        public int code;
        public String msg;
        public Data data;

        @Override
        public String toString() {
            return new StringBuilder("Entity{")
                    .append("code=").append(code)
                    .append(", msg='").append(msg).append('\'')
                    .append("data=").append(data)
                    .append('}').toString();
        }

        /**
         * Left null when the reply carries no data object.
         */
        public static class Data {
            public String userId;
            public String token;

            @Override
            public String toString() {
                return new StringBuilder("Data{")
                        .append("userId='").append(userId).append('\'')
                        .append(", token='").append(token).append('\'')
                        .append('}').toString();
            }
        }
    }


    public interface Callback {
        void onUserModifyPwdTaskResult(UserModifyPwdTask task, Entity entity);
    }
}
