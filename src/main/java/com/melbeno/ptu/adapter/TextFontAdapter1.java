/*
 * Lists fonts for picking and for marking as commonly used, backed by a FontStore. The store
 * starts with five built-in typefaces and grows through addFont, which also saves fonts with
 * LitePal. The constructor switches to mode 2, where the rows shown are the store's own list. The
 * selection lives in static fields shared by every instance and is paired with the mode it was
 * made in; a row counts as selected only when both match. fontStore is static too and is replaced
 * by each new adapter, so all instances use the last store built.
 */
package com.melbeno.ptu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melbeno.ptu.R;
import com.norletor.photoerase.bean.FontBean2;
import com.melbeno.ptu.bean.FontsBean;
import com.melbeno.ptu.transfer.ProgressListener;
import com.melbeno.ptu.transfer.RetouchApi;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.ToastUtils2;
import com.melbeno.ptu.utility.config.StoragePaths;
import com.melbeno.ptu.widget.SelImageView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class TextFontAdapter1 extends BaseQuickAdapter<FontBean2, TextFontAdapter1.ViewHolder> {
    /**
     * Source-retention constants compared in the switch statements below. Fonts loaded from a file
     * path use the literal 3 alongside them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontSaveType {
        int TYPE_DOWNLOADED = 0;// 下载的 使用会先被下载
        int TYPE_SYSTEM = 1;// 系统字体
        int TYPE_ASSET = 2;// 资源包中的字体
    }


    /**
     * Static, so one selection is shared by every adapter instance. It starts at 0, the first
     * built-in font.
     */
    private static int selectedPosition = 0;// 被选中的position
    /**
     * Records which mode the selection was made in, so an index from one mode is not applied to
     * another mode's rows.
     */
    private static int selectedMode = 0;// 选中项所在的mode

    /**
     * Mode 2 shows the store's list. In other modes, bind relabels row 0 ("Default" in mode 0, the
     * Chinese label otherwise) and hides the marker on the first five rows.
     */
    int mode = 0;
    private Context context;

    public TextFontAdapter1(Context context) {
        super(R.layout.recycler_list_text_style_item, new ArrayList<>());
        // The store must exist before setMode(2), because setMode reads its list.
        fontStore = new FontStore(context);
        this.context = context;
        setMode(2);
    }

    private static FontStore fontStore;

    public void addCustomFont(String file) {
        File file1 = new File(file);
        FontBean2 fontBean = new FontBean2();
        // 3: 从文件路径加载的字体
        fontBean
                .setName(file1.getName())
                .setFile(file)
                .setTypeface(Typeface.createFromFile(file1))
                .setFontSaveType(3);
        // addFont saves the bean to LitePal even when an entry with the same path is already
        // listed. Only the in-memory list skips duplicates.
        fontStore.addFont(fontBean);

        mode = 2;
        selectedMode = mode;
        // The entry with this path is selected, whether it was just added or already listed.
        selectedPosition = fontStore.getFonts().size() - 1;
        for (int i = 0; i < fontStore.getFonts().size(); i++) {
            if (TextUtils.equals(fontStore.getFonts().get(i).getFile(), file)) {
                selectedPosition = i;
                break;
            }
        }
        // The selection switches to mode 2 along with the list, so the new font's row is
        // highlighted.
        setList(fontStore.getFonts());
    }


    @Override
    protected void convert(ViewHolder helper, FontBean2 item) {
        helper.bind(item);
    }

    /**
     * Only a selection made in mode 2 resolves to a font. In any other mode the list stays empty
     * and Typeface.DEFAULT is returned.
     */
    public Typeface getSelectedTypeface() {
        List<FontBean2> data = new ArrayList<>();
        if (selectedMode == 2) {
            data = fontStore.getFonts();
        }

        if (data == null || selectedPosition < 0 || selectedPosition >= data.size()) {
            return Typeface.DEFAULT;
        }
        FontBean2 bean = data.get(selectedPosition);
        // Typefaces are loaded lazily here. The result can still be null if loadTypeface could not
        // set one, e.g. a downloaded font whose file is absent.
        if (bean.getTypeface() == null) {
            fontStore.loadTypeface(bean);
        }
        return bean.getTypeface();
    }


    /**
     * Only mode 2 replaces the adapter's data. Other modes keep whatever list was set before.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 2) {
            setList(fontStore.getFonts());
        }
    }


    public void setSelectedPosition(int position) {
        int oldSelected = selectedPosition;
        // The old row is refreshed only if the selection belongs to the current mode; otherwise
        // that index refers to another mode's rows.
        if (selectedMode == mode) {
            notifyItemChanged(oldSelected);
        }
        selectedPosition = position;
        selectedMode = mode;
        notifyItemChanged(position);
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.text_style_item)
        TextView textStyleItem;
        @BindView(R.id.text_show_img)
        ImageView textShowImg;
        @BindView(R.id.img_download)
        SelImageView imgDownload;
        @BindView(R.id.img_commonly)
        SelImageView imgCommonly;
        @BindView(R.id.down_pb)
        SpinKitView downPb;
        @BindColor(R.color.deep_orange_100)
        int selectColor;
        @BindView(R.id.rootLayout)
        View rootLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        FontBean2 fontBean;

        public void bind(FontBean2 item) {
            // The bean is kept so click handlers and download callbacks can tell whether this
            // holder still shows the same font.
            fontBean = item;
            // Every visibility is reset first because holders are reused for rows of different
            // types.
            textStyleItem.setVisibility(View.VISIBLE);
            imgCommonly.setVisibility(View.VISIBLE);
            textShowImg.setVisibility(View.GONE);
            imgDownload.setVisibility(View.GONE);
            imgCommonly.setSelected(false);
            textStyleItem.setText(item.getName());

            if (mode != 2) {
                if (getLayoutPosition() == 0) {
                    textStyleItem.setText((mode == 0 ? "Default" : "默认"));
                }

                if (getLayoutPosition() < 5) {
                    imgCommonly.setVisibility(View.GONE);
                }
            } else {
                imgCommonly.setVisibility(View.VISIBLE);
            }

            updateCommonlyState();
            updateRootBackground();

            // Type 0 shows a preview image plus either the marker or the download icon, depending
            // on whether the font file exists. Types 1, 2 and 3 render the name in their own
            // typeface.
            switch (item.getFontSaveType()) {
                case FontSaveType.TYPE_DOWNLOADED:
                    textStyleItem.setVisibility(View.INVISIBLE);
                    textShowImg.setVisibility(View.VISIBLE);
                    // 判断是否存在
                    File dir = StoragePaths.getAppDir(StoragePaths.FONT_DIR);
                    File file = new File(dir, item.getName());
                    if (file.exists()) {
                        imgCommonly.setVisibility(View.VISIBLE);
                        imgDownload.setVisibility(View.GONE);
                        // When the downloaded file is present, its typeface is loaded during bind,
                        // so getSelectedTypeface rarely has to load it later.
                        item.setTypeface(Typeface.createFromFile(file));
                    } else {
                        imgCommonly.setVisibility(View.GONE);
                        imgDownload.setVisibility(View.VISIBLE);
                    }
                    // The preview URL is the root URI, then the language-specific join path, then
                    // the bean's image name.
                    Glide.with(textShowImg)
                            .load(fontStore.getRootUri() + fontStore.getJoinUri(item.isEn()) + item.getImage1())
                            .into(textShowImg);
                    break;
                case FontSaveType.TYPE_SYSTEM:
                case FontSaveType.TYPE_ASSET:
                case 3:
                    textStyleItem.setTypeface(item.getTypeface());
                    break;
            }
        }


        /**
         * Both index and mode must match, so a selection made in another mode never highlights the
         * same index here.
         */
        public void updateRootBackground() {
            rootLayout.setBackgroundColor(selectedPosition == getLayoutPosition() && selectedMode == mode
                    ? selectColor : Color.TRANSPARENT);
        }

        /**
         * Each bind runs one query over every saved font and marks the row when any saved entry
         * has the same file path.
         */
        public void updateCommonlyState() {
            for (FontBean2 fontBean1 : LitePal.findAll(FontBean2.class)) {
                LogUtil.log(fontBean1.getFile(),fontBean.getFile());
                if(TextUtils.equals(fontBean.getFile(),fontBean1.getFile())){
                    imgCommonly.setSelected(true);
                    return;
                }
            }
            imgCommonly.setSelected(false);
        }

        @OnClick({R.id.text_style_item, R.id.text_show_img})
        public void onViewClick(View v) {

            LogUtil.log(fontBean.getFontSaveType());
            if (fontBean.getFontSaveType() == TextFontAdapter1.FontSaveType.TYPE_DOWNLOADED) {
                File dir = StoragePaths.getAppDir(StoragePaths.FONT_DIR);
                File file = new File(dir, fontBean.getName());
                LogUtil.log(file,file.exists());
                // A downloaded-type font whose file is missing is fetched first, and the method
                // returns. A tap never selects a font that is not on disk.
                if (!file.exists()) {
                    // A visible spinner means this holder already has a download running, so a
                    // second tap only shows a warning.
                    if (downPb.getVisibility() != View.VISIBLE) {
                        // The bean is captured because the holder may be rebound to another font
                        // before the download ends. The fontBean == bean checks keep icon changes
                        // off a row that now shows a different font.
                        final FontBean2 bean = fontBean;
                        downPb.setVisibility(View.VISIBLE);
                        // The file is saved under the font directory with the font's name, the
                        // same name bind and loadTypeface look for. The source path combines the
                        // root URI, "en/" or "zh/", and the bean's file.
                        RetouchApi.downloadImageToPath(dir.getAbsolutePath(), fontBean.getName(), fontStore.getRootUri(),
                                fontBean.isEn() ? "en/" : "zh/",
                                fontBean.getFile(), new ProgressListener() {
                                    @Override
                                    public void onProgress(float persent) {
                                        Log.e("test_", "========下载进度》》 " + persent);
                                    }
                                }, new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        // Success is judged by the file on disk, not by the
                                        // Boolean passed in.
                                        if (file.exists()) {
                                            if (fontBean == bean) {
                                                imgCommonly.setVisibility(View.VISIBLE);
                                                imgDownload.setVisibility(View.GONE);
                                            }
                                            bean.setTypeface(Typeface.createFromFile(file));
                                        } else {
                                            if (fontBean == bean) {
                                                imgCommonly.setVisibility(View.GONE);
                                                imgDownload.setVisibility(View.VISIBLE);
                                            }
                                            ToastUtils2.show(R.string.error_download_error);
                                        }
                                        downPb.setVisibility(View.GONE);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        Log.e("test_", "下载失败----" + throwable.getMessage()+"  "+file.exists());
                                        // The error handler also checks the disk, so a file that
                                        // arrived despite the error is still used.
                                        if (file.exists()) {
                                            if (fontBean == bean) {
                                                imgCommonly.setVisibility(View.VISIBLE);
                                                imgDownload.setVisibility(View.GONE);
                                            }
                                            bean.setTypeface(Typeface.createFromFile(file));
                                        } else {
                                            if (fontBean == bean) {
                                                imgCommonly.setVisibility(View.GONE);
                                                imgDownload.setVisibility(View.VISIBLE);
                                            }
                                            ToastUtils2.show(R.string.error_download_error);
                                        }
                                        downPb.setVisibility(View.GONE);
                                    }
                                });
                    } else {
                        ToastUtils2.show(R.string.warn_down_load);
                    }
                    return;
                }
            }

            // A second tap on the already selected row toggles the commonly-used mark. In modes
            // other than 2 this applies only to rows 5 and beyond; e.g. in mode 0 with row 3
            // selected, tapping row 3 takes the else branch and reselects it.
            if (selectedMode == mode && selectedPosition == getLayoutPosition()
                    && (mode == 2 || getLayoutPosition() >= 5)) {
                imgCommonly.setSelected(!imgCommonly.isSelected());
                if(imgCommonly.isSelected()){
                    // addFont saves the bean to LitePal and appends it to the store's list when
                    // its path is new.
                    fontStore.addFont(fontBean);
                } else {
                    // removeFont drops the entry from the list and deletes every saved row with
                    // that path. In mode 2 the row is announced as removed and the selection
                    // cleared, so no stale index stays highlighted.
                    fontStore.removeFont(fontBean);
                    if(TextFontAdapter1.this.mode==2){
                        notifyItemRemoved(getLayoutPosition());
                        selectedPosition = -1;
                    }
                }
            } else {
                if (getOnItemClickListener() != null) {
                    // The listener runs before the selection moves, so a getSelectedTypeface call
                    // inside it still returns the previous font.
                    getOnItemClickListener().onItemClick(TextFontAdapter1.this, v, getLayoutPosition());
                }

                // The old row is redrawn through a notify, while this row updates directly through
                // updateRootBackground.
                notifyItemChanged(selectedPosition);
                selectedPosition = getLayoutPosition();
                selectedMode = mode;
                // 更新UI
                updateRootBackground();
            }
        }
    }

    /**
     * Holds the font list this adapter shows in mode 2, plus the download URL parts read from the
     * font JSON.
     */
    public class FontStore {
        private Context context;
        private FontsBean fontsBean;
        private List<FontBean2> fonts;

        public FontStore(Context context) {
            this.context = context;
            try {
                // The string from getJsonPath is parsed directly as JSON. A null result or a
                // syntax error both leave an empty FontsBean, so later getters never see a null
                // fontsBean.
                fontsBean = new Gson().fromJson(
                        StoragePaths.getJsonPath(StoragePaths.FONT_JSON_FILE),
                        FontsBean.class
                );
                if (fontsBean == null) {
                    fontsBean = new FontsBean();
                }
            } catch (com.google.gson.JsonSyntaxException e) {
                e.printStackTrace();
                fontsBean = new FontsBean();
            }

            // The list starts with the five built-ins only. fontsBean supplies just the URL parts
            // used for previews and downloads.
            loadDefaultFonts();
        }


        /**
         * 添加字体
         */
        public void addFont(FontBean2 bean) {
            if (bean != null) {
                bean.save();
                boolean haved = false;
                // Duplicates are detected by file path, not by object identity.
                for (FontBean2 fontBean : fonts) {
                    if (TextUtils.equals(fontBean.getFile(), bean.getFile())) {
                        haved = true;
                        break;
                    }
                }
                if (!haved) {
                    fonts.add(bean);
                }
            }
        }

        /**
         * 移除字体
         */
        public void removeFont(FontBean2 bean) {
            if (bean != null) {
                fonts.remove(bean);

                // Every saved row with the same path is deleted, so duplicate saves made by
                // addFont are all removed.
                List<FontBean2> fontBeans = LitePal.where("file = ?", bean.getFile())
                        .find(FontBean2.class);
                for (FontBean2 bean1 : fontBeans) {
                    bean1.delete();
                }
            }
        }


        public List<FontBean2> getFonts() {
            return fonts;
        }

        public String getRootUri() {
            return fontsBean != null ? fontsBean.getRootUri() : null;
        }

        public String getJoinUri(boolean en) {
            return fontsBean != null ? (en ? fontsBean.getJoinUriEn() : fontsBean.getJoinUri()) : null;
        }

        /**
         * One template bean is reconfigured and cloned five times: Default, Default Bold,
         * SANS_SERIF, SERIF and MONOSPACE, all TYPE_SYSTEM. If cloning fails, the list keeps the
         * entries added before the failure.
         */
        public void loadDefaultFonts() {
            fonts = new ArrayList<>();
            FontBean2 bound = new FontBean2();
            bound.setTypeface(Typeface.DEFAULT).setFile("Typeface.DEFAULT").setName("Default").setFontSaveType(TextFontAdapter1.FontSaveType.TYPE_SYSTEM);
            try {
                fonts.add((FontBean2) bound.clone());

                bound.setTypeface(Typeface.DEFAULT_BOLD).setName("Default Bold").setFile("Typeface.DEFAULT_BOLD");
                fonts.add((FontBean2) bound.clone());
                bound.setFile("Typeface.SANS_SERIF").setName("SANS_SERIF");
                bound.setTypeface(Typeface.SANS_SERIF);
                fonts.add((FontBean2) bound.clone());
                bound.setFile("Typeface.SERIF").setName("SERIF");
                bound.setTypeface(Typeface.SERIF);
                fonts.add((FontBean2) bound.clone());
                bound.setFile("Typeface.MONOSPACE").setName("MONOSPACE");
                bound.setTypeface(Typeface.MONOSPACE);
                fonts.add((FontBean2) bound.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        public void loadTypeface(FontBean2 bean) {
            try {
                // Type 1 restores only the three names checked below; other system entries keep
                // their current typeface. Type 2 treats the file as an asset path, and type 3
                // treats it as a filesystem path.
                switch (bean.getFontSaveType()) {
                    case FontSaveType.TYPE_DOWNLOADED:
                        File dir = StoragePaths.getAppDir(StoragePaths.FONT_DIR);
                        File file = new File(dir, bean.getName());
                        if (file.exists()) {
                            bean.setTypeface(Typeface.createFromFile(file));
                        }
                        break;
                    case FontSaveType.TYPE_SYSTEM:
                        if (TextUtils.equals(bean.getFile(), "Typeface.SANS_SERIF")) {
                            bean.setTypeface(Typeface.SANS_SERIF);
                        }
                        if (TextUtils.equals(bean.getFile(), "Typeface.SERIF")) {
                            bean.setTypeface(Typeface.SERIF);
                        }
                        if (TextUtils.equals(bean.getFile(), "Typeface.MONOSPACE")) {
                            bean.setTypeface(Typeface.MONOSPACE);
                        }
                        break;

                    case FontSaveType.TYPE_ASSET:
                        bean.setTypeface(Typeface.createFromAsset(context.getAssets(), bean.getFile()));
                        break;

                    case 3:
                        bean.setTypeface(Typeface.createFromFile(bean.getFile()));
                        break;

                    default:
                        // Unknown types, and any exception thrown while loading, fall back to
                        // Typeface.DEFAULT.
                        bean.setTypeface(Typeface.DEFAULT);
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
                bean.setTypeface(Typeface.DEFAULT);
            }
        }
    }
}
