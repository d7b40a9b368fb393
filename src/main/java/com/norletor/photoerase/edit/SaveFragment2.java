/*
 * Save-and-share screen for an edited photo: it loads the edited bitmap from BitmapDiskCache,
 * previews it, and lets the user pick JPEG or PNG, a JPEG quality, and an output size from four
 * presets scaled from ScaleConfig's image size or from two linked width and height fields. Every
 * size choice ends up in targetWidth and targetHeight, which onItemClick compares with the current
 * bitmap by pixel count. A smaller target redraws the bitmap down, a larger one rebuilds it from
 * originPath through Glide or BitmapFactory and BitmapProcessTask before onHdBitmapReady saves it,
 * and an equal one saves at once. saveImage writes through SaveImageTask and keeps the result in
 * savedFile, which later taps reuse until userEdited marks a settings change. onCreate reads the
 * paths before onCreateView loads the bitmap, and onLazyInitView fills the size fields before it
 * binds their watchers.
 */
package com.norletor.photoerase.edit;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norletor.photoerase.AdDialogFragment;
import com.norletor.photoerase.BaseApp;
import com.norletor.photoerase.R;
import com.norletor.photoerase.adapter.GridSpacingDecoration;
import com.norletor.photoerase.adapter.ShareAdapter;
import com.norletor.photoerase.cache.BitmapDiskCache;
import com.norletor.photoerase.util.AppConstants;
import com.norletor.photoerase.util.AppPrefs;
import com.melbeno.ptu.utils.AppPreferences;
import com.norletor.photoerase.util.BitmapProcessTask;
import com.norletor.photoerase.graphics.BitmapUtils;
import com.norletor.photoerase.util.LogHelper;
import com.norletor.photoerase.util.ProcessCallback;
import com.norletor.photoerase.util.SaveCallback;
import com.norletor.photoerase.util.SaveImageTask;
import com.norletor.photoerase.util.ScaleConfig;
import com.norletor.photoerase.util.ShareUtils;
import com.norletor.photoerase.view.RecyclerUtils;

import java.io.File;
import java.io.IOException;

import me.yokeyword.fragmentation.SupportFragment;

public class SaveFragment2 extends SupportFragment implements OnItemClickListener {

    /**
     * Argument key for the cache key of the edited bitmap; onCreate stores it in imagePath and
     * onCreateView passes it to BitmapDiskCache.load.
     */
    public static final String IMG_PATH = "img_path";
    /**
     * Argument key for the source image path, which onItemClick and the fallback in loadHdBitmap
     * decode again when a size larger than the cached bitmap is chosen.
     */
    public static final String IMG_ORIGIN_PATH = "img_origin_path";

    RadioButton jpgRadio;

    RadioButton pngRadio;

    RadioButton sizeSmallRadio;

    RadioButton sizeMediumRadio;

    RadioButton sizeSuitableRadio;

    RadioButton sizeBigRadio;

    /**
     * Bound in initView but given no click listener, so onViewClicked never sees its id.
     */
    RadioButton sizeOtherRadio;

    RadioButton qualityMedianRadio;

    RadioButton qualityHeightRadio;

    RadioButton qualityMaxRadio;

    RecyclerView shareRecycler;

    ImageView backImage;

    LinearLayout qualityLayout;

    ImageView choiceImage;

    View heightLayout;


    View widthLayout;

    SwitchCompat customizeSwitch;

    EditText widthEdit;

    EditText heightEdit;

    /**
     * Shown together with sizeContentLayout only when ScaleConfig.hasChanged is set at view
     * creation.
     */
    LinearLayout sizeLayout;

    LinearLayout sizeContentLayout;

    View loadView;

    FrameLayout bannerContent;


