/*
 * A slider whose single button moves along an m_xScroll by m_yScroll pixel track and snaps to
 * m_cntPoint evenly spaced positions. OnMessage lets the base class route input first. It then
 * claims the static g_scrollFocus while CUiButton.g_btnFocus is this button, and drops it
 * otherwise. While the focus is held, UpdatePoint turns CGV.msgPt into an index and repositions
 * the button.
 */
package com.ObmeLio;

import android.graphics.Point;

public class CUiScroll extends CUiBase {
	/**
	 * Only one slider tracks a drag at a time; this is set on the first message seen while the
	 * button has focus.
	 */
	static CUiScroll g_scrollFocus=null;
	static boolean g_isNotifyUi=false;

	CUiButton m_btnMain;
	int m_xScroll,m_yScroll;
	int m_cntPoint; // 分为多少点
	int m_idxPoint; // 所在位置
	Point _m_ptDown=new Point(); // 拖动起点
	CUiBase m_uiNotify=null;

	public CUiScroll(int xScroll,int yScroll,int cntPoint,
			int idImgBtn0,int idImgBtn1,int idImgBtn2,CUiBase uiNotify) {
		m_xScroll=xScroll;m_yScroll=yScroll;
		m_cntPoint=cntPoint;
		m_btnMain=new CUiButton(idImgBtn0,idImgBtn1,idImgBtn2,false,false);
		this.Add(m_btnMain,0,0);
		m_idxPoint=0;
		_m_rtArea.set(0,0,xScroll+m_btnMain.GetWidth(),yScroll+m_btnMain.GetHeight());
		m_uiNotify=uiNotify;
	}

	public @Override void OnMessage(Point pt,int message,int p1,int p2) {
		if(CUiScroll.g_isNotifyUi)return;
		super.OnMessage(pt,message,p1,p2);

		if(CUiButton.g_btnFocus==m_btnMain) {
			if(CUiScroll.g_scrollFocus==null) {
				CUiScroll.g_scrollFocus=this;
				// Offset of the press inside the button, so the button keeps the same grab point
				// while it is dragged.
				_m_ptDown.x=pt.x-m_btnMain.m_ptPos.x;
				_m_ptDown.y=pt.y-m_btnMain.m_ptPos.y;
			}
		}else if(CUiScroll.g_scrollFocus==this) {
			CUiScroll.g_scrollFocus=null;
		}

		if(CUiScroll.g_scrollFocus==this) {
			UpdatePoint();
		}
	}

	public void SetCntPoint(int cntPoint) {
		m_cntPoint=cntPoint;
		// A count of 0 leaves the index at -1 here, but UpdatePoint then resets it to 0.
		if(m_idxPoint>m_cntPoint-1)m_idxPoint=m_cntPoint-1;
		UpdatePoint();
	}

	public void SetPoint(int idx) {
		// Only the upper bound is clamped.
		m_idxPoint=idx>m_cntPoint-1 ? m_cntPoint-1 : idx;
		UpdatePoint();
	}

	public int GetPoint() {
		return m_idxPoint;
	}

	public void UpdatePoint() {
		if(1>=m_cntPoint) {
			m_idxPoint=0;
		}else if(CUiScroll.g_scrollFocus==this) {
			float f=0;
			Point ptShow=CGV.GetShowPoint(this);

			int i;
			// The longer side picks the axis. The drag offset is clamped to 0..m_xScroll and then
			// scaled: with m_xScroll 100 and 5 points, 60 gives 2.4 and 65 gives 2.6.
			if(m_xScroll>=m_yScroll) {
				i=0;
				if(CGV.msgPt.x-_m_ptDown.x>ptShow.x) {
					if(CGV.msgPt.x-_m_ptDown.x-ptShow.x>m_xScroll) {
						i=m_xScroll;
					}else {
						i=CGV.msgPt.x-_m_ptDown.x-ptShow.x;
					}
				}
				f=(float)i*(m_cntPoint-1)/m_xScroll;
			}else {
				i=0;
				if(CGV.msgPt.y-_m_ptDown.y>ptShow.y) {
					if(CGV.msgPt.y-_m_ptDown.y-ptShow.y>m_yScroll) {
						i=m_yScroll;
					}else {
						i=CGV.msgPt.y-_m_ptDown.y-ptShow.y;
					}
				}
				f=(float)i*(m_cntPoint-1)/m_yScroll;
			}
			// Fractions of 0.5 or more are pushed past the next integer so the cast rounds up: 2.6
			// becomes 3.1 and then 3, while 2.4 stays 2.
			if(f-(int)f>=0.5f)f+=0.5f;
			m_idxPoint=(int)f;
		}

		// 只有一个点时避免除以0
		int cntSpace=m_cntPoint>1 ? m_cntPoint-1 : 1;
		// Index 3 of 5 on a 100-pixel track puts the button at 100*3/4 = 75.
		SetChildPos(m_btnMain,
				m_xScroll*m_idxPoint/cntSpace,
				m_yScroll*m_idxPoint/cntSpace);
		_m_rtArea.set(0,0,m_xScroll+m_btnMain.GetWidth(),m_yScroll+m_btnMain.GetHeight());
	}
}
