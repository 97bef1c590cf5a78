/*
 * Requests a verification code for a phone number. The caller sets phone and type before the task
 * runs, and onBuildParamMap adds both to the base parameters. The reply's code and msg are passed,
 * together with the task, to Callback.onGetVerifyCodeResult.
 */
package cn.com.draredex.www.network.user;

import cn.com.draredex.www.network.base.HttpTask;
import cn.com.draredex.www.network.config.NetworkConfig;

import java.util.Map;

public class GetVerifyCodeTask
        extends HttpTask<GetVerifyCodeTask.Entity, GetVerifyCodeTask.Callback> {
    public static final int CODE_TYPE_REGISTER = 1;
    public static final int CODE_TYPE_LOGIN = 2;
    public static final int CODE_TYPE_MODIFY_PWD = 3;

    public String phone;
    /**
     * Sent as its decimal text, so CODE_TYPE_LOGIN goes out as type=2. If never set it stays 0 and
     * sends type=0, which matches none of the three constants.
     */
    public int type;

    @Override
    public String onGetURL() {
        return NetworkConfig.getVerificationCodeURL();
    }

    @Override
    public Class<Entity> onGetEntityClass() {
        return Entity.class;
    }

    @Override
    public void executeCallback(Callback callback, Entity entity) {
        callback.onGetVerifyCodeResult(this, entity);
    }

    @Override
    public Map<String, String> onBuildParamMap() {
        Map<String, String> map = super.onBuildParamMap();

        // A null phone is sent as an empty value rather than left out, so the key is always
        // present.
        map.put("phone", null == phone ? "" : phone);
        map.put("type", "" + type);
        return map;
    }

    public static class Entity {
        public int code;
        public String msg;

        @Override
        public String toString() {
            return new StringBuilder("Entity{")
                    .append("code=").append(code)
                    .append(", msg='").append(msg).append('\'')
                    .append('}').toString();
        }
    }

    public interface Callback {
        void onGetVerifyCodeResult(GetVerifyCodeTask task, Entity entity);
    }

}
