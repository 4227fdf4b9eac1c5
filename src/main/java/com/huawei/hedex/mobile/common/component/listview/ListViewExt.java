package com.huawei.hedex.mobile.common.component.listview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.huawei.hedex.mobile.common.R;

/**
 * Extended list view.
 */
public class ListViewExt extends ListView implements OnScrollListener {
    /**
     * Class name for tag.
     */
    private static final String TAG = ListViewExt.class.getSimpleName();

    /**
     * Refresh listener.
     */
    RefreshListener refreshListener;

    /**
     * Header view.
     */
    HeaderView headerView = null;

    /**
     * Relative layout of header view content.
     */
    RelativeLayout headerContent = null;

    /**
     * Trigger height of header view.
     */
    int headerTriggerHeight = 0;

    /**
     * Footer view.
     */
    FooterView footerView = null;

    /**
     * Whether show footer view.
     */
    private boolean showFooter = true;

    /**
     * Relative layout of footer view content.
     */
    RelativeLayout footerContent = null;

    /**
     * Trigger height of footer view.
     */
    int footerTriggerHeight = 0;

    /**
     * Scroll target.
     * <p>
     * 0 for header view<br>
     * 1 for footer view
     */
    private int scrollTarget = 0;

    /**
     * Base height of header view (banner and type).
     */
    int headerBaseHeight = 0;

    /**
     * true when user pull header view, otherwise false.
     */
    private boolean headerPulling = false;

    /**
     * Scroller.
     */
    private Scroller scroller = null;

    /**
     * Last touched Y Position.
     */
    private float lastTouchY = -1.0f;

    /**
     * Total item count.
     */
    private int totalItemCount = 0;

    /**
     * Whether pulling header is enabled.
     */
    private boolean canHeaderPull = true;

    /**
     * Whether pulling footer is enabled.
     */
    private boolean canFooterPull = true;

    // tasks
    ViewTreeObserver.OnGlobalLayoutListener headerLayoutListener = new HeaderLayoutListener(this);

    /**
     * Saved header height.
     */
    int headerSavedHeight = 0;

    /**
     * Scroll distance.
     */
    int scrollDistance = 0;

    /**
     * Whether header is refreshing.
     */
    private boolean headerRefreshing = false;

    /**
     * Whether footer is being refreshed.
     */
    boolean footerRefreshing = false;

    /**
     * Xml Attribute set.
     */
    private AttributeSet attrs;

    /**
     * Create ListViewExt.
     * 
     * @param context
     *            context
     */
    public ListViewExt(final Context context) {
        this(context, null, 0);
    }

    /**
     * Create ListViewExt.
     * 
     * @param context
     *            context
     * @param attrs
     *            xml defined attributes
     */
    public ListViewExt(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * Create ListViewExt.
     * 
     * @param context
     *            context
     * @param attrs
     *            xml defined attributes
     * @param defStyle
     *            default style
     */
    public ListViewExt(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle, R.style.listViewStyle);
        this.attrs = attrs;
        init(context);
    }

    /**
     * Init scroller, header view and footer view.
     * 
     * @param context
     *            context
     */
    private void init(final Context context) {
        this.scroller = new Scroller(context, new DecelerateInterpolator());
        // The list registers itself as its own scroll listener so onScroll can track
        // totalItemCount.
        super.setOnScrollListener(this);

        // init header view
        this.initHeader(context);

        // init footer view
        this.initFooter(context);

        // The display metrics are filled in but never read afterwards.
        final DisplayMetrics dm = new DisplayMetrics();
        if (context instanceof Activity) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

        this.setCacheColorHint(Color.WHITE);
    }

    /**
     * Save touched Y-Position to lastTouchY.
     * 
     * @param event
     *            motion event
     */
    private void saveTouchY(final MotionEvent event) {
        lastTouchY = event.getY();
    }

    /**
     * Whether is required to load footer view.
     * 
     * @param touchDelta
     *            touch detal value
     * @return true for required, otherwise false
     */
    private boolean shouldLoadFooter(final float touchDelta) {
        // This is true when dragging upward within two items of the end, with the footer
        // collapsed, enabled and not shown.
        return touchDelta < 0.0f && (this.getLastVisiblePosition() >= (this.totalItemCount - 2))
                && this.footerView.getFooterHeight() == 0 && this.showFooter && !this.footerView.isShown();
    }

