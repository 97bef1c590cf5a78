/*
 * Sends a partial update of a user's profile. The caller sets only the fields to change, and
 * onBuildParamMap adds each non-null one under its request key; for three fields that key differs
 * from the field name. The reply's code, msg and Data (userId and token) are handed, with the
 * task, to Callback.onUpdateMineBaseInfoTaskResult.
 */
package cn.com.draredex.www.network.user;

import cn.com.draredex.www.network.base.HttpTask;
import cn.com.draredex.www.network.config.NetworkConfig;

import java.util.Map;

public class UpdateMyBaseInfoTask extends HttpTask<UpdateMyBaseInfoTask.Entity, UpdateMyBaseInfoTask.Callback> {
    /**
     * Every field defaults to null, which means the field is left out. An empty string is not
     * null, so it is sent as an empty value.
     */
    public String userID;
    public String userName;
    public String company;
    public String label;
    public String location;
    public String website;
    public String jobPosition;
    public String jobDesc;
    public String companyAddress;
    public String email;
    public String weChatID;
    public String callPhone;
    public String image;

    @Override
    public String onGetURL() {
        return NetworkConfig.getUpdateUserInfoURL();
    }

    @Override
    public Map<String, String> onBuildParamMap() {
        Map<String, String> map = super.onBuildParamMap();

        // Unlike the login and register tasks, null values are skipped rather than sent as empty
        // strings. For example, setting only email yields the base parameters plus email.
        if (null != userID) {
            map.put("userId", userID);
        }

        if (null != userName) {
            map.put("userName", userName);
        }

        if (null != company) {
            map.put("company", company);
        }

        if (null != website) {
            map.put("website", website);
        }

        if (null != location) {
            map.put("location", location);
        }

        if (null != label) {
            map.put("label", label);
        }

        if (null != image) {
            map.put("image", image);
        }

        if (null != jobPosition) {
            map.put("jobPosition", jobPosition);
        }

        // The key is spelled commanyAddr, matching the key QueryMyBaseInfoTask reads into
        // companyAddress.
        if (null != companyAddress) {
            map.put("commanyAddr", companyAddress);
        }

        if (null != jobDesc) {
            map.put("jobDesc", jobDesc);
        }

        if (null != email) {
            map.put("email", email);
        }

        // Sent as wechatId, the key QueryMyBaseInfoTask reads into weChatID.
        if (null != weChatID) {
            map.put("wechatId", weChatID);
        }

        // Sent as cPhone, which QueryMyBaseInfoTask accepts as an alternate of cphone.
        if (null != callPhone) {
            map.put("cPhone", callPhone);
        }

        return map;
    }

    @Override
    public void executeCallback(Callback callback, Entity entity) {
        callback.onUpdateMineBaseInfoTaskResult(this, entity);
    }

    @Override
    public Class<Entity> onGetEntityClass() {
        return Entity.class;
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
        void onUpdateMineBaseInfoTaskResult(UpdateMyBaseInfoTask task, Entity entity);
    }

}
