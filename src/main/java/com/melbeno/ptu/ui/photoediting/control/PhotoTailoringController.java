/*
 * Lets the user crop the current photo with a draggable box drawn over it. clipRectF holds the box
 * in view coordinates. A touch down picks a corner handle or the box interior, and later moves
 * either stretch one corner or shift the whole box inside rangeRectF. onDraw dims everything
 * outside the box and paints the handles and a thirds grid. Choosing a ratio resets the box to the
 * largest centred fit and locks corner drags onto the box diagonal, while confirming maps the box
 * back through the inverse view matrix and replaces the source with the cut bitmap.
 */
package com.melbeno.ptu.ui.photoediting.control;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.media.ExifInterface;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.R;
import com.melbeno.ptu.adapter.CuttingRatioAdapter;
import com.melbeno.ptu.ui.photoediting.PhotoContent;
import com.melbeno.ptu.ui.photoediting.ProjectivePointUtil;
import com.melbeno.ptu.utility.CanvasPool;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.config.Constants;
import com.melbeno.ptu.utils.DebugUtils;
import com.melbeno.ptu.utils.AppPreferences;

import java.io.InputStream;

public class PhotoTailoringController extends PhotoBaseController {
    private static AppPreferences prefHelper;
    /**
     * The four corners are the consecutive values 1 to 4 so loops can run from LEFT_TOP to
     * LEFT_BOTTOM; NONE means no drag and CENTRE means moving the whole box.
     */
    private final static int NONE = 0;
    /**
     * 左上
     */
    private final static int LEFT_TOP = 1;
    /**
     * 右上
     */
    private final static int RIGHT_TOP = 2;
    /**
     * 右下
     */
    private final static int RIGHT_BOTTOM = 3;
    /**
     * 左下
     */
    private final static int LEFT_BOTTOM = 4;
    /**
     * 中间
     */
    private final static int CENTRE = 5;
    @BindView(R.id.rv_cutting_ratio)
    RecyclerView recyclerView;
    /**
     * Supplies the ratio list; its selected position decides which ratio setRatio() applies.
     */
    private CuttingRatioAdapter adapter;
    /**
     * Drag target chosen on touch down, one of the handle ids above; it is reset to NONE on touch
     * up.
     */
    private int mode;
    /**
     * Half size of a handle, taken from the content padding. It also sets the smallest box, since
     * a corner cannot come nearer than 2 * radius to the opposite edges.
     */
    private float radius;
    /**
     * circularRectF is scratch space for one handle's bounds, rangeRectF is where the pointer may
     * go during the current drag, and clipRectF is the crop box in view coordinates.
     */
    private RectF circularRectF, rangeRectF, clipRectF;
    /**
     * Last pointer position for move deltas; moveStretching also reuses it as scratch for the
     * projection input.
     */
    private PointF lastPointF;
    /**
     * Stays false until animEnd reports a finished animation, so no overlay is drawn before then.
     */
    private boolean isDraw;


    /**
     * The dragged corner and its opposite corner define the diagonal used with a locked ratio;
     * outPointF receives the pointer projected onto it.
     */
    private PointF linePointF1, linePointF2, outPointF;
    /**
     * True when no ratio is locked, so corners move freely and out-of-range points are clamped
     * rather than ignored.
     */
    private boolean isFreedom;

    PhotoTailoringController(View inflated) {
        super(inflated);
    }

    @Override
    boolean isJackingView() {
        return true;
    }

    @Override
    public int getViewStubId() {
        return R.id.tool_tailoring_stub;
    }

    @Override
    public int getInflatedId() {
        return R.id.tool_tailoring_inflated;
    }

    @Override
    int getTitle() {
        return R.string.label_tailoring;
    }

    /**
     * On a finished animation the box restarts as the whole displayed image, replacing any box set
     * earlier, and drawing is switched on.
     */
    @Override
    void animEnd(boolean anim) {
        super.animEnd(anim);
        if (anim) {
            clipRectF = new RectF(photoContent.getSrcDrawRectF());
            isDraw = true;
            photoContent.invalidate();
        }
    }

