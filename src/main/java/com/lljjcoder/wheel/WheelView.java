/*
 * Shows rows from a WheelViewAdapter as child views, rebuilt from scratch around currentItem
 * whenever the item, row count, cyclic flag or adapter data change. A vertical drag adds to
 * scrollingOffset; each whole item height in it becomes a moveBy step through setCurrentItem, so
 * changing listeners hear every step, while the remainder only shifts the rows. On release the
 * leftover offset snaps to the nearer item, and a release without a drag is a tap, reported to
 * clicking listeners by row without moving the wheel. dispatchDraw then paints fading shadows and
 * two lines around the middle row.
 */
package com.lljjcoder.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lljjcoder.wheel.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Numeric wheel view. Shows visibleItems rows of the adapter centred on the current item; a
 * vertical drag moves the current item one row per item height, a tap reports the row tapped.
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter viewAdapter;
    /**
     * Index into the adapter's items; setCurrentItem keeps it in range, wrapping only when cyclic.
     */
    private int currentItem = 0;
    private int visibleItems = 5;
    private boolean isCyclic = false;
    private boolean drawShadows = true;

    private final Paint linePaint = new Paint();
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    // Drag distance not yet turned into whole items
    private float scrollingOffset;
    private float lastY;
    private float downY;
    /**
     * Set once a drag passes touchSlop and cleared on release; until then, movement scrolls
     * nothing.
     */
    private boolean isScrollingPerformed;
    private int touchSlop;

    private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
    private List<OnWheelClickedListener> clickingListeners = new LinkedList<OnWheelClickedListener>();

    /**
     * Any adapter data change, whether changed or invalidated, lays the rows out again.
     */
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    public WheelView(Context context) {
        super(context);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    private void initData(Context context) {
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(Color.parseColor("#C7C7C7"));
        linePaint.setStrokeWidth(3);
        // Near-opaque white fading to fully transparent, running from each edge toward the middle
        // row.
        int[] shadowColors = new int[]{0xEEFFFFFF, 0x00FFFFFF};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuildItems();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // The old adapter is unregistered first, so its later changes no longer rebuild this
        // wheel.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        rebuildItems();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Sets the current item. An index out of range is ignored unless the wheel is cyclic, where it
     * wraps round. A change is reported to the changing listeners.
     */
    public void setCurrentItem(int index) {
        // Without items the call is ignored and currentItem keeps its old value.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int itemCount = viewAdapter.getItemsCount();
        if (index < 0 || index >= itemCount) {
            if (isCyclic) {
                // Wraps negatives too: with 10 items, -1 becomes 9 and 12 becomes 2.
                index = ((index % itemCount) + itemCount) % itemCount;
            } else {
                return;
            }
        }
        // Setting the current index again neither rebuilds nor notifies.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuildItems();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        rebuildItems();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    public void setLineColorStr(String lineColor) {
        linePaint.setColor(Color.parseColor(lineColor));
        invalidate();
    }

    public void setLineWidth(int lineWidth) {
        linePaint.setStrokeWidth(lineWidth);
        invalidate();
    }

    /**
     * Lays out the visible rows again around the current item.
     */
    private void rebuildItems() {
        // Every rebuild asks the adapter for fresh views, passing null as the view to reuse.
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int itemCount = viewAdapter.getItemsCount();
        // Rows shown are 2 × (visibleItems / 2) + 1, so 5 shows five rows and 4 also shows five.
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            int index = i;
            if (isCyclic && itemCount > 0) {
                index = ((i % itemCount) + itemCount) % itemCount;
            }
            View view;
            // Positions before the first item or after the last, which occur only when not cyclic
            // or when there are no items, get an empty row so the current item stays in the
            // middle; at item 0 with five rows, positions -2 and -1 are empty.
            if (index >= 0 && index < itemCount) {
                view = viewAdapter.getItem(index, null, this);
            } else {
                view = viewAdapter.getEmptyItem(null, this);
            }
            // A null view is skipped, leaving fewer children and moving the rows after it up.
            if (view == null) {
                continue;
            }
            if (view.getLayoutParams() == null) {
                addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                addView(view);
            }
            // Carries the unconsumed drag into the new rows so a rebuild during a drag does not
            // jump.
            view.setTranslationY(scrollingOffset);
        }
    }

    /**
     * Uses the first row's height once laid out, else an even share of the wheel: 500 px over 5
     * rows gives 100.
     */
    private int getItemHeight() {
        if (getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
            return getChildAt(0).getHeight();
        }
        return getHeight() / Math.max(visibleItems, 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true here too, so the touch is consumed without effect.
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                if (getParent() != null) {
                    // Stops an enclosing view from taking over the gesture once the finger is
                    // down.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement within touchSlop of the down point does not scroll, so a small wobble
                // still counts as a tap.
                if (!isScrollingPerformed && Math.abs(event.getY() - downY) > touchSlop) {
                    isScrollingPerformed = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (isScrollingPerformed) {
                    scrollingOffset += event.getY() - lastY;
                    lastY = event.getY();
                    doScroll();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isScrollingPerformed) {
                    int itemHeight = getItemHeight();
                    int step = 0;
                    // Past half an item the wheel moves one more: with 100 px rows an offset of 60
                    // goes to the previous item, -60 to the next, and 40 stays put.
                    if (itemHeight > 0 && scrollingOffset > itemHeight / 2f) {
                        step = -1;
                    } else if (itemHeight > 0 && scrollingOffset < -itemHeight / 2f) {
                        step = 1;
                    }
                    scrollingOffset = 0;
                    // When no move happens the rows are rebuilt anyway to clear their leftover
                    // translation.
                    if (!moveBy(step)) {
                        rebuildItems();
                    }
                    isScrollingPerformed = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    int itemHeight = getItemHeight();
                    if (itemHeight > 0) {
                        // Row from the top minus the middle row: with 100 px rows and 5 visible, a
                        // tap at y = 350 is row 3, one below the middle, so currentItem + 1.
                        int items = (int) (event.getY() / itemHeight) - visibleItems / 2;
                        int index = currentItem + items;
                        int itemCount = viewAdapter.getItemsCount();
                        if (isCyclic) {
                            index = ((index % itemCount) + itemCount) % itemCount;
                        }
                        if (index >= 0 && index < itemCount) {
                            for (OnWheelClickedListener listener : clickingListeners) {
                                listener.onItemClicked(this, index);
                            }
                        }
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Turns whole item heights of the drag into item changes; a drag down shows earlier items.
     */
    private void doScroll() {
        int itemHeight = getItemHeight();
        if (itemHeight <= 0) {
            return;
        }
        // Truncates toward zero: an offset of 250 with 100 px rows gives 2, leaves 50 and moves
        // two items back.
        int count = (int) (scrollingOffset / itemHeight);
        if (count != 0) {
            scrollingOffset -= count * itemHeight;
            if (!moveBy(-count)) {
                // At an end of a non-cyclic wheel the move fails, and dropping the offset keeps
                // the rows from drifting past the end.
                scrollingOffset = 0;
                rebuildItems();
            }
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setTranslationY(scrollingOffset);
            }
        }
    }

    /**
     * Moves the current item by step rows, stopping at the ends when the wheel is not cyclic.
     * Returns false when the current item stays the same.
     */
    private boolean moveBy(int step) {
        if (step == 0) {
            return false;
        }
        int itemCount = viewAdapter.getItemsCount();
        int index = currentItem + step;
        if (!isCyclic) {
            // Clamps to the ends: with 10 items at index 9, a step of 1 stays at 9 and moveBy
            // returns false.
            index = Math.max(0, Math.min(index, itemCount - 1));
        }
        int old = currentItem;
        setCurrentItem(index);
        return old != currentItem;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int itemHeight = getItemHeight();
        if (itemHeight <= 0) {
            return;
        }
        int half = visibleItems / 2;
        // The middle row runs from top to bottom: with 5 rows of 100 px that is 200 to 300, and
        // the shadows cover the space above and below it.
        int top = half * itemHeight;
        int bottom = top + itemHeight;
        if (drawShadows && half > 0) {
            topShadow.setBounds(0, 0, getWidth(), top);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, bottom, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
        // Insets each line by half its stroke so both stay inside the middle row; a width of 3
        // gives 1.5.
        float stroke = linePaint.getStrokeWidth() / 2;
        canvas.drawLine(0, top + stroke, getWidth(), top + stroke, linePaint);
        canvas.drawLine(0, bottom - stroke, getWidth(), bottom - stroke, linePaint);
    }
}
