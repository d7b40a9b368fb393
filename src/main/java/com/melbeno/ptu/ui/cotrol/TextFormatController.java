/*
 * A panel for formatting the current text layer: alignment, bold, italic, underline and
 * strikethrough toggles, plus sliders for transparency, size, letter spacing and row height. User
 * input goes out through operateCurrentLayer with one command code per control. Layer state comes
 * back through selectRenderLayer, which sets each slider and toggle from the TextLayer at a
 * position. bindLayers records whether the content view was missing and whether the text is empty
 * before delegating to the base class. The animation listener then uses the first flag to load the
 * layer values once the panel is shown.
 */
package com.melbeno.ptu.ui.cotrol;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.melbeno.ptu.R;
import com.melbeno.ptu.blend.widget.blend.content.TextLayer;
import com.melbeno.ptu.cutout.BlendLayerView;
import com.melbeno.ptu.utility.ResourceHelper;
import com.melbeno.ptu.widget.SelectableTextView;
import com.melbeno.ptu.widget.TextSeekbar;
import com.melbeno.ptu.widget.seekbar.OnRangeChangedListener;
import com.melbeno.ptu.widget.seekbar.RangeSeekBar;
import com.melbeno.ptu.widget.selection.SelTextView;

public class TextFormatController extends BlendPanelBase implements OnRangeChangedListener {

    @BindView(R.id.stv_align_left)
    SelTextView stvAlignLeft;
    @BindView(R.id.stv_align_center)
    SelTextView stvAlignCenter;
    @BindView(R.id.stv_align_right)
    SelTextView stvAlignRight;
    @BindView(R.id.stv_Bold)
    SelTextView stvBold;
    @BindView(R.id.stv_Italic)
    SelTextView stvItalic;
    @BindView(R.id.stv_underlined)
    SelTextView stvUnderlined;
    @BindView(R.id.stv_strikethrough)
    SelTextView stvStrikethrough;
    @BindView(R.id.sb_font_transparency)
    TextSeekbar sbFontTransparency;
    @BindView(R.id.sb_font_size)
    TextSeekbar sbFontSize;
    @BindView(R.id.sb_font_spacing)
    TextSeekbar sbFontSpacing;
    @BindView(R.id.sb_font_row_height)
    TextSeekbar sbFontRowHeight;
    /**
     * True when bindLayers ran before the content view existed. selectRenderLayer skips that case,
     * so the animation end later fills the controls.
     */
    boolean pendingRefresh;
    /**
     * May be null. Selection is enabled on it only when it is present.
     */
    SelectableTextView selectableView;
    /**
     * Keeps its previous value when the current layer is not a text layer.
     */
    boolean textEmpty;

    public TextFormatController(Context context, View view, SelectableTextView selectableTextView) {
        super(context, view);
        selectableView = selectableTextView;
    }

    /**
     * Each toggle mirrors a flag of the current layer's TextLayer. Left, centre and right match
     * ALIGN_NORMAL, ALIGN_CENTER and ALIGN_OPPOSITE respectively. A layer manager and a current
     * text layer are required.
     */
    public void syncSelectionStates() {
        if (layerManager.getCurrentLayer().getDelegate(TextLayer.class).isItalic()) {
            stvItalic.setSelected(true);
        } else {
            stvItalic.setSelected(false);
        }
        if (layerManager.getCurrentLayer().getDelegate(TextLayer.class).isBold()) {
            stvBold.setSelected(true);
        } else {
            stvBold.setSelected(false);
        }
        if (layerManager.getCurrentLayer().getDelegate(TextLayer.class).isUnderlined()) {
            stvUnderlined.setSelected(true);
        } else {
            stvUnderlined.setSelected(false);
        }
        if (layerManager.getCurrentLayer().getDelegate(TextLayer.class).isStrikethrough()) {
            stvStrikethrough.setSelected(true);
        } else {
            stvStrikethrough.setSelected(false);
        }
        if (layerManager.getCurrentLayer().getDelegate(TextLayer.class).getAlignment() == Layout.Alignment.ALIGN_NORMAL) {
            stvAlignLeft.setSelected(true);
        } else {
            stvAlignLeft.setSelected(false);
        }
        if (layerManager.getCurrentLayer().getDelegate(TextLayer.class).getAlignment() == Layout.Alignment.ALIGN_CENTER) {
            stvAlignCenter.setSelected(true);
        } else {
            stvAlignCenter.setSelected(false);
        }
        if (layerManager.getCurrentLayer().getDelegate(TextLayer.class).getAlignment() == Layout.Alignment.ALIGN_OPPOSITE) {
            stvAlignRight.setSelected(true);
        } else {
            stvAlignRight.setSelected(false);
        }
        // The sliders are reset to fixed values (255, 40, 0 and 1) rather than read from the
        // layer.
        sbFontTransparency.setProgress(255.0f);
        sbFontSize.setProgress(40.0f);
        sbFontSpacing.setProgress(0.0f);
        sbFontRowHeight.setProgress(1.0f);
    }

