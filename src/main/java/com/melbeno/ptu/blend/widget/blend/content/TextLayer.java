/*
 * Holds a text sticker's style in plain fields and turns them into two StaticLayouts, one for the
 * glyph fill and one for the outline, plus the layer bounds. The setters for text, font, format,
 * stroke and shadow, apart from setTextStyle, store their value (directly or through another
 * setter) and call relayout. relayout resets and rebuilds both paints, lays the text out with each
 * at one wrap width and sizes the bounds. onDraw then only reads what relayout left. Touch
 * callbacks move touchState between Kind values, and a drag moves the layer only while it is
 * KIND_1.
 */
package com.melbeno.ptu.blend.widget.blend.content;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.melbeno.ptu.cutout.BlendLayerView;

/**
 * A text layer: the text is laid out with a StaticLayout and drawn in local coordinates
 * (0,0)-(width,height), the text inset by the padding, then placed by the layer matrix and turned
 * by the 3D camera rotation. Drawn from bottom to top: the background box, the stroke around the
 * glyphs, then the glyphs with their shadow. The layer's alpha is the transparency of the whole
 * layer. Every setter that changes the size lays the text out again and resets the bounds.
 */
public class TextLayer extends GraffitiBase {

    /**
     * Never null, since the constructor and setText turn null into an empty string; build calls
     * text.length() on it.
     */
    private String text;
    private Typeface typeface = Typeface.DEFAULT;
    private int fontIndex;
    private int textColor = Color.WHITE;
    /**
     * Font size in pixels. setTextSize takes density-independent units and getFontSize converts
     * back, so 20 at density 3 is stored as 60.
     */
    private float fontSize;
    /**
     * Passed to Paint.setLetterSpacing, so it is in ems: 0.1 at a 60px font adds about 6px per
     * glyph.
     */
    private float letterSpacing;
    private float rowHeight = 1f;
    private int lineSpacing;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private boolean bold, italic, underlined, strikethrough;
    private boolean strokeEnabled;
    /**
     * Full stroke width in pixels with the glyph edge in its middle. When enabled, half of it
     * rounded up is added to the padding on each side, so 9 gives 5.
     */
    private float strokeWidth = 9f;
    private int outlineColor = Color.BLACK;
    private boolean shadowEnabled;
    private float shadowDx = 10f, shadowDy = 10f, shadowRadius = 10f;
    private int shadowColor = Color.BLACK;
    private boolean backgroundShown;
    private int backgroundColor = Color.BLACK;
    /**
     * Scale out of 255 applied on top of the background colour's own alpha in onDraw.
     */
    private int backgroundAlpha = 255;
    /**
     * Wrap width of the text in pixels; 0 lays the text out on its natural width.
     */
    private float textWidth;
    /**
     * Integer.MAX_VALUE means no limit; setMaxLines maps 0 or less to it and getMaxLines maps it
     * back to 0.
     */
    private int maxLines = Integer.MAX_VALUE;
    private int widthPadding, heightPadding;
    /**
     * Bounds size right after the constructor's first layout; later relayouts leave these alone.
     */
    private int originalWidth, originalHeight;
    // Stored for drafts and handed back as they were set.
    private int blendMode, textAlign, textGravity;
    /**
     * Of these flags only hidden is read by drawing in this class: onDraw skips the layer while it
     * is true.
     */
    private boolean blurLine, maskEnabled, outlineEnabled, autoFit = true, flipped, mirrored, hidden;
    private float blurRadius, offsetX, offsetY, textSpacing;

    /**
     * Rebuilt together by relayout whenever the text or style changes; onDraw draws nothing while
     * fillLayout is null.
     */
    private transient StaticLayout fillLayout, strokeLayout;
    /**
     * The paints are reused across relayouts and reset there, so no setting outlives the style
     * that set it.
     */
    private TextPaint fillPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Font size starts at 40 dp and the padding is a quarter of it, rounded, fixed from then on.
     * At density 2 the font is 80px and each padding 20px.
     */
    public TextLayer(Context context, Point limit, String text) {
        super(context, limit);
        this.text = text == null ? "" : text;
        float density = context.getResources().getDisplayMetrics().density;
        fontSize = 40 * density;
        widthPadding = heightPadding = Math.round(fontSize / 4);
        // Builds the layouts and bounds before the original size is read below.
        relayout();
        originalWidth = getWidth();
        originalHeight = getHeight();
    }

