/*
 * Moves a point onto a straight line through a reference point, using plain slope arithmetic.
 */
package com.melbeno.ptu.ui.photoediting;

import android.graphics.PointF;

public class ProjectivePointUtil {

    /**
     * @param point       用户本来的点
     * @param slope       投影线的斜率
     * @param linePoint   投影线上的点
     * @param projectivePoint 该点为最终投影的点存储
     */
    public static void getProjectivePoint(PointF point, double slope, PointF linePoint, PointF projectivePoint) {
        // With slope 0 the target line is vertical through linePoint, so x comes from linePoint
        // and y is kept.
        if (slope == 0) {
            projectivePoint.x = linePoint.x;
            projectivePoint.y = point.y;
        } else {
            // Where y = slope·(x − px) + py meets the line through linePoint with slope −1/slope.
            // For example, slope 1, point (2,0) and linePoint (0,0) give (1,−1).
            projectivePoint.x = (float) ((point.x * slope + linePoint.x / slope + linePoint.y - point.y) / (slope + 1 / slope));
            projectivePoint.y = (float) (-1 / slope * (projectivePoint.x - linePoint.x) + linePoint.y);
        }

    }

    /**
     * The arguments are x1, y1, x2, y2; equal x values throw an exception.
     */
    public static double getSlope(double p1, double p2, double p3, double p4) throws Exception {
        if (p1 == p3) {
            throw new Exception("Slope is not existence,and div by zero!");
        } else {
            return (p4 - p2) / (p3 - p1);
        }
    }

    /**
     * point2 only sets the slope; it is point1 that is projected.
     */
    public static void getProjectivePoint(PointF point1, PointF point2, PointF linePoint, PointF prejectivePoint) {
        double slope = 0;
        try {
            slope = getSlope(point1.x, point1.y, point2.x, point2.y);
        } catch (Exception e) {
            // Vertical line: the point moves vertically onto the horizontal line y = linePoint.y.
            prejectivePoint.x = point1.x;
            prejectivePoint.y = linePoint.y;
            return;
        }
        getProjectivePoint(point1, slope, linePoint, prejectivePoint);
    }

}
