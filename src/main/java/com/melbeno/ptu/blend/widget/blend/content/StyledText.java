/*
 * Keeps a SpannableStringBuilder together with a set of text-formatting values. Setters for size,
 * typeface, color, alpha, background and shadow replace any span of the same class with one
 * covering the whole current text. Bold, italic, underline and strikethrough add or remove their
 * spans as toggles, while setters such as margins, spacing, outline, blur and link only store a
 * value for other code to read. Spans cover only the characters present when set, so setText
 * reapplies size, typeface and color on the first non-empty text, and every shadow setter rebuilds
 * its span from all five shadow fields.
 */
package com.melbeno.ptu.blend.widget.blend.content;

import android.graphics.BlurMaskFilter;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.melbeno.ptu.blend.widget.blend.span.AlphaSpan;
import com.melbeno.ptu.blend.widget.blend.span.ForegroundColorSpan;
import com.melbeno.ptu.blend.widget.blend.span.ShadowSpan;
import com.melbeno.ptu.blend.widget.blend.span.TypefaceSpan;

import java.util.ArrayList;
import java.util.List;

public class StyledText {

    /**
     * Sentinel that resetStyles stores in the color fields to mark them unset; setText compares
     * textColor with 0, not with this value.
     */
    private final static int UNSET_COLOR = -16777217;

    /**
     * Last text passed to the constructor or setText; setText reads it only to tell whether the
     * text was empty before.
     */
    private CharSequence plainText;
    /**
     * Final, so setText replaces the contents in place and holders of getText keep seeing the same
     * builder.
     */
    private final SpannableStringBuilder text;

    private int textSize;
    private Typeface typeface;
    private Layout.Alignment alignment;
    private int gravity;
    private int textColor;
    private int backgroundColor;
    private int outlineColor;
    private int outlineWidth;
    private int highlightColor;
    private int shadowColor;
    private float shadowRadius;
    private float shadowDy;
    private float shadowDx;
    private int strikeColor;
    private float blurRadius;
    private BlurMaskFilter.Blur blurStyle;
    private int marginLeft;
    private int marginRight;
    private int marginTop;
    private int marginBottom;
    private int lineSpacing;
    private int paragraphSpacing;
    private float letterSpacing;
    private boolean softShadow;
    /**
     * Flags passed to every setSpan call; only resetStyles assigns them, so until it runs they
     * hold Java's default of 0.
     */
    private int spanFlags;
    private Object[] tags;
    private boolean bold;
    private boolean italic;
    private boolean underline;
    private boolean strikethrough;
    private boolean subscript;
    private boolean superscript;
    private boolean visible;
    private String linkUrl;
    private String label;
    private ClickableSpan clickSpan;
    private Shader shader;
    private float lineHeight;
    /**
     * Starts fully opaque. All other fields start at Java defaults (0, false, null); setText
     * reapplies size and color only once they are set (non-zero).
     */
    private int alpha = 255;
    private boolean ellipsized;

    public StyledText() {
        this.text = new SpannableStringBuilder();
    }

    public StyledText(String text) {
        this.plainText = text;
        this.text = new SpannableStringBuilder(text);
    }

    /**
     * Sets many fields to -1, UNSET_COLOR, false or null, unlike the Java defaults the
     * constructors leave, and sets spanFlags. It changes fields only, leaving existing spans in
     * place, and leaves some untouched, such as outlineColor, shadowRadius, marginLeft and alpha.
     */
    private void resetStyles() {
        textSize = -1;
        typeface = null;
        alignment = null;
        gravity = -1;
        textColor = UNSET_COLOR;
        backgroundColor = UNSET_COLOR;
        highlightColor = UNSET_COLOR;
        shadowDx = -1;
        strikeColor = UNSET_COLOR;
        blurRadius = -1;
        marginTop = -1;
        marginBottom = -1;
        letterSpacing = -1;
        bold = false;
        visible = false;
        italic = false;
        linkUrl = null;
        underline = false;
        strikethrough = false;
        tags = null;
        label = null;
        clickSpan = null;
        shader = null;
        spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        lineHeight = -1;
        subscript = false;
        superscript = false;
    }

