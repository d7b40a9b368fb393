/*
 * Shows the caller's adapter pages in a RecyclerView laid out by BannerLayoutManager with a center
 * snap helper. A second RecyclerView of indicator dots sits at the bottom, and a Handler message
 * advances the pages automatically. setPlaying is the one gate for that timer: it only posts or
 * removes SCROLL_MESSAGE when autoPlaying and ready are both true, and the playing flag stops
 * repeated calls from posting extra ticks. Touch, window attach, detach and visibility changes,
 * and scroll callbacks all feed setPlaying. The timer and the scroll listener both write
 * currentIndex and call updateIndicator, and playback can only start once setAdapter has run.
 */
package com.norletor.photoerase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.R;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.banner.recycler.layout.BannerLayoutManager;

public class BannerLayout extends FrameLayout {
    private RecyclerView recyclerView;
    private BannerLayoutManager layoutManager;
    private OnPageSelectedListener pageListener;

    /**
     * Message code for the auto-scroll tick, so removeMessages cancels only this tick.
     */
    private static final int SCROLL_MESSAGE = 1000;
    /**
     * Delay in milliseconds between ticks; the style attribute defaults it to 4000.
     */
    private int interval;
    private boolean autoPlaying = true;
    /**
     * Page count taken from the adapter in setAdapter. It is assigned nowhere else, and the
     * indicator adapter reports it as its own item count.
     */
    private int itemCount = 1;
    private float centerScale;
    private int itemSpace;
    private float moveSpeed;
    /**
     * Set when setPlaying posts a tick and cleared only when setPlaying removes it; a timer tick
     * never changes it.
     */
    private boolean playing = false;
    /**
     * Adapter position the banner is on or scrolling to. Timer ticks only increase it, so with an
     * infinite layout it can pass itemCount and is reduced with % for the indicator.
     */
    private int currentIndex;
    private boolean showIndicator;
    private int indicatorSpace;
    private Drawable selectedIndicator;
    private Drawable unselectedIndicator;
    private RecyclerView indicatorRecycler;
    private BannerIndicatorAdapter indicatorAdapter;

