/*
 * Shows adapter items side by side in one horizontal row, with the selected item centred in the
 * padded width. Drags and Scroller-driven animations move every child by the same offset. When a
 * gesture ends, the child under the centre line is animated to the exact centre. Each step
 * rescales Zoomable children by their distance from the centre and reports clicks and selection
 * changes to the listener. onMeasure stores the measure specs that later child creation reuses.
 * firstPosition links child index to adapter position and must be kept in step whenever children
 * are added or detached.
 */
package com.quasarel.wdt.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Scroller;

/**
 * A view that shows items in a center-locked, horizontally scrolling list.
 * Children implementing {@link Zoomable} are scaled by their distance from the center.
 */
public class ZoomGallery extends ViewGroup {
    /**
     * Bit flags packed into one int: MOVED marks a drag past the touch slop, ENABLE_RECYCLE limits
     * filling to the visible area and detaches children that scroll off, QUICK_NOTIFY updates
     * selection on every scroll step instead of when motion ends, LAYOUTED marks children built
     * for the current adapter.
     */
    private static final int FLAG__MOTION__MOVED 	= 0x0001;
    private static final int FLAG__ENABLE__RECYCLE 	= 0x0002;
    private static final int FLAG__QUICK_NOTIFY 	= 0x0004;
    private static final int FLAG__LAYOUTED 		= 0x0008;
    private int flags;
    
    private Adapter adapter;
    private RecycleBin recycler;
    private FlingRunnable flingRunnable;
    private GalleryListener galleryListener;

    /**
     * Adapter position of child 0; child i shows item firstPosition + i, which click, selection
     * and hit-testing all rely on.
     */
    private int firstPosition;
    private int selectedPosition;
    private int nextSelectedPosition;
    private int touchPosition;

	private int lastX, lastY;
	private int touchSlop;
	
	/**
	 * Set in onMeasure to half the measured width; zero disables zooming.
	 */
	private int zoomRange;
    /**
     * Saved in onMeasure so makeAndAddView can measure children added later, during layout or
     * scrolling.
     */
    private int widthMeasureSpec;
    private int heightMeasureSpec;
    
    private Rect tmpRect;
    
    private void iniT(Context context, AttributeSet attrs) {
    	setFocusable     (true);
    	setWillNotDraw   (false );
    	setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    	
    	recycler = new RecycleBin();
    	tmpRect  = new Rect   ();

    	flingRunnable = new FlingRunnable(context);
    	
    	ViewConfiguration config = ViewConfiguration.get(context);
    	touchSlop = config.getScaledTouchSlop();
    	
    	// With both bits cleared, every item is laid out at once and selection is reported only
    	// after motion stops.
    	flags &= ~FLAG__ENABLE__RECYCLE;
    	flags &= ~FLAG__QUICK_NOTIFY;
	}

	public ZoomGallery (Context context) {
		super(context);
		this.iniT(context, null);
	}

	public ZoomGallery (Context context, AttributeSet attrs) {
		super(context, attrs);
		this.iniT(context, attrs);
	}
	
	public void setAdapter(final Adapter adapter) {
        this.adapter = adapter;
        flags &= ~FLAG__LAYOUTED;
        
        requestLayout();
        invalidate   ();
    }
	
	/**
	 * Only stored; it takes effect when layoutChildren next runs, which onLayout does after
	 * setAdapter or a change of bounds.
	 */
	public void setSelection(final int position) {
		selectedPosition = position;
	}
	
	public void setGalleryListener(GalleryListener listener) {
		this.galleryListener = listener;
	}
    
	/**
	 * Shared by dragging and fling frames: it clamps the delta, moves the children, optionally
	 * recycles and refills, then rescales and redraws.
	 */
	private void trackMotionScroll(final int deltaX) {
		if (null != adapter && 0 != deltaX) {
			final int limitedScrollX = getLimitedScrollX(deltaX);
			if (0 != limitedScrollX) {
				offsetChildrenLeftAndRight(limitedScrollX);

				final boolean toLeft = limitedScrollX < 0;

				if ((flags & FLAG__ENABLE__RECYCLE) == FLAG__ENABLE__RECYCLE) {
					detachOffScreenChildren(toLeft);    

					if (toLeft) {
						fillRight();
					} else {
						fillLeft();
					}
				}

				if ((flags & FLAG__QUICK_NOTIFY) == FLAG__QUICK_NOTIFY) {
					checkNextSelectedPosition();
				}

				zoomChildren   ();
				invalidate();
			}
		}
	}

