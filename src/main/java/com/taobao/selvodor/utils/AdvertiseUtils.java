/*
 * Rewrites advertisement image URLs so the requested size and quality fit the screen, network type
 * and device memory. getInstance creates one shared instance, records the screen width, reads the
 * current network type, registers a receiver that keeps that type current, and computes the
 * small-memory flag; those static values then steer decideUrlFullInfo. onDecide packs a URL, a
 * size ratio and an optional high-quality marker into one string. decideUrlFullInfo unpacks that
 * string, snaps the width to the CDN table, and builds a new URL with size, quality and WebP
 * suffixes. Separate helpers convert byte arrays to hex text.
 */
package com.taobao.selvodor.utils;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.util.Constants;

public class AdvertiseUtils {
    private static final String TAG = "AdvertiseUtils";
    private Context mContext;
    /**
     * Stays 720 when the constructor gets a null context; becomes 0 if no window manager was
     * found, which onDecide later replaces with 720.
     */
    private int mScreenWidth = 720;
    private static AdvertiseUtils SingletonHolder = null;

    private static final char[] DIGITS_LOWER = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',};

    private static final char[] DIGITS_UPPER = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F',};

    /**
     * Width and height pairs used in place of the snapped width once it reaches 600: index 0 for
     * widths from 600 to 699 and for small-memory devices, index 1 otherwise.
     */
    static final int[][] UnlimitCdn = {{620, 10000}, {790, 10000}};

    /**
     * Ascending width table searched by binarySearch, which depends on this order; its largest
     * entry, 720, caps every snapped width.
     */
    private static final int[] CDN_PHONE = {125, 128, 130, 145, 150, 170, 180, 190, 200, 210, 220, 230, 240, 250, 270, 290,
            300, 310, 320, 336, 350, 360, 400, 430, 468, 480, 490, 540, 560, 600, 640, 670, 720};
    private static int[] CDN = CDN_PHONE;
    private static int MAX_SCREEN_WIDTH_FOR_PHONE = 720;
    /**
     * Caps the screen width used for sizing, so wider screens are treated as 720 pixels wide.
     */
    public static int MAX_SCREEN_WIDTH = MAX_SCREEN_WIDTH_FOR_PHONE;
    public static final String HIGH_QUALITY = "highQuality";


    /**
     * Only the first call builds the instance and registers the network receiver, on the context
     * passed to that call; later calls return the same object whatever context they pass.
     * isSmallMemory needs this call to have run.
     */
    public static AdvertiseUtils getInstance(Context ctx) {
        // SingletonHolder必须为空才初始化
        if (SingletonHolder == null) {
            SingletonHolder = new AdvertiseUtils(ctx);

            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            NET_TYPE = getNetworkTypeName(ctx);
            ctx.registerReceiver(netReceiver, mFilter);
            checkSmallMemory();
        }
        return SingletonHolder;
    }

