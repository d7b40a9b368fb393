/*
 * A panel that lets the user choose a typeface for the current text layer from a three-column font
 * grid split into tabs. Tab titles come from a string array, and selecting a tab passes its index
 * to the grid adapter as a mode. Tapping a grid cell reports the font file and applies that font's
 * typeface through operateCurrentLayer. The grid and the tabs are built lazily, 100 ms after the
 * hide animation ends, and only while no adapter exists. The grid is built first, so the tab
 * listener already finds a non-null adapter.
 */
package com.melbeno.ptu.ui.cotrol;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melbeno.ptu.R;
import com.melbeno.ptu.adapter.IndicatorTitleAdapter;
import com.melbeno.ptu.adapter.TextFontAdapter1;
import com.melbeno.ptu.adapter.decoration.SpaceItemDecoration;
import com.norletor.photoerase.bean.FontBean2;
import com.melbeno.ptu.blend.widget.blend.content.TextLayer;
import com.melbeno.ptu.cutout.BlendLayerView;
import com.melbeno.ptu.utility.DensityUtils;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.ResourceHelper;
import com.melbeno.ptu.utility.UmengTracker;
import com.melbeno.ptu.utils.DebugUtils;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class TextFontController extends BlendPanelBase {
    @BindView(R.id.text_font_recyclerView)
    RecyclerView textFontRecyclerView;
    @BindView(R.id.text_indicator)
    MagicIndicator textIndicator;
    @BindArray(R.array.tool_blend_text_font)
    String[] fontTitles;
    /**
     * This is created only inside setupIndicator, so loadFontFile must not run before the tabs
     * have been built.
     */
    FragmentContainerHelper indicatorHelper;
    private TextFontAdapter1 adapter;
    /**
     * The base class receives the application context, so the activity is kept here for the grid
     * layout manager and for the dp-to-pixel conversion.
     */
    private FragmentActivity activity;

    public TextFontController(FragmentActivity activity, View rootView) {
        super(activity.getApplicationContext(), rootView);
        this.activity = activity;
    }

    /**
     * Returns Typeface.DEFAULT when the grid has not been built yet, or when the adapter's getter
     * throws. Otherwise it returns whatever the adapter reports as selected.
     */
    public Typeface getTypeface2() {
        try {
            if (adapter != null) {
                return adapter.getSelectedTypeface();
            }
        } catch (Exception e) {
            return Typeface.DEFAULT;
        }
        return Typeface.DEFAULT;
    }

    public void setupIndicator() {
        // The navigator null check makes repeated calls build the tabs only once.
        if (textIndicator.getNavigator() == null) {
            indicatorHelper = new FragmentContainerHelper();

            CommonNavigator commonNavigator = new CommonNavigator(context);
            // The tab titles are fontTitles, drawn with white and three colours taken from
            // resources.
            IndicatorTitleAdapter indicatorTitleAdapter = new IndicatorTitleAdapter(fontTitles, Color.WHITE, ResourceHelper.getColor3(R.color.new_main_background), ResourceHelper.getColor3(R.color.main_btn_gradient_cutout_end), ResourceHelper.getColor3(R.color.main_btn_gradient_cutout_start));
            indicatorTitleAdapter.bindIndicator(textIndicator);
            indicatorTitleAdapter.setOnIndicatorSelectListener(new IndicatorTitleAdapter.OnIndicatorSelectListener() {
                @Override
                public void onSelect(int index) {
                    if (adapter != null) {
                        adapter.setMode(index);
                    }
                }
            });
            commonNavigator.setAdapter(indicatorTitleAdapter);
            // Attaching the helper lets loadFontFile switch tabs from code through
            // handlePageSelected.
            indicatorHelper.attachMagicIndicator(textIndicator);
            textIndicator.setNavigator(commonNavigator);
            // Starts on the first tab, whose index becomes the adapter's mode through the listener
            // above.
            indicatorTitleAdapter.selectIndex(0);

        }
    }

    /**
     * Each call adds another 2 dp spacing decoration and replaces the adapter. getHideAnimator
     * therefore calls this only while adapter is still null.
     */
    public void setupRecyclerView() {
        textFontRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        SpaceItemDecoration decoration = new SpaceItemDecoration(DensityUtils.dp2px(activity, 2.0F));
        textFontRecyclerView.addItemDecoration(decoration);
        adapter = new TextFontAdapter1(context);
        textFontRecyclerView.setAdapter(adapter);
        LogUtil.log("fontAdapter===" + adapter.getItemCount());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A failed cast to FontBean2 or a bad position is caught and printed, so the tap
                // then changes nothing.
                try {
                    UmengTracker.reportSelectedController("blend-text-font->" + ((FontBean2) TextFontController.this.adapter.getItem(position)).getFile());
                    // command 34 applies a typeface to the current layer
                    operateCurrentLayer(34, position, ((FontBean2) TextFontController.this.adapter.getItem(position)).getTypeface());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The import button only passes a fixed code to DebugUtils.report. Nothing here opens or loads
     * a file.
     */
    @OnClick(R.id.btn_import_font)
    public void onViewClicked() {
        DebugUtils.report(2003);
    }

    /**
     * Switches to the third tab (index 2), adds the file to the grid, then applies a typeface read
     * from that path with position 0. It needs both setupIndicator and setupRecyclerView to have
     * run, or the field dereferences fail.
     */
    public void loadFontFile(String fontFile) {
        indicatorHelper.handlePageSelected(2);
        adapter.addCustomFont(fontFile);
        operateCurrentLayer(34, 0, Typeface.createFromFile(fontFile));
    }

    @Override
    public void onDraw(Canvas canvas) {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onPause2() {
    }

    @Override
    public void setupListeners() {
    }

    /**
     * Highlights the font index stored on the render layer's current TextLayer content, not on the
     * layer at pos. It does nothing until the grid exists.
     */
    @Override
    public void selectRenderLayer(BlendLayerView blendRender, int pos) {
        if (adapter != null) {
            adapter.setSelectedPosition(blendRender.getCurrentContent(TextLayer.class).getFontIndex());
        }
    }

    @Override
    public AnimatorListenerAdapter getShowAnimator() {
        return null;
    }

    /**
     * The grid is built only after the hide animation ends, and only once a layer manager is set.
     */
    @Override
    public AnimatorListenerAdapter getHideAnimator() {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (layerManager == null) {
                    return;
                }
                // Once setupRecyclerView has run, adapter is non-null, so later animation ends
                // skip the rebuild.
                if (adapter == null) {
                    // The build is posted 100 ms later on the root view; any exception is printed
                    // and the panel stays empty.
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                setupRecyclerView();
                                setupIndicator();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 100);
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
        return R.id.text_font_layout;
    }

    @Override
    public int getTitleResId() {
        return R.layout.input_font;
    }

    @Override
    public int getLayoutRes() {
        return R.id.text_font_layout_stub;
    }


}
