/*
 * Relative layout whose scroll position follows the activity's shared scroller.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.content.Context;
import android.widget.RelativeLayout;

public class ScrollableLayout extends RelativeLayout {

        final HWSupportMainActivity mainActivity;

    	public ScrollableLayout(HWSupportMainActivity mainActivity,Context context) {
			super(context);
			this.mainActivity = mainActivity;
		}
        @Override
		public void computeScroll() {
			// While the scroller still runs, each draw pass moves to its current point and
			// postInvalidate asks for another pass, so motion continues until computeScrollOffset
			// returns false.
			if (mainActivity.mScroller.computeScrollOffset()) {

				scrollTo(mainActivity.mScroller.getCurrX(), mainActivity.mScroller.getCurrY());

				postInvalidate();
			}
		}

      };
