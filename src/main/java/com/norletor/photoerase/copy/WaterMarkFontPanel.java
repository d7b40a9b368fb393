/*
 * Lets the user browse fonts in a paged banner and apply one to the watermark, downloading the
 * font file on demand. attach inflates the font controls, finds the banner and calls loadFonts,
 * which picks the Chinese or English font list by device language and installs an adapter and a
 * page listener. On each page change the listener relabels the visible cells with font names in
 * their own typefaces, then resolves a typeface for the centered font from the bean, from a file
 * already on disk, or through a download button. selectedIndex records the font whose download was
 * started last, so only that one is applied when a download ends.
 */
package com.norletor.photoerase.copy;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.Nullable;

import com.norletor.photoerase.BaseApp;
import com.norletor.photoerase.PhotoRetouchApi;
import com.norletor.photoerase.R;
import com.norletor.photoerase.ZoomImageBase;
import com.norletor.photoerase.adapter.TextImageAdapter;
import com.norletor.photoerase.bean.FontBean2;
import com.norletor.photoerase.bean.FontPack;
import com.norletor.photoerase.net.ProgressListener;
import com.norletor.photoerase.view.BannerLayout;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class WaterMarkFontPanel extends EditTool {
    private BannerLayout fontBanner;
    private List<FontBean2> fonts;
    private int selectedIndex;
    private View root;

    public WaterMarkFontPanel(View root) {
        super(root);
        this.root = root;
    }

    private void loadFonts() {
        // Both lists are loaded into a FontPack and only one is kept: English fonts go in as hot
        // fonts and Chinese fonts as the font list.
        FontManager manager = new FontManager(root.getContext());

        FontPack pack = new FontPack();
        pack.setHotFonts(manager.getEnFonts());
        pack.setFontList(manager.getZhFonts());
        String language = Locale.getDefault().getLanguage();
        // Only the language code is compared, so any Chinese locale, simplified or not, gets the
        // Chinese list; every other language gets the English list.
        if (language.equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            fonts = pack.getFontList();
        } else {
            fonts = pack.getHotFonts();
        }

        TextImageAdapter adapter = new TextImageAdapter(root.getContext(), fonts);
        fontBanner.setAdapter(adapter);
        // The listener reads children 0, 1 and 2 of the recycler view, treating child 1 as the
        // centered cell for position; the side cells' download buttons are hidden so only the
        // centered font can offer a download.
        fontBanner.setPageListener((position, recyclerView) -> {
            TextImageAdapter.TextImageViewHolder leftViewHolder = (TextImageAdapter.TextImageViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(0));
            leftViewHolder.button.setVisibility(View.GONE);
            leftViewHolder.button.setVisibility(View.GONE);
            TextImageAdapter.TextImageViewHolder rightViewHolder = (TextImageAdapter.TextImageViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(2));
            rightViewHolder.button.setVisibility(View.GONE);
            rightViewHolder.button.setVisibility(View.GONE);
            TextImageAdapter.TextImageViewHolder currentViewHolder = (TextImageAdapter.TextImageViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(1));
            FontBean2 fontBean = fonts.get(position);

            // Positions 1 to 3 have a font on both sides, so both side cells are relabeled;
            // position 0 only has a font after it and position 4 only one before it. Other
            // positions skip relabeling and keep what the adapter bound.
            if (1 <= position && position <= 3) {
                FontBean2 leftFont = fonts.get(position + 1);
                FontBean2 rightFont = fonts.get(position - 1);
                leftViewHolder.image.setVisibility(View.GONE);
                leftViewHolder.text.setVisibility(View.VISIBLE);
                leftViewHolder.text.setText(leftFont.getName());
                leftViewHolder.text.setTypeface(leftFont.getTypeface());

                rightViewHolder.image.setVisibility(View.GONE);
                rightViewHolder.text.setVisibility(View.VISIBLE);
                rightViewHolder.text.setText(rightFont.getName());
                rightViewHolder.text.setTypeface(rightFont.getTypeface());

                currentViewHolder.image.setVisibility(View.GONE);
                currentViewHolder.text.setVisibility(View.VISIBLE);
                currentViewHolder.text.setText(fontBean.getName());
                currentViewHolder.text.setTypeface(fontBean.getTypeface());
            } else if (position == 0) {
                FontBean2 leftFont = fonts.get(position + 1);
                leftViewHolder.image.setVisibility(View.GONE);
                leftViewHolder.text.setVisibility(View.VISIBLE);
                leftViewHolder.text.setText(leftFont.getName());
                leftViewHolder.text.setTypeface(leftFont.getTypeface());

                currentViewHolder.image.setVisibility(View.GONE);
                currentViewHolder.text.setVisibility(View.VISIBLE);
                currentViewHolder.text.setText(fontBean.getName());
                currentViewHolder.text.setTypeface(fontBean.getTypeface());
            } else if (position == 4) {
                FontBean2 rightFont = fonts.get(position - 1);
                rightViewHolder.image.setVisibility(View.GONE);
                rightViewHolder.text.setVisibility(View.VISIBLE);
                rightViewHolder.text.setText(rightFont.getName());
                rightViewHolder.text.setTypeface(rightFont.getTypeface());
                currentViewHolder.image.setVisibility(View.GONE);
                currentViewHolder.text.setVisibility(View.VISIBLE);
                currentViewHolder.text.setText(fontBean.getName());
                currentViewHolder.text.setTypeface(fontBean.getTypeface());
            }

            // Typeface resolution runs in order: a typeface already held by the bean, then a font
            // file under StoragePaths.RETOUCH_DIR named by the bean, then a download offer. Each
            // earlier hit returns, so later steps never run.
            if (fontBean != null) {
                if (fontBean.getTypeface() != null) {
                    if (watermark != null) {
                        watermark.setTypeface(fontBean.getTypeface());
                    }
                    if (sharedView != null) {
                        sharedView.typeface = fontBean.getTypeface();
                    }
                    return;
                }

                // The path joins the retouch directory and the bean's file name, the same
                // directory and name that are passed to the download call below, so a finished
                // download is found here on a later page change.
                File fontFile = new File(StoragePaths.RETOUCH_DIR + "/" + fontBean.getFile());

                if (fontFile.exists()) {
                    Typeface typeface1 = Typeface.createFromFile(fontFile);
                    if (watermark != null) {
                        watermark.setTypeface(typeface1);
                    }
                    if (sharedView != null) {
                        sharedView.typeface = typeface1;
                    }
                    return;
                }

                if (fontBean.getTypeface() != null) return;

                // Font not downloaded yet: offer a download button
                currentViewHolder.button.setVisibility(View.VISIBLE);
                currentViewHolder.button.setOnClickListener(new View.OnClickListener() {
                    // Error path: hides the progress bar, and if the file is nonetheless present
                    // it is applied as on success, otherwise the download button is shown again so
                    // the user can retry; the font is applied only while index still equals
                    // selectedIndex.
                    private void onError(TextImageAdapter.TextImageViewHolder currentViewHolder, File fontFile, int index, Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        currentViewHolder.progress.setVisibility(View.GONE);
                        if (fontFile.exists()) {
                            Typeface typeface = Typeface.createFromFile(fontFile);
                            if (watermark != null) {
                                if (selectedIndex == index) {
                                    watermark.setTypeface(typeface);
                                    sharedView.typeface = typeface;
                                }
                            }
                        } else {
                            currentViewHolder.button.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // The button is swapped for a progress bar and selectedIndex is set to
                        // this position before the request starts, so a download started later for
                        // another font replaces it as the one to apply.
                        currentViewHolder.button.setVisibility(View.GONE);
                        currentViewHolder.progress.setVisibility(View.VISIBLE);
                        selectedIndex = position;
                        // The call gets a progress callback, a success callback and an error
                        // callback, then the head_uri string followed by en/ or zh/ according to
                        // the bean, the bean's file name, the retouch directory and the file name
                        // again.
                        PhotoRetouchApi.downloadFileCached(new ProgressListener() {
                            @Override
                            public void onProgress(float currentProgress) {
                                // Progress arrives as a float and is truncated for the bar, so
                                // 42.9 shows as 42.
                                currentViewHolder.progress.setProgress((int) currentProgress);
                            }
                        }, new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean ignore) throws Exception {
                                currentViewHolder.progress.setVisibility(View.GONE);
                                // Success is judged by the file being on disk, not by the
                                // callback's value, which is ignored.
                                if (fontFile.exists()) {
                                    Typeface typeface = Typeface.createFromFile(fontFile);
                                    if (watermark != null) {
                                        // For example, start a download at position 2, then one at
                                        // position 3: selectedIndex is now 3, so if position 2
                                        // finishes last its font is not applied.
                                        if (selectedIndex == position) {
                                            watermark.setTypeface(typeface);
                                            sharedView.typeface = typeface;
                                        }
                                    }
                                } else {
                                    currentViewHolder.button.setVisibility(View.VISIBLE);
                                }
                            }
                        }, (throwable) -> onError(currentViewHolder, fontFile, position, throwable), BaseApp.getAppContext().getString(R.string.head_uri) + (fontBean.isEn() ? "en/" : "zh/"), fontBean.getFile(), StoragePaths.RETOUCH_DIR, fontBean.getFile());

                    }
                });
            }
        });
    }

    @Override
    public void attach(ZoomImageBase view) {
        super.attach(view);
        saveView = findOrInflate(R.id.wm_font_stub, R.id.ctl_wm_font);
        saveView.setVisibility(View.VISIBLE);
        // loadFonts uses fontBanner, so the banner must be found before that call.
        fontBanner = root.findViewById(R.id.water_font);

        loadFonts();
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    @Override
    public View findOrInflate(int stub, int org) {
        ViewStub viewStub = root.findViewById(stub);
        if (viewStub != null) {
            return viewStub.inflate();
        }
        return root.findViewById(org);
    }

    @Override
    public void onShow() {
        if (saveView != null) saveView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        if (saveView != null) {
            saveView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDraw(Canvas canvas, @Nullable Paint paint) {

    }
}
