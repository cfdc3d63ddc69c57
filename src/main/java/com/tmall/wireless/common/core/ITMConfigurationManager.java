/*
 * Declares the app's configuration surface: the current environment, which can be read and set,
 * plus string getters for keys, secrets, hosts, version and channel.
 */
package com.tmall.wireless.common.core;

public interface ITMConfigurationManager {

    enum AppEnvironment {
        PRODUCT,
        STAGE,
        TEST,
        MOCK;

        /**
         * Parses the text as a decimal int; 1 maps to STAGE, 2 to TEST and 3 to MOCK, which
         * matches the declaration order. Anything else gives PRODUCT: "0", "7", "abc", " 1" and
         * null all do, and text that fails to parse prints its stack trace.
         */
        public static AppEnvironment parseEnv(String valueStr) {
            int value = 0;
            try {
                value = Integer.parseInt(valueStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            switch (value) {
                case 1:
                    return STAGE;
                case 2:
                    return TEST;
                case 3:
                    return MOCK;
                case 0:
                default:
                    return PRODUCT;
            }
        }
    }

    public AppEnvironment getCurrentEnv();

    /**
     * setCurrentEnv is the only setter here; the environment is also the only value that is not a
     * String.
     */
    public void setCurrentEnv(AppEnvironment appEnv);

    public String getTtid();

    public String getAppKey();

    public String getAppSecret();

    public String getAgooAppKey();

    public String getAgooSecret();

    public String getTmsHost();

    public String getSearchEngineHost();

    public String getYaAppKey();

    public String getYaSecret();

    public String getYaHost();

    public String getYaPlatform();

    public String getTopAppKey();

    public String getTopSecret();

    public String getTopHost();

    public String getMtopHost();

    public String getMtopLongConnectionHost();

    public String getTmallHost();

    public String getVersion();

    public String getChannel();

    public String getPid();

    public String getStrPid();

    public String getAppTag();

}