	private int getCenterXOfParent() {
		return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
	}
	
	/**
	 * Stops the row so that the first child's centre cannot pass right of the parent centre, nor
	 * the last child's centre left of it. Example: parent centre 200, first child centre 150,
	 * deltaX 80 gives min(50, 80) = 50; a last child centre of 300 with deltaX -30 gives max(-100,
	 * -30) = -30.
	 */
	private int getLimitedScrollX(final int deltaX) {
		int      limitedX  = 0;
		final int count    = getChildCount();
		final int centerXOfParent = getCenterXOfParent();

		if (deltaX > 0) {
			final View v = getChildAt(0);
			if (null != v) {
				final int centerX = (v.getLeft() + v.getRight()) / 2;

				if (centerXOfParent > centerX) {
					limitedX = centerXOfParent - centerX;
				}
			}
			limitedX = Math.min(limitedX, deltaX);
		} else {
			final View v = getChildAt(count - 1);
			if (null != v) {
				final int centerX = (v.getLeft() + v.getRight()) / 2;

				if (centerXOfParent < centerX) {
					limitedX = centerXOfParent - centerX;
				}
			}
			limitedX = Math.max(limitedX, deltaX);
		}
		return limitedX;
	}

	private void offsetChildrenLeftAndRight(final int deltaX) {
		final int count  = getChildCount();
		for (int i = 0; i < count; i++) {
			final View v = getChildAt(i);
			v.offsetLeftAndRight(deltaX);
		}
	}

	/**
	 * Counts children wholly outside the padded edge, scanning inward from the side they left, and
	 * pushes them into the recycler before detaching them as one contiguous run.
	 */
	private void detachOffScreenChildren(final boolean toLeft) {
		final int childCount  = getChildCount();
		int       detachStart     = 0;
		int       offScreenCount  = 0;

		if (toLeft) {
			// Find the children that are offscreen to the left
			final int leftEdge = getPaddingLeft();
			
			for (int i = 0; i < childCount; i++) {
				final View v = getChildAt(i);
				if (v.getRight() > leftEdge) {
					break;
				}
				offScreenCount++;
				recycler.put(v);
			}
			// Left-side removals shift the index mapping, so firstPosition moves past the removed
			// items.
			firstPosition += offScreenCount;
		} else {
			// Find the children that are offscreen to the right
			final int rightEdge = getWidth() - getPaddingRight();
			detachStart = childCount;
			
			for (int i = childCount - 1; i >= 0; i--) {
				final View v = getChildAt(i);
				if (v.getLeft() < rightEdge) {
					break;
				}
				offScreenCount++;
				detachStart--;
				recycler.put(v);
			}
		}
		
		detachViewsFromParent(detachStart, offScreenCount);
	}
	
	/**
	 * Picks the child whose hit rect spans the centre line and notifies only when its position
	 * differs from the current selection.
	 */
	private void checkNextSelectedPosition() {
		nextSelectedPosition = -1;
		
		final int centerXOfParent = getCenterXOfParent();
		final int count = getChildCount();
		
		for (int i = 0; i < count; i++) {
			final View v = getChildAt(i);
			
			v.getHitRect(tmpRect);
			
			if (tmpRect.left <= centerXOfParent && tmpRect.right > centerXOfParent) {
				nextSelectedPosition = firstPosition + i;
				break;
			}
		}
		
		if (-1 != nextSelectedPosition && nextSelectedPosition != selectedPosition) {
			selectedPosition = nextSelectedPosition;
			performItemSelected(selectedPosition);
		}
	}
	
	/**
	 * Ratio is 0 at the centre and reaches 1 at zoomRange plus half the child width. Example:
	 * zoomRange 150 and width 100 give range 200, so a distance of 100 gives 0.5.
	 */
	private void zoomChildren() {
		if (zoomRange > 0) {
			final int count = getChildCount();
			final int centerXOfParent = getCenterXOfParent();
			for (int i = 0; i < count; i++) {
				final View v = getChildAt(i);
				if (v instanceof Zoomable) {
					final int range = zoomRange + v.getWidth() / 2;
					final int centerX = (v.getLeft() + v.getRight()) / 2;
					final int distance = Math.abs(centerX - centerXOfParent);
						
					final float ratio = Math.min((float)distance / (float)range, 1f); 
					
					((Zoomable) v).zoom(ratio);
				}
			}
		}
	}
	
