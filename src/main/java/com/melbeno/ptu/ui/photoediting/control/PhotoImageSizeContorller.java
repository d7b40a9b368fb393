/*
 * Resizes the photo being edited to a width and height typed into two fields, which show either
 * pixels or millimetres depending on the unit switch. begin() fills the fields with the source
 * size, then initView() wires the unit switch and initData() wires the text watchers. The watchers
 * keep resultWidth and resultHeight in pixels. When the lock view is not selected they also keep
 * the source aspect ratio; when it is selected the two sides change on their own. On confirm,
 * setResult() scales the source to that size and posts it back to the PhotoContent.
 */
package com.melbeno.ptu.ui.photoediting.control;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbeno.ptu.R;
import com.melbeno.ptu.ui.photoediting.PhotoContent;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.CanvasPool;
import com.melbeno.ptu.utils.ScreenUtils;
import com.melbeno.ptu.widget.SelImageView;

/**
 * 描述：图片大小编辑
 */
public class PhotoImageSizeContorller extends PhotoBaseController {
    @BindView(R.id.sw_type)
    Switch swType;
    @BindView(R.id.tv_width_unit)
    TextView tvWidhtUnit;
    @BindView(R.id.tv_height_unit)
    TextView tvHeightUnit;
    @BindView(R.id.tailoring_bottom)
    View tailoring;
    @BindView(R.id.siv_lock)
    SelImageView sivLock;
    @BindView(R.id.et_picture_width)
    EditText etPictureWidth;
    @BindView(R.id.et_picture_height)
    EditText etPictureHeight;
    private PhotoContent photoContent;
    private Activity activity;
    /**
     * Source size read in begin(); the watchers use it as the aspect ratio when the sides are
     * linked.
     */
    private int srcWidth, srcHeight;
    /**
     * Last bitmap made by setResultBitmap(); it is returned unchanged whenever a guard there
     * fails.
     */
    private Bitmap result;
    private int widthMm, heightMm;//毫米宽高
    /**
     * Target size in pixels, whatever unit the fields show; setResultBitmap() scales to exactly
     * this.
     */
    private int resultWidth, resultHeight;//结果宽高
    /**
     * Pixel values saved when switching to millimetres and put back into the fields when switching
     * back to pixels.
     */
    private int orignWidth, orignHeight;//px原始宽高

    public PhotoImageSizeContorller(View view) {
        super(view);
        LogUtil.log("sizeController====");
    }

    @Override
    public int getViewStubId() {
        return R.id.tool_img_size_stub;
    }

