package com.melbeno.ptu.blend.widget.blend.graffiti.style;

import com.melbeno.ptu.bean.GraffitisBean;

/**
 * A plain stroke in the pen's colour (no pen of the list carries a picture).
 */
public class ImageStyle extends BlendTypeUtil {

    public ImageStyle(GraffitisBean.GraffitiBean bean) {
    }
}