    /**
     * Pull header view.
     * 
     * @param touchDelta
     *            touch detal value
     */
    private void pullHeader(final float touchDelta) {
        // The height is clamped at 0 by setHeaderHeight, so an upward delta cannot make it
        // negative.
        this.headerView.setHeaderHeight((int) (this.headerView.getHeaderHeight() + touchDelta));
        // if in refresh, ignore
        if (this.headerView.getCurrentState() != 2) {
            if (this.headerView.getHeaderHeight() > this.headerTriggerHeight) {
                this.headerView.setHeaderState(1);
            } else {
                this.headerView.setHeaderState(0);
            }
        }
        // This keeps the list pinned to its first row so the growing header stays visible.
        setSelection(0);
    }

    /**
     * Init HeaderView.
     * 
     * @param context
     *            context
     */
    private void initHeader(final Context context) {
        this.headerView = new HeaderView(context, this.attrs);
        this.headerContent = (RelativeLayout) this.headerView.findViewById(R.id.header_content);
        // The header starts collapsed before it is added, so nothing shows until the user pulls.
        this.headerView.setHeaderHeight(0);
        this.addHeaderView(this.headerView);
        this.addHeaderListener(this.headerView);

    }

    /**
     * Handle touch move.
     * 
     * @param event
     *            motion event
     */
    private void handleTouchMove(final MotionEvent event) {
        // A negative lastTouchY means no reference point yet, so the first move event only records
        // a position.
        if (this.lastTouchY < 0) {
            this.lastTouchY = event.getY();
        } else {
            final float touchDelta = event.getY() - this.lastTouchY;
            if (this.shouldLoadFooter(touchDelta)) {
                this.footerView.updateFooterView();
            }
            this.lastTouchY = event.getY();
            // The header keeps following the finger on an upward drag while it is still taller
            // than the base height, so it can be pushed back closed.
            if (canPullHeader() && getFirstVisiblePosition() == 0
                    && (touchDelta > 0 || headerView.getHeaderHeight() > headerBaseHeight)) {
                this.headerPulling = true;
                // The 0.7 factor adds resistance; a 100 px drag grows the header by 70 px.
                this.pullHeader(0.7f * touchDelta);
            } else {
                this.headerPulling = false;
                if (canPullFooter() && getLastVisiblePosition() >= (totalItemCount - 2)
                        && (touchDelta < 0 || (footerView.getFooterHeight() > 0 && footerView.isShown()))) {
                    // The delta is negated because an upward drag (negative delta) should grow the
                    // footer.
                    this.pullFooter(-0.7f * touchDelta);
                }
            }
        }
    }

    /**
     * Pull footer view.
     * 
     * @param touchDelta
     *            touch detal value
     */
    private void pullFooter(final float touchDelta) {
        // Nothing happens in state 3 or when the footer is hidden.
        if (this.footerView.getCurrentState() == 3 || !this.showFooter) {
            return;
        }
        this.footerView.setFooterHeight((int) (this.footerView.getFooterHeight() + touchDelta));
        if (this.footerView.getCurrentState() != 2 && this.footerView.getFooterHeight() > this.footerTriggerHeight) {
            this.footerView.setFooterState(0);
        }
    }

    /**
     * Scroll back with specified height value.
     * 
     * @param touchDelta
     *            current header height
     */
    void scrollBack(final int touchDelta) {
        this.scrollTarget = 0;
        // In idle state the header scrolls fully closed; otherwise it settles at the trigger
        // height, or at the base height if it is already shorter.
        if (this.headerView.getCurrentState() == 0) {
            this.scrollDistance = -touchDelta;
        } else if (touchDelta > this.headerTriggerHeight) {
            // For example, with a trigger of 200 and a current height of 320, the distance is
            // -120, which ends at 200.
            this.scrollDistance = this.headerTriggerHeight - touchDelta;
        } else {
            this.scrollDistance = this.headerBaseHeight - touchDelta;
        }
        this.scroller.abortAnimation();
        // The scroll lasts 150 ms; computeScroll applies getCurrY to the header because
        // scrollTarget is 0.
        this.scroller.startScroll(0, touchDelta, 0, this.scrollDistance, 150);
        this.postInvalidate();
    }

    /**
     * Init FooterView.
     * 
     * @param context
     *            context
     */
    private void initFooter(final Context context) {
        this.footerView = new FooterView(context);
        this.footerContent = (RelativeLayout) this.footerView.findViewById(R.id.footer_content);
        this.footerContent.setOnClickListener(new FooterClickListener(this));
        // footerTriggerHeight stays 0 until the first layout pass measures footerContent.
        this.footerView.getViewTreeObserver().addOnGlobalLayoutListener(new FooterLayoutListener(this));
    }

