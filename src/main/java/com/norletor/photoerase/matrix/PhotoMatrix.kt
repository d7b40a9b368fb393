/*
 * Keeps an Android Matrix that places a width-by-height image on screen. Scale and rotate are
 * pre-concatenated around the image's own centre, and translations are post-concatenated in screen
 * units. The four transformed corners and the nine matrix values are cached. Every mutator calls
 * markDirty, and the getters refresh the caches lazily. Code that edits the public matrix directly
 * must call markDirty itself, or the cached corners and values stay stale.
 */
package com.norletor.photoerase.matrix

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import androidx.annotation.IntRange
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

// 封装 Matrix，对图片进行缩放、平移、旋转等变换
open class PhotoMatrix(
    var width: Int = 0,  // 基础图片宽度
    var height: Int = 0,  // 基础图片高度
    val matrix: Matrix = Matrix()  // 变换矩阵实例
) {

    /**
     * Two flags, because clearing the corner flag must not clear the value-cache flag, which only
     * getMatrixValue resets.
     */
    private var needRefresh = true  // 标记是否需要刷新变换数据
    private var matrixValuesNeedRefresh = true  // 标记是否需要刷新矩阵数值缓存

    // 四个顶点坐标（左上、右上、左下、右下），每两个元素表示一个点的x和y坐标
    val points = FloatArray(8)

    private val matrixValues by lazy { FloatArray(9) }  // 矩阵数值缓存

    private val tempMatrix by lazy { Matrix() }  // 临时矩阵，用于计算

    private val tempPoints by lazy { FloatArray(2) }  // 临时点坐标数组

    private val centerPoint = PointF()

    // 初始化四个顶点的原始坐标
    private fun initCorners() {
        setPoint(0, 0f, 0f)             // 左上角
        setPoint(1, width.toFloat(), 0f)    // 右上角
        setPoint(2, 0f, height.toFloat())   // 左下角
        setPoint(3, width.toFloat(), height.toFloat()) // 右下角
    }

    // 设置是否需要刷新变换数据
    private fun setNeedRefresh(needRefresh: Boolean) {
        // Only raising the flag touches the value cache, so setNeedRefresh(false) from
        // updatePoints leaves a pending values refresh intact.
        if (needRefresh) {
            matrixValuesNeedRefresh = true
        }
        this.needRefresh = needRefresh
    }

    private fun toDegrees(radians: Number): Float = Math.toDegrees(radians.toDouble()).toFloat()

    // 获取矩阵数值，带缓存刷新机制
    private fun getMatrixValue(@IntRange(from = 0, to = 9) valueIndex: Int): Float {
        // getValues runs at most once per dirty period, so later reads are plain array lookups.
        if (matrixValuesNeedRefresh) {
            matrixValuesNeedRefresh = false
            matrix.getValues(matrixValues)
        }
        return matrixValues[valueIndex]
    }

    // 缩放操作（以图片中心为缩放中心）
    open fun scale(
        sx: Float,
        sy: Float
    ) {
        val px = width.toFloat() / 2.0f
        val py = height.toFloat() / 2.0f

        // preScale works in image coordinates, so the pivot is the image centre wherever the image
        // currently sits on screen.
        matrix.preScale(sx, sy, px, py)
        markDirty()  // 标记需要刷新
    }

    // 缩放操作（指定缩放中心点）
    fun scaleAround(
        sx: Float,
        sy: Float,
        px: Float,
        py: Float
    ) {
        // Centre (100,100), p (150,100), sx 2: dx 50, growth 1, so the shift is -50. Scaling about
        // the centre moves p to 200, and the shift returns it to 150. The centre is read before
        // scale changes the matrix.
        val dx = px - centerX
        val dy = py - centerY

        val botScaleW = sx - 1f
        val botScaleH = sy - 1f

        scale(sx, sy)
        translate(-(dx * botScaleW), -(dy * botScaleH))
    }

    // 平移操作
    open fun translate(
        dx: Float,
        dy: Float
    ) {
        // postTranslate moves in screen pixels, unaffected by the current scale or rotation.
        matrix.postTranslate(dx, dy)
        markDirty()
    }

    // 重置为单位矩阵
    fun reset() {
        matrix.reset()
        markDirty()
    }

    // 设置顶点坐标
    fun setPoint(index: Int, x: Float, y: Float) {
        val valueIndex = index * 2
        points[valueIndex] = x
        points[valueIndex + 1] = y
    }

    /**
     * Maps the point back into image space. A non-invertible matrix, such as one with zero scale,
     * gives false. Edges count as inside.
     */
    fun containsPoint(x: Float, y: Float): Boolean {
        // 获取变换矩阵的逆矩阵（用于将目标点坐标转换回原始坐标系）
        if (!matrix.invert(tempMatrix)) return false

        // 设置需要转换的点坐标
        tempPoints[0] = x
        tempPoints[1] = y

        // 使用逆矩阵将屏幕坐标系中的点转换回原始图片坐标系
        tempMatrix.mapPoints(tempPoints)

        // 检查转换后的点是否在图片范围内（0 <= x <= width, 0 <= y <= height）
        val maxWidth = width.toFloat()
        val maxHeight = height.toFloat()

        return tempPoints[0] in 0f..maxWidth && tempPoints[1] in 0f..maxHeight
    }

    fun draw(canvas: Canvas, bitmap: Bitmap, paint: Paint? = null) {
        canvas.drawBitmap(bitmap, matrix, paint)
    }

    /**
     * The midpoint of the top-left and bottom-right corners stays the centre under any affine
     * transform. The same PointF is reused and overwritten on every call.
     */
    fun getCenterPoint(): PointF {
        fillPoint(0, centerPoint)
        val x1 = centerPoint.x
        val y1 = centerPoint.y

        fillPoint(3, centerPoint)
        val x2 = centerPoint.x
        val y2 = centerPoint.y

        centerPoint.set(
            (x1 + x2) / 2,
            (y1 + y2) / 2,
        )

        return centerPoint
    }

    val centerX: Float
        get() = getCenterPoint().x

    val centerY: Float
        get() = getCenterPoint().y

    /**
     * For a rotation θ, MSKEW_X is -sin θ times the scale. At 90° that is atan2(-1,0) = -90,
     * negated to 90.
     */
    val rotation: Float
        get() {
            // 使用 atan2 计算旋转角度（注意屏幕Y轴向下）
            return toDegrees(
                -atan2(
                    getMatrixValue(Matrix.MSKEW_X),
                    getMatrixValue(Matrix.MSCALE_X)
                )
            )
        }

    /**
     * Returns a new PointF, unlike getCenterPoint.
     */
    fun getPoint(index: Int): PointF {
        val pointF = PointF()
        fillPoint(index, pointF)
        return pointF
    }

    /**
     * Indices 0 to 3 are top-left, top-right, bottom-left and bottom-right.
     */
    fun fillPoint(index: Int, pointF: PointF) {
        updatePoints()

        val valueIndex = index * 2
        pointF.set(points[valueIndex], points[valueIndex + 1])
    }

    // 获取X轴缩放比例（通过矩阵分解计算）
    val scaleX: Float
        get() {
            // 通过勾股定理计算变换后X轴长度
            return sqrt(
                getMatrixValue(Matrix.MSCALE_X).pow(2)
                        + getMatrixValue(Matrix.MSKEW_Y).pow(2)
            )
        }

    // 获取Y轴缩放比例（类似X轴计算）
    val scaleY: Float
        get() {
            // The length of the mapped y-axis column. For a rotation of 90° with scale 2, MSCALE_Y
            // is 0 and MSKEW_X is -2, giving 2.
            return sqrt(
                getMatrixValue(Matrix.MSCALE_Y).pow(2)
                        + getMatrixValue(Matrix.MSKEW_X).pow(2)
            )
        }

    // 获取平移量（矩阵的平移分量）
    val translation: PointF
        get() {
            // A new PointF is built on each read.
            return PointF(
                getMatrixValue(Matrix.MTRANS_X),
                getMatrixValue(Matrix.MTRANS_Y),
            )
        }

    val translateX: Float
        get() = getMatrixValue(Matrix.MTRANS_X)

    val translateY: Float
        get() = getMatrixValue(Matrix.MTRANS_Y)

    // 更新变换后的顶点坐标（如果需要）
    fun updatePoints() {
        // mapPoints works in place, so corners are reset first. Otherwise each refresh would stack
        // the transform again.
        if (needRefresh) {
            initCorners()
            matrix.mapPoints(points)     // 将原始顶点坐标通过矩阵变换
            setNeedRefresh(false)                    // 标记变换数据已更新
        }
    }

    fun markDirty() {
        setNeedRefresh(true)  // 标记需要刷新
    }

    // 围绕图片中心点旋转
    open fun rotate(degrees: Float) {
        // Same local-centre pivot as scale.
        val px = width.toFloat() / 2
        val py = height.toFloat() / 2

        matrix.preRotate(
            degrees,
            px, py
        )

        markDirty()
    }

    // 围绕指定点旋转
    fun rotateAround(
        degrees: Float,
        px: Float,
        py: Float
    ) {
        // Centre (100,100), p (200,100), 90°: p maps to (100,200), so the shift after rotating is
        // (100,-100). That keeps p fixed.
        tempMatrix.setRotate(degrees, centerX, centerY)
        tempPoints[0] = px
        tempPoints[1] = py

        tempMatrix.mapPoints(tempPoints)

        rotate(degrees)
        translate(px - tempPoints[0], py - tempPoints[1])
    }
}
