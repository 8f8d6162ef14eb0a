/*
 * Static image element: draws the bitmap set by SetBmp at its position, optionally translucent
 * through m_alpha, then runs the base painting.
 */
package com.ObmeLio;

import android.graphics.Matrix;
import android.graphics.Point;

public class CUiPic extends CUiBase {
	static Matrix mtxScaled = new Matrix();
	int m_alpha = 255;
	public CUiPic(int id_drawable) {
		SetBmp(id_drawable);
	}
	public void OnPaint(Point pt) {
		super.OnPaintPre();
		if (m_isShow) {
			if (m_bmpArea != null) {
				// Alpha 0 skips drawing, and 255 draws with no Paint. Values in between use the
				// Paint shared with CUiEffect, reset first so earlier settings don't carry over.
				if (m_alpha > 0) {
					if (m_alpha == 255) {
						CGV.cv.drawBitmap(m_bmpArea, pt.x + m_ptPos.x,pt.y + m_ptPos.y, null);
					} else {
						CUiEffect._m_pat.reset();
						CUiEffect._m_pat.setAlpha(m_alpha);
						CGV.cv.drawBitmap(m_bmpArea, pt.x + m_ptPos.x,pt.y + m_ptPos.y, CUiEffect._m_pat);
					}
				}
			}
		}		
		
		super.OnPaint(pt);
	}
	public void SetBmp(int id_drawable) {
		SetBmpArea(ImageHW.GetBmp(id_drawable));
	}
}
