package com.huawei.hedex.mobile.common.component.update;

/**
 * 任务状态枚举类
 */
enum DownloadStatus {
	/* 准备中 */
	PENDDING,
	/* 执行中 */
	RUNNING, 
	/* 中断 */
	CANCELED, 
	/* 结束 */
	FINISHED,
}