    /**
     * Lays the text out with the current style and sets the bounds to the text size plus padding.
     * An empty text keeps the width of one space so the layer can still be found by a touch.
     */
    private void relayout() {
        // reset clears the shadow layer along with every earlier setting. Without it, turning the
        // shadow off would keep the old shadow, since no branch below clears it. Reset also drops
        // anti-aliasing, hence the next line.
        fillPaint.reset();
        fillPaint.setAntiAlias(true);
        fillPaint.setTextSize(fontSize);
        fillPaint.setLetterSpacing(letterSpacing);
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        Typeface styled = Typeface.create(typeface, style);
        fillPaint.setTypeface(styled);
        // Fonts without a bold or italic face get the synthetic ones.
        fillPaint.setFakeBoldText(bold && !styled.isBold());
        // A skew of -0.25 slants the glyphs to the right.
        fillPaint.setTextSkewX(italic && !styled.isItalic() ? -0.25f : 0f);
        fillPaint.setUnderlineText(underlined);
        fillPaint.setStrikeThruText(strikethrough);
        fillPaint.setColor(textColor);
        if (shadowEnabled) {
            // Paint.setShadowLayer removes the shadow when the radius is 0, so a radius of 0 is
            // raised to 0.1 to keep a hard-edged shadow.
            fillPaint.setShadowLayer(Math.max(shadowRadius, 0.1f), shadowDx, shadowDy, shadowColor);
        }
        // The stroke paint copies the fill's font, size and spacing so it measures the text the
        // same way. It then drops the shadow, underline and strikethrough, which the fill layer
        // draws once, and becomes a round-joined outline in the outline colour.
        strokePaint.set(fillPaint);
        strokePaint.clearShadowLayer();
        strokePaint.setUnderlineText(false);
        strokePaint.setStrikeThruText(false);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(outlineColor);

        // Width of the widest line without wrapping, rounded up so the fractional width of the
        // last glyph cannot force an extra wrap.
        int natural = (int) Math.ceil(StaticLayout.getDesiredWidth(text, fillPaint));
        // With no wrap width the text keeps its natural width, but at least half the font size, so
        // an empty text at an 80px font is 40px wide. A set wrap width is truncated to whole
        // pixels.
        int width = textWidth > 0 ? (int) textWidth : Math.max(natural, (int) (fontSize / 2));
        fillLayout = build(fillPaint, width);
        // Built at the same width with the same metrics, so the outline's lines break where the
        // fill's do.
        strokeLayout = build(strokePaint, width);
        // Example: natural width 300, padding 20 and a 9px stroke give 300 + 2 × (20 + 5) = 350
        // wide, and the height adds the same 50 to the layout height. The origin stays at 0,0 and
        // the position comes from the layer matrix.
        int stroke = strokeEnabled ? (int) Math.ceil(strokeWidth / 2) : 0;
        setBoundsXYWH(0, 0, width + 2 * (widthPadding + stroke), fillLayout.getHeight() + 2 * (heightPadding + stroke));
    }

