package com.melbeno.ptu.ui.photoediting;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The crop box's corner projection, which the crop tool uses to keep its aspect ratio. */
@RunWith(RobolectricTestRunner.class)
public class ProjectivePointUtilTest {

    @Test
    public void projectsOntoThePerpendicularThroughTheLinePoint() {
        PointF out = new PointF();
        ProjectivePointUtil.getProjectivePoint(new PointF(0, 0), 1, new PointF(2, 0), out);
        assertEquals(1f, out.x, 1e-5f);
        assertEquals(1f, out.y, 1e-5f);
    }

    @Test
    public void zeroSlopeMovesHorizontally() {
        PointF out = new PointF();
        ProjectivePointUtil.getProjectivePoint(new PointF(3, 7), 0, new PointF(5, 1), out);
        assertEquals(5f, out.x, 0f);
        assertEquals(7f, out.y, 0f);
    }

    @Test
    public void verticalPairProjectsOntoTheVerticalLine() {
        // Two points on a vertical line have no slope; the point moves vertically to the line point's y.
        PointF out = new PointF();
        ProjectivePointUtil.getProjectivePoint(new PointF(4, 2), new PointF(4, 9), new PointF(1, 1), out);
        assertEquals(4f, out.x, 0f);
        assertEquals(1f, out.y, 0f);
    }
}
