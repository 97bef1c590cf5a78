/*
 * Fetches a user's profile with a GET request whose token and user id travel in the query string
 * instead of the parameter map. call switches the inherited method field to GET before delegating,
 * onGetURL builds the full query URL, and no header map is supplied. The profile arrives in
 * Entity.Data. The task and that Entity are handed to Callback.onQueryMineBaseInfoTaskResult.
 */
package cn.com.draredex.www.network.user;

import cn.com.draredex.www.network.base.HttpTask;
import cn.com.draredex.www.network.config.NetworkConfig;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class QueryMyBaseInfoTask extends HttpTask<QueryMyBaseInfoTask.Entity, QueryMyBaseInfoTask.Callback> {
    /**
     * Must be set before the task runs, because onGetURL copies it into the URL.
     */
    public String userID;

    @Override
    public Entity call() {
        // Assigned before delegating, so the method is already GET when super.call runs.
        method = GET;
        return super.call();
    }

    @Override
    public String onGetURL() {
        // token is the inherited field. Both values are concatenated as they are, with no URL
        // encoding, so a null becomes the text null. For example, token abc and userID 7 give a
        // URL ending in getUser?token=abc&userid=7.
        return NetworkConfig.getUserBaseInfoURL() + "?token=" + token + "&userid=" + userID;
    }

    @Override
    public Map<String, String> onBuildHeaderMap() {
        // Replaces the base class's header map with null instead of extending it.
        return null;
    }

    @Override
    public Class<Entity> onGetEntityClass() {
        return Entity.class;
    }

    @Override
    public void executeCallback(Callback callback, Entity entity) {
        callback.onQueryMineBaseInfoTaskResult(this, entity);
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
            public String phone;
            public String userName;
            public String company;
            public String label;
            public String location;
            public String website;
            @SerializedName("jobPosition")
            public String jobPosition;
            public String jobDesc;
            /**
             * The JSON key is commanyAddr while the field is named companyAddress;
             * UpdateMyBaseInfoTask sends this same key.
             */
            @SerializedName("commanyAddr")
            public String companyAddress;
            public String email;
            @SerializedName("wechatId")
            public String weChatID;
            /**
             * Gson reads the value from cphone and also accepts cPhone, the key
             * UpdateMyBaseInfoTask sends; when writing, Gson uses only cphone.
             */
            @SerializedName(value = "cphone", alternate = {"cPhone"})
            public String callPhone;
            public String image;

            @Override
            public String toString() {
                return new StringBuilder("Data{")
                        .append("userId='").append(userId).append('\'')
                        .append(", phone='").append(phone).append('\'')
                        .append(", userName='").append(userName).append('\'')
                        .append(", company='").append(company).append('\'')
                        .append(", label='").append(label).append('\'')
                        .append(", location='").append(location).append('\'')
                        .append(", website='").append(website).append('\'')
                        .append(", jobPosition='").append(jobPosition).append('\'')
                        .append(", jobDesc='").append(jobDesc).append('\'')
                        .append(", companyAddress='").append(companyAddress).append('\'')
                        .append(", email='").append(email).append('\'')
                        .append(", weChatID='").append(weChatID).append('\'')
                        .append(", callPhone='").append(callPhone).append('\'')
                        .append(", image='").append(image).append('\'')
                        .append('}').toString();
            }
        }
    }

    public interface Callback {
        void onQueryMineBaseInfoTaskResult(QueryMyBaseInfoTask task, Entity entity);
    }

}