    // Stack trace lines, followed by the first caller outside the current class.
    private static Object[] collectCallerInfo() {
        // The array holds one class, file and line string per frame and then one caller name, so a
        // 10-frame trace gives 11 entries.
        List<Object> list = new ArrayList<>();
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stackTrace) {
            list.add(element.getClassName() + "\t(" + element.getFileName() + ":" + element.getLineNumber() + ")\n");
        }
        // If no later frame belongs to another class, the method of the frame at index 1 is
        // reported instead.
        StackTraceElement current = stackTrace[1];
        String caller = null;
        for (int i = 1; i < stackTrace.length; i++) {
            StackTraceElement element = stackTrace[i];
            if (!element.getClassName().equals(current.getClassName())) {
                caller = element.getClassName() + "." + element.getMethodName();
                break;
            }
        }
        list.add(caller == null ? current.getClassName() + "." + current.getMethodName() : caller);
        return list.toArray();
    }

    public SpannableStringBuilder getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text.replace(0, this.text.length(), text);
        // Spans applied while the text was still empty cover no characters. So size, typeface and
        // color are reapplied from the fields the first time text arrives, unless still unset.
        if (TextUtils.isEmpty(this.plainText)) {
            if (textSize != 0) setTextSize(textSize);
            setTypeface(typeface);
            if (textColor != 0) setTextColor(textColor);
        }

        // Updated after the check so the reapply runs only on the change from empty text. Example:
        // new StyledText(), setTextSize(40) covers 0 characters, then setText("Hi") reapplies 40
        // over both; a later setText does not. With a non-empty string in the constructor the
        // reapply never runs.
        this.plainText = text;
    }

    public void removeSpans(Class type) {
        // getSpans also returns subclasses of type, so those are removed as well.
        for (Object span : text.getSpans(0, getLength(), type)) {
            text.removeSpan(span);
        }
    }

    public void applyToggleSpan(Object span, boolean toggle) {
        // Off removes every span of that class; on adds without removing any, so callers such as
        // setUnderline return early on no change to avoid stacking duplicates.
        if (!toggle) {
            removeSpans(span.getClass());
        } else {
            text.setSpan(span, 0, getLength(), this.spanFlags);
        }
    }

    public void applySpan(Object span) {
        // Removing first keeps at most one span per class, so the latest setter value wins.
        removeSpans(span.getClass());
        text.setSpan(span, 0, getLength(), this.spanFlags);
    }

    public boolean isSuperscript() {
        return superscript;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSuperscript(boolean superscript) {
        this.superscript = superscript;
    }

    public boolean isSubscript() {
        return subscript;
    }

    public void setSubscript(boolean subscript) {
        this.subscript = subscript;
    }

    public int getTextSize() {
        return textSize;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public void setTags(Object[] tags) {
        this.tags = tags;
    }

    public Object[] getTags() {
        return this.tags;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        // The one-argument AbsoluteSizeSpan treats textSize as pixels.
        applySpan(new AbsoluteSizeSpan(textSize));
    }

    public void setTypeface(Typeface typeface) {
        // A null typeface is ignored, keeping the previous field and span; setText depends on this
        // when no typeface has been set.
        if (typeface != null) {
            this.typeface = typeface;
            applySpan(new TypefaceSpan(typeface));
        }
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        applySpan(new ForegroundColorSpan(textColor));
        // Color and alpha are separate spans; this replaces the alpha span with one over the
        // current length, matching the color span just set.
        setAlpha(this.alpha);
    }

    public int getTextColor() {
        return textColor;
    }

    public void setAlpha(int alpha) {
        // Kept so setTextColor can reapply it.
        this.alpha = alpha;
        applySpan(new AlphaSpan(alpha));
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        applySpan(new BackgroundColorSpan(backgroundColor));
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void removeBackgroundSpans() {
        removeSpans(BackgroundColorSpan.class);
    }

    public void setOutlineColor(int outlineColor) {
        // Outline, highlight, strike color, blur, margins and spacing are stored only; no span is
        // applied for them.
        this.outlineColor = outlineColor;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineWidth(int outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    public int getOutlineWidth() {
        return outlineWidth;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        // Each shadow setter builds the span from all five fields, so unset ones pass 0 or false.
        // Example: setShadowRadius(4) alone gives dx 0, dy 0 and color 0.
        applySpan(new ShadowSpan(this.softShadow, this.shadowDx, this.shadowDy, this.shadowRadius, this.shadowColor));
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowDy(float shadowDy) {
        this.shadowDy = shadowDy;
        applySpan(new ShadowSpan(this.softShadow, this.shadowDx, this.shadowDy, this.shadowRadius, this.shadowColor));
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public void setShadowDx(float shadowDx) {
        this.shadowDx = shadowDx;
        applySpan(new ShadowSpan(this.softShadow, this.shadowDx, this.shadowDy, this.shadowRadius, this.shadowColor));
    }

    public int getParagraphSpacing() {
        return paragraphSpacing;
    }

    public void setParagraphSpacing(int paragraphSpacing) {
        this.paragraphSpacing = paragraphSpacing;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public void setSoftShadow(boolean softShadow) {
        this.softShadow = softShadow;
        applySpan(new ShadowSpan(this.softShadow, this.shadowDx, this.shadowDy, this.shadowRadius, this.shadowColor));
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        applySpan(new ShadowSpan(this.softShadow, this.shadowDx, this.shadowDy, this.shadowRadius, this.shadowColor));
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShader(Shader shader) {
        this.shader = shader;
    }

    public Shader getShader() {
        return shader;
    }

    public void setShadow(int shadowColor, float shadowDy, float shadowRadius, float shadowDx) {
        // Parameters come as color, dy, radius, dx, a different order from the one passed to
        // ShadowSpan; softShadow keeps its stored value.
        this.shadowColor = shadowColor;
        this.shadowDy = shadowDy;
        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        applySpan(new ShadowSpan(this.softShadow, this.shadowDx, this.shadowDy, this.shadowRadius, this.shadowColor));
    }


    public void setStrikeColor(int color) {
        this.strikeColor = color;
    }

    public int getStrikeColor() {
        return this.strikeColor;
    }

    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    public void setBlurStyle(BlurMaskFilter.Blur blurStyle) {
        this.blurStyle = blurStyle;
    }

    public BlurMaskFilter.Blur getBlurStyle() {
        return blurStyle;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public boolean isBold() {
        return this.bold;
    }

    public void setBold(boolean bold) {
        // Returning on no change keeps repeated calls from stacking StyleSpans; the same holds for
        // italic, underline and strikethrough.
        if (bold == this.bold) {
            return;
        }
        this.bold = bold;
        this.applyStyle(Typeface.BOLD, bold);
    }

    public void setItalic(boolean italic) {
        if (italic == this.italic) {
            return;
        }

        this.italic = italic;
        this.applyStyle(Typeface.ITALIC, italic);
    }

    public boolean isItalic() {
        return this.italic;
    }

    public void applyStyle(int textStyle, boolean turnOn) {
        // Typeface.BOLD is 1 and ITALIC is 2, and removal matches by exact style value, so a
        // BOLD_ITALIC span of 3 survives turning off either.
        this.applyStyleSpan(new StyleSpan(textStyle), turnOn);
    }

    public void applyStyleSpan(StyleSpan styleSpan, boolean turnOn) {
        if (!turnOn) {
            // Compares style values, so turning off bold leaves italic spans in place.
            StyleSpan[] spans = text.getSpans(0, getLength(), StyleSpan.class);
            for (StyleSpan span : spans) {
                if (span.getStyle() == styleSpan.getStyle()) {
                    text.removeSpan(span);
                }
            }
        } else {
            // Adds a span without removing any existing span of the same style.
            text.setSpan(styleSpan, 0, getLength(), this.spanFlags);
        }
    }

    public int getLength() {
        // Every span range ends at this length as it stands when the span is set.
        return text.length();
    }

    public void setUnderline(boolean underline) {
        if (underline == this.underline) {
            return;
        }
        this.underline = underline;
        this.applyToggleSpan(new UnderlineSpan(), underline);
    }

    public boolean isUnderline() {
        return this.underline;
    }

    public void setStrikethrough(boolean strikethrough) {
        if (strikethrough == this.strikethrough) {
            return;
        }
        this.strikethrough = strikethrough;
        this.applyToggleSpan(new StrikethroughSpan(), strikethrough);
    }

    public boolean isStrikethrough() {
        return this.strikethrough;
    }

    public void setLinkUrl(String url) {
        // Link URL, click span and label are stored only; no span is applied for them.
        this.linkUrl = url;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public void setClickSpan(ClickableSpan clickSpan) {
        this.clickSpan = clickSpan;
    }

    public ClickableSpan getClickSpan() {
        return this.clickSpan;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setEllipsized(boolean isEllipsized) {
        // Flag only; the text itself is not shortened here.
        this.ellipsized = isEllipsized;
    }

    public boolean isEllipsized() {
        return ellipsized;
    }

    public int getHighlightColor() {
        return highlightColor;
    }
}