    public AdvertiseUtils(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(dm);
            }
            mScreenWidth = dm.widthPixels;
        }
    }

    public static String bytesToHexString(byte[] src) {
        return bytesToHexString(src, true);
    }

    public static String bytesToHexString(byte[] src, boolean toLowerCase) {
        String s;
        if (src == null || src.length <= 0) {
            s = "";
        } else {
            char[] array = bytesToHex(src, toLowerCase);
            s = new String(array);
        }
        return s;
    }

    public static char[] bytesToHex(byte[] data, boolean toLowerCase) {
        return bytesToHex(data, toLowerCase ? DIGITS_LOWER : DIGITS_UPPER);
    }

    /**
     * Each byte gives two characters, high nibble first; for example 0x3A becomes "3a" with the
     * lower-case table. data must be non-null here, while bytesToHexString returns an empty string
     * for null or empty input.
     */
    protected static char[] bytesToHex(byte[] data, char[] toDigits) {
        int l = data.length;
        char[] out = new char[l << 1];
        int j = 0;
        for (int i = 0; i < l; i++) {
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;
    }

    /**
     * Returns the table width at or above width; with higher set, 192 becomes 200 and anything
     * above 720 becomes 720.
     */
    static int taobaoCDNPatten(int width, final boolean higher) {
        int pos = binarySearch(CDN, width, higher);
        return CDN[pos];
    }

    /**
     * When des is absent, the loop leaves high at the largest entry below des, or at -1 when des
     * is below the first entry, which returns index 0. With higher set, the index then moves one
     * step up unless it is already the last.
     */
    static int binarySearch(int srcArray[], int des, boolean higher) {
        int low = 0;
        int high = srcArray.length - 1;
        while (low <= high) {
            int middle = (low + high) / 2;
            if (des == srcArray[middle]) {
                return middle;
            } else if (des < srcArray[middle]) {
                high = middle - 1;
            } else {
                low = middle + 1;
            }
        }
        if (high < 0) {
            return 0;
        } else if (higher) {
            if (des > srcArray[high] && high + 1 <= srcArray.length - 1) {
                ++high;
            }
            return high;
        } else {
            if (des < srcArray[high] && high - 1 >= 0) {
                --high;
            }
            return high;
        }
    }

    public String onDecide(String originUrl, Integer width, Integer height) {
        return onDecide(originUrl, width, height, false);
    }

    public String onDecide(String originUrl, Integer width, Integer height, boolean round) {
        String s;
        if (TextUtils.isEmpty(originUrl)) {
            s = originUrl;
        } else {
            boolean highQuality = false;
            if (originUrl.endsWith(HIGH_QUALITY)) {
                originUrl = originUrl.substring(0, originUrl.length() - HIGH_QUALITY.length());
                highQuality = true;
            }
            // width and height must be non-null, since Math.max unboxes them.
            int max = Math.max(width, height);
            if (mScreenWidth <= 0) {
                mScreenWidth = MAX_SCREEN_WIDTH_FOR_PHONE;
            }
            // Example: 360 by 200 on a 1080-pixel screen gives the URL followed by "]0.33333334",
            // which decideUrlFullInfo later splits at the last "]".
            String re = originUrl + "]" + ((float) max / (float) mScreenWidth) + (highQuality ? HIGH_QUALITY : "");
            s = decideUrl(re, round);
        }
        return s;
    }

    public String decideUrl(String originUrl) {
        return decideUrl(originUrl, false);
    }

    /**
     * Returns null only if decideUrlFullInfo returns null; a null originUrl gives a null result.
     */
    public String decideUrl(String originUrl, boolean round) {
        AdvertiseImageQulity info = decideUrlFullInfo(originUrl, round);
        return info == null ? null : info.finalUrl;
    }

    /**
     * Strips the high-quality marker and honours "?noAutoScale". Otherwise it reads the ratio
     * after the last "]", scales the capped screen width by it, and snaps the result to the table
     * according to network and strategy. It then picks a quality, builds the URL in one of two
     * formats, and appends "_.webp" for non-PNG sources.
     */
    public AdvertiseImageQulity decideUrlFullInfo(String originUrl, boolean round) {
        AdvertiseImageQulity ret;
        if (originUrl == null) {
            ret = new AdvertiseImageQulity();
            ret.oriUrl = originUrl;
            ret.finalUrl = originUrl;
        } else {
            boolean highQuality = false;
            if (!TextUtils.isEmpty(originUrl) && originUrl.endsWith(HIGH_QUALITY)) {
                originUrl = originUrl.substring(0, originUrl.length() - HIGH_QUALITY.length());
                highQuality = true;
            }
            // A URL carrying this tag keeps its original size and gets no size or quality suffix.
            if (originUrl.contains("?noAutoScale")) {
                ret = new AdvertiseImageQulity();
                // The URL is cut at the tag, which drops the tag and any "]ratio" after it.
                ret.finalUrl = ret.oriUrl = originUrl.substring(0, originUrl.lastIndexOf("?noAutoScale"));
            } else {
                float screenRate = 1f;

                int end = originUrl.lastIndexOf(']');
                if (end >= 0) {
                    // Float.valueOf throws NumberFormatException if the text after "]" is not a
                    // number, and nothing here catches it.
                    screenRate = Float.valueOf(originUrl.substring(end + 1, originUrl.length()));
                    originUrl = originUrl.substring(0, end);
                }
                // parse runs with noParseQulity set, so only the base URL and the webp flag come
                // from it; size and quality are computed below.
                ret = AdvertiseImageQulity.parse(originUrl, true);

                if (ret == null) {
                    ret = new AdvertiseImageQulity();
                    ret.oriUrl = originUrl;
                }
                ret.screenRate = screenRate;

                // Worked example: ratio 0.33333334 on a 1080-pixel screen uses 720, so width is
                // (int)(240.0 + 0.5) = 240.
                int logicWidth = mScreenWidth;
                if (logicWidth > MAX_SCREEN_WIDTH) {
                    logicWidth = MAX_SCREEN_WIDTH;
                }
                //2.计算尺寸
                int width = (int) (logicWidth * ret.screenRate + 0.5);

                //3.计算网络
                if ((NET_WIFI.equalsIgnoreCase(NET_TYPE) && (mStrategyMode != STRATEGY_MODE_LOW))
                        || (mStrategyMode == STRATEGY_MODE_HIGH)
                        || highQuality) {
                    // On Wi-Fi unless forced low, whenever forced high, or for a high-quality URL,
                    // the factor is 1, so 240 stays 240. On 3G the factor 0.8 gives 192, which
                    // snaps up to 200; on 2G 0.7 gives about 168, which snaps to 170. If no branch
                    // matches, width is not snapped.
                    width = taobaoCDNPatten((int) (width * IMG_WIFI_RATE), true);
                } else if ((NET_3G.equalsIgnoreCase(NET_TYPE) && (mStrategyMode != STRATEGY_MODE_HIGH))
                        || ((NET_3G.equalsIgnoreCase(NET_TYPE) || NET_WIFI.equalsIgnoreCase(NET_TYPE))
                        && (mStrategyMode == STRATEGY_MODE_LOW))) {
                    width = taobaoCDNPatten((int) (width * IMG_3G_RATE), true);
                } else if (NET_2G.equalsIgnoreCase(NET_TYPE)
                        || (mStrategyMode == STRATEGY_MODE_LOW)) {
                    width = taobaoCDNPatten((int) (width * IMG_2G_RATE), true);
                }
                // Height starts equal to the snapped width, giving a square size unless the wide
                // cases below change it.
                int height = width;
                ret.borderValue = width;

                // 这里没考虑来源的大小
                //1.判断质量
                String qStr = null;
                // Q90 applies when the network is Wi-Fi or the mode is forced high, and the mode
                // is not forced low; otherwise Q75 on 3G or Wi-Fi and Q60 on any other network
                // type.
                if ((!NET_WIFI.equalsIgnoreCase(NET_TYPE) && (mStrategyMode != STRATEGY_MODE_HIGH))
                        || (mStrategyMode == STRATEGY_MODE_LOW)) {
                    if ((NET_3G.equalsIgnoreCase(NET_TYPE)) || (NET_WIFI.equalsIgnoreCase(NET_TYPE))) {
                        qStr = "Q75";
                        ret.qValue = 75;
                    } else {
                        qStr = "Q60";
                        ret.qValue = 60;
                    }
                } else {
                    qStr = "Q90";
                    ret.qValue = 90;
                }
                String newUrl;
                // URLs with this prefix get an @-style suffix such as "@240w_240h_90Q", with
                // height 2000 for wide images. All others get suffixes such as "_240x240Q90.jpg",
                // with "co0" before the quality when round is set.
                if (ret.oriUrl.startsWith("http://cdn.example")) {
                    // Widths of 700 or more become 790, or 620 on small-memory devices; widths
                    // from 600 to 699 become 620.
                    if (width >= 700) {
                        if (isSmallMemory()) {
                            width = UnlimitCdn[0][0];
                            height = 2000;
                        } else {
                            width = UnlimitCdn[1][0];
                            height = 2000;
                        }
                    } else if (width >= 600) {
                        width = UnlimitCdn[0][0];
                        height = 2000;
                    }
                    newUrl = ret.oriUrl + "@" + width + "w_" + height + "h_" + ret.qValue + "Q";
                } else {
                    if (width >= 700) {
                        if (isSmallMemory()) {
                            width = UnlimitCdn[0][0];
                            height = UnlimitCdn[0][1];
                        } else {
                            width = UnlimitCdn[1][0];
                            height = UnlimitCdn[1][1];
                        }
                    } else if (width >= 600) {
                        width = UnlimitCdn[0][0];
                        height = UnlimitCdn[0][1];
                    }
                    newUrl = ret.oriUrl + "_" + width + "x" + height + (round ? "co0" : "") + qStr + ret.ext;
                }

                // notSupportWebp is never set in this class, so every non-PNG source gets "_.webp"
                // appended, and isWebp records it.
                if (!originUrl.contains(".png") && !notSupportWebp) {
                    newUrl += "_.webp";
                    ret.isWebp = true;
                }
                TaoLog.Logd(TAG, "decideUrl() : " + newUrl);
                ret.finalUrl = newUrl;
            }
        }
        return ret;
    }

    /**
     * Set by getInstance and by netReceiver on each connectivity broadcast. While it is null, no
     * network comparison matches, and only the strategy mode or the high-quality marker picks the
     * width and quality.
     */
    private static String NET_TYPE;

    private static long lastNetChangeTime = 0;

    /**
     * Null until checkSmallMemory runs, then fixed for the life of the process.
     */
    private static Boolean isSmallMemory = null;

    public static final String NET_WIFI = "WIFI";

    public static final String NET_3G = "3G";

    public static final String NET_2G = "2G";

    /**
     * Marks small memory when the per-app memory class is 64 MB or less on screens under 720
     * pixels wide, or under 128 MB on wider ones; from Android 5.0 on, any class under 160 MB also
     * counts. The width comes from Constants, not from this instance.
     */
    private static void checkSmallMemory () {
        if (isSmallMemory == null) {
            isSmallMemory = false;
            ActivityManager am = (ActivityManager) GlobalConfig.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            int dvmSize = am.getMemoryClass();
            int width = Constants.screen_width;
            if (width < 720) {
                if (dvmSize <= 64) {
                    isSmallMemory = true;
                }
            } else if (width < 1080) {
                if (dvmSize < 128) {
                    isSmallMemory = true;
                }
            } else {
                if (dvmSize < 128) {
                    isSmallMemory = true;
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (dvmSize < 160) {
                    isSmallMemory = true;
                }
            }
        }
    }

    /**
     * Unboxes the cached flag, so checkSmallMemory must already have run through getInstance.
     */
    public static boolean isSmallMemory() {
        return isSmallMemory;
    }

    private static boolean isConnected = true;
    /**
     * Keeps NET_TYPE current once getInstance registers it; lastNetChangeTime records when the
     * last change arrived.
     */
    private static BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(action)) {
                NET_TYPE = getNetworkTypeName(context);
                lastNetChangeTime = System.currentTimeMillis();
            }
        }
    };

    /**
     * Values compared against mStrategyMode: smart follows the network, high forces full width and
     * Q90, and low forces reduced width and quality.
     */
    public static int STRATEGY_MODE_SMART = 0; // 默认智能
    /**
     * 强制高分
     */
    public static int STRATEGY_MODE_HIGH = 1;
    /**
     * 强制低分
     */
    public static int STRATEGY_MODE_LOW = 2;

    /**
     * Width factors per network, 1.0 on Wi-Fi, 0.8 on 3G and 0.7 on 2G, applied before snapping to
     * the table.
     */
    private static float IMG_WIFI_RATE = 1f;
    private static float IMG_3G_RATE = 0.8f;
    private static float IMG_2G_RATE = 0.7f;

    private static int mStrategyMode = STRATEGY_MODE_SMART;

    private static boolean notSupportWebp = false;


    /**
     * Returns "WIFI", "2G", "3G" or the type name of the first connected or connecting network.
     * With no such network the default "WIFI" is kept, and if listing networks throws, "3G" is
     * returned. Also updates isConnected from the active network.
     */
    public static String getNetworkTypeName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        String networkType = "WIFI";
        NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            isConnected = mNetworkInfo.isAvailable();
        }
        NetworkInfo[] info;
        try {
            info = cm.getAllNetworkInfo();
        } catch (Exception ex) {
            ex.printStackTrace();
            return "3G";
        }
        NetworkInfo.State tem;

        if (null != info) {
            for (int i = 0; i < info.length; i++) {
                if (null != info[i]) {
                    tem = info[i].getState();
                    if (tem == NetworkInfo.State.CONNECTED || tem == NetworkInfo.State.CONNECTING) {
                        networkType = info[i].getTypeName();
                        break;
                    }
                }
            }
        }

        if (networkType.equalsIgnoreCase("WIFI")) {
            networkType = "WIFI";
        } else if (networkType.equalsIgnoreCase("MOBILE")) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only GPRS, EDGE and CDMA count as 2G; every other mobile type, including unknown
            // ones, is reported as 3G.
            switch (tm.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    networkType = "2G";
                    break;
                default:
                    networkType = "3G";
                    break;
            }
        }

        return networkType;
    }
}
