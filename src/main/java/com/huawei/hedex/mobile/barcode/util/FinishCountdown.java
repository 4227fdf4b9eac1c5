package com.huawei.hedex.mobile.barcode.util;

import android.app.Activity;
import android.os.Handler;

/**
 * 如果在规定的时间内无任何操作，则关闭扫描界面
 */
public final class FinishCountdown{
	/* 5分钟未扫描，关闭扫描界面 */
	static final long INTERVAL_TIME = 1000;     // 计时器间隔
	private static final int MAX_RUN_COUNT = 300;       // 计时器值

	final Activity activity;
	int remainingSeconds = 0;
	boolean stopped = false;
	Handler countdownHandler = new CountdownHandler(this);

	/**
	 * The countdown starts as soon as the object is constructed.
	 */
	public FinishCountdown(Activity activity) {
		this.activity = activity;
		startCountdown();
	}

	/**
	 * Restarting resets the count to 300 ticks of one second, so five minutes. A pending tick is
	 * dropped, so only one chain of ticks runs.
	 */
	public final void startCountdown() {
		remainingSeconds = MAX_RUN_COUNT;
		stopped = false;
		countdownHandler.removeMessages(0);
		countdownHandler.sendEmptyMessageDelayed(0, INTERVAL_TIME);
	}

	/**
	 * This only keeps the next tick from being queued. A tick that is already pending still runs
	 * and decrements the count.
	 */
	public final void stopCountdown() {
		this.stopped = true;
	}
}
