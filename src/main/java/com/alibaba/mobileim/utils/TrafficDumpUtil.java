/*
 * Singleton that measures the app's network traffic against a baseline snapshot. startStatistics
 * takes that baseline on a pool thread. onLoginSuccess works out the bytes sent and received
 * between the baseline and login. dump prints those login figures and the totals since the
 * baseline when a dump request's second argument is "traffic". Both calculations subtract from the
 * baseline, so startStatistics must have completed before either runs.
 */
package com.alibaba.mobileim.utils;

import com.alibaba.mobileim.channel.event.ILoginCallback;
import com.alibaba.wxlib.log.DumpCenter;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;
import com.alibaba.wxlib.track.TrafficStaticUtil;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class TrafficDumpUtil implements ILoginCallback,DumpCenter.IDumpListener {
    /**
     * Created lazily by getInstance under a class lock and then reused.
     */
    private static TrafficDumpUtil instance;
    /**
     * Baseline written by a pool task, so it stays null until that task finishes.
     */
    private TrafficStaticUtil.TrafficData startTrafficData;
    /**
     * Login-phase byte counts written by onLoginSuccess's pool task and printed by dump; they read
     * as zero until a login succeeds.
     */
    private long mLoginTotalBytes;
    private long mLoginSendBytes;
    private long mLoginReceiveBytes;

    private TrafficDumpUtil(){
        // Registering in the constructor means the single instance receives dump requests as soon
        // as getInstance first creates it.
        DumpCenter.addListener(this);
    }

    public static TrafficDumpUtil getInstance(){
        if (instance == null){
            synchronized (TrafficDumpUtil.class){
                if (instance == null){
                    instance = new TrafficDumpUtil();
                }
            }
        }
        return instance;
    }

    public void startStatistics(){
        // Schedules a snapshot only while no baseline exists, so a later call keeps the first
        // baseline.
        if (startTrafficData == null){
            WXThreadPoolMgr.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    startTrafficData = TrafficStaticUtil.getUsedTrafficData();
                }
            });
        }
    }

    @Override
    public void onServerAddressNotify(String svrs) {

    }

    @Override
    public void onLoginSuccess(String session, String userId) {
        WXThreadPoolMgr.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                TrafficStaticUtil.TrafficData endTrafficData = TrafficStaticUtil.getUsedTrafficData();
                if (endTrafficData != null){
                    // Example: a baseline of 1,000 received and 400 sent, and 6,000 received and
                    // 900 sent at login, gives 5,000 received, 500 sent and 5,500 total.
                    mLoginReceiveBytes = endTrafficData.mTotalRecBytes - startTrafficData.mTotalRecBytes;
                    mLoginSendBytes = endTrafficData.mTotalSendBytes - startTrafficData.mTotalSendBytes;
                    mLoginTotalBytes = mLoginReceiveBytes + mLoginSendBytes;
                }
            }
        });
    }

    @Override
    public void onFail(int code) {

    }

    @Override
    public void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        // Only the second argument is checked; for example {"x", "traffic"} matches, while a
        // single-element array does not.
        if (args != null && args.length > 1 && args[1].equals("traffic")){
            writer.println("dump app traffics info:");
            // Traffic is read on a separate single-thread executor. Shutting it down right after
            // submit lets its thread end once the task finishes.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future<long[]> future = executor.submit(new Callable<long[]>() {
                @Override
                public long[] call() throws Exception {
                    long[] array = new long[2];
                    TrafficStaticUtil.TrafficData details = TrafficStaticUtil.getUsedTrafficData();
                    array[0] = details.mTotalSendBytes;
                    array[1] = details.mTotalRecBytes;
                    return array;
                }
            });
            executor.shutdown();


            try {
                // Waits at most two seconds; a timeout or failure is caught and printed, leaving
                // only the header line in the dump.
                long[] result = future.get(2, TimeUnit.SECONDS);
                if (result != null){
                    long endTotalRecBytes = result[1];
                    long endTotalSendBytes = result[0];
                    // Totals since the baseline: with a baseline of 400 sent and 1,000 received
                    // and current figures of 1,400 sent and 9,000 received, this gives 9,000.
                    long totalBytes = endTotalSendBytes + endTotalRecBytes - (startTrafficData.mTotalSendBytes + startTrafficData.mTotalRecBytes);
                    writer.println("-------------------------------------------------------------");
                    writer.println("|App all traffics:");
                    writer.println("| loginSendBytes:" + mLoginSendBytes);
                    writer.println("| loginReceiveBytes:"+ mLoginReceiveBytes);
                    writer.println("| loginTotalBytes:" + mLoginTotalBytes);
                    writer.println("| sendBytes:" + (endTotalSendBytes - startTrafficData.mTotalSendBytes));
                    writer.println("| receiveBytes:" + (endTotalRecBytes - startTrafficData.mTotalRecBytes));
                    writer.println("| totalBytes:" + (totalBytes));
                    writer.println("-------------------------------------------------------------");
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onVersionNotify(String newForcedVersion, String newOptionVersion) {

    }

    @Override
    public void onForceDisconnect(byte type, String title, String content) {
    }

    @Override
    public void onOtherPlatformLoginStateChange(int platForm, int iOperation, int iErrCode) {

    }

    @Override
    public void onLogining() {

    }

    @Override
    public void onReLoginSuccess() {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onEServiceStatusUpdate(byte status) {

    }
}
