/*
 * Drives a text-editing panel over a layer view. It binds to a BlendLayerView, makes sure a text
 * layer exists, loads the current text layer's content into an EditText, and sends every edit back
 * through operateCurrentLayer. It tracks the selected tab (keyboard, style or font) and creates
 * the style and font sub-controllers when first needed. When the hide animator ends, it focuses
 * the input, starts keyboard listening and slides the current layer into the area above the color
 * list. When the show animator ends, it slides the layer back, unless the layer already fitted or
 * was dragged in the meantime.
 */
package com.melbeno.ptu.ui.cotrol;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melbeno.ptu.R;
import com.melbeno.ptu.adapter.ColorPickerAdapter;
import com.melbeno.ptu.adapter.decoration.SpaceItemDecoration;
import com.melbeno.ptu.blend.widget.blend.BlendLayerProxy;
import com.melbeno.ptu.blend.widget.blend.content.TextLayer;
import com.melbeno.ptu.cutout.BlendLayerView;
import com.melbeno.ptu.cutout.layer.TextLayerBuilder;
import com.melbeno.ptu.dialog.ColorPickerDialog;
import com.melbeno.ptu.event.BlendEvent;
import com.melbeno.ptu.utility.DensityUtils;
import com.melbeno.ptu.utility.EventDispatcher;
import com.melbeno.ptu.utility.KeyboardVisibilityDetector;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.ResourceHelper;
import com.melbeno.ptu.utility.UmengTracker;
import com.melbeno.ptu.widget.EventBusUtils;

import java.util.List;

public class TextController extends BlendPanelBase implements KeyboardVisibilityDetector.KeyboardVisibilityListener, TextWatcher{
    @BindView(R.id.tv_keyboard) TextView tvKeyboard;
    @BindView(R.id.tv_style) TextView tvStyle;
    @BindView(R.id.et_input) EditText etInput;
    @BindView(R.id.rv_color) RecyclerView rvColor;
    @BindView(R.id.text_controller)
    View textController;
    private FragmentActivity activity;
    private ColorPickerAdapter colorAdapter;
    private KeyboardVisibilityDetector textInputHelper;
    private BlendLayerProxy textLayer;
    private TextStyleController styleController;
    private TextFontController fontController;
    // false once the text layer was found already inside the visible area, so it is not moved back
    private boolean needsRestore = true;
    /**
     * Set by moveRenderLayer and reset only in animateToCenter and release; while it is true,
     * animateBack leaves the layer where the user put it.
     */
    private boolean moving = false;
    /**
     * selectedView is the highlighted tab and lastSelectedView the one highlighted before it,
     * which onKeyboardHidden uses to bring back the earlier tab.
     */
    private View lastSelectedView ,selectedView;
    /**
     * Layer center before animateToCenter moved it, and the point it moved to; animateBack runs
     * the same path in reverse between these two.
     */
    private PointF startPoint;
    private PointF centerPoint;

    /**
     * The superclass gets the activity's base context, while the activity itself is kept for the
     * color picker dialog, the adapter and the sub-controllers.
     */
    public TextController(FragmentActivity activity, View rootView) {
            super(activity.getBaseContext(), rootView);
            this.activity = activity;
    }