    ShareAdapter shareAdapter;
    /**
     * Last file written by SaveImageTask; while it is non-null and userEdited is false, saveImage
     * skips writing and only shares this file.
     */
    File savedFile;
    AppPreferences config;
    boolean firstLoad;
    /**
     * JPEG quality handed to SaveImageTask; onViewClicked sets it to 70, 95 or 100, and
     * onLazyInitView checks the matching radio.
     */
    int quality = 70;
    int selectedArea = 0;
    /**
     * Output format; PNG is only kept for VIP users, and the format also picks the file suffix in
     * saveImage.
     */
    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    String savePath = AppConstants.JPG_SUFFIX;
    /**
     * The bitmap that will be saved; scaleBitmap and onHdBitmapReady replace it, and onDestroyView
     * drops the reference.
     */
    private Bitmap bitmap;
    /**
     * Requested output size in pixels, set from the medium preset in onLazyInitView, from a preset
     * label in applySize, or from the width and height fields.
     */
    private int targetWidth = 0;
    private int targetHeight = 0;
    /**
     * Medium preset size from parseSize, written back into a width or height field when the user
     * clears it.
     */
    private int defaultWidth = 0;
    private int defaultHeight = 0;
    // Keep the width and height watchers from re-triggering each other
    private boolean ignoreWidthChange;
    private boolean ignoreHeightChange;

    String imagePath;
    String originPath;
    /**
     * Set by any settings click or size edit so that the next saveImage writes a new file instead
     * of reusing savedFile.
     */
    boolean userEdited = false;

    int pendingCount = 0;

    /**
     * Preset selectors for scaledSizeText: 1 to 4 give one third, two thirds, the full and four
     * thirds of ScaleConfig's image size.
     */
    public static final int STYLE_ONE = 1;
    public static final int STYLE_TWO = 2;
    public static final int STYLE_THREE = 3;
    public static final int STYLE_FOUR = 4;

