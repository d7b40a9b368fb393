/*
 * Hosts a banner ad inside a FrameLayout and drives its loading from the lifecycle of the
 * AppCompatActivity that contains the view. When the view is attached to a window it registers
 * itself as a lifecycle observer. On ON_CREATE it asks the delegate from AdsUtils whether ads are
 * switched on. If they are, it can size its own height from the delegate or from initSize, and it
 * calls showAd once. On ON_RESUME it collapses the banner again when the delegate is missing or
 * ads are switched off. Ad callbacks are forwarded to AdBannerViewListener, and onMeasure keeps
 * the view at the aspectRatio when one is set.
 */
package com.belroro.ads

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.util.Size
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.annotation.IntDef
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.math.abs
import kotlin.math.min

/**
 *  bannerAdView 封装
 */
open class AdBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AdsUtils.BannerAdsListener, LifecycleEventObserver {

    /**
     * Source-retained IntDef that limits adTag to the constants 0 to 10. The chosen value is
     * passed unchanged to the delegate's showBannerAd and getCodeSize.
     */
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    @IntDef(
        AdTag.DEFAULT,
        AdTag.ONE,
        AdTag.TWO,
        AdTag.THREE,
        AdTag.FOUR,
        AdTag.FIVES,
        AdTag.SIX,
        AdTag.SEVEN,
        AdTag.EIGHT,
        AdTag.NINE,
        AdTag.TEN,
    )
    annotation class AdTag {
        companion object {
            const val DEFAULT = 0
            const val ONE = 1
            const val TWO = 2
            const val THREE = 3
            const val FOUR = 4
            const val FIVES = 5
            const val SIX = 6
            const val SEVEN = 7
            const val EIGHT = 8
            const val NINE = 9
            const val TEN = 10
        }
    }

    /**
     * Receives hide on a load error, a missing delegate or ads switched off, and show from
     * onAdShow. In fixed-size mode it receives load once the layout first has a non-zero height.
     */
    var adsBannerViewListener: AdBannerViewListener? = null;

    //广告的应用场景标志（非必须）
    @AdTag
    private var adTag = AdTag.DEFAULT

    //初始化的banner广告尺寸
    var initSize: Size? = null

    /**
     * Width-to-height ratio taken from the XML aspectRatio attribute or from the Size returned by
     * showBannerAd. When it is null or has a non-positive side, onMeasure keeps the plain
     * FrameLayout measurement.
     */
    private var aspectRatio: Size? = null;

    //是否已初始化
    private var isInitialized: Boolean = false

    //通过设置一次初始化尺寸，是否在初始化之后在保持不变（半懒加载广告）
    private var isUseInitSize = false

    //activity
    private var activity: AppCompatActivity? = null;

    /**
     * Callbacks to the host, which decides how to hide, show or reload the surrounding banner
     * area.
     */
    interface AdBannerViewListener {
        //要求隐藏BannerVIew
        fun hide()

        //要求显示BannerVIew
        fun show()