    /**
     * Position 0 opens a full color picker that starts at opaque blue. Any other position reads
     * the item as a color resource id and converts it with ResourceHelper.getColor3 before
     * applying it. Exceptions are printed and swallowed, so a bad item never crashes the click.
     */
    private void onColorItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
           if (position == 0){
               ColorPickerDialog colorPicker = new ColorPickerDialog(activity, 0xff0000ff);
               colorPicker.setOptionEnabled(true);
               colorPicker.setOnColorSelectedListener(this::applyColor);
               colorPicker.show();
           } else {
               // Items are boxed integers, so a null item throws while unboxing and ends in the
               // catch below.
               int colId = (int) colorAdapter.getItem(position);
               applyColor(ResourceHelper.getColor3(colId));
           }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called 300 ms after onKeyboardHidden enlarges the panel, so the re-centering measures the
     * new layout.
     */
    private void restoreLayout() {
        try {
            animateToCenter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Operation code 30 carries the chosen color to the current layer; both the picker dialog
     * callback and the preset list end up here.
     */
    private void applyColor(int color) {
        /* set text color. */
        operateCurrentLayer(30, color);
    }

    @Override
    public int getLayoutRes() {
        return R.id.blend_text_sub;
    }

    @Override
    public int getTitleResId() {
        return  R.layout.tool_blend_text;
    }

    @Override
    public int getParentResId() {
        return  R.id.blend_text;
    }

    /**
     * A view with the same id as the current one is ignored. Otherwise the current view becomes
     * lastSelectedView and loses its highlight, and the new view gains it. Passing null clears the
     * highlight but still records the previous tab. Example: with the keyboard tab selected,
     * tapping style gives lastSelectedView = keyboard, style selected and keyboard unselected.
     */
    private  void setSelectedView(@Nullable View selectedView){
        LogUtil.logMarker("2");
            if(this.selectedView != null && selectedView != null &&   this.selectedView.getId() == selectedView.getId()) {
                return;
            }
        LogUtil.logMarker("3");
        lastSelectedView = this.selectedView;
        LogUtil.logMarker("4");
        this.selectedView = selectedView;
        if (this.selectedView != null) {
            LogUtil.logMarker("5");

                this.selectedView.setSelected(true);
        }
          if (lastSelectedView != null) {
              LogUtil.logMarker("6");
                  lastSelectedView.setSelected(false);

          }
    }

    /**
     * Recomputes both points from the current layer and slides it so that its pivot reaches half
     * the view width horizontally and the middle of the strip above the color list vertically. If
     * the layer's mapped rect already fits in that strip, nothing moves and needsRestore is
     * cleared, so animateBack becomes a no-op. Any exception, such as having no current layer, is
     * printed and ignored.
     */
    private void animateToCenter() {
        try {
            startPoint = null;
            centerPoint = null;
            // Keeping this layer means animateBack moves the same layer even if another one is
            // selected later.
            textLayer = layerManager.getCurrentLayer();
            moving = false;
            needsRestore = true;
            Rect containerRect = new Rect();
            // containerRect.top then serves as the origin for measuring the color list's global
            // top, which puts both values into the layer view's coordinates.
            layerManager.notifyRectChanged(containerRect);
            Rect sr = new Rect();
            rvColor.getGlobalVisibleRect(sr);
            // get center point.
            centerPoint = new PointF(layerManager.getViewSize().x / 2f, (sr.top - containerRect.top) / 2.f);
            // get start point.
            startPoint = textLayer.getLayer().getCenter();
            Rect r = new Rect();
            layerManager.notifyRectUpdated(r);
            // Cutting the bounds off at the color list top means a layer partly covered by the
            // panel counts as outside and gets moved.
            r.bottom = sr.top - containerRect.top;
            RectF rectF = new RectF(r);
            if (rectF.contains(textLayer.getLayer().getMappedRect())) {
                needsRestore = false;
                moving = false;
                return;
            }
            // calculate: both axis.
            ValueAnimator animW = ValueAnimator.ofFloat(startPoint.x, centerPoint.x).setDuration(200);
            LogUtil.logMessage("prefTextCenterp.x===" + startPoint.y);
            LogUtil.logMessage("currentview.centerx===" + selectedView.getHeight()/2);

            animW.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float factW = (float) animation.getAnimatedValue();
                    // Each frame shifts by the animated value minus the current pivot, so the
                    // pivot sits exactly on the value no matter how earlier frames landed.
                    // Example: pivot x 300 and value 420 give a shift of 120.
                    layerManager.getCurrentLayer().translateBy(factW - layerManager.getCurrentLayer().getPivot().x, 0);
                    layerManager.invalidateView();
                }
            });
            animW.start();
            ValueAnimator animH = ValueAnimator.ofFloat(startPoint.y, centerPoint.y).setDuration(200);
            animH.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float factH = (float) animation.getAnimatedValue();
                    layerManager.getCurrentLayer().translateBy(0, factH - layerManager.getCurrentLayer().getPivot().y);
                    layerManager.invalidateView();
                }
            });
            animH.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The text watcher fires on this too, so while the panel is visible the empty text is also
     * written to the current layer.
     */
    public void clearInput() {
        if (etInput != null) {
            etInput.setText("");
        }
    }

    /**
     * Binds to layerManager and reuses an existing text layer when there is one; otherwise it adds
     * a layer from the asset and empties the input. It returns false only for a null layerManager,
     * and the field is assigned before that check.
     */
    public boolean showTextLayer(BlendLayerView layerManager) {
        this.layerManager = layerManager;
        UmengTracker.reportOperationObject(this);
        if (layerManager == null) {
            return false;
        }
        super.bindLayers(layerManager);
        boolean newLayer = false;
        // No text layer yet: one is added from the asset with an empty name and treated as new.
        if (layerManager.getLayersOfType("FG_TEXT_LAYER").size() == 0) {
            layerManager.addLayerFromAsset(rootView.getContext(), "");
            newLayer = true;
        } else {
            try {
                 TextLayer textLayerContent = (TextLayer) layerManager.getCurrentContent(TextLayer.class);
                etInput.setText(textLayerContent.getTextContent());
            }catch (Exception e){
                e.printStackTrace();
                // Fallback: the newest FG_TEXT_LAYER becomes current and its text is loaded; if
                // that layer does not hold a TextLayer, it is handled like a new layer and the
                // input is cleared.
                List<BlendLayerProxy> lays=layerManager.getLayersOfType("FG_TEXT_LAYER");
                BlendLayerProxy lastLay=lays.get(lays.size()-1);
                layerManager.setCurrentLayer(lastLay);
                if(lastLay.getLayer() instanceof TextLayer) {
                    etInput.setText(((TextLayer) lastLay.getLayer()).getTextContent());
                }else{
                    newLayer = true;

                }

            }
        }
        // ensure selected state.
        setSelectedView(tvKeyboard);
        if (newLayer) { clearInput(); }
        return true;
    }

    /**
     * Needs the font tab to have been opened once, because fontController is created only there.
     */
    public void applyFont(String path) {
        fontController.loadFontFile(path);
    }
    

    /**
     * Plays animateToCenter in reverse on the layer captured there, from centerPoint back to
     * startPoint. It is skipped when the layer already fitted or when a drag happened since, so
     * the user's placement is never undone.
     */
    public void animateBack() {
        try {
            if(!needsRestore) return;
            if (!moving) {
                ValueAnimator animW = ValueAnimator.ofFloat(centerPoint.x, startPoint.x).setDuration(200);
                animW.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float factW = (float) animation.getAnimatedValue();
                        // Uses the captured textLayer rather than the current layer, so the layer
                        // returns to where it started even if the selection has changed.
                        textLayer.translateBy(factW - textLayer.getPivot().x, 0);
                        layerManager.invalidateView();
                    }
                });
                animW.start();
                ValueAnimator animH = ValueAnimator.ofFloat(centerPoint.y, startPoint.y).setDuration(200);
                animH.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float factH = (float) animation.getAnimatedValue();
                        textLayer.translateBy(0, factH - textLayer.getPivot().y );
                        layerManager.invalidateView();
                    }
                });
                animH.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until a layer view has been bound. The style and font tabs each bind their own
     * sub-controller, deactivate the other, drop input focus and post code 2006. The keyboard tab
     * focuses the input and posts 2005 with the EditText.
     */
    @OnClick({R.id.tv_style, R.id.tv_keyboard, R.id.tv_font, R.id.tv_edit_add, R.id.tv_edit_ok })
    public void onViewClicked(View view) {
        if (layerManager == null) return;

        switch (view.getId()) {
            case R.id.tv_style:
                try {
                    setSelectedView(view);
                    /* text style controller. */
                    styleController.bindLayers(layerManager);
                    /* text font. */
                    if (null!= fontController) {
                        fontController.deactivate();
                    }
                    etInput.clearFocus();
                    EventDispatcher.postCode(2006);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_keyboard:
                setSelectedView(view);
                etInput.requestFocus();
                EventBusUtils.post(new BlendEvent(2005, etInput));
                break;
            case R.id.tv_font:
                LogUtil.logMarker("1");
                setSelectedView(view);
                /* text font controller. */
                if (fontController == null) {
                    // Created on first use and kept until release.
                    fontController = new TextFontController(activity, rootView);
                }
                fontController.bindLayers(layerManager);
                /* text style.*/
                if (styleController != null) {
                    styleController.deactivate();
                }
                etInput.clearFocus();
                EventDispatcher.postCode(2006);
                break;
            case R.id.tv_edit_add:
                /* create layer. */
                layerManager.addLayerFromSource(TextLayerBuilder.fromText(this.context, ""));
                /* apply text format. */
                operateCurrentLayer(34, new Object[]{0, fontController != null ? fontController.getTypeface2() : Typeface.DEFAULT});
                etInput.requestFocus();
                EventBusUtils.post(new BlendEvent(2005, etInput));
                clearInput();
                break;
            case R.id.tv_edit_ok:
               // Closing the panel goes through deactivate, which also stops the keyboard
               // listener.
               deactivate();
                break;
        }
    }

    /**
     * Sets up a horizontal color list with 3 dp spacing. The keyboard detector is created here but
     * only started by the hide animator. Registering the text watcher means every later setText
     * also reaches the current layer while the panel is visible.
     */
    @Override
    public void setupListeners() {
        rvColor.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rvColor.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(activity, 3F)));
        colorAdapter = new ColorPickerAdapter(R.color.tv_Black, R.color.tv_LightCoral);
        rvColor.setAdapter(colorAdapter);
        colorAdapter.setOnItemClickListener((adapter, view, position) -> onColorItemClick(adapter, view, position));
        /* keyboard visible listener. */
        textInputHelper = new KeyboardVisibilityDetector(rootView, this);
        etInput.addTextChangedListener(this);
    }

    /**
     * When the animation ends, the layer is moved back first and only then is contentView hidden.
     */
    @Override
    public AnimatorListenerAdapter getShowAnimator() {
        LogUtil.logMessage("结束动画时固定定文字");
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (contentView != null) {
                    animateBack();
                    contentView.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * When the animation ends: focus the input with the cursor after the last character, post
     * 2005, start keyboard listening, center the layer, and create the style controller once.
     */
    @Override
    public AnimatorListenerAdapter getHideAnimator() {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (contentView != null) {
                    if (null != etInput) {
                        etInput.setFocusable(true);
                        etInput.requestFocus();
                        etInput.setSelection(etInput.getText().length());
                        EventBusUtils.post(new BlendEvent(2005, etInput));
                        /* move the text layer to the center of the visible area. */
                        textInputHelper.startListening();
                        animateToCenter();
                        if (null == styleController) {
                            styleController = new TextStyleController(activity, rootView);
                            styleController.bindLayers(layerManager);
                        }
                    }
                }
            }
        };
    }

    @Override
    public void onHide() {}

    @Override
    public void onDraw(Canvas canvas) { }

    @Override
    public boolean onTouch2(MotionEvent event) {
        return false;
    }

    @Override
    public void onPause2() {
    }

    /**
     * Re-centers for the newly selected layer and, for a text layer, loads its text. That setText
     * goes through afterTextChanged and writes the same text back to the layer.
     */
    public void syncSelectedLayer() {
        animateToCenter();
        if(isLayerOfType(true, TextLayer.class)) {
            etInput.setText(((TextLayer) layerManager.getCurrentContent(TextLayer.class)).getTextContent());
            etInput.clearFocus();
        }
    }

    /**
     * Acts only once the panel view exists; the input gets focus before the base reset runs.
     */
    @Override
    public void onReset() {
        if (contentView != null) {
            etInput.setFocusable(true);
            etInput.requestFocus();
            super.onReset();
        }
    }

    /**
     * Shrinks the panel to the space left above the keyboard, for example 2340 − 900 = 1440 px,
     * and moves the highlight to the keyboard tab if a different tab was selected. A null
     * selection stays null.
     */
    @Override
    public void onKeyboardShown(int screenHeight, int lastKeyboardHeight) {
        if (contentView != null) {
            ViewGroup.LayoutParams params = textController.getLayoutParams();
            params.height = screenHeight - lastKeyboardHeight;
            textController.setLayoutParams(params);
            etInput.requestFocus();
            if(selectedView != null && selectedView.getId() != tvKeyboard.getId()) {
                setSelectedView(tvKeyboard);
            }
        }
    }

    @Override
    public void onKeyboardHidden(int screenHeight, int lastKeyboardHeight) {
        if (contentView != null) {
            // Only a panel squeezed below its minimum height is expanded to MATCH_PARENT, and the
            // layer is then re-centered 300 ms later for the new size.
            if (textController.getHeight() < textController.getMinimumHeight()) {
                ViewGroup.LayoutParams params = textController.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                textController.setLayoutParams(params);
                textController.postDelayed(() -> restoreLayout(), 300);
            }
            etInput.clearFocus();
            // With no earlier tab, style is selected; if the keyboard tab was selected, the
            // earlier tab comes back; any other selection is kept.
            if(lastSelectedView == null) {
                setSelectedView(tvStyle);
            }else if (selectedView != null && selectedView == tvKeyboard) {
                setSelectedView(lastSelectedView);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only while the panel is visible, posts 2015 with the current layer index and then sends
     * operation 43 with the full text. Clearing the input while the panel is hidden therefore
     * leaves the layers alone.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (isPanelVisible()) {
            EventDispatcher.post(new BlendEvent(2015, layerManager.getCurrentIndex()));
            operateCurrentLayer(43, s.toString());
        }
    }

    /**
     * While visible: if the index has a layer and the current layer is text, the selection is
     * forwarded to both sub-controllers and synced. A missing layer or a non-text layer closes the
     * panel.
     */
    @Override
    public void selectRenderLayer(BlendLayerView layerManager, int index) {
        if (isPanelVisible()) {
            if (layerManager != null && layerManager.getLayerAt(index) != null) {
                try {
                    // throws when the current layer is not a text layer
                    layerManager.getCurrentContent(TextLayer.class);
                    if (styleController!=null) {
                        styleController.selectRenderLayer(layerManager, index);
                    }
                    if (null!=fontController) {
                        fontController.selectRenderLayer(layerManager, index);
                    }
                    syncSelectedLayer();
                }catch (RuntimeException e1){
                    e1.printStackTrace();
                    deactivate();
                }

            } else {
                deactivate();
            }
        }
    }

    /**
     * Unlike showTextLayer, this always adds a layer from the asset and clears the input before
     * looking for text layers, and it resets the style controller's format when text layers exist.
     */
    @Override
    public boolean bindLayers(BlendLayerView layerManager) {
        com.blankj.utilcode.util.LogUtils.d("dev", "begin TextController");
        this.layerManager = layerManager;
        UmengTracker.reportOperationObject(this);
        if (layerManager == null) {
            return false;
        }
        super.bindLayers(layerManager);
        boolean newLayer = false;
        layerManager.addLayerFromAsset(rootView.getContext(), "");
        clearInput();
        if (layerManager.getLayersOfType("FG_TEXT_LAYER").size() == 0) {
            newLayer = true;
        } else {
            try {
                TextLayer textLayerContent = (TextLayer) layerManager.getCurrentContent(TextLayer.class);
                etInput.setText(textLayerContent.getTextContent());
            }catch (Exception e){
                e.printStackTrace();
                List<BlendLayerProxy> lays=layerManager.getLayersOfType("FG_TEXT_LAYER");
                BlendLayerProxy lastLay=lays.get(lays.size()-1);
                layerManager.setCurrentLayer(lastLay);
                if(lastLay.getLayer() instanceof TextLayer) {
                    etInput.setText(((TextLayer) lastLay.getLayer()).getTextContent());
                }else{
                    newLayer = true;

                }

            }
            if(null!=styleController) {
                styleController.resetFormat();
            }
        }
        // ensure selected state.
        setSelectedView(tvKeyboard);
        if (newLayer) {
            clearInput();
        }
        return true;
    }

    /**
     * Goes through showTextLayer, so an existing text layer is edited instead of a new one being
     * added each time.
     */
    @Override
    public void editText(BlendLayerView layerManager) {
        showTextLayer(layerManager);
    }

    /**
     * Stops keyboard listening, recycles the captured layer, releases both sub-controllers and
     * resets the selection, points and flags, so a later bind starts from a clean state.
     */
    @Override
    public void release() {
        super.release();
        activity = null;
        if (textInputHelper != null) {
            textInputHelper.stopListening();
        }
        if (textLayer!= null) {
            textLayer.recycle();
            textLayer = null;
        }
        if (styleController!= null) {
            styleController.release();
            styleController = null;
        }
        if (fontController != null) {
            fontController.release();
            fontController = null;
        }

        if (etInput != null) {
            etInput.setText("");
        }
        lastSelectedView = null;
        selectedView = null;
        startPoint = null;
        centerPoint = null;
        needsRestore = true;
        moving = false;
    }

    /**
     * Only empties the input; when the panel is visible, that also posts 2015 and writes empty
     * text to the current layer through afterTextChanged.
     */
    @Override
    public void deleteRenderLayer(BlendLayerView layerManager, int type, boolean isLastOne) {
        if (isPanelVisible() &&layerManager != null) {
            etInput.setText("");
        }
    }

    /**
     * Any move marks the layer as placed by the user, which stops animateBack until
     * animateToCenter runs again.
     */
    @Override
    public void moveRenderLayer(BlendLayerView layerManager) {
        moving = true;
    }

    /**
     * The base deactivate runs first; the listener stop and the 2006 post need contentView.
     * Clearing the selection still records the previous tab in lastSelectedView.
     */
    @Override
    public void deactivate() {
        LogUtil.logMessage("TextController_end====");
        super.deactivate();
        if (contentView != null) {
            /* stop the keyboard listener. */
            textInputHelper.stopListening();
            EventDispatcher.postCode(2006);
        }
        setSelectedView(null);
    }
}
