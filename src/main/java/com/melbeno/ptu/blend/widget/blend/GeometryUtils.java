/*
 * Static geometry helpers for layer transforms. They compute distances and angles between points,
 * read rotation, scale and translation out of an Android Matrix, reorder 16-value arrays of eight
 * x/y pairs, and compute the bounding box of mapped points. Every Matrix read goes through
 * getValue, which fills one static nine-float buffer, so all callers share that buffer. The canFit
 * overloads build on each other down to the version that takes a BlendLayerProxy, which supplies
 * the matrix, size limit and bounds.
 */
package com.melbeno.ptu.blend.widget.blend;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 几何工具类
 *
 */
public class GeometryUtils {
  /**
   * getValue reuses this scratch buffer; each call overwrites all nine entries before one of them
   * is read.
   */
  private static final float[] matrixValues = new float[9];

  /** 计算两点之间的距离 */
  public static float distance(float x1, float y1, float x2, float y2) {
    double tX = x1 - x2;
    double tY = y1 - y2;
    // The math is done in double and cast back to float. For example, (3, 4) to (0, 0) gives
    // sqrt(9 + 16) = 5.
    return (float) Math.sqrt(tX * tX + tY * tY);
  }

  /** 计算一个点到另一个点的距离 */
  public static float distanceToPoint(float x, float y, PointF point) {
    return distance(x, y, point.x, point.y);
  }

  /** 计算点1到点2的距离 */
  public static float distanceBetween(PointF point1, PointF point2) {
    return distance(point1.x, point1.y, point2.x, point2.y);
  }

  /** 求一个点的角度 */
  public static float angleOf(float x, float y) {
    // The result is in degrees, in the range -180 to 180. For example, (0, 1) gives 90.
    return (float) Math.toDegrees(Math.atan2(y, x));
  }