	/**
	 * Starts an animation that centres the child under the centre line, and returns true only if
	 * one was started.
	 */
	private boolean scrollIntoSlots() {
		boolean result = false;
		
		final int count = getChildCount();
		final int centerXOfParent = getCenterXOfParent();
		for (int i = 0; i < count; i++) {
			final View v = getChildAt(i);
			v.getHitRect(tmpRect);
			
			if (tmpRect.left <= centerXOfParent && tmpRect.right > centerXOfParent) {
				final int centerX = (tmpRect.left + tmpRect.right) / 2;
				if (centerX != centerXOfParent) {
					lastX = 0;
					flingRunnable.startUsingDistance(centerXOfParent - centerX);
					result = true;
				}
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Animates to a position only while its view is attached; otherwise nothing happens.
	 */
	private void scrollToPosition(final int position) {
		final int index = position - firstPosition;
		
		if (index >= 0 && index < getChildCount()) {
			final View v = getChildAt(index);
			final int centerXOfParent = getCenterXOfParent();
			final int centerX = (v.getLeft() + v.getRight()) / 2;
			
			if (centerX != centerXOfParent) {
				lastX = 0;
				flingRunnable.startUsingDistance(centerXOfParent - centerX);
			}
		}
	}
	
    /**
     * Returns -1 when no child's hit rect contains the point.
     */
    public int pointToPosition(final int x, final int y) {
    	int position = -1;
    	
	     final int count = getChildCount();
		 for (int i = 0; i < count; i++) {
		     final View v = getChildAt(i);
		     v.getHitRect(tmpRect);
		     if (tmpRect.contains(x, y)) {
		    	 position = firstPosition + i;
		         break;
		     }
		}
		
		return position;
    }
    
	/**
	 * LIFO stack of detached views for the adapter to rebind; the array grows by GRANULARITY slots
	 * when full.
	 */
	class RecycleBin {
		static final int GRANULARITY = 10;
		
		View[] garbages = null;
		int    size     = 0;
		int    capacity = 0;
		
		public RecycleBin() {
		}
		
		public void put(final View v) {
			if (null == v) {
				return;
			}
			
			if (null == garbages) {
				capacity = GRANULARITY;
				garbages = new View[capacity];
				size = 0;
			}
			
			// Example: an 11th put grows capacity from 10 to 20 and copies the 10 existing
			// entries.
			if (size == capacity) {
				capacity += GRANULARITY;
				View[] newGarbages = new View[capacity];
				System.arraycopy(garbages, 0, newGarbages, 0, size);
				garbages = newGarbages;
			}
			
			garbages[size++] = v;
		}

		public View get() {
			View result = null;

			if (null != garbages && size > 0) {
				result = garbages[--size];
			}

			return result;
		}
		
		/**
		 * Nulls every slot so the held views can be released, then drops the array; the next put
		 * allocates it again.
		 */
		public void clear() {
			if (null != garbages) {
				for (int i = 0; i < capacity; i++) {
					garbages[i] = null;
				}
				capacity = 0;
				size     = 0;
				
				garbages = null;
			}
		}
	}

	/**
	 * Animates a horizontal distance by feeding the per-frame change in the Scroller's x into
	 * trackMotionScroll and reposting itself until the Scroller finishes.
	 */
	class FlingRunnable implements Runnable {
		private Scroller scroller;
		private int lastX;

		public FlingRunnable(Context context) {
			scroller = new Scroller(context);
		}
		
		public void startUsingDistance(final int distance) {
			// Stopping first removes a pending post, so two runs never advance the same animation.
			stop();
			lastX = 0;
			scroller.startScroll(lastX, 0, distance, 0);
			ZoomGallery.this.post(this);
		}
		
		public void stop() {
			ZoomGallery.this.removeCallbacks(this);
			scroller.abortAnimation();
		}
		
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			if(more) {
				final int x = scroller.getCurrX();
				ZoomGallery.this.trackMotionScroll(x - lastX);
				lastX = x;
				ZoomGallery.this.invalidate();
				ZoomGallery.this.post(this);
			} else {
				// The last frame applies the remaining delta up to the final x, so the total moved
				// equals the requested distance.
				final int x = scroller.getFinalX();
				ZoomGallery.this.trackMotionScroll(x - lastX);
				lastX = x;
				ZoomGallery.this.invalidate();
				
				// Without quick notify, the end of an animation is where selection is updated.
				if ((flags & FLAG__QUICK_NOTIFY) != FLAG__QUICK_NOTIFY) {
					ZoomGallery.this.checkNextSelectedPosition();
				}
			}
		}
	}
	
	/**
	 * broad true appends the view with its left edge at x; false inserts it at index 0 with its
	 * right edge at x. Example: x 100, width 40, false gives left 60, right 100.
	 */
	private View makeAndAddView(final int position, final int x, final boolean broad) {
		View result = null;
		View child  = recycler.get();
		child = adapter.getView(position, child, this);
		if (null != child) {
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			if (null == lp) {
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			addViewInLayout(child, (broad ? -1 : 0), lp);

			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			
			int childLeft   = x;
			final int childTop = getPaddingTop   ();

			final int width  = child.getMeasuredWidth ();
			final int height = child.getMeasuredHeight();
			
			if (!broad) {
				childLeft = x - width;
			}
			
			child.layout(childLeft, childTop, childLeft + width, childTop + height);
			result = child;
		}
		return result;
	}
	
	/**
	 * Rebuilds the row from scratch: every child goes to the recycler, the selected item is placed
	 * and centred, then the gaps on both sides are filled.
	 */
	private void layoutChildren() {
		recycleAllViews();
		detachAllViewsFromParent();
		
		result : 
		if (null != adapter) {
			int count = adapter.getCount();
			
			if (count <= 0) {
				break result;
			}
			
			if (selectedPosition < 0 || selectedPosition >= count) {
				selectedPosition = 0;
			}
			firstPosition = selectedPosition;
			
			View sel = makeAndAddView(selectedPosition, 0, true);
			if (null != sel) {
				// Example: width 480, no padding, selected width 100 placed at left 0 gives an
				// offset of 190, centring it.
				int offsetX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - sel.getWidth()) / 2 - sel.getLeft();
				sel.offsetLeftAndRight(offsetX);
				
				fillLeft ();
				fillRight();
				
				zoomChildren();
			}
		}
	}
	
	private void recycleAllViews() {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View v = getChildAt(i);
			recycler.put(v);
		}
	}

	/**
	 * Adds items before firstPosition, right to left, each ending where the previous one began.
	 * With recycling, it stops at the left padding edge; otherwise it continues down to position
	 * 0.
	 */
	private void fillLeft() {
		final int childCount  = getChildCount();
		if (0 >= childCount) {
			fillRight();
			return;
		}

		final View first = getChildAt(0);
		if (null == first) {
			return;
		}

		final int leftEdge = getPaddingLeft();

		int position = firstPosition;
		position--;
		int left     = first.getLeft();

		if ((flags & FLAG__ENABLE__RECYCLE) == FLAG__ENABLE__RECYCLE) {
			while (left > leftEdge && position >= 0) {
				final View v = makeAndAddView(position, left, false);
				left = v.getLeft();
				firstPosition = position--;
			}
		} else {
			while (position >= 0) {
				final View v = makeAndAddView(position, left, false);
				left = v.getLeft();
				firstPosition = position--;
			}
		}
	}

	/**
	 * Appends from the item after the last child, starting at its right edge; with no children it
	 * starts at position 0 at x 0.
	 */
	private void fillRight() {
		final int itemCount   = adapter.getCount();
		int rightEdge  = getWidth() - getPaddingRight();
		int left       = 0;
		int position   = 0;

		final int childCount  = getChildCount();
		if (childCount > 0) {
			left = getChildAt(childCount - 1).getRight();
			position = firstPosition + childCount;
		} else {
			firstPosition = 0;
		}

		if ((flags & FLAG__ENABLE__RECYCLE) == FLAG__ENABLE__RECYCLE) {
			while (left < rightEdge && position < itemCount) {
				View v = makeAndAddView(position, left, true);
				left = v.getRight();
				position++;
			}
		} else {
			while (position < itemCount) {
				View v = makeAndAddView(position, left, true);
				left = v.getRight();
				position++;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w  = 0;
		int h  = 0;

		int widthMode   = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize   = MeasureSpec.getSize(widthMeasureSpec);

		int childWidth  = 0;
		int childHeight = 0;

		w = getPaddingLeft() + getPaddingRight();
		h = getPaddingTop () + getPaddingBottom();

		// Measures one sample item, from the recycler or adapter position 0, and puts it back into
		// the recycler so that layout can reuse it.
		result : {
			if (null != adapter && adapter.getCount() > 0) {
				View child = recycler.get();
				if (null == child) {
					child = adapter.getView(0, child, ZoomGallery.this);
				}
				if (null != child) {
					recycler.put(child);
				}
				if (null == child) {
					break result;
				}

				ViewGroup.LayoutParams lp = child.getLayoutParams();
				if (null == lp) {
					lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					child.setLayoutParams (lp);
				}

				measureChild(child, widthMeasureSpec, heightMeasureSpec);

				childWidth  = child.getMeasuredWidth ();
				childHeight = child.getMeasuredHeight();

				w += childWidth ;
				h += childHeight;
				
				// w here includes the horizontal padding.
				zoomRange = w / 2;
			}
		}

		// Under AT_MOST or EXACTLY the given width replaces the content width; the height is
		// replaced only for EXACTLY.
		switch (widthMode) {
		case MeasureSpec.AT_MOST:
		case MeasureSpec.EXACTLY:
			w = widthSize;
			break;
		}

		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			h = MeasureSpec.getSize(heightMeasureSpec);
		}

		setMeasuredDimension(w, h);

		this.widthMeasureSpec  = widthMeasureSpec;
		this.heightMeasureSpec = heightMeasureSpec;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Relayout happens only when bounds change or setAdapter cleared LAYOUTED, so scrolling
		// offsets survive other layout passes.
		if (changed || (flags & FLAG__LAYOUTED) != FLAG__LAYOUTED) {
			layoutChildren();
			flags |= FLAG__LAYOUTED;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every touch is routed to onTouchEvent, so children never receive touch events.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		
		boolean handled = true;

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			flags &= ~FLAG__MOTION__MOVED;
			flingRunnable.stop();
			lastX = (int) event.getX();
			lastY = (int) event.getY();
			touchPosition = pointToPosition(lastX, lastY);
			break;
		case MotionEvent.ACTION_MOVE:
			int x = (int)event.getX();
			// No scrolling happens until the drag passes the touch slop; lastX then resets so the
			// slop distance is not applied as a jump.
			if ((flags & FLAG__MOTION__MOVED) != FLAG__MOTION__MOVED) {
				int xDiff = x - lastX;

				if (Math.abs(xDiff) > touchSlop) {
					flags |= FLAG__MOTION__MOVED;
					lastX = x;
				}
				break;
			}
			// Once dragging, the parent may not steal the gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
			int delta = x - lastX;
			if (Math.abs(delta) > 0) {
				trackMotionScroll(delta);
				lastX = x;
			}
			
			break;
		// A drag snaps to the nearest slot; a tap on the selected item clicks it and re-centres; a
		// tap on another item animates to it; a tap on empty space snaps.
		case MotionEvent.ACTION_UP: {
			handled = false;
			
			boolean consumed;
			if ((flags & FLAG__MOTION__MOVED) == FLAG__MOTION__MOVED) {
				consumed = scrollIntoSlots();
			} else if (touchPosition == selectedPosition) {
				performItemClick(touchPosition);
				consumed = scrollIntoSlots();
			} else if (-1 != touchPosition){
				consumed = true;
				scrollToPosition(touchPosition);
			} else {
				consumed = scrollIntoSlots();
			}
			
			// When no animation started and quick notify is off, selection is checked at once,
			// since no fling end will do it.
			if (!consumed && (flags & FLAG__QUICK_NOTIFY) != FLAG__QUICK_NOTIFY) {
				checkNextSelectedPosition();
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			handled = false;
			boolean consumed = scrollIntoSlots();
			if (!consumed && (flags & FLAG__QUICK_NOTIFY) != FLAG__QUICK_NOTIFY) {
				checkNextSelectedPosition();
			}
			break;
		}
		}

		return handled;
	}
	
	/**
	 * Notifies only while the item's view is attached, so the listener gets a live child.
	 */
	private void performItemClick(final int position) {
		if (null != galleryListener) {
			final int index = position - firstPosition;
			if (index >= 0 && index < getChildCount()) {
				final View child = getChildAt(index);
				galleryListener.onItemClick  (this, child, position);
			}
		}
	}
	
	private void performItemSelected(final int position) {
		if (null != galleryListener) {
			final int index = position - firstPosition;
			if (index >= 0 && index < getChildCount()) {
				final View child = getChildAt(index);
				galleryListener.onItemSelected(this, child, position);
			}
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Drops the recycled views held by this gallery.
		recycler.clear();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public interface Zoomable {
		public void zoom(float percent);
	}

	public interface GalleryListener {
		void onItemClick   (final ViewGroup parent, final View child, final int position);
		void onItemSelected(final ViewGroup parent, final View child, final int position);
	}
}
