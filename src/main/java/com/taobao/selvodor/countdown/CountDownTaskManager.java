/*
 * Drives per-task countdowns on the main thread through Handler messages whose what field is the
 * task's hashCode. Registering a task stores it in a code-to-task map and queues two messages. The
 * first is a tick that fires after one second and re-queues itself while time remains. The second
 * is an arrival message that fires at the arrival time. The current time comes from the local
 * clock plus a server offset, which is recomputed on each registration and shared by all tasks.
 */
package com.taobao.selvodor.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 *     倒计时任务管理器
 * </p>
 */
public class CountDownTaskManager {
	private static final int MSG_TYPE_COUNT_DOWN = 0;
	private static final int MSG_TYPE_TASK_ARRIVE = 1;
	private Handler mHandler;
	/**
	 * Accessed under its own lock in register and unregister; a message whose code has no entry
	 * here is ignored.
	 */
	private Map<Integer, ICountDownTask> mTaskCodeMap = new HashMap<Integer, ICountDownTask>();
	/**
	 * Server time minus local time, taken from the most recent registerCountDownTask call.
	 */
	private long serverTimeOffset;

	public static CountDownTaskManager getInstance() {
		return Holder.INSTANCE;
	}

	private static class Holder {
		private static final CountDownTaskManager INSTANCE = new CountDownTaskManager();
	}

	/**
	 * 构造函数, 创建主线程 Handler
	 */
	public CountDownTaskManager() {
		// The Handler is bound to the main looper, so task callbacks run on the main thread
		// whatever thread registers them.
		mHandler = getMainHandler();
	}

	/**
	 *     注册倒计时, 任务到达时间服务端时钟
	 * <p/>
	 * @param countDownTask 任务
	 * @param serverTime 服务器时间, 毫秒
	 * @param arriveTime 任务到达时间, 毫秒
	 */
	public void registerCountDownTask(ICountDownTask countDownTask, long serverTime,
	                                         long arriveTime) {

		// 服务器与本地的时间差
		serverTimeOffset = serverTime - System.currentTimeMillis();

		// 校验
		if (countDownTask == null) {
			return;
		}

		// The hash code is the only identity, so removeMessages on it clears both the tick and the
		// arrival message for this task.
		int taskCode = countDownTask.hashCode();

		synchronized (mTaskCodeMap) {
			// 加入任务 Map, 防止重复
			if (mTaskCodeMap.containsKey(taskCode)) {
				// Re-registering keeps the entry already in the map and only drops its pending
				// messages before new ones are queued.
				cancelScheduleMsg(taskCode);
			} else {
				mTaskCodeMap.put(taskCode, countDownTask);
			}

			if (mHandler != null) {

				// 加入第一条时间触发消息
				Message msgCountDown = Message.obtain();
				msgCountDown.what = taskCode; // 任务唯一码
				msgCountDown.arg1 = MSG_TYPE_COUNT_DOWN;
				msgCountDown.obj = arriveTime;

				// 一秒后更新一次
				mHandler.sendMessageDelayed(msgCountDown, 1000L);

				// 加入第二条时间结束时消息
				Message msgTaskArrive = Message.obtain();
				msgTaskArrive.what = taskCode; // 任务唯一码
				msgTaskArrive.arg1 = MSG_TYPE_TASK_ARRIVE;
				msgTaskArrive.obj = arriveTime;

				// With serverTime 10000 and arriveTime 70000 the arrival fires after 60000 ms; a
				// non-positive delay is delivered as soon as possible.
				long delayMilSec = arriveTime - serverTime;
				mHandler.sendMessageDelayed(msgTaskArrive, delayMilSec);
			}
		}
	}

	/**
	 *     注销task
	 * <p/>
	 * @param countDownTask
	 */
	public void unregisterCountDownTask(ICountDownTask countDownTask) {
		if (countDownTask == null) {
			return;
		}

		int taskCode = countDownTask.hashCode();

		synchronized (mTaskCodeMap) {
			cancelScheduleMsg(taskCode);
			mTaskCodeMap.remove(taskCode);
		}
	}

	/**
	 * 取消定时 Msg
	 *
	 * @param msgCode msg唯一码
	 */
	private void cancelScheduleMsg(int msgCode) {
		mHandler.removeMessages(msgCode);
	}

	/**
	 * 返回主线程 Handler
	 *
	 * @return 主线程 Handler
	 */
	private Handler getMainHandler() {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg == null) {
					return;
				}

				// 取出数据
				int taskCode = msg.what;
				int msgType = msg.arg1;

				// 取出task
				ICountDownTask countDownTask = mTaskCodeMap.get(taskCode);

				// 校验, task不存在说明已经取消
				if (countDownTask == null) {
					return;
				}

				// 根据消息类型分别处理
				if (msgType == MSG_TYPE_COUNT_DOWN) {

					// 获得结束时间
					long targetArriveTime = 0L;
					// A non-Long obj leaves the target at 0, which makes diff negative and yields
					// a zero update.
					if (msg.obj != null && msg.obj instanceof Long) {
						targetArriveTime = (Long) msg.obj;
					}

					// 获得当前时间
					long nowTime = getLocalServerTime();

					// 根据时间更新显示
					//校验是否已经结束
					long diff = targetArriveTime - nowTime;
					// For diff 3725400 ms: 3725 s gives hour 1, minute 2, second 5; hours are not
					// capped at 24. The next tick is queued before the callback runs. Once diff
					// reaches zero, a final 0:0:0 update is sent and ticking stops.
					if (diff > 0) {
						// 单位转换为秒
						diff = diff / 1000;
						int second = (int) (diff % 60);
						int minute = (int) ((diff / 60) % 60);
						int hour = (int) (diff / 3600);
						Message msgNext = Message.obtain();
						msgNext.what = taskCode;
						msgNext.arg1 = MSG_TYPE_COUNT_DOWN;
						msgNext.obj = targetArriveTime;
						sendMessageDelayed(msgNext, 1000L);
						countDownTask.onTimeUpdate(hour, minute, second, nowTime, targetArriveTime);
					} else {
						countDownTask.onTimeUpdate(0, 0, 0, nowTime, targetArriveTime);
					}

				} else if (msgType == MSG_TYPE_TASK_ARRIVE) {
					// 任务到达
					removeMessages(taskCode);
					countDownTask.onTaskArrive();
				}
			}
		};
	}

	/**
	 *     获取本地根据 Server 时间校准时间
	 * <p/>
	 */
	public long getLocalServerTime() {
		// Before any registration the offset is 0, so this returns plain local time.
		return System.currentTimeMillis() + serverTimeOffset;
	}
}