        //要求重新加载BannerView
        fun load()
    }

    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.AdBannerView)
            // customTag takes precedence, and the adTag attribute is read only when customTag is
            // missing or equals DEFAULT (0).
            adTag = ta.getInt(R.styleable.AdBannerView_customTag, AdTag.DEFAULT)
            if (adTag == AdTag.DEFAULT) {
                adTag = ta.getInt(R.styleable.AdBannerView_adTag, AdTag.DEFAULT)
            }
            //当前activity的底部banner广告大小是否是固定大小
            if (ta.getBoolean(R.styleable.AdBannerView_isInitSize, false)) {
                // Needs AdsUtils config to be available at inflation time, otherwise initSize
                // stays null.
                initSizeByAdType()
            }
            isUseInitSize = ta.getBoolean(R.styleable.AdBannerView_isUseInitSize, false)
            val aspectRatioString = ta.getString(R.styleable.AdBannerView_aspectRatio)
            if (aspectRatioString != null) {
                try {
                    // Size.parseSize accepts forms like "16x9" or "16*9". A malformed string
                    // throws and is ignored here, so aspectRatio stays null.
                    aspectRatio = Size.parseSize(aspectRatioString)
                } catch (_: Exception) {
                }
            }
            ta.recycle()
        }
    }

    /**
     * 根据广告配置设置initSize
     */
    fun initSizeByAdType() {
        // A null config or an unlisted adsType leaves initSize unchanged. onStateChanged uses only
        // the height and treats it as dp.
        when (AdsUtils.getConfig()?.adsType) {
            "GOOGLE_ADS" -> {
                initSize = Size(375, 75)
            }
            "VUNGLE_ADS" -> {
                initSize = Size(375, 81)
            }
            "XIAOMI_ADS" -> {
                initSize = Size(375, 81)
            }
            "XY_ADS" -> {
                initSize = Size(375, 81)
            }
            "VIVO_ADS" -> {
                initSize = Size(375, 81)
            }
            "OPPO_ADS" -> {
                initSize = Size(375, 75)
            }
            "HW_ADS" -> {
                initSize = Size(375, 57)
            }
            "TT_ADS" -> {
                initSize = Size(375, 75)
            }
        }
    }

    /**
     * 匹配当前context的activity，有些广告sdk需要activity才展示
     */
    private fun getActivity(context: Context = this.context): AppCompatActivity? =
        when (context) {
            is AppCompatActivity -> {
                context
            }
            is ContextWrapper -> {
                // Unwraps ContextWrapper layers, such as a theme wrapper around the activity,
                // until an AppCompatActivity or a non-wrapper context such as the application is
                // reached.
                getActivity(context.baseContext)
            }
            else -> {
                null
            }
        }

    /**
     * 将px值转换为dp值
     */
    open fun px2dp(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds positive values to the nearest integer. For example,
        // 150 px at density 3.0 gives 50.5, which truncates to 50.
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * 将dp值转换为px值
     */
    open fun dp2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // For example, 81 dp at density 2.75 gives 222.75 + 0.5 = 223.25, so the result is 223 px.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 隐藏当前bannerVIew
     */
    fun hideBanner() {
        // isInitialized is set only on the ads-switched-on path, so before that path has run this
        // method does nothing.
        if (isInitialized) {
            val config = AdsUtils.getDelegate()
            if (config == null) {
                AdsUtils.log("Banner代理为空， bannerView隐藏")
                adsBannerViewListener?.hide()
                // The content is cleared on a later UI-thread pass by way of post, and the view is
                // also set to GONE immediately.
                refresh()
                visibility = View.GONE
                return
            } else if (!config.isSwitchAd()) {
                adsBannerViewListener?.hide()
                refresh()
                visibility = View.GONE
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // super measures the children first, then at most one dimension is adjusted to match the
        // ratio.
        val aspectRatio = this.aspectRatio ?: return

        if (aspectRatio.width <= 0 || aspectRatio.height <= 0) {
            return
        }

        val desiredAspectRatio = aspectRatio.width.toFloat() / aspectRatio.height.toFloat()
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // Flexible means AT_MOST or UNSPECIFIED, where the parent allows the view to choose its
        // size on that axis.
        val isWidthFlexible = widthMode != MeasureSpec.EXACTLY
        val isHeightFlexible = heightMode != MeasureSpec.EXACTLY

        if (!isWidthFlexible && !isHeightFlexible) {
            return
        }

        // Because the desired size and the cap are both the measured size, EXACTLY gives the spec
        // size and the other modes give at most the measured size.
        var width = resolveAdjustedSize(measuredWidth, measuredWidth, widthMeasureSpec)
        var height = resolveAdjustedSize(measuredHeight, measuredHeight, heightMeasureSpec)

        val viewContentAspectRatio = (width - paddingLeft - paddingRight).toFloat() /
            (height - paddingTop - paddingBottom).toFloat()
        // Fit in bounds.
        if (abs(viewContentAspectRatio - desiredAspectRatio) < 0.0000001) {
            return
        }

        var done = false
        // Try adjusting width to be proportional to height.
        if (isWidthFlexible) {
            // Example: with a 16:9 ratio, a height of 90 and no padding, newWidth is 90 × 16/9 =
            // 160.
            val newWidth =
                ((height - paddingTop - paddingBottom) * desiredAspectRatio).toInt() +
                    paddingLeft + paddingRight
            // Correct size if we are using AT_MOST and the width is larger than allowed.
            if (!isHeightFlexible) {
                // When the height is fixed, the width bound is recomputed from the new width so
                // that it still respects an AT_MOST limit.
                width = resolveAdjustedSize(newWidth, measuredWidth, widthMeasureSpec)
            }
            // The new width is accepted only if it fits in the bound. Otherwise the code falls
            // through and adjusts the height instead.
            if (newWidth <= width) {
                width = newWidth
                done = true
            }
        }

        // Try adjusting height to be proportional to width.
        if (!done && isHeightFlexible) {
            // Example: with a 375:75 ratio (5.0), a width of 375 and no padding, newHeight is 375
            // / 5 = 75.
            val newHeight =
                ((width - paddingLeft - paddingRight) / desiredAspectRatio).toInt() +
                    paddingTop + paddingBottom
            // Correct size if we are using AT_MOST and the height is larger than allowed.
            if (!isWidthFlexible) {
                height = resolveAdjustedSize(newHeight, measuredHeight, heightMeasureSpec)
            }
            // A height larger than the allowed bound is rejected, and the bound computed above is
            // kept.
            if (newHeight <= height) {
                height = newHeight
            }
        }

        setMeasuredDimension(width, height)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with addObserver in onAttachedToWindow so a detached view no longer receives
        // activity events.
        activity?.lifecycle?.removeObserver(this)
    }

    override fun onAdLoaded() {
        AdsUtils.log("adBannerView--onAdLoaded")
    }

    override fun onAdLoadError(vararg error: Any) {
        AdsUtils.log("adBannerView--onAdLoadError")
        adsBannerViewListener?.hide()
    }

    override fun onAdClosed() {

    }

    override fun onAdShow() {
        AdsUtils.log("adBannerView--onAdShow")
        adsBannerViewListener?.show()
    }

    override fun onAdClick() {
        // No-op
    }

    private fun collapseBanner(view: AdBannerView) {
        // Clear the banner content and collapse its height
        view.removeAllViews()
        // Relies on layoutParams being set, which holds once the view has been added to a parent.
        view.layoutParams.height = 0
        view.requestLayout()
    }

    fun refresh() {
        // Posting defers the collapse to the UI thread's message queue, after the current layout
        // or lifecycle callback returns.
        post {
            collapseBanner(this)
        }
    }

    /**
     * EXACTLY returns the spec size and ignores the other arguments. AT_MOST returns the smallest
     * of the three values, for example desired 200, spec 180, max 250 gives 180. UNSPECIFIED caps
     * desired at max.
     */
    private fun resolveAdjustedSize(desiredSize: Int, maxSize: Int, measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        return when (mode) {
            MeasureSpec.EXACTLY -> size
            MeasureSpec.AT_MOST -> min(desiredSize, size).coerceAtMost(maxSize)
            else -> desiredSize.coerceAtMost(maxSize)
        }
    }

    /**
     * 展示当前bannerview 同时 确保当前广告没有关闭
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // LifecycleRegistry replays past events to an observer added late, so ON_CREATE still
        // arrives when the view is attached after the activity was created.
        if (event == Lifecycle.Event.ON_CREATE) {
            AdsUtils.log("开始加载banner广告--$adTag")
            try {
                val config = AdsUtils.getDelegate()
                if (config == null) {
                    AdsUtils.log("Banner代理为空， bannerView隐藏")
                    adsBannerViewListener?.hide()
                    visibility = View.GONE
                    return
                }
                if (config.isSwitchAd()) {
                    AdsUtils.log("Banner开关已打开")
                    if (isUseInitSize) {
                        AdsUtils.log("Banner使用固定初始化尺寸")
                        // One-shot listener: layout passes with height 0 are skipped, and load
                        // fires after the first non-zero height. Removing the listener stops
                        // repeated loads on later layouts.
                        viewTreeObserver.addOnGlobalLayoutListener(object :
                            ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                // 确保视图已计算完成高度大小
                                if (height != 0) {
                                    adsBannerViewListener?.load()
                                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                                }
                            }
                        })
                        AdsUtils.log("Banner开始设置尺寸")
                        AdsUtils.log(
                            "Banner初始化尺寸：${initSize ?: "null"}",
                        )
                        //使用固定初始化尺寸
                        var useSize: Size? = null
                        // The delegate's size for this adTag is preferred, and initSize is the
                        // fallback.
                        AdsUtils.getDelegate()?.let { delegate ->
                            useSize = delegate.getCodeSize(adTag)
                            AdsUtils.log("Banner代理尺寸：${useSize ?: "null"}")
                            //如果没有获取到代理尺寸就使用默认尺寸
                            if (useSize == null) {
                                useSize = initSize
                            }
                        }
                        //如果代理尺寸是空就去实例尺寸如果还是空，就使用默认尺寸
                        useSize =
                            useSize ?: initSize
                        useSize?.let {
                            //更改当前banner的高度
                            layoutParams.apply {
                                // The size height is taken as dp. For example, 81 at density 2.0
                                // becomes 162 px, and the width is not used.
                                height = dp2px(context, it.height.toFloat())
                            }
                            requestLayout()
                        }
                    }
                    //只允许初始化一次
                    if (!isInitialized) {
                        // Set before the AppCompatActivity check, so a repeated ON_CREATE, for
                        // example after re-attachment, never calls showAd twice.
                        isInitialized = true;
                        //初始化banner广告
                        if (source is AppCompatActivity) {
                            showAd(
                                source, config
                            )
                            visibility = View.VISIBLE
                        }
                    }
                } else {
                    // After initialization the view becomes INVISIBLE and keeps its space. Before
                    // initialization only the listener is told, and the visibility is left
                    // unchanged.
                    if (isInitialized) {
                        adsBannerViewListener?.hide()
                        visibility = View.INVISIBLE
                    } else {
                        adsBannerViewListener?.hide()
                    }
                }
            } catch (e: Exception) {
                // 处理任何异常
                adsBannerViewListener?.hide()
            }
        } else if (event == Lifecycle.Event.ON_RESUME) {
            //隐藏banner
            hideBanner()
        }
    }

    protected open fun showAd(
        activity: AppCompatActivity,
        delegate: AdBannerViewDelegate
    ) {
        AdsUtils.log("adBannerView showAd ${adTag}")
        // A non-null Size from the delegate becomes the aspectRatio for later measure passes, and
        // null keeps the previous ratio.
        delegate.showBannerAd(adTag, activity, this, this)?.let {
            this@AdBannerView.aspectRatio = it
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If no AppCompatActivity is found, the method returns before the assignment: no observer
        // is added, so no ad loads, and the activity field keeps its previous value.
        activity = getActivity() ?: return
        activity?.lifecycle?.addObserver(this)
    }

    /**
     * 广告代理
     */
    interface AdBannerViewDelegate {

        //是否打开广告
        fun isSwitchAd(): Boolean

        /**
         * 根据点位ID 从代理广告列表中创建加载bannerView
         */
        fun showBannerAd(
            tag: Int,
            activity: AppCompatActivity,
            container: FrameLayout,
            listener: AdsUtils.BannerAdsListener
        ): Size?

        //获取代理尺寸
        fun getCodeSize(tag: Int): Size?
    }
}
