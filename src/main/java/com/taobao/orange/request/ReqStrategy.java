/*
 * Picks the host that a config-update or ack request is sent to. When the class is first
 * initialized, it fills two static tables, both keyed by environment mode, with a default domain
 * and IP list for the configured server type. It then overlays the current environment's IPs with
 * any unexpired list stored through SPUtils. Each instance copies one table entry, and
 * getCurReqHost hands out the domain first and then the IPs one by one. updateReqIps replaces the
 * shared static list and saves it, so only instances created afterwards see the new IPs.
 */
package com.taobao.orange.request;

import android.text.TextUtils;

import com.taobao.orange.GlobalOrange;
import com.taobao.orange.GlobalOrange.ENV;
import com.taobao.orange.util.OLog;
import com.taobao.orange.util.OrangeUtils;
import com.taobao.orange.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReqStrategy {
    private static final String TAG = "ReqStrategy";
    /**
     * 24 hours in milliseconds: 1000*60*60*24 = 86,400,000, and the L suffix makes the product a
     * long.
     */
    private static final long IPS_EXPIRED_TIMES = 1000 * 60 * 60 * 24L; //1天ip过期时间

    /**
     * 当前ip列表,依次循环切换
     */
    private List<String> curIps;
    /**
     * 当前域名
     */
    private String curDomain;
    /**
     * 域名备份
     */
    private String domainKey;

    /**
     * 默认ip及域名
     */
    private static Map<Integer, EnvHost> update_req_hosts = new ConcurrentHashMap<>();
    /**
     * Same keying as update_req_hosts, environment mode to EnvHost, but for ack requests; both
     * maps and their ips lists are shared by every instance and changed in place.
     */
    private static Map<Integer, EnvHost> ack_req_hosts = new ConcurrentHashMap<>();
    public static long reqTimestampOffset = 0;

    static{
        OLog.d(TAG, "start static init...");
        // The server type is read only once, at class initialization; an unrecognized type leaves
        // both maps empty.
        if(GlobalOrange.getInstance().mServer == GlobalOrange.SERVER.TAOBAO) {
            update_req_hosts.put(ENV.ONLINE.getEnvMode(), new EnvHost("orange-dc.server-a.example", new String[]{"203.0.113.1", "203.0.113.2"}));
            update_req_hosts.put(ENV.PREPARE.getEnvMode(), new EnvHost("orange-dc-pre.server-a.example", new String[]{"203.0.113.3", "203.0.113.4"}));
            update_req_hosts.put(ENV.TEST.getEnvMode(), new EnvHost("orange-dc-daily.server-a-test.example", new String[]{"10.195.33.80", "10.195.33.80"}));
            // ack
            ack_req_hosts.put(ENV.ONLINE.getEnvMode(), new EnvHost("orange-ack.server-a.example", new String[]{"203.0.113.1", "203.0.113.2"}));
            ack_req_hosts.put(ENV.PREPARE.getEnvMode(), new EnvHost("orange-ack-pre.server-a.example", new String[]{"203.0.113.3", "203.0.113.4"}));
            ack_req_hosts.put(ENV.TEST.getEnvMode(), new EnvHost("orange-ack-daily.server-a-test.example", new String[]{"10.195.33.80", "10.195.33.80"}));
        }else if(GlobalOrange.getInstance().mServer == GlobalOrange.SERVER.YOUKU){
            update_req_hosts.put(ENV.ONLINE.getEnvMode(), new EnvHost("orange-dc.server-b.example", new String[]{"203.0.113.5", "203.0.113.6"}));
            update_req_hosts.put(ENV.PREPARE.getEnvMode(), new EnvHost("orange-dc-pre.server-b.example", new String[]{"203.0.113.7", "203.0.113.7"}));
            update_req_hosts.put(ENV.TEST.getEnvMode(), new EnvHost("orange-dc-daily.server-b-test.example", new String[]{"10.195.33.80", "10.195.33.80"}));
            // ack
            ack_req_hosts.put(ENV.ONLINE.getEnvMode(), new EnvHost("orange-ack.server-b.example", new String[]{"203.0.113.5", "203.0.113.6"}));
            ack_req_hosts.put(ENV.PREPARE.getEnvMode(), new EnvHost("orange-ack-pre.server-b.example", new String[]{"203.0.113.7", "203.0.113.7"}));
            ack_req_hosts.put(ENV.TEST.getEnvMode(), new EnvHost("orange-ack-daily.server-b-test.example", new String[]{"10.195.33.80", "10.195.33.80"}));
        }else{
            OLog.e(TAG, "init hosts fail as error server type");
        }
        // Only the entry for the environment active at class initialization is overlaid with a
        // stored IP list; the other environments keep their defaults.
        getReqIpsFromLocal(update_req_hosts);
        getReqIpsFromLocal(ack_req_hosts);
    }

    /**
     * 从本地文件读取ip
     */
    private static void getReqIpsFromLocal(Map<Integer, EnvHost> envHosts) {
        try {
            for (Map.Entry<Integer, EnvHost> entry : envHosts.entrySet()) {
                if (entry.getKey() == GlobalOrange.getInstance().getEnv().getEnvMode()) {
                    EnvHost curEnvHost = entry.getValue();
                    String key = curEnvHost.domain;
                    // The stored value, keyed by the domain, has the form "<millis>;<ip1>,<ip2>,"
                    // as written by updateReqIps.
                    String value = SPUtils.getInstance().getString(key, null);
                    if (!TextUtils.isEmpty(value)) {
                        String[] valueArray = value.trim().split(";");
                        // A value that does not split into exactly a time part and an IP part is
                        // ignored, and the defaults stay.
                        if (valueArray.length == 2) {
                            long curTime = System.currentTimeMillis();
                            long ipsUpdTime = Long.parseLong(valueArray[0]);
                            // Example: a list saved at time T and read at T + 25 h differs by more
                            // than 86,400,000, so the record is deleted and the defaults stay;
                            // read at T + 23 h, it is used.
                            if (curTime - ipsUpdTime > IPS_EXPIRED_TIMES) {
                                OLog.i(TAG, "getReqIpsFromLocal not update as ips expired", "host",
                                        curEnvHost.domain, "curTime", OrangeUtils.getFormatTime(curTime), "ipsUpdTime", OrangeUtils.getFormatTime(ipsUpdTime));
                                SPUtils.getInstance().remove(key);
                                continue;
                            }
                            String ips = valueArray[1];
                            if (!TextUtils.isEmpty(ips)) {
                                // Java's split drops trailing empty strings, so the trailing comma
                                // written by updateReqIps adds no empty entry: "a,b," gives [a,
                                // b].
                                String[] ipArray = ips.trim().split(",");
                                List<String> ipList = OrangeUtils.getArrayListFromArray(ipArray);
                                if (ipList != null && !ipList.isEmpty()) {
                                    OLog.i(TAG, "getReqIpsFromLocal old", "curEnvHost", curEnvHost);
                                    // The list is replaced in place, so the map's EnvHost keeps
                                    // the same list object.
                                    curEnvHost.ips.clear();
                                    curEnvHost.ips.addAll(ipList);
                                    OLog.i(TAG, "getReqIpsFromLocal new", "curEnvHost", curEnvHost);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A malformed timestamp throws NumberFormatException, which lands here and is only
            // logged; the defaults remain.
            OLog.e(TAG, "getReqIpsFromLocal", e);
        }
    }

    /**
     * Expects an EnvHost for the current environment and request kind. curIps is a separate
     * ArrayList, so removing from it in getCurReqHost never shrinks the shared static list.
     * domainKey keeps the domain after curDomain is cleared and is the storage key used by
     * updateReqIps.
     */
    public ReqStrategy(boolean isAckReq) {
        EnvHost envHost = getEnvHost(isAckReq);
        this.curDomain = envHost.domain;
        this.curIps = new ArrayList<>(envHost.ips);
        this.domainKey = envHost.domain;
    }

    /**
     * Each call returns the next candidate: the domain once, then the IPs from front to back, each
     * removed as it is returned, then null when all are used. Example: domain D with IPs [a, b]
     * gives D, a, b, null over four calls.
     */
    public String getCurReqHost() {
        String curDomain;
        if (!TextUtils.isEmpty(this.curDomain)) { //默认情况下为首先使用外网分布式域名访问
            curDomain = this.curDomain;
            // Clearing the domain makes the next call move on to the IP list, and getCurDomain
            // returns null from then on.
            this.curDomain = null; //置空
        } else if (curIps != null && !curIps.isEmpty()) {
            //使用ip列表则依次循环切换
            curDomain = curIps.remove(0);
        } else {
            curDomain = null;
        }
        return curDomain;
    }

    public String getCurDomain() {
        return curDomain;
    }

    /**
     * The equality check depends on order, so the same IPs in a different order count as a change
     * and are saved. This instance's curIps is not touched. If the converted list is null or
     * empty, nothing changes. The record is stored under this instance's domainKey.
     */
    public void updateReqIps(boolean isAckReq, String[] newIps){
        EnvHost envHost = getEnvHost(isAckReq);
        List<String> updIps = OrangeUtils.getArrayListFromArray(newIps);
        if(updIps != null && !updIps.isEmpty()) {
            if(!updIps.equals(envHost.ips)) {
                OLog.i(TAG, "updateReqIps old", "ips", envHost.ips, "host", envHost.domain);
                envHost.ips.clear();
                envHost.ips.addAll(updIps);
                OLog.i(TAG, "updateReqIps new", "ips", envHost.ips, "host", envHost.domain);
                //存入本地文件
                StringBuilder value = new StringBuilder(String.valueOf(System.currentTimeMillis())).append(";");
                for (String ip : updIps) {
                    value.append(ip).append(",");
                }
                OLog.i(TAG, "updateReqIps write to local", "value", value.toString());
                SPUtils.getInstance().putString(domainKey, value.toString());
            }
        }
    }

    private EnvHost getEnvHost(boolean isAckReq){
        // The environment is read on every call, not cached.
        int env = GlobalOrange.getInstance().getEnv().getEnvMode();
        EnvHost envHost = isAckReq ? ack_req_hosts.get(env) : update_req_hosts.get(env);
        return envHost;
    }


    /**
     * One domain plus its fallback IP list; ips is mutable and shared through the static maps.
     */
    static class EnvHost {
        String domain;
        List<String> ips;

        EnvHost(String domain, String[] ips) {
            this.domain = domain;
            this.ips = OrangeUtils.getArrayListFromArray(ips);
        }

        /**
         * Used by the log calls to print the domain and the IPs.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("EnvHost{");
            sb.append("domain='").append(domain).append('\'');
            sb.append(", ips=").append(ips);
            sb.append('}');
            return sb.toString();
        }
    }
}
