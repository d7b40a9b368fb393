/*
 * Runs the watermark editing mode: it places an editable text overlay sized to the displayed
 * photo, routes tab clicks to five style sub-panels, and burns the overlay into the photo on done.
 * attach inflates the control and head views, wires buttons and the text field, builds a default
 * style and the sub-panels, then adds a first overlay. The style object holds the current settings
 * and applyStyle copies it into each new overlay. applyWatermark saves the current image to
 * history, renders the overlay into it and replaces the photo, then closeWatermark drops the
 * overlay.
 */
package com.norletor.photoerase.copy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.norletor.photoerase.BaseApp;
import com.norletor.photoerase.R;
import com.norletor.photoerase.ZoomImageBase;
import com.norletor.photoerase.history.HistoryManager;
import com.norletor.photoerase.util.EventPoster;
import com.norletor.photoerase.view.WaterMarkEditView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WaterMarkPanel extends EditTool implements View.OnClickListener {
    public ImageView lastButton;
    public ImageView nextButton;
    public ImageView refreshButton;
    private ImageView addButton;
    private RadioButton fontTab;
    private RadioButton colorTab;
    private RadioButton sizeTab;
    private RadioButton rangeTab;
    private RadioButton frameTab;
    private ImageView doneButton;
    private ImageView closeButton;
    private RadioGroup styleTabs;
    private EditText textInput;
    private List<EditTool> panels;
    private FrameLayout watermarkLayout;
    /**
     * Display-to-image ratio computed in addWatermark and passed to renderToBitmap when the
     * overlay is burned in.
     */
    private float scale;

    public WaterMarkPanel(View root) {
        super(root);
    }

    private void initViews() {
        watermarkLayout = view.findViewById(R.id.watermark_layout);
        styleTabs = view.findViewById(R.id.watermark_rg);
        addButton = view.findViewById(R.id.wm_add_iv);
        addButton.setOnClickListener(this);
        fontTab = view.findViewById(R.id.wm_font_rbt);
        fontTab.setOnClickListener(this);
        colorTab = view.findViewById(R.id.wm_color_rbt);
        colorTab.setOnClickListener(this);
        sizeTab = view.findViewById(R.id.wm_size_rbt);
        sizeTab.setOnClickListener(this);
        rangeTab = view.findViewById(R.id.wm_range_rbt);
        rangeTab.setOnClickListener(this);
        frameTab = view.findViewById(R.id.wm_frame_rbt);
        frameTab.setOnClickListener(this);
        doneButton = view.findViewById(R.id.wm_done);
        doneButton.setOnClickListener(this);
        closeButton = view.findViewById(R.id.wm_close);
        closeButton.setOnClickListener(this);
        lastButton = view.findViewById(R.id.btn_last);
        lastButton.setOnClickListener(this);
        nextButton = view.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        refreshButton = view.findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(this);
    }

    private void initTextWatcher() {
        textInput = view.findViewById(R.id.watermark_edit);
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each input line becomes one watermark line
                if (watermark != null && s.toString().length() > 0) {
                    // String.split drops trailing empty strings, so "ab\ncd" gives two lines and
                    // "ab\n" gives one.
                    watermark.setText(Arrays.asList(s.toString().split("\n")));
                } else if (watermark != null) {
                    // Empty input yields an empty line list rather than leaving the old text on
                    // the overlay.
                    ArrayList<String> value = new ArrayList<>();
                    watermark.setText(value);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initPanels(){
        // Every sub-panel is attached and hidden, then only the font panel is shown; list order
        // must match the indices used by onClick: 0 font, 1 color, 2 size, 3 alignment, 4 frame.
        panels = new ArrayList<>();
        panels.add(new WaterMarkFontPanel(view));
        panels.add(new WaterMarkColorPanel(view));
        panels.add(new WaterMarkPanel2(view));
        panels.add(new WaterMarkAlignPanel(view));
        panels.add(new WaterMarkFramePanel(view));
        for (EditTool panel : panels) {
            panel.attach(photoView);
            panel.onHide();
        }
        panels.get(0).onShow();
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) textInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
    }

    private void showKeyboard() {
        textInput.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) textInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void applyWatermark() {
        if (watermark != null) {
            // When the overlay still holds the click_to_edit string nothing is burned in, but the
            // overlay is closed either way.
            if (!watermark.getText().equals(BaseApp.getAppContext().getResources().getString(R.string.click_to_edit))) {
                // The current result is pushed to the history before it is replaced by the
                // rendered bitmap.
                HistoryManager.getInstance().addBitmap(photoView.getResult());
                Bitmap watermarkBitmap = watermark.renderToBitmap(photoView.getResult(), scale);
                photoView.setImage(watermarkBitmap);
                EventPoster.postCode(1001);
            }
            closeWatermark();
        }
    }

    /**
     * Shows the panel at index and hides every other one, so one style panel is visible at a time.
     */
    private void selectTab(int index) {
        for (int i = 0; i < panels.size(); i++) {
            if (i == index) {
                panels.get(i).onShow();
            } else {
                panels.get(i).onHide();
            }
        }
    }

    /**
     * Copies every stored setting into the new overlay; sharedView must already exist, which
     * initStyle ensures in attach before the first addWatermark.
     */
    private void applyStyle() {
        watermark.setTypeface(sharedView.typeface);
        watermark.setTextContentColor(sharedView.textColor);
        watermark.setTextFrameColor(sharedView.frameColor);
        watermark.setTextAlpha(sharedView.alpha);
        watermark.setTextAlign(sharedView.align);
        watermark.setTextSpaceHorizontal(sharedView.spaceHorizontal);
        watermark.setTextSpaceVertical(sharedView.spaceVertical);
        watermark.setTextFrameStroke(sharedView.frameStroke);
    }

    private void hideMainPanel() {
        hideKeyboard();
        if (undoView != null) {
            undoView.setVisibility(View.GONE);
        }
    }

    private void hideHeadPanel() {
        if (redoView != null) {
            redoView.setVisibility(View.GONE);
        }
    }

    private void showHeadPanel() {
        if (redoView != null) {
            redoView.setVisibility(View.VISIBLE);
        }
    }

    private void showMainPanel() {
        if (undoView != null) {
            undoView.setVisibility(View.VISIBLE);
        }
    }

    private void removeWatermark() {
        if (watermark != null) {
            watermarkLayout.removeView(watermark);
            watermark = null;
        }
    }

    /**
     * Reacts to the overlay's gestures: controls hide while it is being transformed and return
     * when the gesture ends, a tap opens the keyboard for its text, and its close control discards
     * it.
     */
    private WaterMarkEditView.WaterMarkListener touchListener = new WaterMarkEditView.WaterMarkListener() {
        @Override
        public void onTransforming() {
            hideMainPanel();
            hideHeadPanel();
        }

        @Override
        public void onTransformEnd() {
            showMainPanel();
            showHeadPanel();
        }

        @Override
        public void onTap() {
            showKeyboard();
        }

        @Override
        public void onClose() {
            closeWatermark();
        }

    };

    /**
     * Unlike removeWatermark, this also clears the text field, hides the keyboard and hides the
     * head controls.
     */
    private void closeWatermark() {
        watermarkLayout.removeView(watermark);
        watermark = null;
        // watermark is already null here, so the text watcher fired by this call finds no overlay
        // and leaves the removed view alone.
        textInput.setText("");
        hideKeyboard();
        hideHeadPanel();
    }

    private void addWatermark() {
        // Any overlay already present is committed first, or discarded if it still shows the
        // placeholder text, before a new one replaces it.
        applyWatermark();
        if (photoView == null) return;

        View photoBounds = view.findViewById(R.id.editView);

        // Fit the image into the edit area and lay the watermark view over it
        scale = Math.min(photoBounds.getWidth() / photoView.getImageWidth(), photoBounds.getHeight() / photoView.getImageHeight());
        float topPadding = (photoBounds.getHeight() - photoView.getImageHeight() * scale) / 2f;
        float leftPadding = (photoBounds.getWidth() - photoView.getImageWidth() * scale) / 2f;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (photoView.getImageWidth() * scale), (int) (photoView.getImageHeight() * scale));
        lp.topMargin = (int) topPadding;
        // The bottom margin is measured from the bottom of the root view, and the left margin adds
        // the edit area's left edge to the padding.
        lp.bottomMargin = (int) (view.getHeight() - photoBounds.getBottom() + topPadding);
        lp.leftMargin = (int) (photoBounds.getLeft() + leftPadding);
        watermark = new WaterMarkEditView(view.getContext());
        // The style is applied before the view is added, so the overlay first appears with the
        // stored settings.
        applyStyle();
        watermark.setOnClickListener(touchListener);
        watermark.setLayoutParams(lp);
        watermarkLayout.addView(watermark);
        showHeadPanel();
    }

    /**
     * Defaults for the first overlay: text and frame colors both come from the select_0 string
     * resource, stroke is 40 and alpha 200; typeface and alignment stay null and both spacings 0
     * until a panel sets them.
     */
    private void initStyle() {
        sharedView = new WatermarkStyle();
        sharedView.textColor = Color.parseColor(BaseApp.getAppContext().getString(R.string.select_0));
        sharedView.frameColor = Color.parseColor(BaseApp.getAppContext().getString(R.string.select_0));
        sharedView.frameStroke = 40;
        sharedView.alpha = 200;
    }

    @Override
    public void attach(ZoomImageBase view) {
        super.attach(view);
        undoView = findOrInflate(R.id.ctl_watermark_stub, R.id.ctl_watermark);
        showMainPanel();
        redoView = findOrInflate(R.id.ctl_watermark_head_stub, R.id.ctl_watermark_head);
        redoView.setVisibility(View.VISIBLE);
        // Views, the style and the panels are set up before addWatermark, which needs
        // watermarkLayout, textInput and sharedView.
        initViews();
        initTextWatcher();
        initStyle();
        initPanels();
        addWatermark();
    }

    /**
     * Hiding drops the overlay without burning it in, unlike the done button.
     */
    @Override
    public void onHide() {
        removeWatermark();
        hideMainPanel();
        hideHeadPanel();
    }

    @Override
    public void onDraw(Canvas canvas, @Nullable Paint paint) {
        if (photoView != null) photoView.draw(canvas, paint);
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wm_font_rbt) {
            selectTab(0);
        } else if (v.getId() == R.id.wm_color_rbt) {
            selectTab(1);
        } else if (v.getId() == R.id.wm_size_rbt) {
            selectTab(2);
        } else if (v.getId() == R.id.wm_range_rbt) {
            selectTab(3);
        } else if (v.getId() == R.id.wm_frame_rbt) {
            selectTab(4);
        } else if (v.getId() == R.id.wm_add_iv) {
            addWatermark();
        } else if (v.getId() == R.id.wm_done) {
            applyWatermark();
        } else if (v.getId() == R.id.wm_close) {
            if (watermark != null) {
                closeWatermark();
            }
        } else if (v.getId() == R.id.btn_last) {
            redo();
        } else if (v.getId() == R.id.btn_next) {
            undo();
        } else if (v.getId() == R.id.btn_refresh) {
            // Refresh resets the tool and reloads the preview image with the mask flag set, then
            // posts the same event code as a finished watermark.
            reset();
            photoView.setImageWithMask(photoView.getPreview(), true);
            EventPoster.postCode(1001);
        }
    }

    @Override
    public boolean undo() {
        return super.undo();
    }

    @Override
    public boolean redo() {
        return super.redo();
    }

    /**
     * Settings record read by applyStyle; typeface is public while the other fields are
     * package-private and start at their Java defaults until initStyle or a panel sets them.
     */
    public class WatermarkStyle {
        public Typeface typeface;

        int textColor;
        int frameColor;
        float frameStroke;
        int alpha;
        float spaceHorizontal;
        float spaceVertical;
        Paint.Align align;
    }

    @Override
    public void onShow() {
        showMainPanel();
    }
}
