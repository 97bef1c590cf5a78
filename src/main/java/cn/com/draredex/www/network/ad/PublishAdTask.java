/*
 * Request task that publishes a job ad. The caller fills the public fields, and onBuildParamMap
 * turns the ones that are set into form parameters under the server's keys. The inherited call
 * sends them to the publish URL and parses the reply into Entity, which executeCallback hands to
 * the Callback. Image URLs go out as one semicolon-joined string.
 */
package cn.com.draredex.www.network.ad;

import android.util.Log;

import cn.com.draredex.www.network.base.HttpTask;
import cn.com.draredex.www.network.config.NetworkConfig;

import java.util.Map;

public class PublishAdTask extends HttpTask<PublishAdTask.Entity, PublishAdTask.Callback> {

    /**
     * Parsed reply; only its numeric code is read.
     */
    public static class Entity {

        public int code;

        public int getCode() {
            return code;
        }

        public Entity setCode(int code) {
            this.code = code;
            return this;
        }

        @Override
        public String toString() {
            return "Entity{" +
                    "code=" + code +
                    '}';
        }
    }

    public interface Callback {

        void onPublishAdTaskResult(PublishAdTask task, Entity entity);
    }

    ///////   网络请求的数据

    // 用户id
    public String userId;
    // 地区
    public String location;
    // 发的岗位内容
    public String adContent;
    // 图片的url  每张图 url;url;url
    public String[] adImagesArray;
    // 岗位关键字
    public String searchKeywordSet;
    // 公司官网
    public String companyWebsite;
    // 行业相关
    public String industry;
    // 返佣区间下限
    public int commissionLower = 0;
    // 返佣区间上限
    public int commissionUpper;

    ///////   网络请求的数据


    @Override
    public Class<Entity> onGetEntityClass() {
        return Entity.class;
    }

    @Override
    public String onGetURL() {
        return NetworkConfig.getUserPublishAdURL();
    }

    @Override
    public Map<String, String> onBuildParamMap() {
        // Starts from the parameters the base task supplies and adds only fields that are not
        // null, so an empty string is still sent.
        Map<String, String> map = super.onBuildParamMap();

        if (userId != null){
            map.put("userId",userId);
        }
        if (location != null){
            map.put("region",location);
        }

        if (adContent != null){
            map.put("content",adContent);
        }

        // Join example: {"a","b","c"} becomes "a;b;c" with no trailing separator; a null or empty
        // array leaves imgResIds out of the map.
        String joinUrl = null;
        try {
            if (adImagesArray != null && adImagesArray.length > 0) {
                StringBuilder joinUrlBuilder = new StringBuilder();

                for (int i = 0; i < adImagesArray.length; i++) {
                    joinUrlBuilder.append(adImagesArray[i]);
                    if (i != adImagesArray.length - 1) {
                        joinUrlBuilder.append(";");
                    }
                }
                joinUrl = joinUrlBuilder.toString();
            }
            if (joinUrl != null) {
                map.put("imgResIds", joinUrl);
            }
        } catch (Exception e) {
            // A failure while joining is only logged, and the map is still returned without the
            // image parameter.
            Log.e(TAG, "onBuildParamMap: ", e);
        }

        if (searchKeywordSet != null){
            map.put("keywords",searchKeywordSet);
        }

        if (companyWebsite != null){
            map.put("companyPortal",companyWebsite);
        }

        if (industry != null){
            map.put("profession",industry);
        }
        if (userId != null){
            map.put("reward",String.valueOf(commissionLower));
        }
        if (userId != null){
            map.put("maxReward",String.valueOf(commissionUpper));
        }


        return map;
    }

    @Override
    public void executeCallback(Callback callback, Entity entity) {
        // Passes this task along with the parsed reply, so the listener receives both together.
        callback.onPublishAdTaskResult(this,entity);
    }

    @Override
    public Entity call() {
        return super.call();
    }
}
