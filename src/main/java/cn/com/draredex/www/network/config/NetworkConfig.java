/*
 * Builds the absolute endpoint URLs for the network tasks by appending a fixed path to ROOT_URL.
 * Each getter reads ROOT_URL at the moment it is called. The base can therefore be set through the
 * salestaff.rootUrl system property when the class loads, or reassigned later, and every URL built
 * afterwards follows the new value. The tasks call these getters from their onGetURL overrides.
 * The two image getters and the banner image getter end in an open resId parameter, so the caller
 * appends the id.
 */
package cn.com.draredex.www.network.config;

public class NetworkConfig {
    /**
     * Public and not final, so any code may replace it at run time. The getters insert no
     * separator, so the value should not end with a slash; a trailing slash would produce a path
     * such as ...//users/login.
     */
    public static String ROOT_URL = System.getProperty("salestaff.rootUrl", "http://203.0.113.10:8080/v1");

    public static String getVerificationCodeURL() {
        StringBuilder sb = new StringBuilder();
        sb.append(ROOT_URL);
        sb.append("/users/getIdeCode");
        return sb.toString();
    }

    public static String getVcLoginURL() {
        StringBuilder sb = new StringBuilder();
        sb.append(ROOT_URL);
        sb.append("/users/loginByCaptcha");
        return sb.toString();
    }

    public static String getPwdLoginURL() {
        StringBuilder sb = new StringBuilder();
        sb.append(ROOT_URL);
        sb.append("/users/login");
        return sb.toString();
    }

    public static String getUserBaseInfoURL() {
        StringBuilder sb = new StringBuilder();
        sb.append(ROOT_URL);
        sb.append("/users/getUser");

        return sb.toString();
    }

    public static String getUpdateUserInfoURL() {
        StringBuilder sb = new StringBuilder();
        sb.append(ROOT_URL);
        sb.append("/users/updateUserBaseMsg");

        return sb.toString();
    }

    public static String getUserUploadImageURL() {
        StringBuilder sb = new StringBuilder();
        sb.append(ROOT_URL);
        sb.append("/res/upload");

        return sb.toString();
    }

    /**
     * Returns a prefix rather than a complete URL, so the resource id must be appended, e.g.
     * getImageRawURL() + "42" ends in /res/download?resId=42.
     */
    public static String getImageRawURL() {
        StringBuilder sb = new StringBuilder();
        sb.append(ROOT_URL);
        sb.append("/res/download?resId=");

        return sb.toString();
    }

    /**
     * Like getImageRawURL, this ends with an open resId query parameter, and the caller appends
     * the id.
     */
    public static String getImageSmallURL() {
        StringBuilder sb = new StringBuilder();
        sb.append(ROOT_URL);
        sb.append("/res/downloadSmallImg?resId=");

        return sb.toString();
    }

    public static String getSearchAdListURL() {
        StringBuilder sb = new StringBuilder();
        sb.append(ROOT_URL);
        sb.append("/contents/search");

        return sb.toString();
    }

    public static String getSearchUserAdListURL() {
        StringBuilder sb = new StringBuilder();
        sb.append(ROOT_URL);
        sb.append("/contents/searchByUser");

        return sb.toString();
    }

    public static String getBannersURL() {
        StringBuilder sb = new StringBuilder();
        sb.append(ROOT_URL);
        sb.append("/banners/allBanners");

        return sb.toString();
    }

    /**
     * Builds the same string as getImageRawURL, so banner images are fetched through the same
     * download path with the id appended.
     */
    public static String getBannerAdImageURL() {
        StringBuilder sb = new StringBuilder();
        sb.append(ROOT_URL);
        sb.append("/res/download?resId=");

        return sb.toString();
    }

    public static String getRegisterURL() {
        StringBuilder sb = new StringBuilder();
        sb.append(ROOT_URL);
        sb.append("/users/register");

        return sb.toString();
    }

    public static String getUpdateUserTokenURL() {
        StringBuilder sb = new StringBuilder();
        sb.append(ROOT_URL);
        sb.append("/users/updateTokenExpire");

        return sb.toString();
    }

    public static String getUserPublishAdURL() {
        StringBuilder sb = new StringBuilder();
        sb.append(ROOT_URL);
        sb.append("/contents/publish");

        return sb.toString();
    }

    public static String getModifyPwdURL() {
        StringBuilder sb = new StringBuilder();
        sb.append(ROOT_URL);
        sb.append("/users/updatePasswd");

        return sb.toString();
    }
}
