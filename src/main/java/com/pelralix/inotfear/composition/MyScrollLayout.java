/*
 * Lays its children side by side, each as wide as the container, and pages between them by touch.
 * onInterceptTouchEvent claims a gesture that moves sideways past the touch slop, or one that
 * starts while a snap is still running. onTouchEvent then drags the content with scrollBy, and on
 * release it picks a page from the fling velocity or from the nearest position. snapToPage starts
 * the Scroller and computeScroll plays it frame by frame. currentPage is shared by layout,
 * snapping and release.
 */
package com.pelralix.inotfear.composition;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.pelralix.model.OnPositionChangedListener;

/**
 * 引导页容器 类说明：子视图并排，每页与容器同宽；拖动或快速滑动后停在前一页或后一页，
 * 每次换页都通知监听者新的页码
 */
public class MyScrollLayout extends ViewGroup {
	/**
	 * Pixels per second, compared on release with the velocity measured in 1000 ms units; a faster
	 * fling moves exactly one page whatever the drag distance.
	 */
	private static final int SNAP_VELOCITY = 600;

	private final Scroller scroller;
	private final int touchSlop;
	/**
	 * Obtained on the first touch event and recycled on up or cancel, so it only holds the samples
	 * of one gesture.
	 */
	private VelocityTracker velocityTracker;
	private float lastMotionX;
	private float downX;
	/**
	 * Set by snapToPage as soon as a snap starts, before the animation ends; onLayout uses it to
	 * restore the offset.
	 */
	private int currentPage = 0;
	private OnPositionChangedListener positionListener;

	public MyScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnPositionChangedListener(OnPositionChangedListener listener) {
		positionListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Child i spans i*width to (i+1)*width; with width 720, child 2 covers 1440 to 2160.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		if (changed) {
			// Only on a change of size or position, so other layout passes leave a drag or a snap
			// where it is.
			scrollTo(currentPage * width, 0);
		}
	}

	/** 滑到指定页，页码变化时通知监听者 */
	private void snapToPage(int page) {
		// Clamped to 0..childCount-1; with no children, min gives -1 and max turns it into 0.
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		int delta = page * getWidth() - getScrollX();
		// Two milliseconds per pixel: a 300-pixel snap lasts 600 ms.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
		if (page != currentPage) {
			currentPage = page;
			if (positionListener != null) {
				positionListener.onPositionChanged(page);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// Asks for another frame, which calls computeScroll again until computeScrollOffset
			// reports the end.
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastMotionX = ev.getX();
			// Taking over a touch that lands during a snap lets the finger catch the page
			// mid-flight.
			return !scroller.isFinished();
		case MotionEvent.ACTION_MOVE:
			return Math.abs(ev.getX() - downX) > touchSlop;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving right by 40 px gives scrollBy(-40), which brings the previous page
			// into view.
			scrollBy((int) (lastMotionX - x), 0);
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocityX = velocityTracker.getXVelocity();
			if (velocityX > SNAP_VELOCITY) {
				snapToPage(currentPage - 1);
			} else if (velocityX < -SNAP_VELOCITY) {
				snapToPage(currentPage + 1);
			} else {
				int width = getWidth();
				// Nearest page: with width 720, a scrollX of 1000 gives (1000+360)/720 = 1, and a
				// scrollX of 1100 gives 2.
				snapToPage((getScrollX() + width / 2) / width);
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}
}