    /**
     * 开始
     */
    @Override
    public void begin(PhotoContent photoContent) {
        // Drawing stays off from here until animEnd turns it back on.
        isDraw = false;
        super.begin(photoContent);
        prefHelper = new AppPreferences();
        // initData creates the rects and points that touch handling reads, so it runs before init
        // builds the ratio list and invalidates.
        initData();
        init();
    }

    @Override
    void end() {
        // Drops the per-session state; begin rebuilds all of it.
        adapter = null;
        circularRectF = null;
        rangeRectF = null;
        clipRectF = null;

        lastPointF = null;
        linePointF1 = null;
        linePointF2 = null;
        outPointF = null;

        super.end();
    }

    /**
     * The flip button toggles the adapter's flip state and then reapplies the selected ratio so
     * the box matches it.
     */
    @OnClick(R.id.iv_switch)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_switch: {
                adapter.toggleFlip();
                setRatio();
                break;
            }
        }
    }

    @Override
    public void onClose(View v) {
        if (animLock) return;

        end();
    }

    @Override
    public void onConfirm(View v) {
        // Once sessionCount reaches 3 and Constants.IS_AD_SHOWN is false, confirm only posts event
        // 2014 through DebugUtils and leaves both the crop and the tool as they are. Otherwise the
        // crop is applied and the tool closes.
        if ((BaseApplication.sessionCount >= 3) && (!Constants.IS_AD_SHOWN)) {
            DebugUtils.postEvent(2014);
        } else {
            setResult();
            end();
        }
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        if (!isDraw) return;
        // save and restore scope the DIFFERENCE clip, so the handles and grid drawn afterwards are
        // not clipped.
        canvas.save();
        // Cutting the box out of the clip leaves only the area outside it, which is painted at
        // alpha 100 of 255 to dim it.
        canvas.clipRect(clipRectF, Region.Op.DIFFERENCE);
        paint.setAlpha(100);
        canvas.drawRect(photoContent.getSrcDrawRectF(), paint);
        // The alpha is restored because the paint comes from the caller.
        paint.setAlpha(255);
        canvas.restore();

        onDrawCircular(canvas, paint);
        onDrawLine(canvas, paint);
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        if (photoContent == null) return false;

        float x = event.getX();
        float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                LogUtil.d("action_down---");
                // clickMode sets the mode and fills rangeRectF (and the diagonal) for this drag
                // before the start point is stored.
                clickMode(x, y);
                lastPointF.set(x, y);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                LogUtil.d("action_move---" + mode);
                switch (mode) {
                    case LEFT_TOP:
                    case RIGHT_TOP:
                    case RIGHT_BOTTOM:
                    case LEFT_BOTTOM: {
                        LogUtil.d("mode----not-center");

                        // Corner drags resize the box; moves in mode NONE, where the touch started
                        // outside both the box and the handles, do nothing.
                        moveStretching(x, y);
                        break;
                    }
                    case CENTRE: {
                        LogUtil.d("mode----center");
                        movePosition(x, y);
                        break;
                    }
                    default:
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                LogUtil.d("action_up----");
                mode = NONE;
                break;
            default:
                break;
        }
        // Always returns false, so the event is never reported as consumed.
        return false;
    }

    @Override
    void setResult() {
        // With no source, or a box still equal to the displayed image, there is nothing to crop,
        // so the tool just closes.
        if ((photoContent == null) || (photoContent.getSrc() == null) || (clipRectF.equals(photoContent.getSrcDrawRectF()))) {
            end();
        } else {
            // The inverse of the content's display matrix takes the box from view coordinates to
            // source bitmap pixels.
            Matrix matrix = new Matrix();
            photoContent.getInvertMatrix(matrix);
            RectF rect = new RectF(clipRectF);
            matrix.mapRect(rect);
            Canvas canvas = CanvasPool.obtain();
            canvas.setDrawFilter(photoContent.getPaintFlagsDrawFilter());

            // The sizes are truncated to whole pixels and the config matches the source. The
            // source rect is built from the truncated edges and drawn scaled into the whole new
            // bitmap.
            Bitmap bitmap = Bitmap.createBitmap((int) rect.width(), (int) rect.height(), photoContent.getSrc().getConfig());
            canvas.setBitmap(bitmap);
            canvas.drawBitmap(photoContent.getSrc(), new Rect((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom), new RectF(0, 0, rect.width(), rect.height()), photoContent.getPaint());

            // The cropped bitmap becomes both the posted source and the primary image.
            photoContent.postSrc(bitmap);
            photoContent.setPrimary(bitmap);

            CanvasPool.recycle(canvas);
            // Counts applied crops; onConfirm checks this counter.
            BaseApplication.sessionCount++;
        }
    }

    /**
     * Only position is read.
     */
    private void onRatioSelected(BaseQuickAdapter adapter, View view, int position) {
        setSelect(position);
    }

    private void clickMode(float x, float y) {
        mode = NONE;

        // Handles are tested at full size in order from LEFT_TOP to LEFT_BOTTOM, and the first hit
        // wins. getCircularRectF also fills rangeRectF and the diagonal for that corner, which the
        // drag then uses.
        for (int i = LEFT_TOP; i <= LEFT_BOTTOM; i++) {
            getCircularRectF(i, true, 1.0f);
            if (circularRectF.contains(x, y)) {
                mode = i;
                break;
            }
        }

        // Example of the CENTRE range: with a displayed image from 0 to 1000 wide, a box from 200
        // to 600 and a touch at x 300, the range is 100 to 700. The box left can then move from 0
        // to 400 and its right from 400 to 1000, which keeps the box inside the image.
        if ((mode == NONE) && (clipRectF.contains(x, y))) {
            mode = CENTRE;
            rangeRectF.set(x - clipRectF.left + photoContent.getSrcDrawRectF().left, y - clipRectF.top + photoContent.getSrcDrawRectF().top, x + photoContent.getSrcDrawRectF().right - clipRectF.right, y + photoContent.getSrcDrawRectF().bottom - clipRectF.bottom);
        }
    }

    /**
     * Puts the handle square for the given corner into circularRectF, centred on that corner with
     * half size radius * range (1.0 for hit tests, 0.6 for drawing). With isCached it also sets
     * rangeRectF to where that corner may go: from the image edge to 2 * radius short of the
     * opposite box edges. Unless the ratio is free, it also sets the diagonal from this corner to
     * the opposite one.
     */
    private void getCircularRectF(@IntRange(from = LEFT_TOP, to = LEFT_BOTTOM) int mode, boolean isCached, float range) {
        float x1 = 0.0f, y1 = 0.0f, x2 = 0.0f, y2 = 0.0f, rx1 = 0.0f, ry1 = 0.0f, rx2 = 0.0f, ry2 = 0.0f;

        // x1,y1 is the handled corner, x2,y2 the opposite corner, and rx1..ry2 the allowed range
        // for the handled corner.
        switch (mode) {
            case LEFT_TOP: {
                x1 = clipRectF.left;
                y1 = clipRectF.top;
                x2 = clipRectF.right;
                y2 = clipRectF.bottom;
                rx1 = photoContent.getSrcDrawRectF().left;
                ry1 = photoContent.getSrcDrawRectF().top;
                // Example for LEFT_TOP: a box right of 800 with radius 20 gives rx2 760, so the
                // box is never narrower than 40.
                rx2 = x2 - 2.0f * radius;
                ry2 = y2 - 2.0f * radius;
                break;
            }
            case RIGHT_TOP: {
                x1 = clipRectF.right;
                y1 = clipRectF.top;
                x2 = clipRectF.left;
                y2 = clipRectF.bottom;
                rx1 = x2 + 2.0f * radius;
                ry1 = photoContent.getSrcDrawRectF().top;
                rx2 = photoContent.getSrcDrawRectF().right;
                ry2 = y2 - 2.0f * radius;
                break;
            }
            case RIGHT_BOTTOM: {
                x1 = clipRectF.right;
                y1 = clipRectF.bottom;
                x2 = clipRectF.left;
                y2 = clipRectF.top;
                rx1 = x2 + 2.0f * radius;
                ry1 = y2 + 2.0f * radius;
                rx2 = photoContent.getSrcDrawRectF().right;
                ry2 = photoContent.getSrcDrawRectF().bottom;
                break;
            }
            case LEFT_BOTTOM: {
                x1 = clipRectF.left;
                y1 = clipRectF.bottom;
                x2 = clipRectF.right;
                y2 = clipRectF.top;
                rx1 = photoContent.getSrcDrawRectF().left;
                ry1 = y2 + 2.0f * radius;
                rx2 = x2 - 2.0f * radius;
                ry2 = photoContent.getSrcDrawRectF().bottom;
                break;
            }
            default:
        }

        // Drawing passes false, so a repaint between touch events does not overwrite the range and
        // diagonal of a drag in progress.
        if (isCached) {
            if (!isFreedom) {
                linePointF1.set(x1, y1);
                linePointF2.set(x2, y2);
            }
            rangeRectF.set(rx1, ry1, rx2, ry2);
        }
        circularRectF.set(x1 - radius * range, y1 - radius * range, x1 + radius * range, y1 + radius * range);
    }

    /**
     * Reads the EXIF orientation from is and returns 90, 180 or 270 degrees. Any other value gives
     * 0, as do API levels below 24, where the stream constructor is unavailable, and read
     * failures, which are logged.
     */
    private int getPhotoRotation(InputStream is) {
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                ExifInterface exifInterface = new ExifInterface(is);
                int result = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (result) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            Log.e(">>>>>>>>>>>>", "获取图片旋转的角度报错:" + e.getMessage());
        }
        return 0;
    }

    private void init() {
        LogUtil.d("裁剪控制器——init====");
        // The adapter is built from the source bitmap; item child clicks in the list select a
        // ratio.
        adapter = new CuttingRatioAdapter(photoContent.getSrc());
        LinearLayoutManager layoutManager = new LinearLayoutManager(photoContent.getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this::onRatioSelected);
        photoContent.invalidate();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A session starts free, with the box covering the whole displayed image.
        isFreedom = true;
        radius = photoContent.getPADDING();
        circularRectF = new RectF();
        rangeRectF = new RectF();
        clipRectF = new RectF(photoContent.getSrcDrawRectF());

        lastPointF = new PointF();
        linePointF1 = new PointF();
        linePointF2 = new PointF();
        outPointF = new PointF();
    }

    /**
     * 移动位置
     *
     * @param x_Position x坐标
     * @param y_Position y坐标
     */
    private void movePosition(float x_Position, float y_Position) {
        // Each axis is clamped into rangeRectF on its own, so the box stops at an image edge while
        // the other axis keeps following the finger.
        if (!rangeRectF.contains(x_Position, y_Position)) {
            if (x_Position < rangeRectF.left) {
                x_Position = rangeRectF.left;
            } else if (x_Position > rangeRectF.right) {
                x_Position = rangeRectF.right;
            }
            if (y_Position < rangeRectF.top) {
                y_Position = rangeRectF.top;
            } else if (y_Position > rangeRectF.bottom) {
                y_Position = rangeRectF.bottom;
            }
        }
        // The box moves by the clamped step since the last event, and the clamped point becomes
        // the new reference, so a finger returning from outside the range does not make the box
        // jump.
        clipRectF.offset(x_Position - lastPointF.x, y_Position - lastPointF.y);
        lastPointF.set(x_Position, y_Position);
        photoContent.invalidate();
    }

    /**
     * 移动拉伸
     *
     * @param x_Position x坐标
     * @param y_Position y坐标
     */
    private void moveStretching(float x_Position, float y_Position) {
        float left = clipRectF.left;
        float top = clipRectF.top;
        float right = clipRectF.right;
        float bottom = clipRectF.bottom;

        // With a locked ratio the pointer is projected onto the diagonal through the dragged and
        // opposite corners, so the box keeps its shape while it grows or shrinks.
        if (!isFreedom) {
            lastPointF.set(x_Position, y_Position);
            ProjectivePointUtil.getProjectivePoint(linePointF1, linePointF2, lastPointF, outPointF);
            x_Position = outPointF.x;
            y_Position = outPointF.y;
        }

        if (!rangeRectF.contains(x_Position, y_Position)) {
            // With a locked ratio, a projected point outside the range is dropped whole, because
            // clamping one axis would push it off the diagonal; free drags are clamped instead.
            if (!isFreedom) return;
            if (x_Position < rangeRectF.left) {
                x_Position = rangeRectF.left;
            } else if (x_Position > rangeRectF.right) {
                x_Position = rangeRectF.right;
            }
            if (y_Position < rangeRectF.top) {
                y_Position = rangeRectF.top;
            } else if (y_Position > rangeRectF.bottom) {
                y_Position = rangeRectF.bottom;
            }
        }
        // Only the dragged corner changes; the opposite corner stays fixed.
        switch (mode) {
            case LEFT_TOP: {
                clipRectF.set(x_Position, y_Position, right, bottom);
                break;
            }
            case RIGHT_TOP: {
                clipRectF.set(left, y_Position, x_Position, bottom);
                break;
            }
            case RIGHT_BOTTOM: {
                clipRectF.set(left, top, x_Position, y_Position);
                break;
            }
            case LEFT_BOTTOM: {
                clipRectF.set(x_Position, top, right, y_Position);
                break;
            }
            default:
        }
        photoContent.invalidate();
    }

    /**
     * 绘制圆
     *
     * @param canvas 画布
     * @param paint  画笔
     */
    private void onDrawCircular(Canvas canvas, Paint paint) {
        // The caller's colour is saved and restored because the paint comes from the caller.
        int color = paint.getColor();

        paint.setColor(Color.rgb(0, 191, 255));

        for (int i = LEFT_TOP; i <= LEFT_BOTTOM; i++) {
            // Handles are drawn at 0.6 of the hit size, without touching the drag state.
            getCircularRectF(i, false, 0.6f);
            canvas.drawOval(circularRectF, paint);
        }

        paint.setColor(color);
    }

    /**
     * 绘制线
     *
     * @param canvas 画布
     * @param paint  画笔
     */
    private void onDrawLine(Canvas canvas, Paint paint) {
        int color = paint.getColor();

        float KUUAN = paint.getStrokeWidth();

        paint.setStrokeWidth(5.0f);
        paint.setColor(Color.rgb(0, 191, 255));
        // Example: a box 300 wide gives vertical lines at 0, 100, 200 and 300 from its left, so
        // the four passes draw both the outline and the thirds grid.
        float _WidthFloat = clipRectF.width() / 3.0f;
        float _HeightFloat = clipRectF.height() / 3.0f;

        for (int i = 0; i < 4; i++) {
            canvas.drawLine(clipRectF.left, clipRectF.top + _HeightFloat * i, clipRectF.right, clipRectF.top + _HeightFloat * i, paint);
            canvas.drawLine(clipRectF.left + _WidthFloat * i, clipRectF.top, clipRectF.left + _WidthFloat * i, clipRectF.bottom, paint);
        }

        paint.setStrokeWidth(KUUAN);
        paint.setColor(color);
    }

    /**
     * Reapplies whatever ratio the adapter now reports for its current selection.
     */
    private void setRatio() {
        setRatio(adapter.getRatio(adapter.getSelectedPosition()));
    }

    private void setSelect(int position) {
        // Nothing changes when the adapter does not accept the position.
        if (adapter.selectPosition(position)) {
            setRatio(adapter.getRatio(position));
        }
    }

    /**
     * The ratio is width over height, and zero or less means free, which resets the box to the
     * whole displayed image. Otherwise the largest box of that ratio that fits the displayed image
     * is used. Example: a 1000 by 800 image with ratio 1 gives 800 by 800. With ratio 2, full
     * height would need a width of 1600, so the box stays 1000 wide and becomes 500 high.
     */
    private void setRatio(float ratio) {
        if (ratio <= 0.0f) {
            isFreedom = true;
            clipRectF.set(photoContent.getSrcDrawRectF());
        } else {
            isFreedom = false;

            float width = photoContent.getSrcDrawRectF().width(), height = photoContent.getSrcDrawRectF().height(), ww;

            if (width >= (ww = height * ratio)) {
                width = ww;
            } else {
                height = width / ratio;
            }

            // The box is centred on the view rect, not on the displayed image rect.
            float left = (photoContent.getViewRect().width() - width) / 2.0f;
            float top = (photoContent.getViewRect().height() - height) / 2.0f;
            clipRectF.set(left, top, left + width, top + height);
        }

        photoContent.invalidate();
    }
}
