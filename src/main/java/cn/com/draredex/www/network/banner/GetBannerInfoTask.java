/*
 * Fetches the banner list with a GET request and passes the parsed result to a Callback. The
 * inherited call() builds the request from this class's URL and the base-class defaults. Gson maps
 * the JSON body onto Entity, and executeCallback forwards that entity together with this task, so
 * the receiver can tell which task finished. The nested Entity, Data and BannerItem classes mirror
 * the JSON shape field by field, so their public field names must match the response keys.
 */
package cn.com.draredex.www.network.banner;

import cn.com.draredex.www.network.base.HttpTask;
import cn.com.draredex.www.network.config.NetworkConfig;

import java.util.List;

public class GetBannerInfoTask extends HttpTask<GetBannerInfoTask.Entity, GetBannerInfoTask.Callback> {
    public interface Callback{
        void onGetBannerInfoTaskResult(GetBannerInfoTask task, Entity entity);
    }

    @Override
    public Entity call(){
        // The base call() reads method to choose between client.get() and client.post(), so it
        // must be set before delegating; the field keeps GET afterwards.
        method = GET;
        return super.call();
    }

    @Override
    public void executeCallback(Callback callback, Entity entity){
        // This runs on the thread executing call(), while the task's lock is held, at most once
        // for each callback assigned.
        callback.onGetBannerInfoTaskResult(this, entity);
    }

    @Override
    public Class<Entity> onGetEntityClass(){
        return Entity.class;
    }

    @Override
    public String onGetURL(){
        return NetworkConfig.getBannersURL();
    }

    /**
     * Gson fills these fields by name, and a key missing from the JSON leaves its field at the
     * default, 0 or null.
     */
    public static class Entity {
        public int code;
        public String msg;
        public Data data;

        @Override
        public String toString(){
            StringBuilder builder = new StringBuilder();
            builder.append("Entity{code=").append(this.code).append(", msg='");
            builder.append(msg).append('\'').append(", data=");
            return builder.append(this.data).append('}').toString();
        }

        public static class Data {
            public List<BannerItem> bannerItemList;

            @Override
            public String toString(){
                return new StringBuilder().append("Data{bannerItemList=")
                        .append(this.bannerItemList).append('}').toString();
            }
        }

        public static class BannerItem {
            public long bannerId;
            public String bannerName;
            public String resId;

            /** 删除标志 */
            public String delFlag;

            /** 是否展示 */
            public long isShow;

            public String createTime;
            public String updateTime;
            public String wInsDt;

            @Override
            public String toString(){
                StringBuilder builder = new StringBuilder();
                builder.append("BannerItem{bannerId=").append(this.bannerId)
                        .append(", bannerName='");
                builder.append(bannerName).append('\'').append(", resId='");
                builder.append(resId).append('\'').append(", delFlag='");
                builder.append(delFlag).append('\'').append(", isShow=");
                builder.append(this.isShow).append(", createTime='");
                builder.append(createTime).append('\'').append(", updateTime='");
                builder.append(updateTime).append('\'').append(", wInsDt='");
                return builder.append(wInsDt).append('\'').append('}').toString();
            }
        }
    }
}