    @Override
    public int getInflatedId() {
        return R.id.tool_img_size_inflated;
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {

    }

    @Override
    void animEnd(boolean isBegin) {
        super.animEnd(isBegin);
        LogUtil.log("animend_isbegin==" + isBegin);
        if (isBegin) {
            photoContent.invalidate();
        }

    }

    @Override
    public void begin(PhotoContent photoContent) {
        super.begin(photoContent);
        setPhotoContent(photoContent);
        activity = photoContent.getActivity();
        LogUtil.log("imgsizebegin=====");
        srcWidth = photoContent.getSrc().getWidth();
        srcHeight = photoContent.getSrc().getHeight();
        orignWidth = srcWidth;
        orignHeight = srcHeight;
        resultWidth = srcWidth;
        resultHeight = srcHeight;
        // The fields are filled before initData() attaches the watchers, so this seed text does
        // not run them; the result size is set directly above instead.
        etPictureWidth.setText(String.valueOf(srcWidth));
        etPictureHeight.setText(String.valueOf(srcHeight));
        LogUtil.log("锁的状态====" + sivLock.isSelected());
        initView();
        initData();
    /*设置View不可见*/
        tailoring.setVisibility(View.GONE);
    }

    /**
     * 改变图片的宽高
     *
     * @param bitmap    原始图片
     * @param newWidth  新宽度
     * @param newHeight 新高度
     * @return 目标图片
     */
    public Bitmap changeBitmapSize(Bitmap bitmap, int newWidth, int newHeight) {
        // Scale factors are target over current size, e.g. 4000x3000 to 2000x1500 gives 0.5 on
        // each axis. Callers must pass positive sizes; setResultBitmap() checks this before
        // calling.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleX = ((float) newWidth) / width;
        float scaleY = ((float) newHeight) / height;
        matrix.postScale(scaleX, scaleY);
        // The filter flag turns on bilinear smoothing while the matrix scales the whole bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Returns pixels per inch across the screen width, worked out from the diagonal size in inches
     * and the pixel dimensions.
     */
    public float getDPI() {
        float dpi;
       /*屏幕对角线尺寸，单位：英寸*/
        double inch = ScreenUtils.getScreenInches(activity);
     /*屏幕宽度与高度像素值*/
        int screenWidth, screenHeight;
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        float Dpcm_x;
        // The square root gives the screen width in inches (inch * w / diagonalPx), so this is w /
        // widthInches. For example, 1080x1920 at 6 in has a diagonal of about 2203 px, a width of
        // about 2.94 in and about 367 dpi.
        Dpcm_x = (float) (screenWidth / Math.sqrt(inch * inch * screenWidth * screenWidth / (screenWidth * screenWidth + screenHeight * screenHeight)));
        dpi = Dpcm_x;
        return dpi;
    }

    public PhotoContent getPhotoContent() {
        return photoContent;
    }

    public void initData() {
        // Each watcher turns its field's text into pixels with fieldToPx(), so the result size
        // stays in pixels in both units. Empty text leaves the result size unchanged.
        this.etPictureWidth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    LogUtil.log("sivLock_isselect===" + sivLock.isSelected());
                    // Selected lock: the sides are independent, and both are read from the fields.
                    if (sivLock.isSelected()) {
                        resultWidth = fieldToPx(Integer.valueOf(s.toString()));
                        if (!TextUtils.isEmpty(etPictureHeight.getText())) {
                            resultHeight = fieldToPx(Integer.valueOf(etPictureHeight.getText().toString()));
                        }
                        LogUtil.log("et_width_fales=====resultWidth===" + resultWidth + "====resultHeight====" + resultHeight);
                    } else {
                        resultWidth = fieldToPx(Integer.valueOf(s.toString()));
                        // Keeps the source ratio, e.g. a 4000x3000 source with width 2000 gives
                        // height 3000*2000/4000 = 1500.
                        resultHeight = srcHeight * resultWidth / srcWidth;
                        LogUtil.log("et_width_true=====resultWidth===" + resultWidth + "====resultHeight====" + resultHeight);
                        // The height field is rewritten only while the user is typing in the width
                        // field. The height watcher runs on that rewrite, but because its own
                        // field is not focused it does not write back, so the two fields never
                        // loop.
                        if (etPictureWidth.isFocused()) {
                            if (!etPictureHeight.isFocused()) {
                                // The linked value is shown in the unit the switch selects,
                                // converted from pixels with truncation.
                                etPictureHeight.setText(String.valueOf(swType.isChecked() ? (int) (resultHeight / getDPI() * 25.4f) : resultHeight));
                            }
                        }

                    }
                }
            }
        });
        // Mirror of the width watcher, with the roles of width and height swapped.
        this.etPictureHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    LogUtil.log("sivLock_isselect===" + sivLock.isSelected());
                    if (sivLock.isSelected()) {
                        resultHeight = fieldToPx(Integer.valueOf(s.toString()));
                        if (!TextUtils.isEmpty(etPictureWidth.getText())) {
                            resultWidth = fieldToPx(Integer.valueOf(etPictureWidth.getText().toString()));
                        }
                        LogUtil.log("et_height_false=====resultWidth===" + resultWidth + "====resultHeight====" + resultHeight);
                    } else {
                        resultHeight = fieldToPx(Integer.valueOf(s.toString()));
                        resultWidth = srcWidth * resultHeight / srcHeight;
                        LogUtil.log("et_height_true=====resultWidth===" + resultWidth + "====resultHeight====" + resultHeight);
                        if (etPictureHeight.isFocused()) {
                            if (!etPictureWidth.isFocused()) {
                                etPictureWidth.setText(String.valueOf(swType.isChecked() ? (int) (resultWidth / getDPI() * 25.4f) : resultWidth));
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Starts both unit labels at px and makes the switch convert the text in the fields whenever
     * the unit changes.
     */
    public void initView() {
        LogUtil.log("imgsizecontroller_initView====" + swType.isChecked());
        tvHeightUnit.setText("px");
        tvWidhtUnit.setText("px");
        swType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//毫米
                    tvHeightUnit.setText("mm");
                    tvWidhtUnit.setText("mm");
                    if (!TextUtils.isEmpty(etPictureWidth.getText())) {
                        // pxWidthToMm() also saves the pixel value into orignWidth for the switch
                        // back to pixels.
                        widthMm = pxWidthToMm(Integer.valueOf(etPictureWidth.getText().toString()));
                    }
                    if (!TextUtils.isEmpty(etPictureHeight.getText())) {
                        heightMm = pxHeightToMm(Integer.valueOf(etPictureHeight.getText().toString()));
                    }
                    // The watchers convert the mm text back with truncation, so the exact px result
                    // size is kept.
                    int keepWidth = resultWidth, keepHeight = resultHeight;
                    etPictureWidth.setText(String.valueOf(widthMm));
                    etPictureHeight.setText(String.valueOf(heightMm));
                    resultWidth = keepWidth;
                    resultHeight = keepHeight;
                } else {
                    tvHeightUnit.setText("px");
                    tvWidhtUnit.setText("px");
                    // Back in pixels, the fields get the pixel values saved at the last switch to
                    // millimetres rather than a conversion of the current mm text. Any mm edits
                    // are replaced, and the watchers then set the result size from the restored
                    // text.
                    if (!TextUtils.isEmpty(etPictureWidth.getText())) {
                        int width = mmWidthToPx();
                        etPictureWidth.setText(String.valueOf(width));
                    }
                    if (!TextUtils.isEmpty(etPictureHeight.getText())) {
                        int height = mmHeightToPx();
                        etPictureHeight.setText(String.valueOf(height));
                    }
                }
            }
        });
    }

    @Override
    boolean isJackingView() {
        return true;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // Returning false leaves touches on the image unconsumed, because this tool edits only
        // through its fields.
        return false;
    }

    public int mmHeightToPx() {
        // Returns the pixel height saved by begin() or by pxHeightToMm(), not a conversion.
        return orignHeight;
    }

    public int mmToPx(int mm) {
        // Truncates, e.g. 69 mm at about 367 dpi gives 69/25.4*367 ≈ 997 px, while 1000 px went to
        // 69 mm.
        return (int) (mm / 25.4f * getDPI());
    }

    private int fieldToPx(int value) {
        // The switch's current state decides how the field text is read.
        return swType.isChecked() ? mmToPx(value) : value;
    }

    public int mmWidthToPx() {
        return orignWidth;
    }

    @OnClick(R.id.siv_lock)
    public void onClick(View v) {
        if (v.getId() == R.id.siv_lock) {
            boolean selected = v.isSelected();
            sivLock.setSelected(!selected);
            initData();
        }
    }

    @Override
    public void onClose(View view) {
        LogUtil.log("onclose====");
        // Ignored while the open or close animation runs.
        if (animLock) {
            return;
        }
        // Back reaches an open tool through onClose only, so the tool closes here.
        end();
    }

    @Override
    public void onConfirm(View view) {
        if (animLock) return;
        setResult();
        end();
    }

    public int pxHeightToMm(int orignHeight) {
        // Side effect: saves the pixel height so that mmHeightToPx() can return it later.
        this.orignHeight = orignHeight;
        return (int) (orignHeight / getDPI() * 25.4f);
    }

    public int pxWidthToMm(int orignWidth) {
        this.orignWidth = orignWidth;
        return (int) (orignWidth / getDPI() * 25.4f);
    }

    @Override
    void setResult() {
        // setResultBitmap hands back the earlier result when a field is empty or a size is 0.
        Bitmap previous = result;
        if (setResultBitmap() != previous) {
            photoContent.postSrc(result);
            photoContent.invalidate();
        }
    }

    public void setPhotoContent(PhotoContent photoContent) {
        this.photoContent = photoContent;
    }

    /**
     * Scales the current source of the PhotoContent to resultWidth x resultHeight. It returns the
     * previous result without change if there is no source, either field is empty, or either size
     * is not positive.
     */
    public Bitmap setResultBitmap() {
        if (photoContent == null || photoContent.getSrc() == null) {
            return result;
        }
        if (TextUtils.isEmpty(etPictureWidth.getText().toString())) {
            return result;
        }
        if (TextUtils.isEmpty(etPictureHeight.getText().toString())) {
            return result;
        }
        if (resultWidth <= 0 || resultHeight <= 0) {
            return result;
        }
        result = changeBitmapSize(photoContent.getSrc(), resultWidth, resultHeight);
        Canvas canvas = CanvasPool.obtain();
        canvas.setDrawFilter(photoContent.getPaintFlagsDrawFilter());
        canvas.setBitmap(result);
        CanvasPool.recycle(canvas);
        return result;
    }

    @Override
    int getTitle() {
        return 0;
    }

}