    /**
     * Creates the fragment with an empty argument bundle, so imagePath and originPath stay null in
     * onCreate.
     */
    public static SaveFragment2 newInstance() {
        Bundle args = new Bundle();
        SaveFragment2 fragment = new SaveFragment2();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Packs both paths into the arguments that onCreate reads back under IMG_ORIGIN_PATH and
     * IMG_PATH.
     */
    public static SaveFragment2 newInstanceWithPaths(String originPath, String imagePath) {
        Bundle args = new Bundle();
        args.putString(IMG_ORIGIN_PATH, originPath);
        args.putString(IMG_PATH, imagePath);
        SaveFragment2 fragment = new SaveFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The VIP prompt opens only for non-VIP users when AppPrefs.isMMtime holds and
        // getInsertScreen is below 3.
        if (!AppPrefs.isVip() && AppPrefs.isMMtime()) {
            if (AppPrefs.getInsertScreen() < 3) {
                BaseApp.vipService.showVip(getContext());
            }
        }

        // Paths are read here, before onCreateView needs imagePath to load the cached bitmap.
        Bundle bundle = getArguments();
        if (null != bundle) {
            imagePath = bundle.getString(IMG_PATH);
            originPath = bundle.getString(IMG_ORIGIN_PATH);
        }
        config = new AppPreferences();
        // Each new instance starts as JPEG at quality 70, whatever the previous save used.
        format = Bitmap.CompressFormat.JPEG;
        firstLoad = true;
        LogHelper.testLog(getClass().getName(), "-------》" + "成功进入保存图片界面" + "----");
        LogHelper.testLog(getClass().getName(), "-------》" + "保存图片原地址" + "----" + imagePath);
        LogHelper.testLog(getClass().getName(), "-------》" + "保存的配置 质量：" + "----" + quality);
        LogHelper.testLog(getClass().getName(), "-------》" + "保存的配置 格式" + "----" + (format == Bitmap.CompressFormat.JPEG ? "CompressFormat.JPEG" : "CompressFormat.PNG"));
    }

    /**
     * Looks up every view field from the inflated layout; onCreateView calls it before attaching
     * any listener, since the fields are null until then.
     */
    private void initView(View view) {
        jpgRadio = view.findViewById(R.id.rb_jpg);
        pngRadio = view.findViewById(R.id.rb_png);
        loadView = view.findViewById(R.id.loadView);
        sizeSmallRadio = view.findViewById(R.id.rb_size_small);
        sizeMediumRadio = view.findViewById(R.id.rb_size_medium);
        sizeSuitableRadio = view.findViewById(R.id.rb_size_suitable);
        sizeBigRadio = view.findViewById(R.id.rb_size_big);
        sizeOtherRadio = view.findViewById(R.id.rb_size_other);
        qualityMedianRadio = view.findViewById(R.id.rb_quality_median);
        qualityHeightRadio = view.findViewById(R.id.rb_quality_height);
        qualityMaxRadio = view.findViewById(R.id.rb_quality_Max);
        shareRecycler = view.findViewById(R.id.rv_share_save);
        backImage = view.findViewById(R.id.iv_save_back);
        qualityLayout = view.findViewById(R.id.ll_save_quality);
        choiceImage = view.findViewById(R.id.riv_choice_img);
        heightLayout = view.findViewById(R.id.cl_save_height);
        widthLayout = view.findViewById(R.id.cl_save_width);
        customizeSwitch = view.findViewById(R.id.sc_save_customize);
        widthEdit = view.findViewById(R.id.et_width);
        heightEdit = view.findViewById(R.id.et_height);
        sizeLayout = view.findViewById(R.id.ll_save_size);
        sizeContentLayout = view.findViewById(R.id.linearLayout7);
        bannerContent = view.findViewById(R.id.banner_content);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_new_save, null);

        initView(rootView);

        jpgRadio.setOnClickListener(this::onViewClicked);
        pngRadio.setOnClickListener(this::onViewClicked);
        sizeSmallRadio.setOnClickListener(this::onViewClicked);
        sizeMediumRadio.setOnClickListener(this::onViewClicked);
        sizeSuitableRadio.setOnClickListener(this::onViewClicked);
        sizeBigRadio.setOnClickListener(this::onViewClicked);
        qualityMedianRadio.setOnClickListener(this::onViewClicked);
        qualityHeightRadio.setOnClickListener(this::onViewClicked);
        qualityMaxRadio.setOnClickListener(this::onViewClicked);
        backImage.setOnClickListener(this::onViewClicked);
        LogHelper.testLog(getClass().getName(), "-------》" + "开始初始化界面" + "----");
        // The size section is only offered when ScaleConfig reports a change; otherwise it stays
        // hidden, though targetWidth and targetHeight are still set from the medium preset later.
        if (ScaleConfig.hasChanged) {
            sizeLayout.setVisibility(View.VISIBLE);
            sizeContentLayout.setVisibility(View.VISIBLE);
        } else {
            sizeLayout.setVisibility(View.GONE);
            sizeContentLayout.setVisibility(View.GONE);
        }
        try {
            LogHelper.testLog(getClass().getName(), "-------》" + "从内存中取出保存的bitmap" + "----");
            // The bitmap is read back from the disk cache under imagePath; a null result or an
            // IOException hides the loader and pops the screen, since there is nothing to save.
            BitmapDiskCache bitmapCache = new BitmapDiskCache(AppConstants.CACHE_DIR_NAME);
            bitmap = bitmapCache.load(imagePath);
            if (bitmap == null) {
                loadView.setVisibility(View.GONE);
                pop();
                return rootView;
            }
            LogHelper.testLog(getClass().getName(), "-------》" + "取出的bitmap宽为" + "----" + bitmap.getWidth());
            LogHelper.testLog(getClass().getName(), "-------》" + "取出的bitmap高为" + "----" + bitmap.getHeight());
            choiceImage.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
            loadView.setVisibility(View.GONE);
            LogHelper.testLog(getClass().getName(), "-------》" + "取出bitmap成功" + "----");
        } catch (IOException e) {
            e.printStackTrace();
            LogHelper.debugLog(getClass().getName(), "-------》" + "io error " + "----" + e.toString());
            loadView.setVisibility(View.GONE);
            pop();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            LogHelper.debugLog(getClass().getName(), "-------》" + "OutOfMemoryError error " + "----" + error.toString());
        }
        return rootView;
    }


