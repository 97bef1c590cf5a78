/*
 * Request task that fetches one page of the ads a given user has published. call switches the
 * inherited method to GET before delegating. onBuildParamMap adds userId, limit and start from the
 * non-empty string fields. Gson parses the JSON reply into Entity, whose Data carries a total
 * count and the page of DataItem records, and executeCallback passes the task and result to the
 * Callback.
 */
package cn.com.draredex.www.network.ad;

import android.text.TextUtils;

import cn.com.draredex.www.network.base.HttpTask;
import cn.com.draredex.www.network.config.NetworkConfig;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class QueryUserPublishedAdListTask extends HttpTask<QueryUserPublishedAdListTask.Entity, QueryUserPublishedAdListTask.Callback> {



    //用户id
    public String userID;
    //每页条数
    public String limit;
    //开始页码
    public String startPageIndex;

    /**
     * Receives the finished task together with its parsed reply.
     */
    public interface Callback {

        void onQueryMyPublishedAdListTaskResult(QueryUserPublishedAdListTask task, Entity entity);

    }

    /**
     * Top-level reply: code and msg, with the payload under data, which Gson leaves null when the
     * reply has no data object.
     */
    public static class Entity {

        public Data data;

        @SerializedName("code")
        public int code;

        @SerializedName("msg")
        public String msg;

        @Override
        public String toString() {
            return "Entity{" +
                    "code=" + code +
                    ", msg='" + msg + '\'' +
                    ", data=" + data +
                    '}';
        }

        /**
         * Payload: a total count beside the list of records returned for this request.
         */
        public static class Data {
            /**
             * 任务总数量
             */
            public int total;
            /**
             * Gson fills this list from the contentDtoList key, matching it by field name.
             */
            public List<DataItem> contentDtoList;

            @Override
            public String toString() {
                return "Data{" +
                        "total=" + total +
                        ", contentDtoList=" + contentDtoList +
                        '}';
            }
        }

        /**
         * One ad record; each SerializedName gives the JSON key, so registerPhone is read from
         * phone, userAvatar from image and weChatID from wechatId.
         */
        public static class DataItem {


            /**
             * 用户id
             */
            @SerializedName("userId")
            public String userId;
            /**
             * 用户名
             */
            @SerializedName("username")
            public String username;
            /**
             * 公司名
             */
            @SerializedName("company")
            public String company;
            /**
             * 地区
             */
            @SerializedName("region")
            public String region;
            /**
             * 招聘任务列表
             */
            @SerializedName("content")
            public String content;
            /**
             * 图片
             * 多个图存在一个字符串内，切割后再获取
             */
            @SerializedName("imgResIds")
            public String imgResIds;
            /**
             * 岗位关键词
             */
            @SerializedName("keywords")
            public String keywords;
            /**
             * 公司官网
             */
            @SerializedName("companyPortal")
            public String companyPortal;
            /**
             * 行业
             */
            @SerializedName("profession")
            public String profession;
            /**
             * 佣金金额
             */
            @SerializedName("reward")
            public int reward;
            /**
             * 佣金金额
             */
            @SerializedName("maxReward")
            public int maxReward;
            /**
             * 创建时间
             */
            @SerializedName("createTime")
            public String createTime;
            /**
             * 	注册电话
             */
            @SerializedName("phone")
            public String registerPhone;
            /**
             * 公司招聘联系电话
             */
            @SerializedName(value = "cphone", alternate = "cPhone")
            public String callPhone;
            /**
             * 头像
             */
            @SerializedName("image")
            public String userAvatar;
            /**
             * 微信id
             */
            @SerializedName("wechatId")
            public String weChatID;
            /**
             * 岗位
             */
            public String jobPosition;
            /**
             * 岗位JD
             */
            public String jobDesc;


            /**
             * Prints every field, including jobPosition and jobDesc, which have no SerializedName
             * and are therefore matched by Gson under their own field names.
             */
            @Override
            public String toString() {
                return "DataItem{" +
                        "userId='" + userId + '\'' +
                        ", username='" + username + '\'' +
                        ", company='" + company + '\'' +
                        ", region='" + region + '\'' +
                        ", content='" + content + '\'' +
                        ", imgResIds='" + imgResIds + '\'' +
                        ", keywords='" + keywords + '\'' +
                        ", companyPortal='" + companyPortal + '\'' +
                        ", profession='" + profession + '\'' +
                        ", reward=" + reward +
                        ", maxReward=" + maxReward +
                        ", createTime='" + createTime + '\'' +
                        ", registerPhone='" + registerPhone + '\'' +
                        ", callPhone='" + callPhone + '\'' +
                        ", userAvatar='" + userAvatar + '\'' +
                        ", weChatID='" + weChatID + '\'' +
                        ", jobPosition='" + jobPosition + '\'' +
                        ", jobDesc='" + jobDesc + '\'' +
                        '}';
            }
        }
    }

    @Override
    public Class<Entity> onGetEntityClass() {
        // Names the class the base task parses the reply into.
        return Entity.class;
    }

    @Override
    public String onGetURL() {
        return NetworkConfig.getSearchUserAdListURL();
    }

    @Override
    public Entity call() {

        // 自有方法，请使用GET
        method = GET;

        // GET is assigned on every call before the inherited call, replacing whatever method the
        // task held.
        return super.call();
    }

    @Override
    public Map<String, String> onBuildParamMap() {
        // Each field is added only when TextUtils.isEmpty is false, so both null and "" are left
        // out, unlike PublishAdTask, which drops only null.
        Map<String, String> map = super.onBuildParamMap();

        if (!TextUtils.isEmpty(userID)) {
            map.put("userId", userID);
        }

        if (!TextUtils.isEmpty(limit)) {
            map.put("limit", limit);
        }

        if (!TextUtils.isEmpty(startPageIndex)) {
            map.put("start", startPageIndex);
        }

        return map;
    }

    @Override
    public void executeCallback(Callback callback, Entity entity) {
        // Hands this task and the parsed Entity to the listener's query callback.
        callback.onQueryMyPublishedAdListTaskResult(this, entity);
    }
}
