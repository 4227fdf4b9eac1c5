/*
 * Drives a FinishCountdown one tick per message: each message with what 0 lowers the owner's
 * count. At 0 it finishes the activity; otherwise, unless stopped, it queues the next tick one
 * second later.
 */
package com.huawei.hedex.mobile.barcode.util;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {

	final FinishCountdown owner;

	CountdownHandler(FinishCountdown owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message m) {
		if (m.what == 0) {
			owner.remainingSeconds--;
			
			// Starting from 300, the 300th tick finishes the activity, about 300 seconds after
			// start.
			if (owner.remainingSeconds == 0)
				owner.activity.finish();
			else if (!owner.stopped)
				owner.countdownHandler.sendEmptyMessageDelayed(0,FinishCountdown.INTERVAL_TIME);
		}
	}
}