    /**
     * Runs BitmapProcessTask on the given bitmap with the loading view shown. Success goes to
     * onHdBitmapReady, which saves it.
     */
    private void loadHdBitmap(Bitmap bitmap) {
        // The loader stays visible until the save finishes or both processing attempts have
        // failed.
        loadView.setVisibility(View.VISIBLE);
        BitmapProcessTask bitmapProcess = new BitmapProcessTask();
        bitmapProcess.setCallback(new ProcessCallback() {
            @Override
            public void onSuccess(Bitmap mask) {
                // A success ends any fallback pass, so a later failure may try the half-size
                // reload again.
                hdFallbackUsed = false;
                onHdBitmapReady(mask);
            }

            @Override
            public void onFailure(Exception exception) {
                LogUtils.e("save_log", "Generated HD onFailure");
                // Only one fallback is tried: a failure during the half-size pass hides the loader
                // and stops the retry chain.
                if (hdFallbackUsed) {
                    hdFallbackUsed = false;
                    loadView.setVisibility(View.GONE);
                    return;
                }
                hdFallbackUsed = true;
                // The retry size is half of the scaled image size; for example imageWidth 2000,
                // imageHeight 3000 and imageOffset 1.5 give 3000 x 4500, loaded at 1500 x 2250.
                int width = (int) (ScaleConfig.imageWidth * ScaleConfig.imageOffset);
                int height = (int) (ScaleConfig.imageHeight * ScaleConfig.imageOffset);
                LogUtils.e("save_log", "newWidth: " + width, "newHeight: " + height);
                Glide.with(SaveFragment2.this).load(originPath).
                        override(width / 2, height / 2).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        LogUtils.e("Load Failed");
                        // Clears the flag so that the next tap starts with a fresh fallback
                        // chance.
                        hdFallbackUsed = false;
                        loadView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The cast expects Glide to deliver a BitmapDrawable for a decoded image;
                        // the bitmap goes through loadHdBitmap again with the fallback flag still
                        // set.
                        BitmapDrawable drawable = (BitmapDrawable) resource;
                        LogUtils.e("save_log", "pre test bitmap", drawable.getBitmap().getWidth(), drawable.getBitmap().getHeight());
                        loadHdBitmap(drawable.getBitmap());
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            }
        }).execute(bitmap);
    }

    /**
     * Reads a preset label whose first line has the form "WIDTHxHEIGHT" and returns the pixel
     * count; for example "750x1624" gives 1218000, and with setDefault it also stores 750 and 1624
     * as the defaults.
     */
    private int parseSize(String sizeText, boolean setDefault) {
        if (sizeText.contains("\n")) {
            sizeText = sizeText.split("\n")[0];
        }
        String[] arr = sizeText.split("x");
        int width = Integer.parseInt(arr[0]);
        int height = Integer.parseInt(arr[1]);
        if (setDefault) {
            defaultWidth = width;
            defaultHeight = height;
        }
        return width * height;
    }

    private void bindSizeInputs() {
        // Width watcher: it clamps the entry, then derives the height from the previous target
        // ratio and writes it into the height field.
        widthEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The height watcher sets this flag right before it writes into the width field,
                // so that write is skipped here instead of recomputing the height.
                if (ignoreHeightChange) {
                    ignoreHeightChange = false;
                    return;
                }
                ignoreWidthChange = true;
                // Zero or negative input is cleared and anything above 8000 is cut to 8000; the
                // cursor is then moved to the end of the rewritten text.
                if (s.length() > 0 && Integer.parseInt(s.toString()) <= 0) {
                    widthEdit.setText("");
                } else if (s.length() > 0 && Integer.parseInt(s.toString()) > 8000) {
                    widthEdit.setText("8000");
                }
                if (s.length() > 4) {
                    widthEdit.setText(s.subSequence(0, 4));
                }
                widthEdit.setSelection(widthEdit.length());
                // An emptied field falls back to the medium preset width, so the parse below
                // always sees digits.
                if (widthEdit.getText().length() <= 0) {
                    widthEdit.setText(String.valueOf(defaultWidth));
                }
                int width = Integer.parseInt(widthEdit.getText().toString());
                // The old ratio keeps the aspect: with a target of 1000 x 2000, typing 500 gives a
                // height of 500 * 2.0 = 1000.
                int height = (int) (width * ((float) targetHeight / targetWidth));
                targetWidth = width;
                targetHeight = height;
                // A typed size no longer matches any preset, so all preset radios are unchecked
                // and the next save must write a new file.
                sizeBigRadio.setChecked(false);
                sizeMediumRadio.setChecked(false);
                sizeSmallRadio.setChecked(false);
                sizeSuitableRadio.setChecked(false);
                userEdited = true;
                heightEdit.setText(String.valueOf(targetHeight));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        heightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the width watcher: a height write made by the width watcher is skipped
                // once and the flag is cleared.
                if (ignoreWidthChange) {
                    ignoreWidthChange = false;
                    return;
                }
                ignoreHeightChange = true;
                if (s.length() > 0 && Integer.parseInt(s.toString()) <= 0) {
                    heightEdit.setText("");
                } else if (s.length() > 0 && Integer.parseInt(s.toString()) > 8000) {
                    heightEdit.setText("8000");
                }
                if (s.length() > 4) {
                    heightEdit.setText(s.subSequence(0, 4));
                }
                heightEdit.setSelection(heightEdit.length());
                if (heightEdit.getText().length() <= 0) {
                    heightEdit.setText(String.valueOf(defaultHeight));
                }
                int height = Integer.parseInt(heightEdit.getText().toString());
                // The width follows the old ratio; with a target of 1000 x 2000, typing 1000 into
                // height gives 1000 * 0.5 = 500.
                int width = (int) (height * ((float) targetWidth / targetHeight));
                targetWidth = width;
                targetHeight = height;
                sizeBigRadio.setChecked(false);
                sizeMediumRadio.setChecked(false);
                sizeSmallRadio.setChecked(false);
                sizeSuitableRadio.setChecked(false);
                userEdited = true;
                widthEdit.setText(String.valueOf(targetWidth));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Returning false leaves the editor actions of both fields to the default handling.
        widthEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
        heightEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
    }