    @Override
    public boolean bindLayers(BlendLayerView renderer) {
        LogUtils.d("dev", "begin TextFormatController");
        // Must be evaluated before super.bindLayers, which may create the content view.
        pendingRefresh = contentView == null;
        try {
            // getDelegate throws ClassCastException when the current layer is not text. The
            // exception is printed and binding continues.
            textEmpty = TextUtils.isEmpty(renderer.getCurrentLayer().getDelegate(TextLayer.class).getText());
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        super.bindLayers(renderer);
        SelectableTextView selectableTextView = selectableView;
        if (selectableTextView != null) {
            selectableTextView.enableSelection();
        }
        // Always reports that binding was accepted.
        return true;
    }

    @Override
    public void setupListeners() {
        // One listener serves all four sliders; onRangeChanged tells them apart by tag.
        sbFontTransparency.setOnRangeChangedListener(this);
        sbFontSize.setOnRangeChangedListener(this);
        sbFontSpacing.setOnRangeChangedListener(this);
        sbFontRowHeight.setOnRangeChangedListener(this);
        // All four sliders receive the textEmpty flag. The spacing and row-height sliders also
        // receive the text "0.0".
        SeekBarConfigurator.resetTextSeekbar(sbFontTransparency, textEmpty);
        SeekBarConfigurator.resetTextSeekbar(sbFontSize, textEmpty);
        SeekBarConfigurator.configureTextSeekbar(sbFontSpacing, "0.0", textEmpty);
        SeekBarConfigurator.configureTextSeekbar(sbFontRowHeight, "0.0", textEmpty);
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        // Slider movements are ignored until a layer manager is bound.
        if (layerManager == null) {
            return;
        }
        // the seek bar's tag holds its view id
        if (view.getTag() != null) {
            // The tag is cast to Integer without a check. Only leftValue is used: transparency and
            // size are truncated to int (40.7 becomes 40), while spacing and row height pass the
            // float unchanged.
            if (((Integer) view.getTag()).intValue() == R.id.sb_font_transparency) {
                operateCurrentLayer(14, (int) leftValue);
            } else if (((Integer) view.getTag()).intValue() == R.id.sb_font_size) {
                operateCurrentLayer(31, (int) leftValue);
            } else if (((Integer) view.getTag()).intValue() == R.id.sb_font_spacing) {
                operateCurrentLayer(32, leftValue);
            } else if (((Integer) view.getTag()).intValue() == R.id.sb_font_row_height) {
                operateCurrentLayer(33, leftValue);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    @OnClick({R.id.stv_align_left, R.id.stv_align_center, R.id.stv_align_right, R.id.stv_Bold, R.id.stv_Italic, R.id.stv_underlined, R.id.stv_strikethrough})
    public void onViewClicked(View view) {
        // The toggle is flipped before the switch, so each style command receives the new state.
        // For example, an unselected Bold becomes selected and command 28 is sent with true.
        view.setSelected(!view.isSelected());
        switch (view.getId()) {
            case R.id.stv_Bold:
                operateCurrentLayer(28, view.isSelected());
                break;
            case R.id.stv_Italic:
                operateCurrentLayer(29, view.isSelected());
                break;
            case R.id.stv_align_center:
                // The alignment buttons behave as a radio group. Setting all three explicitly
                // overrides the flip above, so tapping an already selected button leaves it
                // selected.
                stvAlignLeft.setSelected(false);
                stvAlignCenter.setSelected(true);
                stvAlignRight.setSelected(false);
                operateCurrentLayer(26);
                break;
            case R.id.stv_align_left:
                stvAlignLeft.setSelected(true);
                stvAlignCenter.setSelected(false);
                stvAlignRight.setSelected(false);
                operateCurrentLayer(25);
                break;
            case R.id.stv_align_right:
                stvAlignLeft.setSelected(false);
                stvAlignCenter.setSelected(false);
                stvAlignRight.setSelected(true);
                operateCurrentLayer(27);
                break;
            case R.id.stv_strikethrough:
                operateCurrentLayer(45, view.isSelected());
                break;
            case R.id.stv_underlined:
                operateCurrentLayer(44, view.isSelected());
                break;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

    }

    @Override
    public boolean onTouch2(MotionEvent event) {
        // Touches are never consumed by this panel.
        return false;
    }

    @Override
    public void selectRenderLayer(BlendLayerView blendRender, int pos) {
        // The base class is updated first. The controls are touched only once the content view has
        // been inflated.
        super.selectRenderLayer(blendRender, pos);
        if (contentView != null && blendRender != null) {
            TextLayer content;
            try {
                // A non-text layer is printed and skipped, leaving every control unchanged.
                content = blendRender.getLayerAt(pos).getDelegate(TextLayer.class);
            } catch (ClassCastException e) {
                e.printStackTrace();
                return;
            }
            sbFontTransparency.setProgress(content.getTransparency());
            sbFontSize.setProgress(content.getFontSize());
            sbFontSpacing.setProgress(content.getLetterSpacing());
            sbFontRowHeight.setProgress(content.getRowHeight());
            // If the alignment matches none of the three values, the alignment toggles keep their
            // current state.
            if (content.getAlignment() == Layout.Alignment.ALIGN_NORMAL) {
                stvAlignLeft.setSelected(true);
                stvAlignCenter.setSelected(false);
                stvAlignRight.setSelected(false);
            } else if (content.getAlignment() == Layout.Alignment.ALIGN_CENTER) {
                stvAlignLeft.setSelected(false);
                stvAlignCenter.setSelected(true);
                stvAlignRight.setSelected(false);
            } else if (content.getAlignment() == Layout.Alignment.ALIGN_OPPOSITE) {
                stvAlignLeft.setSelected(false);
                stvAlignCenter.setSelected(false);
                stvAlignRight.setSelected(true);
            }
            stvBold.setSelected(content.isBold());
            stvItalic.setSelected(content.isItalic());
            stvUnderlined.setSelected(content.isUnderlined());
            stvStrikethrough.setSelected(content.isStrikethrough());
        }

    }

    @Override
    public void onPause2() {

    }

    @Override
    public void onHide() {

    }

    /**
     * Showing and hiding share the same listener: grey background during the animation, cleared
     * afterwards.
     */
    @Override
    public AnimatorListenerAdapter getShowAnimator() {
        return getHideAnimator();
    }

    @Override
    public AnimatorListenerAdapter getHideAnimator() {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // contentView is read here without the null check used in onAnimationEnd.
                contentView.setBackgroundColor(ResourceHelper.getColor3(R.color.grey_100));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (contentView != null) {
                    // Zero is a fully transparent colour, which removes the grey set at the start.
                    contentView.setBackgroundColor(0);
                }
                // The refresh runs only when binding happened before inflation and a current layer
                // exists. The refresh then reads that layer's index.
                if (pendingRefresh && layerManager != null
                        && layerManager.getCurrentLayer() != null) {
                    selectRenderLayer(layerManager, layerManager.getCurrentIndex());
                }
            }
        };
    }

    /**
     * These three methods give the base class the ids of the container, the title layout and the
     * stub.
     */
    @Override
    public int getParentResId() {
        return R.id.blend_text_format;
    }

    @Override
    public int getTitleResId() {
        return R.layout.tool_blend_text_format;
    }

    @Override
    public int getLayoutRes() {
        return R.id.blend_text_format_sub;
    }

}
