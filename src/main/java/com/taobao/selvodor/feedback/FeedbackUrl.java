/*
 * Assembles a feedback page URL: Builder collects optional query values, and create() appends each
 * non-empty one, percent-encoded, after the address JKOrangeUrlUtil returns for
 * PROFILE_MY_FEEDBACK_URL. Parameters appear in a fixed order, whatever order the setters were
 * called in. When no nick is given, the current user's name from UserInfo is used instead.
 */
package com.taobao.selvodor.feedback;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.utils.JKOrangeUrlUtil;

/**
 * Builds the feedback page URL from the address configured under the key selvodor_profile_feedback.
 */
public class FeedbackUrl {
    /**
     * Lookup key passed to JKOrangeUrlUtil; the base address comes from that lookup, not from a
     * constant here.
     */
    private static final String PROFILE_MY_FEEDBACK_URL = "selvodor_profile_feedback";
    /**
     * Query parameter names that create() writes before each encoded value.
     */
    private static final String APPTYPE = "appType";
    private static final String FROMPAGE = "fromPage";
    private static final String ARGS = "args";
    private static final String BIZIDENTIFIERS = "bizIdentifiers";
    private static final String EXTRA = "extra";
    private static final String ERRORCODE = "errorCode";
    private static final String TITLE = "title";
    private static final String OUTTERUSERNICK = "outterUserNick";
    private static final String LOCALPATH = "localPath";
    private static final String BASE_URL_ONLINE = "https://h5.online.example/feedback/index.html";
    private static final String BASE_URL_DAILY = "https://h5.daily.example/feedback/index.html";
    private static final String BASE_URL_PRE = "http://h5.pre.example/feedback/index.html";
    private static final String BASE_URL_DEBUG = "http://debug.example:3333/src/p/detail/index.html";


    /**
     * Fields start null and each setter stores its argument unchanged; nothing is checked until
     * create(), which skips null or empty values.
     */
    public static class Builder {
        private String appType;
        private String fromPage;
        private String bizIdentifiers;
        private String extra;
        private String errorCode;
        private String title;
        private String outterUserNick;
        private String localPath;
        private String args;


        public Builder() {
        }

        /**
         * Chainable setters return this, so calls can be strung together before create().
         */
        public Builder setFromPage(String fromPage) {
            this.fromPage = fromPage;
            return this;
        }

        /**
         * 来源模块关键词
         */
        public Builder setBizIdentifiers(String bizIdentifiers) {
            this.bizIdentifiers = bizIdentifiers;
            return this;
        }

        /**
         * 来自反馈页面那个实体（例如:来自订单详情那个order）
         */
        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setErrorCode(String errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOutterUserNick(String outterUserNick) {
            this.outterUserNick = outterUserNick;
            return this;
        }


        /**
         * Unlike the setters above, this one and the two below return void, so they cannot be
         * chained and must be called as separate statements.
         */
        public void setAppType(String appType) {
            this.appType = appType;
        }


        public void setArgs(String args) {
            this.args = args;
        }


        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        /**
         * Builds the string afresh on each call, so it can be called again after more setters.
         * Every included parameter is written as key=encoded value followed by &, so the result
         * always ends with & or, if nothing is added, with the bare ?. Example: base B with
         * fromPage order and title a b, and no user name, gives B?fromPage=order&title=a%20b&.
         */
        public String create() {
            StringBuilder sb = new StringBuilder();
            sb.append(JKOrangeUrlUtil.getInstance().getUrl(PROFILE_MY_FEEDBACK_URL));
            sb.append("?");
            if (!TextUtils.isEmpty(appType)) {
                sb.append(APPTYPE).append("=").append(Uri.encode(appType)).append("&");
            }
            if (!TextUtils.isEmpty(fromPage)) {
                sb.append(FROMPAGE).append("=").append(Uri.encode(fromPage)).append("&");
            }
            if (!TextUtils.isEmpty(bizIdentifiers)) {
                sb.append(BIZIDENTIFIERS).append("=").append(Uri.encode(bizIdentifiers)).append("&");
            }
            if (!TextUtils.isEmpty(extra)) {
                sb.append(EXTRA).append("=").append(Uri.encode(extra)).append("&");
            }
            if (!TextUtils.isEmpty(errorCode)) {
                sb.append(ERRORCODE).append("=").append(Uri.encode(errorCode)).append("&");
            }
            if (!TextUtils.isEmpty(title)) {
                sb.append(TITLE).append("=").append(Uri.encode(title)).append("&");
            }
            if (!TextUtils.isEmpty(localPath)) {
                sb.append(LOCALPATH).append("=").append(Uri.encode(localPath)).append("&");
            }
            if (!TextUtils.isEmpty(args)) {
                sb.append(ARGS).append("=").append(Uri.encode(args)).append("&");
            }

            // 未指定昵称时使用当前登录用户的昵称
            if (!TextUtils.isEmpty(outterUserNick)) {
                sb.append(OUTTERUSERNICK).append("=").append(Uri.encode(outterUserNick)).append("&");
            } else {
                // Only this fallback reads global state; if the user name is also empty,
                // outterUserNick is left out entirely.
                String nick = UserInfo.getInstance().getUserName();
                if (!TextUtils.isEmpty(nick)) {
                    sb.append(OUTTERUSERNICK).append("=").append(Uri.encode(nick)).append("&");
                }
            }
            return sb.toString();
        }
    }
}
