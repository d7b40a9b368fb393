/*
 * Saves the state of a layered blend editor as a draft folder of image files plus a JSON config
 * named draft.knockout, and rebuilds editor layers from such a config. Drafts live either in a
 * cache folder named by a timestamp id or in a draft-box folder named "blend-" plus a random UUID;
 * the saveCache flag chooses between them everywhere through getDraftDir. Saving runs thumbnail
 * (draft box only), background, then foreground layers on an IO thread, serialises the resulting
 * DraftGroup with Gson and writes it last. Restoring reads the DraftGroup loaded when the
 * singleton was created or re-pointed, reloads mask bitmaps into a disk cache, and emits one layer
 * builder per supported foreground draft. One shared instance holds the current folders, the
 * DraftGroup and the reused Draft objects between calls.
 */
package com.melbeno.ptu.cutout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;

import com.blankj.utilcode.util.FileUtils;
import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.blend.widget.blend.BlendLayerProxy;
import com.melbeno.ptu.blend.widget.blend.GeometryUtils;
import com.melbeno.ptu.blend.widget.blend.content.BlendLayerDelegate;
import com.melbeno.ptu.blend.widget.blend.content.Sticker;
import com.melbeno.ptu.blend.widget.blend.content.TextLayer;
import com.melbeno.ptu.cutout.cache.DiskBitmapCache;
import com.melbeno.ptu.draft.Draft;
import com.melbeno.ptu.draft.DraftGroup;
import com.melbeno.ptu.draft.Operation;
import com.melbeno.ptu.cutout.layer.BlendLayerBuilder;
import com.melbeno.ptu.cutout.layer.LayerBuilder;
import com.melbeno.ptu.cutout.layer.TextLayerBuilder;
import com.melbeno.ptu.events.ImageSource.ImageSourceFactory;
import com.melbeno.ptu.utility.BitmapFileUtils;
import com.melbeno.ptu.utility.HighFunManager;
import com.melbeno.ptu.utility.ImageFileUtils2;
import com.melbeno.ptu.utility.LiveEventKeys;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.PurchaseGate;
import com.melbeno.ptu.utility.config.Constants;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DraftManager {

    private static DraftManager instance;

    /**
     * Callbacks for restoreDraftBox: getBlendLayer is called first, on the calling thread, and its
     * matrix supplies the background scale and offset. onLayerSaved runs on the worker thread for
     * each blend or paint layer. onRestored, onError and onComplete run on the main thread.
     */
    public interface DraftListener {
        void onRestored(LayerBuilder layer);
        void onComplete();

        void onError(Throwable e);

        BlendLayerProxy getBlendLayer(Draft draft);

        void onLayerSaved(Draft draft);

    }

    private File draftDir; // draft/xxx
    private String draftFolder = "draft";    //草稿
    private String thumbnailName = "thumbnail"; //缩略图
    private String backgroundName = "background";
    private String backgroundMaskName = "backgroundMask";
    private String layerMaskFormat = "layer_mask_%d"; //layer_mask_0 => layer_mask_?
    private String layerFormat = "layer_%d"; //layer_0 => layer_n
    private String draftConfigName = "draft.knockout";
    private String draftPrefix = "blend-";
    /**
     * Parent of every cache draft folder; a cache draft folder is this directory plus the draft
     * id.
     */
    private File cacheRoot; // draft/
    private File draftBoxRoot; // 草稿箱的 draft/
    /**
     * Draft-box folder used when saveCache is false; it stays set after the first draft-box save,
     * so later saves overwrite the same folder.
     */
    private File tempDraftDir; // 草稿箱中的草稿文件夹
    /**
     * Also the name of the cache draft folder; the default is the current time in milliseconds as
     * a string.
     */
    private String draftId; // 草稿id

    /**
     * A new instance gets a timestamp id, so its cache folder normally does not exist yet and
     * draftData stays null until a save builds it.
     */
    private DraftManager() {
        initDirs();
        restoreDraft(System.currentTimeMillis() + "");
    }

    /**
     * Points the instance at the cache folder for draftId and loads its config when one exists; if
     * the folder or config is missing, draftData keeps whatever value it already had.
     */
    private void restoreDraft(String draftId) {
        this.draftId = draftId;
        draftDir = new File(cacheRoot, draftId);
        if (draftDir.exists()) {
            File draftConfig = new File(draftDir, draftConfigName);
            if (draftConfig.exists()) {
                LogUtil.log("FileUtils.readFile(draftConfig):  " , BitmapFileUtils.readFileToString(draftConfig));
                draftData = jsonParser.fromJson(BitmapFileUtils.readFileToString(draftConfig), DraftGroup.class);
            }
        }
    }

    private DraftManager(String draftId) {
        initDirs();
        restoreDraft(draftId);
    }

    /**
     * The timestamp id gives this instance a fresh cache folder, while the config in the given
     * draft-box folder, when present, replaces draftData, so the draft box is read and later saves
     * go back to it.
     */
    private DraftManager(File tempDirId) {
        initDirs();
        tempDraftDir = tempDirId;
        restoreDraft(System.currentTimeMillis() + "");

        if (tempDraftDir.exists()) {
            File draftConfig = new File(tempDraftDir, draftConfigName);
            if (draftConfig.exists()) {
                LogUtil.log("FileUtils.readFile(draftConfig):  " , BitmapFileUtils.readFileToString(draftConfig));
                draftData = jsonParser.fromJson(BitmapFileUtils.readFileToString(draftConfig), DraftGroup.class);
            }
        }
    }

    /**
     * Double-checked lazy creation; clearDraft sets instance to null, so the next call here builds
     * a new instance with a new timestamp id.
     */
    public static DraftManager getInstance() {
        if (instance == null) {
            synchronized (DraftManager.class) {
                if (instance == null) {
                    instance = new DraftManager();
                }
            }
        }
        return instance;
    }

    private Draft thumbnail, background;
    private List<Draft> layers = new ArrayList<>();

    private Gson jsonParser = new Gson();
    DiskBitmapCache diskCache;

    private DraftGroup draftData;

    /**
     * 打开草稿箱存在的单例,
     *
     * @param draftId
     * @return
     */
    public static DraftManager getInstance(String draftId) {
        // An existing instance is not replaced; it is re-pointed at the given cache draft id and
        // reloads that draft's config.
        if (instance == null) {
            synchronized (DraftManager.class) {
                if (instance == null) {
                    instance = new DraftManager(draftId);
                }
            }
        } else {
            instance.restoreDraft(draftId);
        }
        return instance;
    }

    /**
     * 使用指定的草稿箱文件夹
     *
     * @param draftId
     * @return
     */
    public static DraftManager getInstance(File draftId) {
        if (instance == null) {
            synchronized (DraftManager.class) {
                instance = new DraftManager(draftId);
            }
        } else {
            // With an existing instance the draft-box folder changes and draftData is reloaded
            // from its config file when present.
            instance.setDraftDir(draftId);
            File draftConfig = new File(draftId, instance.draftConfigName);
            if (draftConfig.exists()) {
                instance.draftData = instance.jsonParser.fromJson(
                        BitmapFileUtils.readFileToString(draftConfig), DraftGroup.class);
            }
        }
        return instance;
    }

    /**
     * Both roots are resolved once here; getDraftDir re-creates them only if they are null.
     */
    private void initDirs() {
        cacheRoot = BaseApplication.createCacheFile(BaseApplication.getContext(), draftFolder);
        draftBoxRoot = BaseApplication.createFilesDir(BaseApplication.getContext(), draftFolder);
    }

    /**
     * Reports through callbacks only: onSuccess gets the result of writing the config, onError
     * gets the limit error or any failure of the save, and onTerminate is not called in this
     * method.
     */
    @SuppressLint("CheckResult")
    public void save(BlendLayerView layerView,
                     boolean saveCache,
                     Consumer<Boolean> onSuccess,
                     Consumer<Throwable> onError,
                     io.reactivex.functions.Action onTerminate) {

        // The save limit applies only to draft-box saves; cache saves never check it.
        if (!saveCache && !canSaveDraft()) {
            try {
                onError.accept(new Throwable("没有保存次数了"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // isTempNull records that this call created a new draft-box folder, so the feature use is
        // consumed only on the first draft-box save of a draft and not on later overwrites.
        boolean isTempNull = false;
        if (!saveCache && tempDraftDir == null) {
            isTempNull = true;
            tempDraftDir = new File(draftBoxRoot, draftPrefix + UUID.randomUUID());
        }

        if (saveCache && draftDir == null) {
            draftDir = new File(cacheRoot, draftId);
        }

        final boolean finalIsTempNull = isTempNull;
        // Evaluated before any file is written, so it tells whether the draft-box folder existed
        // before this save; a failed re-save of an existing draft keeps its files, while a new
        // folder or any cache folder is deleted.
        final boolean keepDraftDir = !saveCache && tempDraftDir.exists();
        // Order matters. saveDraft writes the images and builds the config text, then
        // writeDraftConfig writes draft.knockout into the same folder, then the success callback
        // runs. Any error deletes that folder, unless it is a draft-box folder that already existed.
        Observable.<String>create(e -> saveDraft(saveCache, layerView, e))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(json -> writeDraftConfig(saveCache, json))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean aBoolean) throws Exception {
                                   // Runs on the main thread after draft.knockout was written.
                                   LogUtil.log("保存草稿---" + aBoolean);
                                   if (!saveCache) { //非缓存草稿是草稿箱
                                       LiveEventKeys.saveDraftEvent.post(Boolean.TRUE);
                                       if (finalIsTempNull) {
                                           LogUtil.log("----保存至草稿箱啦--" + HighFunManager.consumeUse(HighFunManager.Feature.V_DRAFT));
                                       }
                                   }
                                   if (onSuccess != null) {
                                       onSuccess.accept(aBoolean);
                                   }
                               }
                           }
                        , err -> {
                            if (keepDraftDir) {
                                if (onError != null) {
                                    onError.accept(err);
                                }
                            } else {
                                cleanupFailedDraft(saveCache, onError, err);
                            }
                        });
    }

    /**
     * 保存草稿配置文档
     * @param saveCache
     * @param str
     * @return
     * @throws Exception
     */
    private Boolean writeDraftConfig(boolean saveCache, String str) throws Exception {
        // Writes into the same folder the images went to, chosen by the same saveCache flag.
        File draftDir = getDraftDir(saveCache);
        return BitmapFileUtils.writeStringToFile(draftDir != null ? draftDir.getAbsolutePath() : "",
                draftConfigName, str);
    }

    /**
     * Deletes the whole folder for the current mode, images included, before passing the error on,
     * so a failed save leaves no half-written draft.
     */
    private void cleanupFailedDraft(boolean saveCache,
                                    Consumer<Throwable> onError,
                                    Throwable err) throws Exception {
        File draftDir = getDraftDir(saveCache);
        FileUtils.delete(draftDir != null ? draftDir.getAbsolutePath() : "");
        if (onError != null) {
            onError.accept(err);
        }
    }

    /**
     * All images are written through the same ImageFileUtils2 call with fixed flags; callers treat
     * a null return as "not saved".
     */
    private File saveBitmap(File dir, String fileName, Bitmap bitmap) throws IOException {
        return ImageFileUtils2.saveBitmap(bitmap, dir, fileName, false, false, true, false, false);
    }

    /**
     * Only BitmapDrawable content can be written; any other drawable, or null, gives null, which
     * is then stored as the draft's path.
     */
    private File saveDrawable(File dir, String fileName, Drawable drawable) throws IOException {
        if (drawable != null && drawable instanceof BitmapDrawable) {
            return ImageFileUtils2.saveBitmap(((BitmapDrawable) drawable).getBitmap(), dir, fileName, false, false, true, false, false);
        }
        return null;
    }

    /**
     * 保存图层内数据
     *
     * @param view
     * @param saveCache
     */
    private void saveBackground(BlendLayerView view, boolean saveCache) {
        // The background Draft is reused across saves of this instance, so fields not set below
        // keep values from an earlier save.
        if (background == null) {
            background = new Draft();
        }

        File draftDir = getDraftDir(saveCache);
        // Without a background drawable only the view size is recorded, so a restore still knows
        // the canvas width and height.
        if (view.getBgLayer() != null && view.getBgLayer().getDrawable() != null) {
            try {
                // The source image is saved as "background" and the mask as "backgroundMask"; the
                // original source path is kept as srcPath.
                BlendLayerDelegate delegate = view.getBgLayer().getDelegate(BlendLayerDelegate.class);

                background.setSrcPath(delegate.getBackgroundPath());

                /**
                 * 保存Bitmap Cache
                 */
                background.setPath(saveDrawable(
                        draftDir, backgroundName, delegate.getSourceDrawable()));
                background.setCurrentPath(saveDrawable(
                        draftDir, backgroundMaskName, delegate.getMaskDrawable()));

                background.setAlpha(delegate.getAlpha());
                background.setWidth(delegate.getWidth());
                background.setHeight(delegate.getHeight());

                saveBlendMasks(background, delegate, saveCache);

                // Flip type and the three rotations are stored in the zOrder and skew fields, and
                // the scalable and rotatable flags in editable and selectable.
                background.setZOrder(delegate.getFlipType());
                background.setSkewX(delegate.getRotateX());
                background.setSkewY(delegate.getRotateY());
                background.setSkewZ(delegate.getRotateZ());
                background.setEditable(delegate.isScalable());
                background.setSelectable(delegate.isRotatable());
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        } else {
            background.setWidth(view.getViewSize().x);
            background.setHeight(view.getViewSize().y);
        }

        LogUtil.log("保存背景图 成功：" + saveCache + "  " + background.toString());
    }

    /**
     * 保存草稿
     *
     * @param saveCache
     * @param view
     * @param emitter
     */
    private void saveDraft(boolean saveCache, BlendLayerView view, ObservableEmitter<String> emitter) throws Exception {
        // The thumbnail of the rendered result is made only for draft-box saves.
        if (!saveCache) {
            saveThumbnail(view.getResultBitmap(), saveCache);
        }
        LogUtil.log("---------------开始保存背景");
        saveBackground(view, saveCache);

        // draftData is created or updated before saveForeground so it exists during the foreground
        // pass.
        if (draftData == null) {
            draftData = new DraftGroup(background, layers, thumbnail);
        } else {
            draftData.setPrimary(background);
            draftData.setLayers(layers);
            draftData.setSecondary(thumbnail);
        }
        saveForeground(view, saveCache);
        // saveForeground replaced the layers field with a new list, so draftData must be pointed
        // at it again before serialising; otherwise the JSON would hold the previous list.
        draftData.setPrimary(background);
        draftData.setLayers(layers);
        draftData.setSecondary(thumbnail);
        LogUtil.log("保存的前景有-- " + layers.size());
        // Only one value is emitted; the map in save turns it into the config write.
        emitter.onNext(jsonParser.toJson(draftData));
    }


    /**
     * 保存前景图层数据
     *
     * @param view
     * @param saveCache
     */
    private void saveForeground(BlendLayerView view, boolean saveCache) {
        // A fresh list on every save, so layers from an earlier save never carry over.
        layers = new ArrayList<>();
        Matrix matrix = null;
        PointF bgTransXY = null;
        // With no background layer the scale stays 1 and the offset null, so applyLayerTransform
        // leaves positions unscaled and untranslated.
        float bgScale = 1;

        BlendLayerProxy bgLayer = view.getBgLayer();

        /**
         * 获取背景图的 transform 和 scale
         */
        if (bgLayer != null) {
            bgScale = GeometryUtils.getScale(view.getBgLayer().getMatrix());
            bgTransXY = GeometryUtils.getTranslation(view.getBgLayer().getMatrix());
        }

        LogUtil.log("开始保存前景 ：");

        if (view.getLayers() != null) {
            List<BlendLayerProxy> layerProxyList = view.getLayers();

            // The loop index names the files: the third layer (i = 2) is saved as "layer_2" and
            // its mask as "layer_mask_2", so names follow the view's layer order.
            for (int i = 0; i < layerProxyList.size(); i++ ) {
                LogUtil.log("开始保存前景 ：" + i);
                Draft layerDraft = new Draft();

                if (matrix == null) {
                    matrix = new Matrix();
                }

                BlendLayerProxy layerProxy = layerProxyList.get(i);
                // Blend and paint layers store images and mask operations, text layers store text
                // attributes only, and any other label gets an empty Draft that is still
                // transformed and added, so the list keeps one entry per view layer.
                switch (layerProxy.getLabel()) {
                    case "FG_BLEND_LAYER":
                    case "FG_PAINT_LAYER":
                        BlendLayerDelegate delegate =
                                layerProxy.getDelegate(BlendLayerDelegate.class);
                        try {
                            File draftDir = getDraftDir(saveCache);
                            layerDraft.setPath(saveDrawable(
                                    draftDir, String.format(layerFormat, i), delegate.getSourceDrawable()));
                            layerDraft.setCurrentPath(saveDrawable(
                                    draftDir, String.format(layerMaskFormat, i), delegate.getMaskDrawable()));
                            layerDraft.setSrcPath(delegate.getBackgroundPath());
                        } catch (NullPointerException | IOException e) {
                            e.printStackTrace();
                            // A failure here ends the save with an error, so no config is
                            // written with only part of the layers.
                            throw new RuntimeException(e);
                        }

                        // Called outside the try, so a delegate that was null here would fail with
                        // an exception that is not wrapped.
                        saveBlendMasks(layerDraft, delegate, saveCache);
                        break;
                    case "FG_TEXT_LAYER":
                        saveTextLayer(layerProxy, layerDraft);
                        break;
                    default:
                        layerDraft = new Draft();
                        break;
                }

                // The same Matrix object is reused for every layer; applyLayerTransform overwrites
                // it with set before using it.
                applyLayerTransform(matrix, layerProxy, layerDraft, bgScale, bgTransXY);

                float[] mat = new float[16];
                layerProxy.getLayer().getMatrix().getValues(mat);

                layers.add(layerDraft);
            }
        }

        LogUtil.log("保存前景 成功：" + layers);
    }

    /**
     * 保存缩略图
     *
     * @param resultBitmap
     */
    private void saveThumbnail(Bitmap resultBitmap, boolean saveCache) {
        // Like the background, the thumbnail Draft is reused between saves of this instance.
        if (thumbnail == null) {
            thumbnail = new Draft();
        }
        try {
            File draftDir = getDraftDir(saveCache);
            thumbnail.setPath(saveBitmap(draftDir, thumbnailName, resultBitmap)
                    .getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.log("保存缩略图 成功：" + thumbnail.getPath());
    }

    /**
     * Copies each mask bitmap of the delegate's operation stack into the draft folder and stores
     * clones pointing at the copies, so the live stack keeps its cache keys.
     */
    public void saveBlendMasks(Draft draft, BlendLayerDelegate delegate, boolean saveCache) {
        LogUtil.log("---setBlendDraftOperation--s-");
        try {
            // The chosen cache is kept in the shared diskCache field, which processMasks also
            // uses.
            diskCache = delegate.getMaskStore();
            if (diskCache == null) {
                diskCache = new DiskBitmapCache(Constants.WORK_MASK_DIR);
            }
            List<Operation> operations = new ArrayList<>();
            if (delegate.getOperationStack() != null) {
                LogUtil.log("---setBlendDraftOperation---" + delegate.getOperationStack().size());
                for (Operation op : delegate.getOperationStack()) {
                    Operation clone = op.clone();
                    // For a mask operation the cache key is also used as the file name in the
                    // draft folder; other operation types are cloned unchanged.
                    if ("mask".equals(op.getType())) {
                        Bitmap bitmap = diskCache.getAsBitmap(op.getMaskPath());
                        LogUtil.log("---diskLruCacheHelper.getAsBitmap---"
                                + op.getMaskPath() + "  " + (bitmap != null) + ":  " + (diskCache.getSize()));

                        File saved = saveBitmap(getDraftDir(saveCache), op.getMaskPath(), bitmap);
                        // An operation whose bitmap could not be written is dropped from the saved
                        // list rather than stored with a stale path.
                        if (saved == null) {
                            continue;
                        }
                        clone.setMaskPath(saved.getAbsolutePath());
                    }
                    operations.add(clone);
                }
            }
            draft.setOperations(operations);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the draft-box folder; the cache folder and draftData are left as they are.
     */
    public void setDraftDir(File draftDir) {
        this.tempDraftDir = draftDir;
    }

    /**
     * Records a layer's position relative to the background: the sticker matrix with its rotation
     * removed about the bounds centre, divided by the background scale and shifted back by the
     * background offset.
     */
    public void applyLayerTransform(Matrix matrix, BlendLayerProxy layerProxy,
                                    Draft draft, float bgScale, PointF bgTransXY) {
        Sticker sticker = layerProxy.getLayer();
        matrix.set(sticker.getMatrix());
        matrix.postRotate(-GeometryUtils.getRotation(matrix),
                sticker.getBounds().centerX(), sticker.getBounds().centerY());
        // Example with bgScale 2 and bgTransXY (10, 20): points are scaled by 0.5 and then shifted
        // by (-20, -40).
        matrix.postScale(1 / bgScale, 1 / bgScale);
        if (bgTransXY != null) {
            matrix.postTranslate(-bgTransXY.x * bgScale, -bgTransXY.y * bgScale);
        }

        draft.setScale(GeometryUtils.getScale(matrix));
        draft.setTransform(GeometryUtils.getTranslation(matrix));
        // Rotation is read from the untouched sticker matrix, since the working copy had it
        // removed above.
        draft.setRotate(GeometryUtils.getRotation(sticker.getMatrix()));

        // The label chooses the builder on restore. Index, mode and layer size are stored in the
        // alpha, width and height fields.
        draft.setLayerType(layerProxy.getLabel());
        draft.setAlpha(layerProxy.getIndex());
        draft.setWidth(layerProxy.getMode());
        draft.setHeight(layerProxy.getLayerSize());

        // Flip type and the three rotations go into the zOrder and skew fields, and the scalable
        // and rotatable flags into editable and selectable.
        draft.setZOrder(sticker.getFlipType());
        draft.setSkewX(sticker.getRotateX());
        draft.setSkewY(sticker.getRotateY());
        draft.setSkewZ(sticker.getRotateZ());
        draft.setEditable(sticker.isScalable());
        draft.setSelectable(sticker.isRotatable());
    }

    /**
     * Copies the text layer's attributes into the draft one by one; the image paths and operations
     * are left empty.
     */
    public void saveTextLayer(BlendLayerProxy layerProxy, Draft layerDraft) {
        TextLayer fgTextLayer = layerProxy.getDelegate(TextLayer.class);

        layerDraft.setText(fgTextLayer.getText());
        layerDraft.setBlendMode(fgTextLayer.getBlendMode());
        layerDraft.setTextStyle(fgTextLayer.getTextStyle());
        layerDraft.setTextColor(fgTextLayer.getTextColor());
        layerDraft.setTextSize(fgTextLayer.getTextSize());
        layerDraft.setVisible(fgTextLayer.getVisible());
        layerDraft.setTextAlign(fgTextLayer.getTextAlign());
        layerDraft.setLineSpacing(fgTextLayer.getLineSpacing());
        layerDraft.setLetterSpacing(fgTextLayer.getLetterSpacing());
        layerDraft.setShadowRadius(fgTextLayer.getShadowRadius());

        // Alignment is stored as maskProgress: normal is 0, opposite is 1 and center is 2; any
        // other value leaves the field unchanged.
        if (fgTextLayer.getAlignment() == Layout.Alignment.ALIGN_NORMAL) {
            layerDraft.setMaskProgress(0);
        }

        if (fgTextLayer.getAlignment() == Layout.Alignment.ALIGN_OPPOSITE) {
            layerDraft.setMaskProgress(1);
        }

        if (fgTextLayer.getAlignment() == Layout.Alignment.ALIGN_CENTER) {
            layerDraft.setMaskProgress(2);
        }

        layerDraft.setShowOutline(fgTextLayer.getShowOutline());
        layerDraft.setBlurLine(fgTextLayer.getBlurLine());
        layerDraft.setMaskEnabled(fgTextLayer.getMaskEnabled());
        layerDraft.setOutlineEnabled(fgTextLayer.getOutlineEnabled());
        layerDraft.setTextWidth(fgTextLayer.getTextWidth());
        layerDraft.setOriginalWidth(fgTextLayer.getOriginalWidth());
        layerDraft.setOriginalHeight(fgTextLayer.getOriginalHeight());

        layerDraft.setAutoFit(fgTextLayer.getAutoFit());
        layerDraft.setFlipped(fgTextLayer.getFlipped());
        layerDraft.setBlurRadius(fgTextLayer.getBlurRadius());
        layerDraft.setOffsetX(fgTextLayer.getOffsetX());
        layerDraft.setOffsetY(fgTextLayer.getOffsetY());
        layerDraft.setTextGravity(fgTextLayer.getTextGravity());
        layerDraft.setMirrored(fgTextLayer.getMirrored());
        layerDraft.setTextSpacing(fgTextLayer.getTextSpacing());

        layerDraft.setMaxLines(fgTextLayer.getMaxLines());
        layerDraft.setItalic(fgTextLayer.getItalic());
        layerDraft.setHidden(fgTextLayer.getHidden());
    }

    /**
     * Deletes only the cache draft folder; the draft-box folder is not touched. Clearing instance
     * makes the next getInstance build a new manager with a new timestamp id.
     */
    public void clearDraft() {
        boolean delete = FileUtils.delete(draftDir);
        LogUtil.log("-----删除草稿成功？ " + delete);
        draftDir = null;
        draftId = null;
        instance = null;
    }

    public DraftGroup getDraftData() {
        return draftData;
    }

    /**
     * 创建草稿文件夹
     *
     * @return 草稿文件夹路径
     */
    public File getDraftDir(boolean saveCache) {
        // Only File objects are built here; the folders are named lazily, for example "blend-"
        // followed by a random UUID for a new draft-box folder.
        if (!saveCache && tempDraftDir == null) {
            if (draftBoxRoot == null) {
                draftBoxRoot = BaseApplication.createFilesDir(BaseApplication.getContext(), draftFolder);
            }
            tempDraftDir = new File(draftBoxRoot, draftPrefix + UUID.randomUUID());
        }

        // The cache folder is derived from the current draftId under cacheRoot.
        if (saveCache && draftDir == null) {
            if (cacheRoot == null) {
                cacheRoot = BaseApplication.createCacheFile(BaseApplication.getContext(), draftFolder);
            }
            draftDir = new File(cacheRoot, draftId);
        }

        return saveCache ? draftDir : tempDraftDir;
    }

    /**
     * Returns true only when the PurchaseGate call returns false; save checks it only for
     * draft-box saves.
     */
    public boolean canSaveDraft() {
        return !PurchaseGate.tryPostEvent(1008, 1016);
    }

    @SuppressLint("CheckResult")
    public void restoreDraftBox(Activity activity, DraftListener onLayerRestored) {
        LogUtil.log("=--------------开始恢复草稿箱啦");
        DraftGroup draftData = DraftManager.getInstance().getDraftData();
        if (draftData != null) {
            Draft bgDraft = draftData.getPrimary();
            LogUtil.log("------bgDraft:" + bgDraft);
            // Background masks go into the disk cache before getBlendLayer, so the layer built
            // there can find them.
            if (bgDraft.getOperations() != null) {
                processMasks(bgDraft.getOperations());
            }

            /**
             * 恢复背景层
             */
            BlendLayerProxy bgLayer = onLayerRestored.getBlendLayer(bgDraft);
            PointF bgTrans = new PointF();
            float bgScale = 1.f;
            if (bgLayer != null) {
                bgScale = GeometryUtils.getScale(bgLayer.getMatrix());
                bgTrans = GeometryUtils.getTranslation(bgLayer.getMatrix());
            }
            LogUtil.log("-----------bgLayer->scale = " + bgScale + "  transform: " + bgTrans);

            Matrix layerTransform = new Matrix();

            /**
             * 恢复前景层
             */
            if (draftData.getLayers() != null) {
                // Counts the blend and paint layers that are restored; the value is not read after
                // the loop.
                final int[] i = {0};

                PointF finalBgTrans = bgTrans;
                float finalBgScale = bgScale;
                // Layers are processed one at a time on a new worker thread, so the shared
                // layerTransform is never used by two layers at once.
                Observable.fromIterable(draftData.getLayers())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                        .filter(draft -> "FG_BLEND_LAYER".equals(draft.getLayerType())
                                || "FG_PAINT_LAYER".equals(draft.getLayerType())
                                || "FG_TEXT_LAYER".equals(draft.getLayerType()))
                        .map(draft -> {
                            // The matrix is rebuilt from scratch for each draft: rotation about
                            // the layer centre through the pre and post translations by half the
                            // width and height, then the saved scale and offset, then the
                            // background offset and scale.
                            layerTransform.reset();

                            layerTransform.postRotate(draft.getSkewX(),
                                    0, 0);
                            layerTransform.preTranslate(
                                    -draft.getWidth() / 2.f, -draft.getHeight() / 2);
                            layerTransform.postTranslate(
                                    draft.getWidth() / 2.f, draft.getHeight() / 2);
                            layerTransform.postScale(
                                    draft.getScale(), draft.getScale());
                            layerTransform.postTranslate(draft.getTransformX(),
                                    draft.getTransformY());

                            layerTransform.postTranslate(finalBgTrans.x * finalBgScale, finalBgTrans.y * finalBgScale);
                            layerTransform.postScale(finalBgScale, finalBgScale);

                            LogUtil.log("------------恢复draft中--- " + draft.toString());
                            LayerBuilder builder = null;
                            switch (draft.getLayerType()) {
                                case "FG_BLEND_LAYER":
                                case "FG_PAINT_LAYER":
                                    processMasks(draft.getOperations());
                                    builder = BlendLayerBuilder.fromDraft(activity, draft);
                                    // Each builder gets its own copy, because layerTransform is
                                    // reset for the next draft.
                                    builder.setMatrix(new Matrix(layerTransform));
                                    i[0]++;
                                    // Called on the worker thread, before the builder reaches
                                    // onRestored on the main thread.
                                    onLayerRestored.onLayerSaved(draft);
                                    break;
                                case "FG_TEXT_LAYER":
                                    builder = TextLayerBuilder.fromDraft(activity, draft);
                                    builder.setMatrix(new Matrix(layerTransform));
                                    break;
                            }
                            return builder;
                        })
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(layer -> {
                            onLayerRestored.onRestored(layer);
                        }, e -> {
                            onLayerRestored.onError(e);
                        }, () -> {
                            onLayerRestored.onComplete();
                        });
            }
        }
    }

    /**
     * Loads each mask image from its saved path into the disk cache under that same path, so later
     * lookups by the operation's mask path find the bitmap; other operation types are skipped.
     */
    public void processMasks(List<Operation> operations) {
        if (operations == null) {
            return;
        }
        for (Operation op : operations) {
            if (op.getType().equals("mask")) {
                try {
                    // Reuses the cache left by saveBlendMasks when there is one, otherwise opens
                    // the shared work mask folder.
                    if (diskCache == null) {
                        diskCache = new DiskBitmapCache(Constants.WORK_MASK_DIR);
                    }
                    LogUtil.log("-----处理MASK栈");
                    diskCache.put(op.getMaskPath(),
                            ImageSourceFactory.create(op.getMaskPath()).decodeScaled());
                    op.setMaskPath(op.getMaskPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
