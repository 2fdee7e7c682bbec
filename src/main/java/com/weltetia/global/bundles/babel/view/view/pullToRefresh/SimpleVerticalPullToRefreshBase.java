/*
 * Runs a pull-to-refresh gesture around one child view that a subclass creates.
 * onInterceptTouchEvent decides when a downward drag at the start of the content begins.
 * onTouchEvent then feeds each move to pullEvent, which turns it into a halved header scroll, and
 * ends the gesture on release. setState maps each phase onto header calls, a smooth scroll and the
 * state listener. The touch path and the calls setRefreshing, startRefresh and onRefreshComplete
 * share state and scrollAnimator.
 */
package com.weltetia.global.bundles.babel.view.view.pullToRefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Vertical pull-to-refresh container. The refreshable view sits in its own FrameLayout; the loading
 * header sits above it, hidden by a negative top padding, and is pulled into view by scrolling this
 * layout. A drag down from the start of the content moves the header; releasing it past the
 * loading factory's content size starts refreshing and calls the OnRefreshListener.
 */
public abstract class SimpleVerticalPullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The drag distance is divided by this, so the header moves half as far as the finger.
     */
    static final float FRICTION = 2.0f;
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }

        /**
         * Only DISABLED and MANUAL_REFRESH_ONLY block a drag. isPullEnabled also needs
         * showHeaderLoadingLayout, so only PULL_FROM_START and BOTH can actually be dragged.
         */
        boolean permitsPull() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }
    }

    /**
     * The current phase; isRefreshing treats REFRESHING and MANUAL_REFRESHING alike.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    /**
     * The state as handed to the listeners; one constant for each State.
     */
    public enum PullHandler {
        /**
         * Must keep the same constants in the same order as State, because toHandler maps by
         * ordinal: REFRESHING, ordinal 3, becomes PullHandler.REFRESHING.
         */
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(SimpleVerticalPullToRefreshBase<V> refreshView, PullHandler state);
    }

    public interface OnRefreshStateListener<V extends View> {
        void onStateChanged(SimpleVerticalPullToRefreshBase<V> refreshView, PullHandler state, Mode direction);
    }

    /**
     * Called when a smooth scroll of the header has finished.
     */
    public interface PullListener {
        void onSmoothScrollFinished();
    }

    protected T refreshableView;
    /**
     * Optional; when set, its heights take precedence over the header's for the maximum pull and
     * the refresh size.
     */
    protected LoadingFactory loadingFactory;
    private FrameLayout refreshableViewWrapper;
    /**
     * Optional; every use checks it for null.
     */
    private BaseLoadingView headerView;

    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private boolean pullToRefreshEnabled = true;
    private boolean scrollingWhileRefreshingEnabled = false;
    private boolean overScrollEnabled = true;

    /**
     * How far a finger must move before a drag can start, from the system's scaled touch slop.
     */
    private final int touchSlop;
    private boolean isBeingDragged;
    /**
     * initialMotionY is where the touch went down and lastMotionY its latest point; their
     * difference drives pullEvent.
     */
    private float initialMotionX, initialMotionY, lastMotionY;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshStateListener<T> onRefreshStateListener;
    /**
     * The header animation that is running; starting another cancels it.
     */
    private ValueAnimator scrollAnimator;

    public SimpleVerticalPullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, null);
    }

    @SuppressWarnings("unchecked")
    public SimpleVerticalPullToRefreshBase(Context context, AttributeSet attrs, Mode mode) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // A null mode keeps PULL_FROM_START.
        if (mode != null) {
            this.mode = mode;
        }
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Called from the constructor, so subclass field initializers have not run yet when
        // createRefreshableView runs.
        refreshableView = (T) createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Zero height with weight 1 lets the wrapper take all the height the header does not use.
        addView(refreshableViewWrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public final Mode getMode() {
        return mode;
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final boolean isPullToRefreshOverScrollEnabled() {
        return overScrollEnabled;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        this.pullToRefreshEnabled = enabled;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        this.scrollingWhileRefreshingEnabled = enabled;
    }

    public void setLoadingLayoutFactory(LoadingFactory factory) {
        this.loadingFactory = factory;
    }

    /**
     * Puts the header above the content, as tall as its getMaxHeight, and hides it behind a
     * negative top padding of the same size.
     */
    public void setLoadingHeader(BaseLoadingView header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header == null) {
            // Without a header, the top padding goes back to zero.
            setPadding(0, 0, 0, 0);
            return;
        }
        int height = header.getMaxHeight();
        addView(header, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        header.setRefreshHeight(height);
        // A header with max height 300 is laid out 300 px tall at the top, and a padding of -300
        // pushes it out of sight; a scroll to -300 shows it fully.
        setPadding(0, -height, 0, 0);
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    public void setOnRefreshStateListener(OnRefreshStateListener<T> listener) {
        this.onRefreshStateListener = listener;
    }

    /**
     * Shows the header as refreshing without a pull. The refresh listener receives
     * MANUAL_REFRESHING.
     */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            setState(State.MANUAL_REFRESHING);
        }
    }

    /**
     * Refreshes as if the list had been pulled: the refresh listener receives REFRESHING.
     */
    public final void startRefresh() {
        if (!isRefreshing()) {
            setState(State.REFRESHING);
        }
    }

    public final void onRefreshComplete() {
        // Has no effect unless a refresh is running, so an extra call changes nothing.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    public final void setState(State newState) {
        // There is no check for an unchanged state: the side effects run and the state listener is
        // told every time.
        state = newState;
        switch (newState) {
            case RESET:
                isBeingDragged = false;
                if (headerView != null) {
                    headerView.reset();
                }
                // Animates the header back out of view.
                smoothScrollTo(0);
                break;
            case PULL_TO_REFRESH:
                if (headerView != null) {
                    headerView.pullToRefresh();
                }
                break;
            case RELEASE_TO_REFRESH:
                if (headerView != null) {
                    headerView.refreshing();
                }
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                if (headerView != null) {
                    headerView.handleRefreshing(true);
                }
                // The header comes to rest at the refresh size. The binding runs as the
                // PullListener when that scroll ends, or at once if the header is already there;
                // it does not run if the scroll is cancelled.
                smoothScrollTo(-getRefreshSize(), new PullRefreshBinding(this, toHandler(newState)));
                break;
            default:
                break;
        }
        if (onRefreshStateListener != null) {
            onRefreshStateListener.onStateChanged(this, toHandler(newState), mode);
        }
    }

    void callRefreshListener(PullHandler handler) {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this, handler);
        }
    }

    private static PullHandler toHandler(State state) {
        return PullHandler.values()[state.ordinal()];
    }

    private boolean isPullEnabled() {
        return pullToRefreshEnabled && mode.permitsPull() && mode.showHeaderLoadingLayout();
    }

    private int getMaxPull() {
        // The factory's max height wins. With neither a factory nor a header the max pull is 0,
        // and setHeaderScroll then clamps every scroll to 0.
        if (loadingFactory != null) {
            return (int) loadingFactory.getMaxHeight();
        }
        return headerView != null ? headerView.getMaxHeight() : 0;
    }

    /**
     * The pull needed to refresh, which is also where the header rests while refreshing.
     */
    private int getRefreshSize() {
        int size = loadingFactory != null ? (int) loadingFactory.getContentSize() : 0;
        // With no factory, or a content size of 0 or less, half the max pull is used: a 300 px
        // header gives 150.
        return size > 0 ? size : getMaxPull() / 2;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When pulling is not enabled, touches go straight to the child.
        if (!isPullEnabled()) {
            return false;
        }
        int action = ev.getActionMasked();
        // The end of a gesture clears the drag, so the next one starts fresh.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        // Once a drag has started, every later event is taken without checking again.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                initialMotionX = ev.getX();
                initialMotionY = lastMotionY = ev.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // While refreshing with scrolling disabled, moves are taken, so the list under the
                // header does not scroll.
                if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
                    return true;
                }
                // Before a drag, lastMotionY still holds the ACTION_DOWN point, so dy is the whole
                // move since the touch began. With a slop of 16, a move of 20 down and 5 sideways
                // starts a drag; 20 down and 25 sideways does not.
                float dy = ev.getY() - lastMotionY;
                float dx = ev.getX() - initialMotionX;
                if (dy > touchSlop && dy > Math.abs(dx) && isReadyForPullStart()) {
                    lastMotionY = ev.getY();
                    isBeingDragged = true;
                }
                break;
            default:
                break;
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isPullEnabled()) {
            return false;
        }
        // While refreshing without scrolling allowed, every event is consumed and the list gets
        // none.
        if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Accepting ACTION_DOWN here keeps the rest of the gesture coming to this view; it
                // is accepted only at the start of the content.
                if (isReadyForPullStart()) {
                    initialMotionX = ev.getX();
                    initialMotionY = lastMotionY = ev.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Moves count only after onInterceptTouchEvent has started a drag.
                if (isBeingDragged) {
                    lastMotionY = ev.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    if (headerView != null) {
                        // The header is told how far past the refresh size it was released: a
                        // scroll of -225 with a refresh size of 150 gives 1.5.
                        headerView.onPullReleasing(-getScrollY() / (float) getRefreshSize());
                    }
                    if (state == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING);
                    } else if (isRefreshing()) {
                        smoothScrollTo(-getRefreshSize());
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        // Only downward moves count, and they are halved by FRICTION: a finger 300 px below its
        // start gives -150, and any upward move gives 0.
        int value = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
        setHeaderScroll(value);
        // A zero pull, or a pull during a refresh, moves the header but does not change the state.
        if (value == 0 || isRefreshing()) {
            return;
        }
        int refreshSize = getRefreshSize();
        if (headerView != null) {
            // The header gets the pull as a fraction of the refresh size, for example 0.8 for 120
            // of 150.
            headerView.onPull(-value / (float) refreshSize);
        }
        // RELEASE_TO_REFRESH is entered only from PULL_TO_REFRESH, and moving back under the size
        // returns to it. With a refresh size of 150, a pull of 120 is PULL_TO_REFRESH and 160
        // becomes RELEASE_TO_REFRESH.
        if (state != State.PULL_TO_REFRESH && refreshSize >= -value) {
            setState(State.PULL_TO_REFRESH);
        } else if (state == State.PULL_TO_REFRESH && refreshSize < -value) {
            setState(State.RELEASE_TO_REFRESH);
        }
    }

    /**
     * Scrolls this layout by value, limited to the maximum pull; a negative value pulls the header
     * into view.
     */
    protected final void setHeaderScroll(int value) {
        int maxPull = getMaxPull();
        // With a max pull of 300, a value of -420 is clamped to -300.
        value = Math.min(maxPull, Math.max(-maxPull, value));
        if (headerView != null) {
            // The header is hidden whenever the layout is not pulled down, including at a scroll
            // of 0.
            headerView.setVisibility(value < 0 ? View.VISIBLE : View.INVISIBLE);
            headerView.onScrollChanged(0, Math.max(0, -value));
        }
        // Scrolling the whole layout, against the negative top padding, brings the header into
        // view.
        scrollTo(0, value);
    }

    protected final void smoothScrollTo(int scrollValue) {
        smoothScrollTo(scrollValue, null);
    }

    private void smoothScrollTo(int scrollValue, final PullListener listener) {
        // Only one animation runs at a time, and the cancelled one never calls its listener.
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        int oldScrollValue = getScrollY();
        // Already in place: the scroll is applied at once and the listener is called
        // synchronously, without an animation.
        if (oldScrollValue == scrollValue) {
            setHeaderScroll(scrollValue);
            if (listener != null) {
                listener.onSmoothScrollFinished();
            }
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(oldScrollValue, scrollValue);
        scrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        scrollAnimator.setInterpolator(new DecelerateInterpolator());
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through setHeaderScroll, so clamping and header visibility
                // follow the animation.
                setHeaderScroll((Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also fires after a cancel, and this flag stops a replaced animation
            // from calling its listener.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && listener != null) {
                    listener.onSmoothScrollFinished();
                }
            }
        });
        scrollAnimator.start();
    }
}