    private StaticLayout build(TextPaint paint, int width) {
        // The wrap width is kept at one pixel or more; a textWidth of 0.5 truncates to 0.
        // lineSpacing is added in pixels, rowHeight is the multiplier, include-pad keeps room for
        // the font's top and bottom extents, and lines past maxLines are dropped.
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(width, 1))
                .setAlignment(alignment)
                .setLineSpacing(lineSpacing, rowHeight)
                .setIncludePad(true)
                .setMaxLines(maxLines)
                .build();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, Paint paint) {
        if (fillLayout == null || hidden) {
            return;
        }
        canvas.save();
        // Canvas.concat pre-multiplies, so a local point goes through the layer matrix first and
        // the camera rotation after it.
        canvas.concat(getCameraMatrix());
        canvas.concat(getMatrix());
        // Below full alpha the text is drawn into an offscreen layer the size of the bounds and
        // blended once. Overlapping stroke, shadow and fill then fade as one image instead of
        // showing through each other. count is where restoreToCount returns, whichever save was
        // made.
        int count = getAlpha() < 255
                ? canvas.saveLayerAlpha(new RectF(getBounds()), getAlpha()) : canvas.save();
        if (backgroundShown) {
            backgroundPaint.setColor(backgroundColor);
            // Replaces the colour's alpha with the product: a colour alpha of 255 with
            // backgroundAlpha 128 draws at 128, and a colour alpha of 128 at 64.
            backgroundPaint.setAlpha(Color.alpha(backgroundColor) * backgroundAlpha / 255);
            // Covers the whole bounds, padding and stroke margin included, so it is drawn before
            // the translate below.
            canvas.drawRect(getBounds(), backgroundPaint);
        }
        int stroke = strokeEnabled ? (int) Math.ceil(strokeWidth / 2) : 0;
        // Moves the origin to where the text starts, inside the padding and the stroke margin.
        canvas.translate(widthPadding + stroke, heightPadding + stroke);
        // Drawn before the fill so the fill covers the inner half of the outline and only the
        // outer half shows.
        if (strokeEnabled && strokeWidth > 0) {
            strokeLayout.draw(canvas);
        }
        fillLayout.draw(canvas);
        // Pops the alpha layer or the inner save; the restore below undoes both matrix concats.
        canvas.restoreToCount(count);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        // 0 while no bounds have been set yet.
        return getBounds() == null ? 0 : getBounds().width();
    }

    @Override
    public int getHeight() {
        return getBounds() == null ? 0 : getBounds().height();
    }

    // Touches move the layer as an image sticker does: a press arms the move, a drag moves it.

    @Override
    public void onRelease(BlendLayerView view, MotionEvent event) {
        // A release arms the drag only when the base reports the layer draggable.
        if (isDraggable()) {
            touchState = Kind.KIND_1;
        }
    }

    @Override
    public void onPress(BlendLayerView view, MotionEvent event) {
        // After a press a drag does nothing until a release sets KIND_1.
        touchState = Kind.KIND_2;
    }

    @Override
    public void onDrag(BlendLayerView view, MotionEvent startEvent, MotionEvent moveEvent, float dx, float dy) {
        if (touchState == Kind.KIND_1) {
            translateBy(-dx, -dy);
        }
    }

    @Override
    public void onClick(BlendLayerView view, MotionEvent event) {
        // A click resets the state, so a following drag is ignored.
        touchState = Kind.KIND_0;
    }

    @Override
    public TextLayer clone() throws CloneNotSupportedException {
        // super.clone shares the paint objects with this layer, so the copy gets fresh ones first.
        // Otherwise a style change on either layer would alter the other's paints.
        TextLayer cloned = (TextLayer) super.clone();
        cloned.fillPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        cloned.strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        cloned.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cloned.copyFrom(this);
        // The layouts copied by super.clone still refer to this layer's paints, so they are
        // rebuilt from the copy's own paints and fields.
        cloned.relayout();
        return cloned;
    }

    public String getStyleSummary() {
        // toHexString drops leading zeros, so an opaque green prints as ff00ff00 but a fully
        // transparent red as ff0000.
        return "TextLayer{text='" + text + "', size=" + fontSize + ", color=#" + Integer.toHexString(textColor)
                + ", bold=" + bold + ", italic=" + italic + ", stroke=" + strokeEnabled + "/" + strokeWidth
                + ", shadow=" + shadowEnabled + ", background=" + backgroundShown + ", alpha=" + getAlpha() + '}';
    }

    // ---- text and font

    public String getText() {
        return text;
    }

    public String getTextContent() {
        return text;
    }

    public void setText(String text) {
        // An empty string still lays out as one line of the font's height.
        this.text = text == null ? "" : text;
        relayout();
    }

    public void setContent(String content) {
        setText(content);
    }

    public void setTypeface(Typeface typeface) {
        // A null typeface is ignored and the current one kept.
        if (typeface != null) {
            this.typeface = typeface;
            relayout();
        }
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * The position of the font in the font list.
     */
    public void setTextStyle(int fontIndex) {
        // Only stored, and no relayout happens here; the font itself changes through setTypeface.
        this.fontIndex = fontIndex;
    }

    public int getTextStyle() {
        return fontIndex;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        relayout();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextSize(float textSize) {
        // Padding keeps the constructor's value whatever size is set here.
        this.fontSize = textSize * getContext().getResources().getDisplayMetrics().density;
        relayout();
    }

    public int getTextSize() {
        // At density 3, a stored 60px gives getFontSize 20.0 and getTextSize 20, and 62px gives
        // about 20.67 and 21.
        return Math.round(getFontSize());
    }

    public float getFontSize() {
        return fontSize / getContext().getResources().getDisplayMetrics().density;
    }

    public float getTransparency() {
        // The layer's alpha from the base, as onDraw uses it; below 255 onDraw draws through an
        // offscreen layer.
        return getAlpha();
    }

    // ---- format

    public void setAlignment(Layout.Alignment alignment) {
        if (alignment != null) {
            this.alignment = alignment;
            relayout();
        }
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
        relayout();
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    /**
     * Line height as a multiple of the font's line height.
     */
    public void setRowHeight(float rowHeight) {
        this.rowHeight = rowHeight;
        relayout();
    }

    public float getRowHeight() {
        return rowHeight;
    }

    /**
     * Extra pixels between lines.
     */
    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
        relayout();
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
        relayout();
    }

    public boolean isBold() {
        return bold;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
        relayout();
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean getItalic() {
        return italic;
    }

    public void setUnderline(boolean underline) {
        this.underlined = underline;
        relayout();
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public void setStrikethrough(boolean strikethrough) {
        this.strikethrough = strikethrough;
        relayout();
    }

    public boolean isStrikethrough() {
        return strikethrough;
    }

    public void setTextWidth(float textWidth) {
        // Negative widths become 0, which means the natural width.
        this.textWidth = Math.max(textWidth, 0);
        relayout();
    }

    public float getTextWidth() {
        // With no wrap width this is the laid-out width: the natural width or half the font size,
        // whichever is larger.
        return textWidth > 0 ? textWidth : fillLayout.getWidth();
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines > 0 ? maxLines : Integer.MAX_VALUE;
        relayout();
    }

    public int getMaxLines() {
        return maxLines == Integer.MAX_VALUE ? 0 : maxLines;
    }

    public int getWidthPadding() {
        return widthPadding;
    }

    public int getHeightPadding() {
        return heightPadding;
    }

    // ---- stroke

    public void setStrokeEnabled(boolean strokeEnabled) {
        // Relayout is needed because enabling the stroke adds half its width, rounded up, to each
        // side of the bounds.
        this.strokeEnabled = strokeEnabled;
        relayout();
    }

    public void setShowOutline(boolean showOutline) {
        setStrokeEnabled(showOutline);
    }

    public boolean getShowOutline() {
        return strokeEnabled;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        relayout();
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setOutlineColor(int outlineColor) {
        // Relayout rebuilds the stroke paint, which is where the outline colour is applied.
        this.outlineColor = outlineColor;
        relayout();
    }

    // ---- shadow

    public void setShadowEnabled(boolean shadowEnabled) {
        // The shadow lives on the fill paint, so it only changes once relayout rebuilds that
        // paint.
        this.shadowEnabled = shadowEnabled;
        relayout();
    }

    public void setShadowDx(float shadowDx) {
        this.shadowDx = shadowDx;
        relayout();
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public void setShadowDy(float shadowDy) {
        this.shadowDy = shadowDy;
        relayout();
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        relayout();
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        relayout();
    }

    // ---- background

    public void setBackgroundShown(boolean backgroundShown) {
        // No relayout: the background is read in onDraw and does not change the bounds.
        this.backgroundShown = backgroundShown;
    }

    public boolean isBackgroundShown() {
        return backgroundShown;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundAlpha(int backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    // ---- draft values

    public boolean getVisible() {
        return isVisible();
    }

    public int getOriginalWidth() {
        // The size from construction, kept for drafts even after later edits resize the layer.
        return originalWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public int getBlendMode() {
        return blendMode;
    }

    public void setBlendMode(int blendMode) {
        this.blendMode = blendMode;
    }

    public int getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
    }

    public int getTextGravity() {
        return textGravity;
    }

    public void setTextGravity(int textGravity) {
        this.textGravity = textGravity;
    }

    public boolean getBlurLine() {
        return blurLine;
    }

    public void setBlurLine(boolean blurLine) {
        this.blurLine = blurLine;
    }

    public boolean getMaskEnabled() {
        return maskEnabled;
    }

    public void setMaskEnabled(boolean maskEnabled) {
        this.maskEnabled = maskEnabled;
    }

    public boolean getOutlineEnabled() {
        return outlineEnabled;
    }

    public void setOutlineEnabled(boolean outlineEnabled) {
        this.outlineEnabled = outlineEnabled;
    }

    public boolean getAutoFit() {
        return autoFit;
    }

    public boolean getFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public boolean getMirrored() {
        return mirrored;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public boolean getHidden() {
        // The flag onDraw checks before drawing anything.
        return hidden;
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public float getTextSpacing() {
        return textSpacing;
    }

    public void setTextSpacing(float textSpacing) {
        this.textSpacing = textSpacing;
    }
}
