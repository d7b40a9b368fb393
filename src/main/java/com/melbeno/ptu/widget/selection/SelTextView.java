/*
 * A TextView with auto-fit text that switches its text color, compound drawables and background
 * between a selected and an unselected look. Construction reads XML attributes through initAttrs
 * into a SelTextBean, which holds all of that state. applyDrawables then loads and sizes eight
 * compound drawables into a cache, and setSelected pushes the matching half of the cache, plus
 * colors and background, onto the view. setBean merges new values into the bean and repeats both
 * steps, so appearance is changed through the bean.
 */
package com.melbeno.ptu.widget.selection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melbeno.ptu.R;
import com.melbeno.ptu.utility.CanvasPool;
import com.melbeno.ptu.utility.ResourceHelper;
import com.melbeno.ptu.widget.autofit.AutoFitTextView;
import com.melbeno.ptu.widget.selection.bean.SelTextBean;
import com.melbeno.ptu.widget.selection.bean.TextStyle;

/**
 * 带选择及自定义属性样式的TextView
 */
@SuppressLint("AppCompatCustomView")
public class SelTextView extends AutoFitTextView {
    /**
     * Slots 0 to 3 hold the unselected left, top, right and bottom drawables, and slots 4 to 7
     * hold their selected counterparts, following the order of SelTextBean.getDrawableIds; null
     * marks an empty side.
     */
    Drawable[] compoundDrawables = new Drawable[8];
    ColorStateList textColors;
    /**
     * Its style is pointed at the bean's TextStyle in initAttrs, and the backgrounds that
     * setSelected builds depend on that.
     */
    DrawableBuilder drawableBuilder = new DrawableBuilder();
    /**
     * Set from an XML flag; when true, every layout pass rewrites the padding.
     */
    private boolean paddingAdjusted;
    private SelTextBean bean;

    public SelTextView(Context context) {
        super(context);
        initAttrs(null);
    }

