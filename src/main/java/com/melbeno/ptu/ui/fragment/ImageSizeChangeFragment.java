/*
 * Lets the user resize one image. It decodes the image passed in the arguments, shows its size in
 * two editable fields and, on save, writes a scaled copy to the camera directory. init decodes the
 * bitmap before initView fills in the fields, and only then are the text watchers attached. The
 * watchers turn the field text into resultWidth and resultHeight in pixels, converting from
 * millimetres through the screen's pixel density when the unit switch is on. getResultBitmap
 * scales the source to those values. Saving runs on an io thread and is counted per day of the
 * year in preferences, with a limit of three saves unless the global watermark flag is set.
 */
package com.melbeno.ptu.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbeno.ptu.R;
import com.melbeno.ptu.base.BaseFragment;
import com.melbeno.ptu.dialog.AlertDialog;
import com.melbeno.ptu.events.ImageSource;
import com.melbeno.ptu.ui.photoediting.control.PhotoBaseController;
import com.melbeno.ptu.utility.CanvasPool;
import com.melbeno.ptu.utility.ImageFileUtils2;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.ToastUtils;
import com.melbeno.ptu.utility.config.Constants;
import com.melbeno.ptu.utils.DebugUtils;
import com.melbeno.ptu.utils.PrefsHelper;
import com.melbeno.ptu.utils.ScreenUtils;
import com.melbeno.ptu.widget.GLPhotoEditingView;
import com.melbeno.ptu.widget.SelImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ImageSizeChangeFragment extends BaseFragment{
    public final static String IMAGE_SOURCE_KEY = "ImageSource";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_save)
    ImageView ivSave;
    @BindView(R.id.gl_photo_editing_view)
    GLPhotoEditingView glPhotoEditingView;
    @BindView(R.id.sw_type)
    Switch swType;
    @BindView(R.id.tv_width_unit)
    TextView tvWidhtUnit;
    @BindView(R.id.tv_height_unit)
    TextView tvHeightUnit;
    @BindView(R.id.siv_lock)
    SelImageView sivLock;
    @BindView(R.id.et_picture_width)
    EditText etPictureWidth;
    @BindView(R.id.et_picture_height)
    EditText etPictureHeight;
    /**
     * Pixel sizes restored into the fields when the unit switch goes back to px. pxToMmWidth and
     * pxToMmHeight overwrite them with the field's pixel value each time the switch goes to mm.
     */
    private int defaultHeightPx;

    private int defaultWidthPx;
    /**
     * Target output size in pixels, set by the text watchers and read by getResultBitmap. Both
     * stay at the source size until a field is edited.
     */
    private int resultWidth;
    private int resultHeight;
    /**
     * Last millimetre values shown. When a field is empty at switch time, its previous value,
     * which starts at 0, is written back into it.
     */
    private int heightMm;
    private int widthMm;
    private Bitmap sourceBitmap;
    /**
     * Source dimensions, the base of the aspect-ratio math in the watchers.
     */
    private int srcWidth;
    private int srcHeight;
    /**
     * Last scaled output. getResultBitmap returns it unchanged when a field is empty or a size is
     * zero, so it is null until the first successful scale.
     */
    private Bitmap resultBitmap;
    private ImageSource imageSource = null;
    private int today;// 当前日期
    private int lastSaveDay;// 记录上次保存的日期
    private int saveCount;// 保存的次数

    /**
     * Built lazily by initBackDialog and reused across back presses.
     */
    AlertDialog backDialog;
    @Override
    protected void init() {
        LogUtil.log("init---");
        // Reads the source that newInstance stored under IMAGE_SOURCE_KEY.
        imageSource = ImageSource.ImageSourceFactory.create(getArguments().getParcelable(IMAGE_SOURCE_KEY));
        LogUtil.log("imgSource---"+imageSource);
        // A missing file is only logged and leaves sourceBitmap null, and initView then closes the screen.
        try (InputStream in = getActivity().getContentResolver().openInputStream(imageSource.getUri())) {
            // decodeStream returns null when the data cannot be decoded, and initView treats that
            // null as a reason to close.
            sourceBitmap = BitmapFactory.decodeStream(in);
            LogUtil.log("bitmap----"+sourceBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_size_change_activity;
    }

    @Override
    protected void initView() {
        LogUtil.log("initView----");
        if (sourceBitmap == null) {
            pop();
            return;
        }
        glPhotoEditingView.setActivity(getActivity());
        glPhotoEditingView.setSrcImageSource(imageSource);
        glPhotoEditingView.setChildFragmentManager(getChildFragmentManager());
        srcWidth = sourceBitmap.getWidth();
        srcHeight =sourceBitmap.getHeight();
        LogUtil.log("srcwidth---"+srcWidth+"---srcheight---"+srcHeight);
        // Seeds both the output size and the px values restored by the unit switch with the source
        // size, so saving with untouched fields reproduces the source dimensions.
        resultWidth = defaultWidthPx = srcWidth;
        resultHeight=defaultHeightPx=srcHeight;
        // These setText calls run before addSizeTextWatchers, so they do not trigger the size
        // watchers.
        etPictureWidth.setText(String.valueOf(srcWidth));
        etPictureHeight.setText(String.valueOf(srcHeight));

        LogUtil.log("imgsizecontroller_initView===="+swType.isChecked());
        tvHeightUnit.setText("px");
        tvWidhtUnit.setText("px");
        // Switching to mm converts the current field values. Switching back restores the pixel
        // values recorded during that conversion instead of converting the millimetres back, so
        // rounding does not build up. Example at about 400 pixels per inch: 1080 px shows as 68
        // mm, and switching back shows 1080 rather than the 1070 that 68 mm would convert to.
        swType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if(b){
                    tvHeightUnit.setText("mm");
                    tvWidhtUnit.setText("mm");
                    if(!TextUtils.isEmpty(etPictureWidth.getText())){
                        // pxToMmWidth also records the field's pixel value in defaultWidthPx for
                        // the way back.
                        widthMm = pxToMmWidth(Integer.valueOf(etPictureWidth.getText().toString()));
                    }
                    if (!TextUtils.isEmpty(etPictureHeight.getText())){
                        heightMm = pxToMmHeight(Integer.valueOf(etPictureHeight.getText().toString()));
                    }
                    // Each setText fires the size watchers, which already read the text as
                    // millimetres because the switch is checked by now.
                    etPictureWidth.setText(String.valueOf(widthMm));
                    etPictureHeight.setText(String.valueOf(heightMm));
                }else{
                    tvHeightUnit.setText("px");
                    tvWidhtUnit.setText("px");
                    if(!TextUtils.isEmpty(etPictureWidth.getText())){
                    // The stored pixel value is written only into a non-empty field, so a cleared
                    // field stays cleared.
                    int widthPx = getDefaultWidthPx();
                        etPictureWidth.setText(String.valueOf(widthPx));
                    }
                    if (!TextUtils.isEmpty(etPictureHeight.getText())){
                        int heightPx = getDefaultHeightPx();
                        etPictureHeight.setText(String.valueOf(heightPx));
                    }
                }
            }
        });
        // Attached last, so the initial values set above do not run the watchers.
        addSizeTextWatchers();

    }

    /**
     * Handles back in three cases. With no editing view, the screen is popped. With a live editing
     * controller, the press goes to controller.onClose. Otherwise the confirmation dialog is
     * toggled, so a second press while it shows dismisses it.
     */
    private void back() {
        if (glPhotoEditingView != null) {
            PhotoBaseController controller = glPhotoEditingView.getController();
            if (controller == null || controller.isRecycle()) {
                if (backDialog != null && backDialog.isVisible()) {
                    backDialog.dismissAllowingStateLoss();
                } else {
                    // initBackDialog builds only when no dialog exists, so an existing
                    // non-cancelable dialog is shown again as it is.
                    if (backDialog == null || !backDialog.isCancelable()) {
                        initBackDialog();
                    }
                    backDialog.show(getFragmentManager(), "back");
                }
            } else {
                controller.onClose();
            }
        } else {
            pop();
        }
    }
    /**
     * Builds the back confirmation once. Confirming dismisses it and pops this screen; cancelling
     * does nothing here.
     */
    private void initBackDialog() {
        if (backDialog == null) {
            backDialog = AlertDialog.newInstance(1003)
                    .setTitleAndMessageResIds(R.string.alert_back_edit_title, R.string.alert_back_edit_content2)
                    .setConfirmAndCancelResIds(R.string.alert_confirm, R.string.alert_cancel)
                    .setButtonListener(new AlertDialog.ButtonClickListener() {
                        @Override
                        public void onConfirmListener(DialogFragment dialog, int inputType, EditText editView) {
                            dialog.dismissAllowingStateLoss();
                            pop();
                        }

                        @Override
                        public void onCancelListener(DialogFragment dialog, int inputType, EditText editView) {

                        }
                    });
        }
    }

    /**
     * Factory that stores the image source in the arguments, where init reads it.
     */
    public static ImageSizeChangeFragment newInstance(Parcelable source) {
        Bundle args = new Bundle();
        args.putParcelable(IMAGE_SOURCE_KEY, source);
        ImageSizeChangeFragment fragment = new ImageSizeChangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the fullscreen flag on the host activity's window, not on this fragment's own view.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void updateUI() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Consumes every back press and routes it through back().
     */
    @Override
    public boolean onBackPressedSupport() {
        back();
        return true;
    }

    @OnClick({R.id.iv_back, R.id.iv_save,R.id.siv_lock})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.iv_save:
                // The loading indicator is hidden again in the success path, the error path and
                // the quota-spent path.
                DebugUtils.showLoading();
                // At most one file is emitted per click. With three or more recorded saves and the
                // global watermark flag set, the image is saved without touching the counter.
                // Otherwise today's day of the year is compared with the stored day. A new day
                // saves and resets the count to 1; the same day saves while the count is below 3
                // and raises it; a count of 3 emits nothing. Example with the flag clear: stored
                // day 40, count 3, today 41 saves and stores count 1.
                Observable.create(new ObservableOnSubscribe<File>() {
                    @Override
                    public void subscribe(@NotNull ObservableEmitter<File> e) throws Exception {
                        saveCount = PrefsHelper.getInt(getContext(), "time_and_changeSizeFrequency", "changeSizeFrequency");
                        // Only the day of the year is stored and compared, not the year.
                        today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                        lastSaveDay = PrefsHelper.getInt(getContext(), "time_and_changeSizeFrequency", "changeSizeLastday");
                        if(saveCount >= 3 && Constants.IS_WATERMARK){
                            File bitmap_watermark = ImageFileUtils2.saveBitmapDefault(getResultBitmap(), ImageFileUtils2.cameraDir, true,false);
                            e.onNext(bitmap_watermark);
                        }else{
                            LogUtil.log("no_islockchangesize"+today+"---changesizelastday---"+lastSaveDay);
                            if(today != lastSaveDay){

                                LogUtil.log("不是同一天---");
                                Bitmap r_bitmap = getResultBitmap();
                                LogUtil.log("resultbitmap---"+r_bitmap);
                                File bitmap_watermark = ImageFileUtils2.saveBitmapDefault(r_bitmap, ImageFileUtils2.cameraDir, true,false);

                                e.onNext(bitmap_watermark);
                                // The first save of a new day starts the count at 1.
                                saveCount = 1;
                                PrefsHelper.putInt(getContext(), "time_and_changeSizeFrequency", "changeSizeLastday", today);
                                PrefsHelper.putInt(getContext(), "time_and_changeSizeFrequency", "changeSizeFrequency", saveCount);
                                LogUtil.log("changeSizeToday---"+today+"    changesizeLastdat----"+lastSaveDay+"    changesizeFrequency---"+saveCount);
                            }else if(today == lastSaveDay){
                                LogUtil.log("是同一天---");
                                if(saveCount<3){
                                    LogUtil.log("在保存次数范围内");
                                    File bitmap_watermark = ImageFileUtils2.saveBitmapDefault(getResultBitmap(), ImageFileUtils2.cameraDir, true,false);
                                    e.onNext(bitmap_watermark);
                                    saveCount += 1;
                                    // Stores the same day again while raising the count, so the
                                    // third save in a day reaches the limit.
                                    PrefsHelper.putInt(getContext(), "time_and_changeSizeFrequency", "changeSizeLastday", lastSaveDay);
                                    PrefsHelper.putInt(getContext(), "time_and_changeSizeFrequency", "changeSizeFrequency", saveCount);

                                }else{
                                    // When the quota is spent, no file is emitted and event 2014
                                    // is posted.
                                    DebugUtils.postEvent(2014);
                                    DebugUtils.hideLoading();
                                }
                            }                        }



                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        DebugUtils.hideLoading();
                        // Clears the global flag after any successful save, so the first branch of
                        // the save flow applies again only if something else sets it.
                        Constants.IS_WATERMARK = false;
                        ToastUtils.showMessage(getString(R.string.label_save_album_success));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any exception from scaling or writing ends here, and hiding the loading
                        // indicator makes the screen usable again.
                        Log.e("test_", throwable.getMessage(), throwable);
                        ToastUtils.showMessage("保存失败");
                        DebugUtils.hideLoading();
                    }
                });

                break;
            case R.id.siv_lock:
                // view is the lock image itself, so this flips its selection. When it is selected,
                // the two fields are read independently. When it is not selected, editing one
                // field derives the other from the source aspect ratio.
                sivLock.setSelected(!view.isSelected());
                addSizeTextWatchers();
                break;
        }
    }

    /**
     * Scales the source to resultWidth by resultHeight only when both fields hold text and both
     * sizes are positive; otherwise it returns the previously built bitmap, which may be null.
     * Example: a 4000 by 3000 source with fields giving 2000 and 1500 yields a 2000 by 1500
     * bitmap.
     */
    public Bitmap getResultBitmap(){
        LogUtil.log("imgSoource---"+imageSource);
        if(imageSource != null){
            LogUtil.log("etwidth---"+ TextUtils.isEmpty(etPictureWidth.getText().toString()));
            LogUtil.log("etheight---"+TextUtils.isEmpty(etPictureHeight.getText().toString()));
            LogUtil.log("resultWidth---"+resultWidth);
            LogUtil.log("restulheight---"+resultHeight);
            if(!TextUtils.isEmpty(etPictureWidth.getText().toString()) && !TextUtils.isEmpty(etPictureHeight.getText().toString()) && resultWidth >0 && resultHeight > 0){
                LogUtil.log("不为空");
                resultBitmap = scaleBitmap(sourceBitmap, resultWidth, resultHeight);
                // Canvas.setBitmap throws for an immutable bitmap, which is why scaleBitmap
                // returns a mutable copy when createBitmap hands back the source.
                Canvas m = CanvasPool.acquire();
                LogUtil.log("result---"+resultBitmap.getWidth()+"----height----"+resultBitmap.getHeight()+"---"+resultBitmap.isRecycled()+"---"+resultBitmap.isMutable());
                m.setBitmap(resultBitmap);
                CanvasPool.release(m);
                LogUtil.log("result---"+resultBitmap);
            }
        }
        LogUtil.log("result----"+resultBitmap);
        return resultBitmap;
    }

    /**
     * Scales the whole bitmap with separate x and y factors, so the aspect ratio is kept only if
     * the caller keeps it. Example: 4000 by 3000 to 1000 by 1000 uses factors 0.25 and about
     * 0.333. The final true turns on filtering.
     */
    public Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        if (newBM == origin) {
            // createBitmap may hand back the source itself; return a mutable copy instead
            Bitmap mutable = origin.copy(origin.getConfig(),true);
            return mutable;
        }

        LogUtil.log("bi");
        return newBM;
    }
    /**
     * Derives pixels per inch from the screen diagonal. The expression simplifies to sqrt(w*w +
     * h*h) divided by the diagonal in inches. Example: 1080 by 1920 on a 5.5 inch screen gives
     * about 2203 / 5.5, roughly 400.
     */
    public float getPixelsPerInch(){
        Activity activity = getActivity();
        double diagonalInchScreen = ScreenUtils.getScreenInches(activity);
        int with= activity.getResources().getDisplayMetrics().widthPixels;//获得屏幕宽版像素
        int high = activity.getResources().getDisplayMetrics().heightPixels;//获取屏幕高版像素
        return (float)(with / Math.sqrt(diagonalInchScreen*diagonalInchScreen*with*with/(with*with+high*high)));
    }
    public int mmToPx(int mm){
        // 25.4 mm make an inch.
        return (int)(mm/25.4f* getPixelsPerInch());
    }
    /**
     * Converts with truncation and, as a side effect, records px as the value restored when the
     * switch returns to px. Example at 400 ppi: 1080 / 400 * 25.4 = 68.58, truncated to 68.
     */
    public int pxToMmWidth(int px){

        defaultWidthPx = px;
        return (int)(px/ getPixelsPerInch()*25.4f);
    }

    public int getDefaultWidthPx() {
        return defaultWidthPx;
    }

    /**
     * Same conversion and side effect as pxToMmWidth, for the height.
     */
    public int pxToMmHeight(int px){
        defaultHeightPx = px;
        return (int)(px/ getPixelsPerInch()*25.4f);
    }

    public int getDefaultHeightPx() {
        return defaultHeightPx;
    }

    /**
     * Reads a field value as pixels: with the unit switch on, millimetres go through mmToPx;
     * otherwise the value is used as it is.
     */
    private int fieldToPx(int value) {
        return swType.isChecked() ? mmToPx(value) : value;
    }

    /**
     * Attaches one watcher per field to keep resultWidth and resultHeight, in pixels, in step with
     * the text. Empty text leaves both unchanged.
     */
    public void addSizeTextWatchers(){
            LogUtil.log("initTextData----");

        etPictureWidth.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if(!TextUtils.isEmpty(editable)){
                        LogUtil.log("sivLock_isselect==="+sivLock.isSelected());
                        if(sivLock.isSelected()){
                            // Lock selected: each field sets its own dimension, and the other
                            // dimension is re-read from its field if that field has text.
                            resultWidth = fieldToPx(Integer.valueOf(editable.toString()));
                            if (!TextUtils.isEmpty(etPictureHeight.getText())) {
                                resultHeight = fieldToPx(Integer.valueOf(etPictureHeight.getText().toString()));
                            }
                            LogUtil.log("et_width_fales=====resultWidth==="+resultWidth+"====resultHeight===="+resultHeight);
                        }else{
                            resultWidth = fieldToPx(Integer.valueOf(editable.toString()));
                            // Integer math keeps the source ratio. For a 4000 by 3000 source,
                            // width 2000 gives 3000 * 2000 / 4000 = 1500.
                            resultHeight = srcHeight*resultWidth/srcWidth;
                            LogUtil.log("et_width_true=====resultWidth==="+resultWidth+"====resultHeight===="+resultHeight);
                            // Only a user edit of the width writes the height back. The height
                            // watcher fired by this setText sees the height field unfocused and
                            // does not write back, which stops the two fields from updating each
                            // other in a loop.
                            if(etPictureWidth.isFocused()&& !etPictureHeight.isFocused()){
                                // In mm mode, the derived pixel height is shown truncated to
                                // millimetres, the inverse of mmToPx.
                                etPictureHeight.setText(String.valueOf(swType.isChecked() ? (int)(resultHeight / getPixelsPerInch()*25.4f) : resultHeight));
                            }
                        }

                    }
                }
        });

    etPictureHeight.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if(!TextUtils.isEmpty(editable)) {
                LogUtil.log("sivLock_isselect==="+sivLock.isSelected());
                if(sivLock.isSelected()){
                    // Lock selected: the height field sets the height, and the width is re-read
                    // from its own field.
                    resultHeight = fieldToPx(Integer.valueOf(editable.toString()));
                    if (!TextUtils.isEmpty(etPictureWidth.getText())) {
                        resultWidth = fieldToPx(Integer.valueOf(etPictureWidth.getText().toString()));
                    }
                    LogUtil.log("et_height_false=====resultWidth==="+resultWidth+"====resultHeight===="+resultHeight);

                }else{
                    resultHeight = fieldToPx(Integer.valueOf(editable.toString()));
                    // Mirror of the width case: for a 4000 by 3000 source, height 1500 gives 4000
                    // * 1500 / 3000 = 2000.
                    resultWidth = srcWidth*resultHeight/srcHeight;
                    LogUtil.log("et_height_true=====resultWidth==="+resultWidth+"====resultHeight===="+resultHeight);
                    // As in the width watcher, the focus check keeps the width update from echoing
                    // back.
                    if(etPictureHeight.isFocused()&& !etPictureWidth.isFocused()){
                        etPictureWidth.setText(String.valueOf(swType.isChecked() ? (int)(resultWidth / getPixelsPerInch()*25.4f) : resultWidth));
                    }
                }
            }
        }
    });
    }


}
