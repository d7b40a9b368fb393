/*
 * Holds the configuration of one SelTextView: drawable resource ids for four sides in unselected
 * and selected form, backgrounds, tints, drawable size, a TextStyle, and the enabled and clickable
 * flags. Setters return this so that calls can be chained. Sentinel values stand in for nulls: 0
 * or -1 for an absent resource id, -1 for an unset drawable size, and 0 for an absent tint.
 * copyFrom relies on these sentinels to merge one bean into another, and getDrawableIds flattens
 * the ids into the fixed eight-slot order that SelTextView indexes by.
 */
package com.melbeno.ptu.widget.selection.bean;

import org.jetbrains.annotations.NotNull;

public class SelTextBean {
    private int titleRes;
    private int srcDrawLeftResId;
    private int selectDrawLeftResId;
    private int srcDrawTopResId;
    private int selectDrawTopResId;
    private int srcDrawBottomResId;
    private int selectDrawBottomResId;
    private int srcDrawRightResId;
    private int selectDrawRightResId;
    private int backgroundResId;
    private int selectBackgroundResId;
    /**
     * -1 means the drawable's intrinsic size is used; the setters map any non-positive value to
     * -1.
     */
    private int drawableWidth = -1;
    private int drawableHeight = -1;
    /**
     * A tint of 0 means none, so a fully transparent color cannot be set as a tint.
     */
    private int srcDTint = 0;
    private int selectDTint = 0;
    private int srcTTint = 0;
    private int selectTTint = 0;
    /**
     * Created on first access through getStyle, so that getter never returns null.
     */
    private TextStyle style;

    /**
     * Defaults to true, so a fresh bean reacts to selection.
     */
    private boolean clickable = true;
    /**
     * When true, SelTextView turns on auto-fit and single-line text.
     */
    private boolean enabled;

    public SelTextBean() {
    }

    /**
     * Stores the reference, unlike copyFrom, which stores a copy; a caller that keeps the object
     * can change this bean's style afterwards.
     */
    public void setStyle(TextStyle style) {
        this.style = style;
    }

    public SelTextBean setSelectBackgroundResId(int selectBackgroundResourceId) {
        this.selectBackgroundResId = selectBackgroundResourceId;
        return this;
    }

    public SelTextBean setSelectDTint(int drawableSelTint) {
        selectDTint = drawableSelTint;
        return this;
    }

    public SelTextBean setSelectDrawBottomResId(int drawableBottomSelId) {
        this.selectDrawBottomResId = drawableBottomSelId;
        return this;
    }

    public SelTextBean setSelectDrawLeftResId(int drawableLeftSelId) {
        this.selectDrawLeftResId = drawableLeftSelId;
        return this;
    }

    public SelTextBean setSelectDrawRightResId(int drawableRightSelId) {
        this.selectDrawRightResId = drawableRightSelId;
        return this;
    }

    public SelTextBean setSelectDrawTopResId(int drawableTopSelId) {
        this.selectDrawTopResId = drawableTopSelId;
        return this;
    }

    public SelTextBean setSelectTTint(int textSelColor) {
        this.selectTTint = textSelColor;
        return this;
    }

    public SelTextBean setSrcDTint(int drawableSrcTint) {
        this.srcDTint = drawableSrcTint;
        return this;
    }

    public SelTextBean setSrcDrawBottomResId(int drawableBottomSrcId) {
        this.srcDrawBottomResId = drawableBottomSrcId;
        return this;
    }

    public SelTextBean setSrcDrawLeftResId(int drawableLeftSrcId) {
        this.srcDrawLeftResId = drawableLeftSrcId;
        return this;
    }

    public SelTextBean setSrcDrawRightResId(int drawableRightSrcId) {
        this.srcDrawRightResId = drawableRightSrcId;
        return this;
    }

    public SelTextBean setSrcDrawTopResId(int drawableTopSrcId) {
        this.srcDrawTopResId = drawableTopSrcId;
        return this;
    }

    public SelTextBean setSrcTTint(int textSrcColor) {
        this.srcTTint = textSrcColor;
        return this;
    }