    public SelTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public SelTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public Drawable getDrawableCompat(@DrawableRes int id) {
        // The theme-taking overload exists from API 21; a null theme is passed there, and older
        // versions fall back to the one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getResources().getDrawable(id, null);
        }
        return getResources().getDrawable(id);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (paddingAdjusted) {
            // Makes the top padding half the height minus 30dp; for example, a 200px-tall view at
            // 3x density gets 100 - 90 = 10px. Left, right and bottom padding are reset to 0 on
            // each pass.
            setPadding(0, getHeight() / 2 - (int) CanvasPool.dp2px(30.0F), 0, 0);
        }
    }

    public void initAttrs(@Nullable AttributeSet attrs) {
        // The integer indices below address entries of R.styleable.SelTextView directly. A default
        // of -1 or 0 marks an attribute as absent, and applyDrawables and setSelected test for
        // those values.
        TypedArray typedArray = getContext()
                .obtainStyledAttributes(attrs, R.styleable.SelTextView);
        bean = new SelTextBean();
        bean.setSrcDrawTopResId(typedArray.getResourceId(41, -1));
        bean.setSelectDrawTopResId(typedArray.getResourceId(27, -1));
        bean.setSrcDrawRightResId(typedArray.getResourceId(40, -1));
        bean.setSelectDrawRightResId(typedArray.getResourceId(26, -1));
        bean.setSrcDrawBottomResId(typedArray.getResourceId(38, -1));
        bean.setSelectDrawBottomResId(typedArray.getResourceId(24, -1));
        bean.setSrcDrawLeftResId(typedArray.getResourceId(39, -1));
        bean.setSelectDrawLeftResId(typedArray.getResourceId(25, -1));
        bean.setDrawableWidth(typedArray.getDimensionPixelSize(7, -1));
        bean.setDrawableHeight(typedArray.getDimensionPixelSize(6, -1));
        bean.setBackgroundResId(typedArray.getResourceId(0, 0));
        bean.setSelectBackgroundResId(typedArray.getResourceId(22, 0));
        bean.setSrcDTint(typedArray.getColor(37, 0));
        bean.setSelectDTint(typedArray.getColor(23, 0));
        bean.setSrcTTint(typedArray.getColor(42, 0));
        bean.setSelectTTint(typedArray.getColor(28, 0));
        paddingAdjusted = typedArray.getBoolean(21, false);
        bean.getStyle().setHasBackgroundDrawable(typedArray.getBoolean(48, false));
        bean.getStyle().setShapeType(typedArray.getInt(33, TextStyle.SHAPE_RECTANGLE));
        bean.getStyle().setFillColor(typedArray.getColor(36, bean.getStyle().getFillColor()));
        bean.getStyle().setDisabledColor(typedArray.getColor(32, bean.getStyle().getDisabledColor()));
        bean.getStyle().setNormalColor(typedArray.getColor(30, bean.getStyle().getNormalColor()));
        bean.getStyle().setSelectedColor(typedArray.getColor(31, bean.getStyle().getSelectedColor()));
        bean.getStyle().setCornerRadius(typedArray.getDimensionPixelSize(3, 0));
        bean.getStyle().setTopLeftRadius(typedArray.getDimensionPixelSize(4, 0));
        bean.getStyle().setTopRightRadius(typedArray.getDimensionPixelSize(5, 0));
        bean.getStyle().setBottomRightRadius(typedArray.getDimensionPixelSize(1, 0));
        bean.getStyle().setBottomLeftRadius(typedArray.getDimensionPixelSize(2, 0));
        bean.getStyle().setStrokeWidth(typedArray.getDimensionPixelSize(46, 0));
        bean.getStyle().setDashWidth(typedArray.getDimensionPixelSize(45, 0));
        bean.getStyle().setDashGap(typedArray.getDimensionPixelSize(44, 0));
        bean.getStyle().setStrokeColor(typedArray.getColor(43, bean.getStyle().getStrokeColor()));
        bean.getStyle().setWidth(typedArray.getDimensionPixelSize(35, 0));
        // The default height is 48dp converted to pixels and truncated to an int.
        bean.getStyle().setHeight(typedArray.getDimensionPixelSize(34, (int) CanvasPool.dp2px(48.0F)));
        bean.getStyle().setGradient(typedArray.getBoolean(47, false));
        bean.getStyle().setOrientation(typedArray.getInt(15, TextStyle.ORIENTATION_LEFT_RIGHT));
        bean.getStyle().setInnerRadius(typedArray.getDimensionPixelSize(9, 0));
        bean.getStyle().setGradientCenterX(typedArray.getDimensionPixelSize(11, 0));
        bean.getStyle().setGradientCenterY(typedArray.getDimensionPixelSize(12, 0));
        bean.getStyle().setGradientRadius(typedArray.getDimensionPixelSize(14, 0));
        // A missing gradient color defaults to -1, which DrawableBuilder treats as an absent
        // center stop.
        bean.getStyle().setGradientStartColor(typedArray.getColor(16, -1));
        bean.getStyle().setGradientCenterColor(typedArray.getColor(10, -1));
        bean.getStyle().setGradientEndColor(typedArray.getColor(13, -1));
        bean.getStyle().setGradientType(typedArray.getInt(17, 0));
        bean.getStyle().setDashed(typedArray.getBoolean(18, false));
        // Must come before setSelected below, which can ask the builder for a background.
        drawableBuilder.style = bean.getStyle();
        setEnableFit(typedArray.getBoolean(8, false));
        // Drawables are built before the selection is applied because setSelected only reads the
        // cached array.
        applyDrawables();
        setSelected(typedArray.getBoolean(29, false));
        // Recycled after the last read; the array must not be used after this.
        typedArray.recycle();
        if (getText() != null) {
            // Only text containing a closing font tag is reparsed as HTML; other markup stays
            // literal.
            if (getText().toString().contains("</font>")) {
                // 是html字符串 进行设置
                setHtmlText(getText(), true);
            }
        }
    }

    /**
     * 应用当前drawable及其着色和尺寸
     */
    public SelTextView applyDrawables() {
        // Each pass rebuilds all eight slots from the bean, so an id cleared in the bean leaves
        // its slot null.
        for (int i = 0; i < 8; i++) {
            Drawable drawable = null;
            // Both 0 and -1 count as no resource.
            if (bean.getDrawableIds()[i] != 0 && bean.getDrawableIds()[i] != -1) {
                drawable = getDrawableCompat(bean.getDrawableIds()[i]);
            }

            if (i < 4) {
                // A tint of 0 means no tint, so fully transparent cannot be used as a tint color.
                if (drawable != null && bean.getSrcDTint() != 0) {
                    ResourceHelper.setDrawableTint(drawable, bean.getSrcDTint());
                }

            } else {
                // 选中的时候如果不设置，就为空
                if (bean.getDrawableIds()[i] == -1 && bean.getDrawableIds()[i - 4] != -1
                        && bean.getDrawableIds()[i - 4] != 0) {
                    // 这里表示 未选中的时候设置了一张图片 那么选中状态默认同样的图片
                    drawable = getDrawableCompat(bean.getDrawableIds()[i - 4]);
                }

                // After the fallback, the selected drawable gets bounds and the selected tint
                // here; the shared block below then recomputes its bounds.
                if (drawable != null) {

                    int w = bean.getDrawableWidth() != -1 ? bean.getDrawableWidth() : drawable.getIntrinsicWidth();
                    int h = bean.getDrawableHeight() != -1 ? bean.getDrawableHeight() : drawable.getIntrinsicHeight();
                    drawable.setBounds(0, 0, w, h);

                    // 选中的着色状态不为空
                    if (bean.getSelectDTint() != 0) {
                        ResourceHelper.setDrawableTint(drawable, bean.getSelectDTint());
                    }
                }
            }

            if (drawable != null) {
                // Starts from the intrinsic size and overrides only the configured dimensions,
                // keeping the aspect ratio when just one of them is set.
                int w = drawable.getIntrinsicWidth();
                int h = drawable.getIntrinsicHeight();

                // 如果有都有 就都设置
                if (bean.getDrawableWidth() != -1 && bean.getDrawableHeight() != -1) {
                    w = bean.getDrawableWidth();
                    h = bean.getDrawableHeight();
                } else if (bean.getDrawableWidth() != -1 && bean.getDrawableHeight() == -1) {
                    // 设置了宽 没设置高
                    h = (int) (bean.getDrawableWidth() * 1.0f / w * h);
                    // With width 60 configured and an intrinsic 30x20 drawable, the line above
                    // computes h = 60 / 30 * 20 = 40, and w becomes 60.
                    w = bean.getDrawableWidth();
                } else if (bean.getDrawableWidth() == -1 && bean.getDrawableHeight() != -1) {
                    // 设置了高 没设置宽
                    w = (int) (bean.getDrawableHeight() * 1.0f / h * w);
                    // Likewise, height 40 on an intrinsic 30x20 drawable gives w = 40 / 20 * 30 =
                    // 60.
                    h = bean.getDrawableHeight();
                }
                drawable.setBounds(0, 0, w, h);
            }

            // 选中的时候如果不设置，就为空 而且src也为空
            compoundDrawables[i] = drawable;
        }
        // Returns this for chaining; nothing changes on screen until setSelected runs.
        return this;
    }

    /**
     * The parameter order is top, left, right, bottom. The ids are written straight into the
     * view's own bean, so 0 or -1 does clear a side, and setBean then reapplies everything.
     */
    public void setDrawableResIds(int top, int left, int right, int bottom) {
        bean.setSrcDrawTopResId(top);
        bean.setSrcDrawLeftResId(left);
        bean.setSrcDrawRightResId(right);
        bean.setSrcDrawBottomResId(bottom);
        setBean(bean);
    }

    /**
     * Also writes directly into the bean; a text color of 0 stops setSelected from changing the
     * color, so the last color shown stays.
     */
    public void setTextColors(int textColor, int drawableTint) {
        bean.setSrcTTint(textColor);
        bean.setSrcDTint(drawableTint);
        setBean(bean);
    }

    // 对bean中的属性进变更
    public void setBean(SelTextBean bean) {

        // The title is applied only when it is a real resource id.
        if (bean.getTitleRes() != 0 && bean.getTitleRes() != -1) {
            setText(bean.getTitleRes());
        }
        // 判读其他的属性
        this.bean.copyFrom(bean);
        applyDrawables();

        // Enabled turns on auto-fit and limits the text to one line; turning it off disables
        // auto-fit but leaves the one-line limit in place.
        if (this.bean.isEnabled()) {
            setMaxLines(1);
        }
        setEnableFit(this.bean.isEnabled());

        // Running setSelected with the current state pushes the refreshed drawables, colors and
        // background onto the view.
        setSelected(isSelected());
    }

    @Override
    public void setSelected(boolean selected) {
        // A non-clickable view always shows the unselected drawables and the source text color,
        // whatever the selected flag, and keeps its current background.
        if (bean.isClickable()) {
            if (selected) {
                if (bean.getSelectTTint() != 0) {
                    setTextColor(bean.getSelectTTint());
                }

                // 选中状态的背景色
                if (bean.getStyle().hasBackgroundDrawable()) {
                    // With gradient on, both branches set a state list, so selection does not
                    // change a gradient background; otherwise the builder's shared drawable is
                    // rebuilt and set.
                    setBackground(bean.getStyle().gradient ? drawableBuilder.createStateDrawable() : drawableBuilder.build(android.R.attr.state_selected));
                } else {
                    // 0 means no resource, which leaves the current background in place.
                    if (bean.getSelectBackgroundResId() != 0) {
                        setBackgroundResource(bean.getSelectBackgroundResId());
                    }
                }

                // The slot order matches the left, top, right, bottom parameters of
                // setCompoundDrawables.
                setCompoundDrawables(compoundDrawables[4], compoundDrawables[5], compoundDrawables[6], compoundDrawables[7]);
            } else {

                if (bean.getSrcTTint() != 0) {
                    setTextColor(bean.getSrcTTint());
                }

                // 原始状态的背景色
                if (bean.getStyle().hasBackgroundDrawable()) {
                    setBackground(bean.getStyle().gradient ? drawableBuilder.createStateDrawable() : drawableBuilder.build(0));
                } else {
                    if (bean.getBackgroundResId() != 0) {
                        setBackgroundResource(bean.getBackgroundResId());
                    }
                }

                setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
            }
        } else {
            // 设置其他状态的颜色
            if (bean.getSrcTTint() != 0) {
                setTextColor(bean.getSrcTTint());
            }
            setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        }


        // The platform flag is updated last, so isSelected reports the new value only after the
        // visuals are applied.
        super.setSelected(selected);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    /**
     * On API 24 and later a mode flag is required; FROM_HTML_MODE_LEGACY matches the behavior of
     * the older one-argument call.
     */
    public void setHtmlText(@NonNull CharSequence sText, boolean isHtml) {
        // 为html文本是进行处理
        if (isHtml) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.setText(Html.fromHtml(sText.toString(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                this.setText(Html.fromHtml(sText.toString()));
            }
        } else {
            this.setText(sText);
        }
    }

    /**
     * Returns the live bean; edits to it show only after setBean, applyDrawables or setSelected is
     * called.
     */
    public SelTextBean getBean() {
        return bean;
    }
}