    /**
     * False until setAdapter has installed the adapter and scroll listener, which keeps setPlaying
     * from starting the timer with nothing to scroll.
     */
    private boolean ready;
    protected Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SCROLL_MESSAGE:
                    // The banner advances only when the layout sits on currentIndex, e.g. index 4
                    // at position 4 scrolls to 5 and posts the next tick after interval ms.
                    // Otherwise no new tick is posted while playing stays true, and playback
                    // resumes once a scroll turns it off and the idle state turns it back on.
                    if (currentIndex == layoutManager.getCurrentPosition()) {
                        currentIndex++;
                        recyclerView.smoothScrollToPosition(currentIndex);
                        handler.sendEmptyMessageDelayed(SCROLL_MESSAGE, interval);
                        updateIndicator();
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which for a plain
            // Handler does nothing.
            return false;
        }
    });

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.BannerLayoutStyle);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pauses on finger down and resumes on up or cancel, so the timer does not scroll under a
        // finger. The event is still dispatched to the children afterwards.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPlaying(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPlaying(true);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    protected void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.BannerLayout, defStyleAttr, 0);
        showIndicator = ta.getBoolean(R.styleable.BannerLayout_bl_showIndicator, true);
        interval = ta.getInt(R.styleable.BannerLayout_bl_interval, 4000);
        autoPlaying = ta.getBoolean(R.styleable.BannerLayout_bl_autoPlaying, true);
        itemSpace = ta.getDimensionPixelSize(R.styleable.BannerLayout_bl_itemSpace, ResUtils.getDimensionPixelSize(R.dimen.default_recycler_banner_itemSpace));
        centerScale = ta.getFloat(R.styleable.BannerLayout_bl_centerScale, 1.2f);
        moveSpeed = ta.getFloat(R.styleable.BannerLayout_bl_moveSpeed, 1.0f);
        selectedIndicator = ResUtils.getDrawableAttrRes(getContext(), ta, R.styleable.BannerLayout_bl_indicatorSelectedSrc);
        unselectedIndicator = ResUtils.getDrawableAttrRes(getContext(), ta, R.styleable.BannerLayout_bl_indicatorUnselectedSrc);
        int indicatorSize = ta.getDimensionPixelSize(R.styleable.BannerLayout_bl_indicatorSize, ResUtils.getDimensionPixelSize(R.dimen.default_recycler_banner_indicatorSize));
        int indicatorSelectedColor = ta.getColor(R.styleable.BannerLayout_bl_indicatorSelectedColor, ResUtils.getColor(R.color.xui_config_color_red));
        int indicatorUnselectedColor = ta.getColor(R.styleable.BannerLayout_bl_indicatorUnselectedColor, ResUtils.getColor(R.color.xui_config_color_gray_2));
        // Fallback dot drawn as an oval of indicatorSize pixels in the selected color; with
        // indicatorSize 12 the corner radius is 12 >> 1 = 6.
        if (selectedIndicator == null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(indicatorSelectedColor);
            drawable.setSize(indicatorSize, indicatorSize);
            drawable.setCornerRadius(indicatorSize >> 1);
            selectedIndicator = new LayerDrawable(new Drawable[]{drawable});
        }
        if (unselectedIndicator == null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(indicatorUnselectedColor);
            drawable.setSize(indicatorSize, indicatorSize);
            drawable.setCornerRadius(indicatorSize >> 1);
            unselectedIndicator = new LayerDrawable(new Drawable[]{drawable});
        }
        indicatorSpace = ta.getDimensionPixelSize(R.styleable.BannerLayout_bl_indicatorSpace, ResUtils.getDimensionPixelSize(R.dimen.default_recycler_banner_indicatorSpace));
        int leftMargin = ta.getDimensionPixelSize(R.styleable.BannerLayout_bl_indicatorMarginLeft, ResUtils.getDimensionPixelSize(R.dimen.default_recycler_banner_indicatorMarginLeft));
        int rightMargin = ta.getDimensionPixelSize(R.styleable.BannerLayout_bl_indicatorMarginRight, ResUtils.getDimensionPixelSize(R.dimen.default_recycler_banner_indicatorMarginRight));
        int bottomMargin = ta.getDimensionPixelSize(R.styleable.BannerLayout_bl_indicatorMarginBottom, ResUtils.getDimensionPixelSize(R.dimen.default_recycler_banner_indicatorMarginBottom));
        // Attribute value 0 maps to START, 2 to END and any other value to CENTER. The result is
        // combined with BOTTOM further down.
        int indicatorGravity = ta.getInt(R.styleable.BannerLayout_bl_indicatorGravity, 0);
        if (indicatorGravity == 0) {
            indicatorGravity = Gravity.START;
        } else if (indicatorGravity == 2) {
            indicatorGravity = Gravity.END;
        } else {
            indicatorGravity = Gravity.CENTER;
        }

        int orientation = ta.getInt(R.styleable.BannerLayout_bl_orientation, LinearLayoutManager.HORIZONTAL);
        ta.recycle();

        // The page list is added first and the indicator list later, so the dots draw on top of
        // the pages.
        recyclerView = new RecyclerView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(recyclerView, lp);
        layoutManager = new BannerLayoutManager(getContext(), orientation);
        layoutManager.setItemSpace(itemSpace);
        layoutManager.setCenterScale(centerScale);
        layoutManager.setMoveSpeed(moveSpeed);
        recyclerView.setLayoutManager(layoutManager);

        new com.xuexiang.xui.widget.banner.recycler.layout.CenterSnapHelper().attachToRecyclerView(recyclerView);

        indicatorRecycler = new RecyclerView(context);
        // The dots use the same orientation as the pages, so they run along the scroll direction.
        LinearLayoutManager indicatorManager = new LinearLayoutManager(context, orientation, false);
        indicatorRecycler.setLayoutManager(indicatorManager);
        indicatorAdapter = new BannerIndicatorAdapter();
        indicatorRecycler.setAdapter(indicatorAdapter);
        LayoutParams indicatorLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorLp.gravity = indicatorGravity | Gravity.BOTTOM;
        // setMargins sets left, right and bottom, and the start and end calls repeat the side
        // values for layout direction; the top margin is zero.
        indicatorLp.setMargins(leftMargin, 0, rightMargin, bottomMargin);
        indicatorLp.setMarginStart(leftMargin);
        indicatorLp.setMarginEnd(rightMargin);
        addView(indicatorRecycler, indicatorLp);
        if (!showIndicator) {
            indicatorRecycler.setVisibility(GONE);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    protected synchronized void updateIndicator() {
        // Maps the adapter position to a real page, e.g. currentIndex 7 with itemCount 3 gives 1,
        // then selects that dot and notifies the listener. With zero or one item nothing happens,
        // which also keeps % from dividing by zero.
        if (itemCount > 1) {
            int realPos = currentIndex % itemCount;
            if (showIndicator) {
                indicatorAdapter.setSelectedIndex(realPos);
                indicatorAdapter.notifyDataSetChanged();
            }
            if (pageListener != null) {
                pageListener.onPageSelected(realPos, recyclerView);
            }
        }
    }

    public BannerLayout setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerLayout setAutoPlaying(boolean autoPlaying) {
        // When disabling, the timer is stopped while autoPlaying is still true, because setPlaying
        // ignores calls once autoPlaying is false. When enabling, the following setPlaying(true)
        // schedules the first tick.
        if (!autoPlaying) {
            setPlaying(false);
        }
        this.autoPlaying = autoPlaying;
        setPlaying(autoPlaying);
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setPlaying(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setPlaying(false);
    }

    /**
     * Pauses while the window is hidden and restarts the timer when it becomes visible again.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            setPlaying(true);
        } else {
            setPlaying(false);
        }
    }

    /**
     * Each of these setters stores the value and also passes it to the layout manager, so it takes
     * effect on the existing list.
     */
    public BannerLayout setCenterScale(float centerScale) {
        this.centerScale = centerScale;
        layoutManager.setCenterScale(centerScale);
        return this;
    }

    public BannerLayout setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        layoutManager.setItemSpace(itemSpace);
        return this;
    }

    public BannerLayout setMoveSpeed(float moveSpeed) {
        this.moveSpeed = moveSpeed;
        layoutManager.setMoveSpeed(moveSpeed);
        return this;
    }

    public BannerLayout setPageListener(OnPageSelectedListener listener) {
        pageListener = listener;
        return this;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        ready = false;
        recyclerView.setAdapter(adapter);
        itemCount = adapter.getItemCount();
        // Endless looping is turned on only for three or more items; with two items the pages
        // scroll as a plain list.
        layoutManager.setInfinite(itemCount >= 3);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Re-syncs currentIndex with the layout on every state change, so after a manual
                // swipe the next tick's equality check matches.
                int position = layoutManager.getCurrentPosition();
                if (currentIndex != position) {
                    currentIndex = position;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setPlaying(true);
                }
                updateIndicator();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Any horizontal movement stops the timer; it is restarted once the scroll state
                // goes idle.
                if (dx != 0) {
                    setPlaying(false);
                }
            }
        });
        // ready becomes true only after the adapter and listener are in place. setPlaying(true)
        // then schedules the first tick interval ms later if autoPlaying is on.
        ready = true;
        setPlaying(true);
    }

    protected synchronized void setPlaying(boolean play) {
        // Posts a tick only on a false-to-true change and removes pending ticks only on a
        // true-to-false change, so repeated calls with the same value do nothing. When autoPlaying
        // or ready is false the call is ignored and playing keeps its value.
        if (autoPlaying && ready) {
            if (!playing && play) {
                handler.sendEmptyMessageDelayed(SCROLL_MESSAGE, interval);
                playing = true;
            } else if (playing && !play) {
                handler.removeMessages(SCROLL_MESSAGE);
                playing = false;
            }
        }

    }

    /**
     * 设置第一个Item的位置
     *
     * @param itemPosition 指定Item的位置
     */
    public BannerLayout setFirstItemPosition(int itemPosition) {
        // Delegates to the layout manager; currentIndex is not updated here.
        layoutManager.scrollToPosition(itemPosition);
        return this;
    }

    /**
     * 是否显示Indicator导航按钮
     *
     * @param showIndicator true 显示
     */
    public BannerLayout setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        // GONE removes the dots from layout as well as hiding them, so they take no space.
        indicatorRecycler.setVisibility(showIndicator ? VISIBLE : GONE);
        return this;
    }

    /**
     * One ImageView dot per page, counted from the outer itemCount. The dot whose position equals
     * selectedIndex shows selectedIndicator, and every dot shares the same two Drawable instances.
     */
    protected class BannerIndicatorAdapter extends RecyclerView.Adapter {

        int selectedIndex = 0;

        @Override
        public int getItemCount() {
            return itemCount;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(getContext());
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            // Each dot gets indicatorSpace on all four sides, so neighbouring dots are twice
            // indicatorSpace apart.
            layoutParams.setMargins(indicatorSpace, indicatorSpace, indicatorSpace, indicatorSpace);
            imageView.setLayoutParams(layoutParams);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageDrawable(position == selectedIndex ? selectedIndicator : unselectedIndicator);
        }
    }

    /**
     * 页面改变监听
     */
    public interface OnPageSelectedListener {
        /**
         * 页面改变时调用
         *
         * @param position 当前页面下标
         * @param recycler {@link RecyclerView}容器
         */
        void onPageSelected(int position, RecyclerView recycler);
    }

    public interface OnPageChangedListener {
        /**
         * 页面改变时调用
         *
         * @param position 当前页面下标
         */
        void onPageChanged(int position);
    }
}
