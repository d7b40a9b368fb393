// Replacement of NewbieGuide's OnHighlightDrewListener (com.github.huburt-Hu:NewbieGuide, JitPack only, not
// served here): draws extra decoration over a highlighted area once it has been drawn.
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {
    void onHighlightDrew(Canvas canvas, RectF rectF);
}
