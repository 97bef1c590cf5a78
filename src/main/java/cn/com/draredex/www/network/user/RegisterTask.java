/*
 * Registers an account from a phone number, a verification code and a password. onBuildParamMap
 * sends them as phone, captcha and password. The reply's Data carries a token and userId, and it
 * is passed with the task to Callback.onRegisterTaskResult.
 */
package cn.com.draredex.www.network.user;

import cn.com.draredex.www.network.base.HttpTask;
import cn.com.draredex.www.network.config.NetworkConfig;

import java.util.Map;

public class RegisterTask extends HttpTask<RegisterTask.Entity, RegisterTask.Callback> {
    public String phone;
    /**
     * Sent under the parameter name captcha, not vc.
     */
    public String vc;
    public String pwd;

    @Override
    public String onGetURL() {
        return NetworkConfig.getRegisterURL();
    }

    @Override
    public void executeCallback(Callback callback, Entity entity) {
        callback.onRegisterTaskResult(this, entity);
    }

    @Override
    public Class<Entity> onGetEntityClass() {
        return Entity.class;
    }

    @Override
    public Map<String, String> onBuildParamMap() {
        Map<String, String> map = super.onBuildParamMap();

        // Null fields are sent as empty strings, so all three keys are always present in the
        // request.
        map.put("phone", null == phone ? "" : phone);
        map.put("captcha", null == vc ? "" : vc);
        map.put("password", null == pwd ? "" : pwd);

        return map;
    }

    public static class Entity {
        public int code;
        public String msg;
        public Data data;

        @Override
        public String toString() {
            return new StringBuilder("Entity{")
                    .append("code=").append(code)
                    .append(", msg='").append(msg).append('\'')
                    .append(", data=").append(data)
                    .append('}').toString();
        }

        /**
         * Filled from the reply's data object. It stays null when the reply has no data object, so
         * check it before reading token.
         */
        public static class Data {
            public String token;
            public String userId;

            @Override
            public String toString() {
                return new StringBuilder("Data{")
                        .append("token='").append(token).append('\'')
                        .append(", userId='").append(userId).append('\'')
                        .append('}').toString();
            }
        }
    }

    public interface Callback {
        void onRegisterTaskResult(RegisterTask task, Entity entity);
    }
}
