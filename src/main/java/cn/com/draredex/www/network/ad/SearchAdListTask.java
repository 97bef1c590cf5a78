/*
 * Request task that searches published ads by keyword, region, profession and credit, one page at
 * a time. call forces GET and delegates. onBuildParamMap adds each non-empty filter and the paging
 * values. The reply is parsed into Entity, whose Data holds the list of AdItem records, and
 * executeCallback hands the task and result to the Callback. Unlike the per-user query, this reply
 * model has no total count.
 */
package cn.com.draredex.www.network.ad;

import android.text.TextUtils;

import cn.com.draredex.www.network.base.HttpTask;
import cn.com.draredex.www.network.config.NetworkConfig;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class SearchAdListTask extends HttpTask<SearchAdListTask.Entity, SearchAdListTask.Callback> {

    //关键词
    public String keyword;
    //地区
    public String region;
    //行业
    public String profession;
    //每页条数
    public String limit;
    //开始页码
    public String startPageIndex;


    //信誉值
    public String credit;


    /**
     * Receives the finished search task and its parsed reply, in which data or adItemList stays
     * null when the server omits it.
     */
    public interface Callback {

        void onSearchAdListTaskResult(SearchAdListTask task, Entity entity);

    }

    /**
     * Top-level reply; the JSON key msg is read into message, while code and data are matched by
     * their field names.
     */
    public static class Entity {

        public int code;

        @SerializedName("msg")
        public String message;

        public Data data;

        @Override
        public String toString() {
            return "Entity{" +
                    "code=" + code +
                    ", message='" + message + '\'' +
                    ", data=" + data +
                    '}';
        }

        public static class Data {
            /**
             * The list comes from the contentDtoList key, the same key the per-user query model
             * reads, and its items carry the same fields.
             */
            @SerializedName("contentDtoList")
            public List<AdItem> adItemList;

            @Override
            public String toString() {
                return "Data{" +
                        "adItemList=" + adItemList +
                        '}';
            }

            /**
             * One ad in the results, with the same fields and JSON keys as the per-user DataItem;
             * callPhone accepts either cphone or cPhone, and imgResIds holds several images in one
             * string that has to be split before use.
             */
            public static class AdItem {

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
                 * Labels itself DataItem, matching the per-user model's output, and prints all
                 * eighteen fields.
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
    }

    @Override
    public Class<Entity> onGetEntityClass() {
        // Names the class the base task parses the reply into.
        return Entity.class;
    }

    @Override
    public String onGetURL() {
        // The endpoint comes from NetworkConfig and is separate from the per-user list URL.
        return NetworkConfig.getSearchAdListURL();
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
        // Filters go in only when they are non-empty, so a search with every field null or ""
        // sends just the base parameters.
        Map<String, String> map = super.onBuildParamMap();

        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }

        if (!TextUtils.isEmpty(region)) {
            map.put("region", region);
        }

        if (!TextUtils.isEmpty(profession)) {
            map.put("profession", profession);
        }

        // credit and the paging values are plain strings copied without parsing; for example,
        // limit "20" and startPageIndex "1" become limit=20 and start=1.
        if (!TextUtils.isEmpty(credit)) {
            map.put("credit", credit);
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
        // Delivers this task and its Entity to the search callback.
        callback.onSearchAdListTaskResult(this, entity);
    }
}
