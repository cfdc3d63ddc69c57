/*
 * Read-only string getters for app keys, secrets, ttid, hosts, version and channel. Every method
 * here also appears with the same signature in ITMConfigurationManager, so one class can implement
 * both interfaces with a single set of getters.
 */
package com.tmall.wireless.common.core;

public interface ITMStrongBox {

    public String getAppKey();

    public String getAppSecret();

    public String getTtid();

    public String getTmallHost();

    public String getMtopHost();

    public String getMtopLongConnectionHost();

    public String getTopHost();

    public String getTopAppKey();

    public String getTopSecret();

    public String getTmsHost();

    public String getSearchEngineHost();

    public String getYaAppKey();

    public String getYaSecret();

    public String getYaHost();

    public String getAgooAppKey();

    public String getAgooSecret();

    public String getVersion();

    public String getChannel();
}
