/*
 * A text label that draws m_szShow at its position with a Paint of fixed size, color and
 * alignment: mode 1 is center, 2 is right, anything else is left. It stays inactive, even after
 * SetEnable.
 */
package com.ObmeLio;

import android.graphics.Paint;
import android.graphics.Point;

public class CUiText extends CUiBase {
	String m_szShow;
	Paint m_pntShow;

	public CUiText(float fSize,int color,int modeAlign) {
		m_szShow=new String();
		m_pntShow=new Paint();

		m_pntShow.setTextSize(fSize);
		m_pntShow.setColor(color);
		m_pntShow.setAntiAlias(true);
		switch(modeAlign) {
		case 1:
			m_pntShow.setTextAlign(Paint.Align.CENTER);break;
		case 2:
			m_pntShow.setTextAlign(Paint.Align.RIGHT);break;
		default:
			m_pntShow.setTextAlign(Paint.Align.LEFT);break;
		}
		m_isActive=false;
		SetText("");
	}

	public void SetText(String szText) {
		// Null text is ignored, so the label keeps its previous string.
		if(m_szShow==null || szText==null)return;
		if(m_szShow.compareTo(szText)!=0)m_szShow=szText;
	}

	public @Override void OnPaint(Point pt) {
		super.OnPaintPre();
		if(m_isShow) {
			// Canvas.drawText treats y as the baseline, so the control's position marks the text
			// baseline.
			CGV.cv.drawText(m_szShow,pt.x+m_ptPos.x,pt.y+m_ptPos.y,m_pntShow);
		}
		super.OnPaint(pt);
	}

	public @Override void SetEnable(boolean isEnable) {
		super.SetEnable(isEnable);
		m_isActive=false;
	}
}