    /**
     * Fills the template with the scaled image size; for example an imageWidth of 1200 with
     * STYLE_ONE gives 400. An unknown style keeps a scale of 1.
     */
    private String scaledSizeText(String templateText, int size) {
        float scale = 1f;
        Log.e("save_log", "HDUtils.realX" + ScaleConfig.imageWidth);
        Log.e("save_log", "HDUtils.realY" + ScaleConfig.imageHeight);
        if (size == STYLE_ONE) {
            scale = 1f / 3;
        } else if (size == STYLE_TWO) {
            scale = 2f / 3;
        } else if (size == STYLE_THREE) {
            scale = 1f;
        } else if (size == STYLE_FOUR) {
            scale = 4f / 3;
        }
        // Truncation toward zero can make a preset one pixel smaller than the exact fraction.
        int targetWidth = (int) (ScaleConfig.imageWidth * scale);
        int targetHeight = (int) (ScaleConfig.imageHeight * scale);
        return String.format(templateText, targetWidth, targetHeight);
    }

    /**
     * Draws the current bitmap into a new ARGB_8888 bitmap of exactly targetWidth x targetHeight,
     * scaled by the given factors, and makes it the current bitmap.
     */
    private void scaleBitmap(float widthScale, float heightScale) {
        try {
            Canvas canvas = BitmapUtils.obtainCanvas();
            // The new bitmap and canvas are created first, so on OutOfMemoryError the current
            // bitmap is left unchanged and is saved at its old size.
            Bitmap newBitmap = Bitmap.createBitmap(targetWidth,
                    targetHeight,
                    Bitmap.Config.ARGB_8888);
            canvas.setBitmap(newBitmap);
            Matrix matrix = new Matrix();
            matrix.postScale(widthScale, heightScale);
            canvas.drawBitmap(bitmap, matrix, null);
            // The canvas comes from BitmapUtils and is handed back after drawing.
            BitmapUtils.releaseCanvas(canvas);
            bitmap = newBitmap;
        } catch (OutOfMemoryError error) {
            Log.e("save_log", "OutOfMemoryError");
        }
    }

