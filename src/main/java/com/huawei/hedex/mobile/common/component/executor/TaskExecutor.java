/*
 * Lazily builds one shared thread pool and hands it out, and execute2 submits work to that pool,
 * creating it first if needed.
 */
package com.huawei.hedex.mobile.common.component.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池类
 * 
 */
public class TaskExecutor {

	/** 线程池对象实例 */
	private static ThreadPoolExecutor executor;

	/**
	 * 获取线程池对象
	 */
	public static ThreadPoolExecutor getExecutor() {
		if (executor == null) {
			// Core and maximum size are both 5 and the queue has no bound, so a sixth task waits
			// in the queue instead of being rejected.
			executor = new ThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
		}
		return executor;
	}

	/**
	 * 执行Runnable对象
	 * 
	 * @param runnable
	 */
	public static void execute2(Runnable runnable) {
		if (executor == null) {
			getExecutor().execute(runnable);
		} else {
			executor.execute(runnable);
		}
	}

}