    /**
     * Handle touch up.
     */
    private void handleTouchUp() {
        // The touch reference is cleared so the next gesture starts fresh from its first move.
        this.lastTouchY = -1.0f;
        if (this.getFirstVisiblePosition() == 0 && this.headerPulling) {
            // refresh header
            if (this.headerView.getHeaderHeight() > this.headerTriggerHeight) {
                this.headerView.setHeaderState(2);
            }
            this.releaseHeader();
        }
        this.footerView.updateFooterView();
    }

    /**
     * Checks whether pulling header view is enabled.
     * 
     * @return true if pulling header view is enabled
     */
    private boolean canPullHeader() {
        // Header pulling is only allowed while the footer is idle (0) or in state 3, not while it
        // is loading.
        return this.canHeaderPull
                && (this.footerView.getCurrentState() == 0 || this.footerView.getCurrentState() == 3);
    }

    /**
     * Checks whether pulling footer view is enabled.
     * 
     * @return true if pulling footer view is enabled
     */
    private boolean canPullFooter() {
        boolean result = false;
        final ListAdapter adapter = getAdapter();
        if (adapter != null) {
            int count = 0;
            if (adapter instanceof HeaderViewListAdapter) {
                // The wrapped adapter is counted so added header and footer views do not count as
                // data rows.
                count = ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
            } else {
                count = adapter.getCount();

            }
            result = this.canFooterPull && this.headerView.getCurrentState() == 0 && count > 0;
        }
        return result;
    }

    /**
     * Release header view.
     */
    final void releaseHeader() {
        // retry while the scroller is still running
        if (!this.scroller.isFinished()) {
            // A retry is queued, but execution still falls through and uses the current height at
            // once.
            postDelayed(new HeaderReleaseTask(this), 10L);
        }
        // The height is saved because ScrollBackTask runs later and reads it from this field.
        this.headerSavedHeight = this.headerView.getHeaderHeight();

        // no need to return back
        if (this.headerSavedHeight == 0) {
            return;
        }

        if (this.headerSavedHeight > this.headerTriggerHeight) {
            // notify update data
            if (!this.headerRefreshing && this.refreshListener != null) {
                this.headerRefreshing = true;
                this.refreshListener.refreshHeader();
            }
        } else if (this.headerView.getCurrentState() == 2) {
            // Below the trigger but still refreshing, the header is left where it is.
            return;
        }
        // The scroll back waits for the remainder of any scroll in progress; this is 0 or negative
        // once the scroller has finished.
        final int time = this.scroller.getDuration() - this.scroller.timePassed();
        postDelayed(new ScrollBackTask(this), time);
    }

    /**
     * Release footer view.
     */
    private void releaseFooter() {
        final int footerHeight = this.footerView.getFooterHeight();

        // no need to return back
        if (footerHeight == 0 || this.footerView.getCurrentState() == 3) {
            return;
        }
        this.scrollTarget = 1;
        // need to return back
        int targetHeight = -1;
        if (this.footerView.getCurrentState() == 0) {
            targetHeight = -footerHeight;
        } else {
            // The footer settles at the measured footerTriggerHeight.
            targetHeight = this.footerTriggerHeight - footerHeight;
        }
        this.scroller.abortAnimation();
        this.scroller.startScroll(0, footerHeight, 0, targetHeight, 150);
        invalidate();
    }

    /**
     * Reset state of header view and footer view.
     */
    private void resetState() {
        this.headerRefreshing = false;
        this.footerRefreshing = false;
        // refreshHeaderComplete only acts when the header is in state 2.
        this.refreshHeaderComplete();
        this.resetFooterState();
    }

    /**
     * Notify header view updated.
     */
    public void refreshHeaderComplete() {
        if (this.headerView.getCurrentState() == 2) {
            this.headerView.setHeaderState(0);
            this.releaseHeader();
            if (this.showFooter) {
                this.footerView.updateFooterView();
            }
        }
    }

    public void setFooterLoadResult(final int result) {
        // Result 0 maps to state 3 and a negative result to state 4, but only during a footer
        // load; anything else resets both ends.
        if (result <= 0 && this.footerRefreshing) {
            this.footerView.setFooterState(result == 0 ? 3 : 4);
            this.footerRefreshing = false;
        } else {
            this.resetState();
        }
    }