    /**
     * Takes the preset label's first line, such as "800x1600", as the new target size; the
     * defaults and the text fields are left as they are.
     */
    private void applySize(String sizeText) {
        String[] arr = sizeText.split("\n")[0].split("x");
        targetWidth = Integer.parseInt(arr[0]);
        targetHeight = Integer.parseInt(arr[1]);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the preview from the bitmap and drops the reference without recycling it.
        if (null != choiceImage) {
            if (bitmap != null && !bitmap.isRecycled()) {
                choiceImage.setImageDrawable(null);
                bitmap = null;
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Non-VIP users with no free saves left get the ad dialog instead of a save while
        // AppPrefs.isMMtime holds.
        if (AppPrefs.getFreeCount() <= 0 && !AppPrefs.isVip() && AppPrefs.isMMtime()) {
            AdDialogFragment adDialogFragment = new AdDialogFragment();
            adDialogFragment.show(getActivity().getSupportFragmentManager(), "广告");
            return;
        }
        try {
            ShareAdapter.ShareItem shareItem = shareAdapter.getItem(position);
            // Sizes are compared by pixel count only: a smaller target is redrawn down here and
            // then saved below.
            if (targetHeight * targetWidth < bitmap.getHeight() * bitmap.getWidth()) {
                scaleBitmap((float) targetWidth / bitmap.getWidth(), (float) targetHeight / bitmap.getHeight());
            } else if (targetHeight * targetWidth > bitmap.getHeight() * bitmap.getWidth()) {
                // The tapped item is remembered because the larger image is saved later, from
                // onHdBitmapReady, after the asynchronous work.
                shareTypeWhenReady = shareItem.getType();
                shareWhenReady = position == 1;
                LogUtils.e("save_log", "post test bitmap");
                float maxSize = Math.max(ScaleConfig.imageWidth, ScaleConfig.imageHeight);
                // Large sources are loaded through Glide with the longer side capped at 4000; for
                // example 6000 x 3000 becomes 4000 x 2000.
                if (maxSize > 4000 && ScaleConfig.isLargeImage) {
                    float genWidth = ScaleConfig.imageWidth;
                    float genHeight = ScaleConfig.imageHeight;
                    if (genWidth > genHeight) {
                        genHeight *= 4000 / genWidth;
                        genWidth = 4000;
                    } else {
                        genWidth *= 4000 / genHeight;
                        genHeight = 4000;
                    }
                    LogUtils.e("save_log", "----Glide----");
                    int w = (int) genWidth;
                    int h = (int) genHeight;
                    Glide.with(this).load(originPath).override(w, h).into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            LogUtils.e("Load Failed");
                            loadView.setVisibility(View.GONE);
                            Log.e("load_log", "onLoadFailed");
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            BitmapDrawable drawable = (BitmapDrawable) resource;
                            LogUtils.e("save_log", "pre test bitmap", drawable.getBitmap().getWidth(), drawable.getBitmap().getHeight());
                            loadHdBitmap(drawable.getBitmap());
                            Log.e("load_log", "onResourceReady");
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
                } else {
                    // Smaller sources are decoded at full size from originPath on the calling
                    // thread.
                    loadHdBitmap(BitmapFactory.decodeFile(originPath));
                }
                // The full-size image is saved once it is ready (onHdBitmapReady).
                return;
            }
            // Position 0 saves only and position 1 saves and then shares; taps on other positions
            // do nothing on this path.
            if(position==0)
            {
                saveImage(shareItem.getType(),getContext().getPackageName(), false);
            }else if (position == 1) {
                Log.e("", "通过哪个应用分享" +position);
                Log.e("", "通过哪个应用分享" +shareItem.getType());
                Log.e("", "点击的条目名称为" + shareItem.getTitle());
                Log.e("", "分享的类型是" + shareItem.getType());

                saveImage(shareItem.getType(),getContext().getPackageName(), true);
            }



        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.debugLog(getClass().getName(), "----保存出错------> error: " + e.toString());
        }

    }

    /**
     * Shows the quality row for JPEG and makes it invisible for PNG, keeping its layout space,
     * since Bitmap.compress ignores quality for PNG.
     */
    public void hideQuality() {
        try {
            LogHelper.testLog(getClass().getName(), "---------->hideQuality");
            if (format == Bitmap.CompressFormat.JPEG) {
                qualityLayout.setVisibility(View.VISIBLE);
            } else {
                qualityLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The item tapped while the full-size image is made: its share type, and whether it shares. */
    private int shareTypeWhenReady;
    private boolean shareWhenReady;
    /** True while the half-size fallback pass of loadHdBitmap is running. */
    private boolean hdFallbackUsed;

    /**
     * The processed bitmap replaces the current one. It is redrawn to the exact target size when
     * either side differs, then saved, and shared when the save-and-share item was tapped.
     */
    public void onHdBitmapReady(Bitmap bitmap) {
        this.bitmap = bitmap;
        LogUtils.e("save_log", "Generated HD Success", bitmap.getWidth(), this.bitmap.getHeight());
        // Each side is checked separately, so even a result with the right pixel count but another
        // shape is redrawn to the exact target size.
        if (targetHeight != this.bitmap.getHeight() || targetWidth != this.bitmap.getWidth()) {
            scaleBitmap((float) targetWidth / this.bitmap.getWidth(), (float) targetHeight / this.bitmap.getHeight());
        }

        // A fragment that is no longer attached has no context, so the processed bitmap is kept
        // but not saved.
        if (getContext() == null) {
            return;
        }
        saveImage(shareTypeWhenReady, getContext().getPackageName(), shareWhenReady);
    }
    public void saveImage(int shareType, String packageName, boolean share) {
        try {
            // A new file is written on the first save or after any settings change; otherwise the
            // earlier file is reused and a save-only tap does nothing.
            if (savedFile == null || userEdited) {
                savePath = format == Bitmap.CompressFormat.JPEG ? AppConstants.JPG_SUFFIX : AppConstants.PNG_SUFFIX;
                // The flag is reset before the task runs, so a failed or skipped save still counts
                // the change as handled.
                userEdited = false;
                loadView.setVisibility(View.VISIBLE);
                // SaveImageTask gets the quality, suffix and format chosen now; later changes in
                // the settings do not affect a task that is already running.
                AsyncTask task = new SaveImageTask(_mActivity).setQualitySuffixFormat(quality, savePath, format).setListener(new SaveCallback() {
                    @Override
                    public void onSuccess(File file) {
                        loadView.setVisibility(View.GONE);
                        savedFile = file;
                        if (share) {
                            shareImage(shareType, packageName);
                        }
                        // A free save is used up only after a successful write, and never for VIP
                        // users.
                        if (!AppPrefs.isVip()) {
                            AppPrefs.decrementFreeCount();
                        }
                        Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                        LogHelper.testLog(getClass().getName(), "------------>保存成功： 地址- " + savedFile + "  是否分享？ " + share);
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        // The task itself shows the failure message.
                        loadView.post(() -> loadView.setVisibility(View.GONE));
                    }
                });
                // With no bitmap nothing is written and the loader is hidden again.
                if (bitmap != null) {
                    task.execute(bitmap);
                } else {
                    loadView.setVisibility(View.GONE);
                }
            } else {
                if (share) {
                    shareImage(shareType, packageName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.debugLog(getClass().getName(), "----saveShare------> error: " + e.toString());
        }
    }
    public void shareImage(int shareType, String packageName) {
        try {
            // Shares whatever file the last successful save left in savedFile, through the chosen
            // share type and package.
            ShareUtils.share(getActivity(), shareType, 2002, packageName, savedFile);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.debugLog(getClass().getName(), "----share------> error: " + e.toString());
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // This global flag is switched off whenever the screen initialises.
        AppConstants.isCompressEnabled = false;
        try {
            LogHelper.testLog(getClass().getName(), "---------->懒加载开始");
            shareAdapter = new ShareAdapter();
            // The share items form a horizontal list whose taps arrive in onItemClick.
            shareRecycler.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false));
            shareRecycler.addItemDecoration(new GridSpacingDecoration(1003, 50));
            RecyclerUtils.setOverScroll(shareRecycler, 0);
            shareRecycler.setAdapter(shareAdapter);
            shareAdapter.setOnItemClickListener(this);
            // The radios show the current format and quality, which onCreate reset to JPEG and 70.
            if (format == Bitmap.CompressFormat.JPEG) {
                jpgRadio.setChecked(true);
            } else {
                pngRadio.setChecked(true);
            }
            if (quality == 70) {
                qualityMedianRadio.setChecked(true);
            } else if (quality == 95) {
                qualityHeightRadio.setChecked(true);
            } else if (quality == 100) {
                qualityMaxRadio.setChecked(true);
            }
            // Turning the custom switch on shows the size fields and unchecks every preset;
            // turning it off only hides the fields and keeps the current target size.
            customizeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        heightLayout.setVisibility(View.VISIBLE);
                        widthLayout.setVisibility(View.VISIBLE);
                        widthEdit.clearFocus();
                        heightEdit.clearFocus();
                        sizeBigRadio.setChecked(false);
                        sizeMediumRadio.setChecked(false);
                        sizeSmallRadio.setChecked(false);
                        sizeSuitableRadio.setChecked(false);
                    } else {
                        heightLayout.setVisibility(View.INVISIBLE);
                        widthLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });
            // Preset labels must be filled before parseSize reads the medium label for the default
            // size.
            sizeSmallRadio.setText(scaledSizeText(getResources().getString(R.string.save_size_small), STYLE_ONE));
            sizeMediumRadio.setText(scaledSizeText(getResources().getString(R.string.save_size_medium), STYLE_TWO));
            sizeSuitableRadio.setText(scaledSizeText(getResources().getString(R.string.save_size_suitable), STYLE_THREE));
            sizeBigRadio.setText(scaledSizeText(getResources().getString(R.string.save_size_big), STYLE_FOUR));
            // The medium preset, two thirds of the image size, becomes both the default and the
            // initial target.
            selectedArea = parseSize(sizeMediumRadio.getText().toString(), true);
            targetWidth = defaultWidth;
            targetHeight = defaultHeight;
            // The fields are filled before bindSizeInputs attaches the watchers, so this first
            // fill neither recomputes the ratio nor marks the settings as changed.
            widthEdit.setText(String.valueOf(targetWidth));
            heightEdit.setText(String.valueOf(defaultHeight));
            bindSizeInputs();
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.debugLog(getClass().getName(), "---------->懒加载 error : " + e.toString());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the non-VIP path runs the resume prompt and clears the flag, so for VIP users the
        // flag stays set.
        if (AppPrefs.isResumeVIP()) {
            if (!AppPrefs.isVip()) {
                BaseApp.vipService.resumeVip(getContext());
                AppPrefs.setResumeVIP(false);

            }
        }

        Log.e("SaveShare","onResume");

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Consumes the back press and pops this fragment off the stack.
     */
    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    public void onViewClicked(View view) {
        // Every click, including the back icon, marks the settings as changed, so the next save
        // writes a new file.
        userEdited = true;
        int id = view.getId();
        if (id == R.id.rb_jpg) {
            LogHelper.testLog(getClass().getName(), "---------->点击jpg");
            format = Bitmap.CompressFormat.JPEG;
            hideQuality();
        } else if (id == R.id.rb_png) {
            // PNG is a VIP feature; other users get a toast and are switched back to JPEG with the
            // quality row shown.
            if (AppPrefs.isVip()) {
                LogHelper.testLog(getClass().getName(), "---------->点击png");
                format = Bitmap.CompressFormat.PNG;
                hideQuality();
            } else {
                Toast.makeText(getContext(), "开启VIP即可享受此功能", Toast.LENGTH_SHORT).show();
                pngRadio.setChecked(false);
                jpgRadio.setChecked(true);
                format = Bitmap.CompressFormat.JPEG;
                hideQuality();
            }
        } else if (id == R.id.rb_size_small) {
            LogHelper.testLog(getClass().getName(), "---------->尺寸小，分辨率 375 * 812");
            // A preset sets the target size and turns the custom switch off, which hides the width
            // and height fields.
            applySize(sizeSmallRadio.getText().toString());
            customizeSwitch.setChecked(false);
        } else if (id == R.id.rb_size_medium) {
            LogHelper.testLog(getClass().getName(), "---------->尺寸中，分辨率 750 * 1624");
            applySize(sizeMediumRadio.getText().toString());
            customizeSwitch.setChecked(false);
        } else if (id == R.id.rb_size_suitable) {
            customizeSwitch.setChecked(false);
            LogHelper.testLog(getClass().getName(), "---------->尺寸适当，分辨率 1125*2436");
            applySize(sizeSuitableRadio.getText().toString());
        } else if (id == R.id.rb_size_big) {
            customizeSwitch.setChecked(false);
            LogHelper.testLog(getClass().getName(), "---------->尺寸大，分辨率 1350*2930");
            applySize(sizeBigRadio.getText().toString());
        } else if (id == R.id.rb_quality_median) {
            LogHelper.testLog(getClass().getName(), "---------->质量 70");
            quality = 70;
        } else if (id == R.id.rb_quality_height) {
            LogHelper.testLog(getClass().getName(), "---------->质量 90");
            quality = 95;
        } else if (id == R.id.rb_quality_Max) {
            // Quality 100 is a VIP feature; other users are put back on 70 with the medium radio
            // checked.
            if (AppPrefs.isVip()) {
                LogHelper.testLog(getClass().getName(), "---------->质量 100");
                quality = 100;
            } else {
                Toast.makeText(getContext(), "开启VIP即可享受此功能", Toast.LENGTH_SHORT).show();
                qualityMaxRadio.setChecked(false);
                qualityMedianRadio.setChecked(true);
                LogHelper.testLog(getClass().getName(), "---------->质量 70");
                quality = 70;
            }
        } else if (id == R.id.iv_save_back) {
            pop();
        }
        userEdited = true;
    }
}
