/*
 * Configure the banner and give it the images, then call start(). start() builds a fresh adapter
 * and dot row from the current list and schedules autoPlayTask on the main handler, and the task
 * then reschedules itself. Touches, attaching and detaching pause or resume that one pending task.
 * The page-change listener recolours the dots after each swipe or automatic turn.
 */
package com.melbeno.ptu.utils.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melbeno.ptu.R;
import com.melbeno.ptu.utility.DensityUtils;
import com.melbeno.ptu.utils.banner.listener.BannerClickListener;
import com.melbeno.ptu.utils.banner.loader.BannerImageLoader;
import com.melbeno.ptu.utils.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel (layout banner): one page per image, drawn by the image loader, turning by itself
 * every delay time while auto-play is on and the user is not touching it, with a centred row of
 * dots. Configure it, give the images, then call {@link #start()}.
 */
public class Banner extends FrameLayout {
    /**
     * ARGB colours: the selected dot is opaque white, the others are white with alpha 0x88.
     */
    private static final int DOT_COLOR = 0xFFFFFFFF;
    private static final int DOT_COLOR_UNSELECTED = 0x88FFFFFF;

    private final BannerViewPager viewPager;
    private final ImageView defaultImage;
    private final LinearLayout circleIndicator;
    /**
     * Bound to the main looper, so autoPlayTask always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The adapter reads this list directly, so its size is the page count.
     */
    private final List<Object> images = new ArrayList<>();

    private int delayTime = 3000;
    private boolean autoPlay = true;
    /**
     * Until start() has run, attaching to a window or touching the banner never begins auto-play.
     */
    private boolean started;
    private int marginSize;
    private BannerImageLoader imageLoader;
    private BannerClickListener bannerClickListener;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1) {
                // Wraps at the end: with 3 images, page 2 goes to 0. The task reposts itself only
                // while there is more than one image.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so root is this banner and the three ids must exist in
        // R.layout.banner.
        View root = LayoutInflater.from(context).inflate(R.layout.banner, this, true);
        viewPager = root.findViewById(R.id.bannerViewPager);
        defaultImage = root.findViewById(R.id.bannerDefaultImage);
        circleIndicator = root.findViewById(R.id.circleIndicator);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    /** The style the app gives (0) is the row of dots, the only one drawn. */
    public Banner setBannerStyle(int bannerStyle) {
        // The argument is ignored.
        return this;
    }

    /** Milliseconds each image stays. */
    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** The gravity the app gives (2) is the centre, where the layout puts the dots. */
    public Banner setIndicatorGravity(int indicatorGravity) {
        // The argument is ignored.
        return this;
    }

    /**
     * Shows banner's neighbouring pages at its sides: marginSize px between pages, the current one
     * inset by left and right px.
     */
    public Banner setBannerMargins(Banner banner, int marginSize, int left, int right) {
        // Every change is made to the banner argument rather than to this, and that banner is
        // returned.
        banner.marginSize = marginSize;
        banner.viewPager.setPageMargin(marginSize);
        // With clipToPadding off, the neighbouring pages are drawn inside the left and right
        // padding.
        banner.viewPager.setPadding(left, 0, right, 0);
        banner.viewPager.setClipToPadding(false);
        return banner;
    }

    /** The gap between pages in px, as set with setBannerMargins. */
    public int getMarginSize() {
        return marginSize;
    }

    public Banner setImageLoader(BannerImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageList) {
        // The list is copied, and a null list leaves the banner empty.
        images.clear();
        if (imageList != null) {
            images.addAll(imageList);
        }
        return this;
    }

    public Banner setOnBannerClickListener(BannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
        return this;
    }

    /**
     * Builds the pages and the indicator from the settings and starts auto-play.
     */
    public Banner start() {
        // Must be set before startAutoPlay, which checks it.
        started = true;
        defaultImage.setVisibility(images.isEmpty() ? VISIBLE : GONE);
        // Swiping is turned off when there are 0 or 1 images.
        viewPager.setScrollable(images.size() > 1);
        viewPager.setAdapter(new BannerPagerAdapter());
        buildIndicator();
        // Colours the dots for page 0 here, since the listener only handles later page changes.
        showPosition(0);
        startAutoPlay();
        return this;
    }

    private void startAutoPlay() {
        // Removing the task first keeps at most one pending, so repeated calls never make it run
        // faster.
        handler.removeCallbacks(autoPlayTask);
        if (started && autoPlay && images.size() > 1) {
            handler.postDelayed(autoPlayTask, delayTime);
        }
    }

    private void stopAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
    }

    private void buildIndicator() {
        circleIndicator.removeAllViews();
        // The dots are hidden for a single image, and the loop adds none for an empty list.
        circleIndicator.setVisibility(images.size() > 1 ? VISIBLE : GONE);
        // 8 dp dots, e.g. 24 px at density 3, with 4 dp margins on the sides and 8 dp above and
        // below.
        int size = DensityUtils.dp2px(getContext(), 8);
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            circleIndicator.addView(dot, params);
        }
    }

    private void showPosition(int position) {
        // Each call gives every dot a new oval, white for the selected index and translucent for
        // the rest.
        for (int i = 0; i < circleIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? DOT_COLOR : DOT_COLOR_UNSELECTED);
            circleIndicator.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A finger down pauses auto-play, and up or cancel restarts it with a full delay; the
        // event is still dispatched either way.
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes after reattaching; onDetachedFromWindow removes the task so the handler stops
        // turning a banner that is off screen.
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page object is the ImageView itself.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.displayImage(container.getContext(), images.get(position), imageView);
            }
            // The click reports the index into images that this page was built for.
            imageView.setOnClickListener(v -> {
                if (bannerClickListener != null) {
                    bannerClickListener.onBannerClick(position);
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are removed on destroy, and instantiateItem always builds a new ImageView.
            container.removeView((View) object);
        }
    }
}