    /**
     * Add header view with listener.
     * 
     * @param headView
     *            head view
     */
    protected void addHeaderListener(final HeaderView headView) {
        headView.getViewTreeObserver().addOnGlobalLayoutListener(this.headerLayoutListener);
    }

    /**
     * Reset footer state and scroll footer back.
     */
    public void resetFooterState() {
        if (this.footerView.getCurrentState() == 2) {
            this.footerView.setFooterState(0);
        }

        this.releaseFooter();
    }

    public void finishFooterLoad(final int result) {
        // Result 0 sets state 3 before resetState, and resetFooterState leaves state 3 uncollapsed
        // because releaseFooter returns early.
        if (result == 0) {
            footerView.setFooterState(3);
            footerView.updateFooterView();
            resetState();
        } else if (result < 0 && footerRefreshing) {
            footerView.setFooterState(4);
            footerRefreshing = false;
        } else {
            resetState();
        }
    }

    /**
     * Set footer state to idle.
     */
    public void setFooterIdle() {
        this.footerView.setFooterState(0);
    }

    @Override
    public void computeScroll() {
        if (this.scroller.computeScrollOffset()) {
            // The scroller is shared, so scrollTarget decides whether the header or the footer
            // receives the animated height.
            if (this.scrollTarget == 0) {
                this.headerView.setHeaderHeight(this.scroller.getCurrY());
            } else if (this.scrollTarget == 1) {
                this.footerView.setFooterHeight(this.scroller.getCurrY());
            }
        }
        super.computeScroll();
    }

    public void setFooterNoMore() {
        this.footerRefreshing = false;
        this.footerView.setFooterState(3);
        this.resetFooterState();
    }

    /**
     * Getter method.
     * 
     * @return refresh listener
     */
    public RefreshListener getRefreshListener() {
        return this.refreshListener;
    }

    /**
     * Getter method.
     * 
     * @return header view
     */
    public HeaderView getmHeaderView() {
        return this.headerView;
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount) {
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // When the scroll settles, a header pull finishes like a touch-up, or reaching the last
        // item starts a footer load.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (this.getFirstVisiblePosition() == 0 && this.headerPulling) {
                if (this.headerView.getHeaderHeight() > this.headerTriggerHeight) {
                    this.headerView.setHeaderState(2);
                }
                this.releaseHeader();
            } else if (canPullFooter() && getLastVisiblePosition() == totalItemCount - 1) {

                // footerRefreshing is only set when a listener exists; without one the footer
                // shows state 2 but no load is started.
                if (!footerRefreshing && !headerPulling && footerView.getCurrentState() != 3) {
                    this.headerView.setHeaderState(0);
                    this.footerView.setFooterState(2);
                    if (this.refreshListener != null) {
                        this.footerRefreshing = true;
                        this.refreshListener.refreshFooter();
                    }
                }
                this.releaseFooter();
            }
        }

    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            this.saveTouchY(event);
            break;
        case MotionEvent.ACTION_MOVE:
            this.handleTouchMove(event);
            break;
        case MotionEvent.ACTION_UP:
            this.handleTouchUp();
            break;
        default:
            break;
        }

        // The event is always passed on so normal list scrolling and clicks keep working alongside
        // the pull handling.
        return super.onTouchEvent(event);
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // The footer is added once, before the adapter is set, so the list wraps it in a
        // HeaderViewListAdapter.
        if (this.canFooterPull && this.getFooterViewsCount() == 0) {
            this.addFooterView(this.footerView);
        }
        super.setAdapter(adapter);
    }

    /**
     * Setter method.
     * 
     * If <code>canFooterPull</code> is <code>true</code> then enabling pulling
     * footer. Otherwise, disabling pulling footer.
     * 
     * @param enabled
     *            true if enabling pulling footer
     * 
     */
    public void setCanFooterPull(final boolean enabled) {
        this.canFooterPull = enabled;
    }

    public void setCanHeaderPull(final boolean enabled) {
        this.canHeaderPull = enabled;
    }

    public void setFooterMode(final int mode) {
        this.footerView.setFooterViewOptions(mode);
    }

    /**
     * Setter method.
     * 
     * @param listener
     *            refresh listener
     */
    public void setRefreshListener(final RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Setter method.
     * 
     * @param show
     *            show flag
     */
    public void setShowFooter(final boolean show) {
        this.showFooter = show;
    }

}