  /** 求两个点的角度 */
  public static float angleBetween(float x1, float y1, float x2, float y2) {
    // This is the angle of the vector from point 2 to point 1. For example, (1, 1) and (0, 0) give
    // 45.
    return (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
  }

  /** 求两个点的角度 */
  public static float angleBetween(PointF p1, PointF p2) {
    return angleBetween(p1.x, p1.y, p2.x, p2.y);
  }

  /** 求向量pC与p1指向p2的向量之间的角度差 */
  public static float angleDelta(PointF p1, PointF p2, PointF pC) {
    // pC is treated as a vector from the origin. The difference is not wrapped, so with angle1 =
    // 170° and angle2 = -170° the result is 340, not -20.
    double angle1 = Math.atan2(pC.y, pC.x);
    double angle2 = Math.atan2(p2.y - p1.y, p2.x - p1.x);
    return (float) ((angle1 - angle2) * 180 / Math.PI);
  }

  /** 返回指定位置对应的点 */
  public static void pickPoint(int index, @NonNull float[] points, float[] point) {
    // Copies one x/y pair from points into point[0] and point[1], so points needs at least 16
    // entries. The pair starts at 10 for index 2 or 3, 8 for 4 or 5, 12 for 8 or 9, 2 for 10, 14
    // for 16 or 17, 6 for 20, 4 for 24, and 0 for 6 or any other value.
    switch (index) {
      case 2:
      case 3:
        point[0] = points[10];
        point[1] = points[11];
        break;
      case 4:
      case 5:
        point[0] = points[8];
        point[1] = points[9];
        break;
      case 6:
        point[0] = points[0];
        point[1] = points[1];
        break;
      case 16:
      case 17:
        point[0] = points[14];
        point[1] = points[15];
        break;
      case 20:
        point[0] = points[6];
        point[1] = points[7];
        break;
      case 24:
        point[0] = points[4];
        point[1] = points[5];
        break;
      case 8:
      case 9:
        point[0] = points[12];
        point[1] = points[13];
        break;
      case 10:
        point[0] = points[2];
        point[1] = points[3];
        break;
      default:
        point[0] = points[0];
        point[1] = points[1];
        break;
    }
  }

  /** 按水平翻转重新排列点坐标 */
  public static float[] transposeValues(float[] values) {
    // Reads 16 values and returns a new array of eight pairs. Pairs 0 and 1 swap, pairs 2 and 3
    // swap, pairs 4 and 6 swap, and pairs 5 and 7 keep their places.
    return new float[] {
      values[0 + 2],
      values[1 + 2],
      values[0],
      values[1],
      values[4 + 2],
      values[5 + 2],
      values[4],
      values[5],
      values[8 + 4],
      values[9 + 4],
      values[8 + 2],
      values[9 + 2],
      values[8],
      values[9],
      values[12 + 2],
      values[13 + 2]
    };
  }

  /** 按翻转重新排列点坐标 */
  public static float[] flipValues(float[] values) {
    // Pairs 0 to 3 come out in reverse order, and pairs 5 and 7 swap. Pairs 4 and 6 keep their
    // places.
    return new float[] {
      values[0 + 4 + 2],
      values[1 + 4 + 2],
      values[0 + 4],
      values[1 + 4],
      values[0 + 2],
      values[1 + 2],
      values[0],
      values[1],
      values[8],
      values[9],
      values[12 + 2],
      values[13 + 2],
      values[12],
      values[13],
      values[8 + 2],
      values[9 + 2]
    };
  }

  /** 获取旋转角度 */
  public static float getRotation(@NonNull Matrix matrix) {
    // For a pure rotation by θ, MSCALE_X is cos θ and MSKEW_X is -sin θ, so negating the atan2
    // result gives θ back. For example, 30° gives skewX -0.5 and scaleX 0.866, so the result is
    // 30.
    return (float) -(Math.atan2(getValue(matrix, Matrix.MSKEW_X), getValue(matrix, Matrix.MSCALE_X)) * (180 / Math.PI));
  }

  /** 获取缩放比例(如果需要分X/Y轴缩放则不能使用该方法) */
  public static float getScale(@NonNull Matrix matrix) {
    // This is the length of the matrix's first column. For a rotation combined with uniform scale
    // s the result is s, and it always equals getScaleX.
    return (float)
        Math.sqrt(
            Math.pow(getValue(matrix, Matrix.MSCALE_X), 2) + Math.pow(getValue(matrix, Matrix.MSKEW_Y), 2));
  }

  /** 获取缩放比例 */
  public static PointF getScalePoint(@NonNull Matrix matrix) {
    PointF scaleP = new PointF();
    scaleP.set(getScaleX(matrix), getScaleY(matrix));
    return scaleP;
  }

  /** 获取X轴缩放比例 */
  public static float getScaleX(@NonNull Matrix matrix) {
    return (float)
        Math.sqrt(
            Math.pow(getValue(matrix, Matrix.MSCALE_X), 2) + Math.pow(getValue(matrix, Matrix.MSKEW_Y), 2));
  }

  /** 获取Y轴缩放比例 */
  public static float getScaleY(@NonNull Matrix matrix) {
    // This is the length of the second column, built from MSCALE_Y and MSKEW_X.
    return (float)
        Math.sqrt(
            Math.pow(getValue(matrix, Matrix.MSCALE_Y), 2) + Math.pow(getValue(matrix, Matrix.MSKEW_X), 2));
  }

  /** 获取平移量 */
  public static PointF getTranslation(@NonNull Matrix matrix) {
    return new PointF(
        getValue(matrix, Matrix.MTRANS_X),
        getValue(matrix, Matrix.MTRANS_Y));
  }

  /** 获取Matrix中指定的数值 */
  public static float getValue(@NonNull Matrix matrix, @IntRange(from = 0, to = 9) int index) {
    // All nine values are copied into the shared buffer before the requested one is read.
    matrix.getValues(matrixValues);
    return matrixValues[index];
  }

  /**
   * With source retention the compiler discards this annotation, leaving plain int constants from
   * 0 to 15.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface MatrixIndex {
    int INDEX_0 = 0;

    int INDEX_1 = 1;

    int INDEX_2 = 2;

    int INDEX_3 = 3;

    int INDEX_4 = 4;

    int INDEX_5 = 5;

    int INDEX_6 = 6;

    int INDEX_7 = 7;

    int INDEX_8 = 8;

    int INDEX_9 = 9;

    int INDEX_10 = 10;

    int INDEX_11 = 11;

    int INDEX_12 = 12;

    int INDEX_13 = 13;

    int INDEX_14 = 14;

    int INDEX_15 = 15;
  }
  /** 判断缩放后的宽或高是否不大于指定尺寸 */
  public static boolean canFit(float scaleX, float scaleY, Matrix matrix, int size, int width, int height) {
    // Returns true when either the scaled width or the scaled height is at most size. For example,
    // a matrix scaleX of 2, a scaleX argument of 1.5 and a width of 100 give 300, which is at most
    // 320, so the result is true whatever the height is.
    return (getScaleX(matrix) * scaleX * width <= size
        || getScaleY(matrix) * scaleY * height <= size);
  }

  /** 判断缩放后的宽或高是否不大于指定尺寸 */
  public static boolean canFit(float scaleX, float scaleY, Matrix matrix, int size, Rect rect) {
    return canFit(scaleX, scaleY, matrix, size, rect.width(), rect.height());
  }

  /** 判断缩放后的宽或高是否不大于指定尺寸 */
  public static boolean canFit(float scaleX, float scaleY, BlendLayerProxy proxy) {
    // The size limit is the layer's padding, read through getSaveCount, and the width and height
    // come from the layer's clip bounds.
    return canFit(scaleX, scaleY, proxy.getMatrix(), proxy.getSaveCount(), proxy.getClipBounds());
  }
  /** 计算映射后的图像大小 */
  public static void fitBounds(@NonNull RectF mBounds, @NonNull float[] mMapPoints) {
    // The bounds start inverted at infinity, so the first point sets all four edges. If no pair is
    // read, sort swaps the edges and the box spans from negative to positive infinity.
    mBounds.set(
        Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
    // i steps over odd indices and reads the pair (i - 1, i), so a trailing unpaired value is
    // skipped.
    for (int i = 1; i < mMapPoints.length; i += 2) {
      // Coordinates are rounded to one decimal place. For example, 12.345 becomes 123.45, rounds
      // to 123, and ends as 12.3.
      float x = Math.round(mMapPoints[i - 1] * 10) / 10f;
      float y = Math.round(mMapPoints[i] * 10) / 10f;
      mBounds.left = x < mBounds.left ? x : mBounds.left;
      mBounds.top = y < mBounds.top ? y : mBounds.top;
      mBounds.right = x > mBounds.right ? x : mBounds.right;
      mBounds.bottom = y > mBounds.bottom ? y : mBounds.bottom;
    }
    mBounds.sort();
  }

  /**
   * Each constant has one bit set, from 1 to 32, so the flags can be combined with OR and tested
   * with AND.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface HandleFlags {
    int FLAG_1 = 1 << 0;
    int FLAG_2 = 1 << 1;
    int FLAG_4 = 1 << 2;
    int FLAG_8 = 1 << 3;
    int FLAG_16 = 1 << 4;
    int FLAG_32 = 1 << 5;
  }
}