    public SelTextBean setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }
    /**
     * Sets only the title; every other field keeps its default.
     */
    public SelTextBean(int textRes) {
        this.titleRes = textRes;
    }

    public SelTextBean setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getDrawableHeight() {
        return drawableHeight;
    }

    /**
     * Builds a new array on each call, so writing into it changes nothing in the bean. Indices 0
     * to 3 are the unselected left, top, right and bottom ids, and 4 to 7 are the selected ones in
     * the same order.
     */
    public int[] getDrawableIds() {
        return new int[]{srcDrawLeftResId, srcDrawTopResId, srcDrawRightResId, srcDrawBottomResId,
                         selectDrawLeftResId, selectDrawTopResId, selectDrawRightResId, selectDrawBottomResId};
    }

    public int getDrawableWidth() {
        return drawableWidth;
    }

    public int getSelectBackgroundResId() {
        return selectBackgroundResId;
    }

    public int getSelectDTint() {
        return selectDTint;
    }

    public int getSelectDrawBottomResId() {
        return selectDrawBottomResId;
    }

    public int getSelectDrawLeftResId() {
        return selectDrawLeftResId;
    }

    public int getSelectDrawRightResId() {
        return selectDrawRightResId;
    }

    public int getSelectDrawTopResId() {
        return selectDrawTopResId;
    }

    public int getSelectTTint() {
        return selectTTint;
    }

    public TextStyle getStyle() {
        // This lazy creation also runs on a source bean read by copyFrom, so reading a bean can
        // give it a style.
        if (style == null) {
            style = new TextStyle();
        }
        return style;
    }

    public int getSrcDTint() {
        return srcDTint;
    }

    public int getSrcDrawBottomResId() {
        return srcDrawBottomResId;
    }

    public int getSrcDrawLeftResId() {
        return srcDrawLeftResId;
    }

    public int getSrcDrawRightResId() {
        return srcDrawRightResId;
    }

    public int getSrcDrawTopResId() {
        return srcDrawTopResId;
    }

    public int getSrcTTint() {
        return srcTTint;
    }


    public int getTitleRes() {
        return titleRes;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @NotNull
    @Override
    public String toString() {
        // Lists ids, sizes and tints only; the style and the two flags are not printed.
        return "SelTextBean{" +
               "titleRes=" + titleRes +
               ", srcDrawLeftResId=" + srcDrawLeftResId +
               ", selectDrawLeftResId=" + selectDrawLeftResId +
               ", srcDrawTopResId=" + srcDrawTopResId +
               ", selectDrawTopResId=" + selectDrawTopResId +
               ", srcDrawBottomResId=" + srcDrawBottomResId +
               ", selectDrawBottomResId=" + selectDrawBottomResId +
               ", srcDrawRightResId=" + srcDrawRightResId +
               ", selectDrawRightResId=" + selectDrawRightResId +
               ", backgroudResId="   + backgroundResId +
               ", selectBackgroudResId=" + selectBackgroundResId +
               ", drawableWidth=" + drawableWidth +
               ", drawableHeight=" + drawableHeight +
               ", srcDTint=" + srcDTint +
               ", selectDTint=" + selectDTint +
               ", srcTTint=" + srcTTint +
               ", selectTTint=" + selectTTint +
               '}';
    }

    public boolean isClickable() {
        return clickable;
    }

    public SelTextBean setBackgroundResId(int backgroundResourceId) {
        backgroundResId = backgroundResourceId;
        return this;
    }

    /**
     * Merges selTextBean into this bean. Each id and size is taken only when it is neither 0 nor
     * -1, and each tint only when it is nonzero, so unset fields in the source never wipe values
     * here. For example, a source with srcTTint 0 leaves this bean's text color untouched, which
     * also means copyFrom cannot clear a field.
     */
    public SelTextBean copyFrom(SelTextBean selTextBean) {
        if (selTextBean.getTitleRes() != 0 && selTextBean.getTitleRes() != -1) {
            this.setTitleRes(selTextBean.getTitleRes());
        }
        if (selTextBean.getSrcDrawLeftResId() != 0 && selTextBean.getSrcDrawLeftResId() != -1) {
            this.setSrcDrawLeftResId(selTextBean.getSrcDrawLeftResId());
        }
        if (selTextBean.getSelectDrawLeftResId() != 0 && selTextBean.getSelectDrawLeftResId() != -1) {
            this.setSelectDrawLeftResId(selTextBean.getSelectDrawLeftResId());
        }
        if (selTextBean.getSrcDrawTopResId() != 0 && selTextBean.getSrcDrawTopResId() != -1) {
            this.setSrcDrawTopResId(selTextBean.getSrcDrawTopResId());
        }
        if (selTextBean.getSelectDrawTopResId() != 0 && selTextBean.getSelectDrawTopResId() != -1) {
            this.setSelectDrawTopResId(selTextBean.getSelectDrawTopResId());
        }
        if (selTextBean.getSrcDrawBottomResId() != 0 && selTextBean.getSrcDrawBottomResId() != -1) {
            this.setSrcDrawBottomResId(selTextBean.getSrcDrawBottomResId());
        }
        if (selTextBean.getSelectDrawBottomResId() != 0 && selTextBean.getSelectDrawBottomResId() != -1) {
            this.setSelectDrawBottomResId(selTextBean.getSelectDrawBottomResId());
        }
        if (selTextBean.getSrcDrawRightResId() != 0 && selTextBean.getSrcDrawRightResId() != -1) {
            this.setSrcDrawRightResId(selTextBean.getSrcDrawRightResId());
        }
        if (selTextBean.getSelectDrawRightResId() != 0 && selTextBean.getSelectDrawRightResId() != -1) {
            this.setSelectDrawRightResId(selTextBean.getSelectDrawRightResId());
        }
        if (selTextBean.getBackgroundResId() != 0 && selTextBean.getBackgroundResId() != -1) {
            this.setBackgroundResId(selTextBean.getBackgroundResId());
        }
        if (selTextBean.getSelectBackgroundResId() != 0 && selTextBean.getSelectBackgroundResId() != -1) {
            this.setSelectBackgroundResId(selTextBean.getSelectBackgroundResId());
        }
        if (selTextBean.getDrawableWidth() != 0 && selTextBean.getDrawableWidth() != -1) {
            this.setDrawableWidth(selTextBean.getDrawableWidth());
        }
        if (selTextBean.getDrawableHeight() != 0 && selTextBean.getDrawableHeight() != -1) {
            this.setDrawableHeight(selTextBean.getDrawableHeight());
        }

        if (selTextBean.getSrcDTint() != 0) {
            this.setSrcDTint(selTextBean.getSrcDTint());
        }
        if (selTextBean.getSelectDTint() != 0) {
            this.setSelectDTint(selTextBean.getSelectDTint());
        }

        if (selTextBean.getSrcTTint() != 0) {
            this.setSrcTTint(selTextBean.getSrcTTint());
        }
        if (selTextBean.getSelectTTint() != 0) {
            this.setSelectTTint(selTextBean.getSelectTTint());
        }

        // Unlike the fields above, the style is always replaced by a fresh copy of the source's
        // style, so later edits to either bean's style stay separate. The enabled and clickable
        // flags are likewise always overwritten.
        this.setStyle(new TextStyle(selTextBean.getStyle()));
        this.setEnabled(selTextBean.isEnabled());
        this.setClickable(selTextBean.isClickable());

        return this;
    }

    public SelTextBean setDrawableHeight(int drawableHeight) {
        // Zero and negative values collapse to -1, so readers only need to test that one sentinel;
        // for example, 0 becomes -1 and 48 stays 48.
        if (drawableHeight <= 0) {
            this.drawableHeight = -1;
        } else {
            this.drawableHeight = drawableHeight;
        }
        return this;
    }

    public SelTextBean setDrawableWidth(int drawableWidth) {
        if (drawableWidth <= 0) {
            this.drawableWidth = -1;
        } else {
            this.drawableWidth = drawableWidth;
        }
        return this;
    }

    /**
     * Only stores the flag; SelTextView acts on it in setBean.
     */
    public SelTextBean setEnabled(boolean assigned) {
        enabled = assigned;
        return this;
    }

}
