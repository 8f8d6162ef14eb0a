/*
 * A horizontal scroll bar whose thumb is built from three buttons (left, center, right), with its
 * width showing what share of m_cntPointTotal pages is visible. SetPageData sizes the thumb and
 * its travel. UpdatePoint places the three buttons from m_idxPoint or, during a drag, from
 * CGV.msgPt. OnPaint draws the center bitmap stretched across the thumb. OnMessage claims the
 * static g_scroll2Focus when any of the three buttons holds CUiButton.g_btnFocus, and copies that
 * button's flag to all three so they act as one control.
 */
package com.ObmeLio;

import android.graphics.Matrix;
import android.graphics.Point;

// 长按钮分3等分,紧凑地水平排列
public class CUiScroll2 extends CUiBase {
	static CUiScroll2 g_scroll2Focus=null;
	static boolean g_isNotifyUi=false;
	/**
	 * One matrix is shared by all instances and reset before each use in OnPaint.
	 */
	static Matrix _m_mtx=new Matrix();

	CUiButton m_aBtnMain[]=new CUiButton[3]; // 左中右
	int m_wScroll; // 滚动宽度
	int m_wSpace; // 空闲宽度
	int m_cntPointTotal; // 总共页数
	int m_cntPointSpace; // 可滚动的点数,0~
	int m_idxPoint; // 当前焦点(0~m_cntPointSpace)
	Point _m_ptDown=new Point(); // 拖动起点
	CUiBase m_uiNotify=null;
	int m_idxBtnFocus; // 当前焦点按钮,由OnMessage填写
	int m_wLeftAndRight;

	public CUiScroll2(int wScroll,int cntPointTotal,int cntPointSpace,
			int idImgBtnLeft0,int idImgBtnLeft1,int idImgBtnLeft2,
			int idImgBtnCenter0,int idImgBtnCenter1,int idImgBtnCenter2,
			int idImgBtnRight0,int idImgBtnRight1,int idImgBtnRight2,
			CUiBase uiNotify
	) {
		m_idxBtnFocus=-1;

		m_wScroll=wScroll;
		m_aBtnMain[0]=new CUiButton(idImgBtnLeft0,idImgBtnLeft1,idImgBtnLeft2,false,false);
		m_aBtnMain[1]=new CUiButton(idImgBtnCenter0,idImgBtnCenter1,idImgBtnCenter2,false,false);
		m_aBtnMain[2]=new CUiButton(idImgBtnRight0,idImgBtnRight1,idImgBtnRight2,false,false);
		// Fixed width of the two end pieces, taken from their bitmaps; the center stretches to
		// fill the rest of the thumb.
		m_wLeftAndRight=m_aBtnMain[0].m_bmpArea.getWidth()+m_aBtnMain[2].m_bmpArea.getWidth();
		// 添加子控件
		this.Add(m_aBtnMain[0],0,0);
		this.Add(m_aBtnMain[1],0,0);
		this.Add(m_aBtnMain[2],0,0);
		// The center is not shown as a normal child; OnPaint draws its bitmap scaled instead.
		m_aBtnMain[1].m_isShow=false;

		m_idxPoint=0;
		_m_rtArea.set(0,0,wScroll,m_aBtnMain[0].GetHeight());
		m_uiNotify=uiNotify;

		SetPageData(cntPointTotal,cntPointSpace);
	}

	public @Override void SetEnable(boolean isEnable) {
		super.SetEnable(isEnable);

		m_idxBtnFocus=-1;
		int i;
		// Resets all three buttons to flag 0 whether enabling or disabling, and forgets the
		// focused button.
		for(i=0;i<3;i++)m_aBtnMain[i].SetFlag(0);// BTN_FLAG_NORMALx
	}

	public @Override void OnMessage(Point pt,int message,int p1,int p2) {
		// Flag 2 on the left button marks the whole bar as disabled by SetPageData.
		if(CUiScroll2.g_isNotifyUi || m_aBtnMain[0].m_flag==2)return; // BTN_FLAG_DISABLE
		// 子按钮的OnMessage在前面
		super.OnMessage(pt,message,p1,p2);

		// 设置焦点/滚动控件/更新焦点
		int i;
		// i ends at 3 when none of the buttons has focus, which releases the bar below.
		for(i=0;i<3;i++)if(CUiButton.g_btnFocus==m_aBtnMain[i]) {
			if(CUiScroll2.g_scroll2Focus==null) {
				CUiScroll2.g_scroll2Focus=this;
				_m_ptDown.x=pt.x-m_aBtnMain[i].m_ptPos.x;
				_m_ptDown.y=pt.y-m_aBtnMain[i].m_ptPos.y;
				m_idxBtnFocus=i;
			}
			break;
		}
		if(i>=3 && CUiScroll2.g_scroll2Focus==this) {
			CUiScroll2.g_scroll2Focus=null;
			m_idxBtnFocus=-1;
		}

		if(CUiScroll2.g_scroll2Focus==this) {
			UpdatePoint();
		}

		// 更新按钮状态
		if(m_idxBtnFocus==-1) {
			for(i=0;i<3;i++)m_aBtnMain[i].SetFlag(0);// BTN_FLAG_NORMALx
		}else {
			// All three take the focused button's flag, so pressing any part highlights the whole
			// thumb.
			for(i=0;i<3;i++)m_aBtnMain[i].SetFlag(
					m_aBtnMain[m_idxBtnFocus].m_flag);
		}
	}

	public void SetPageData(int cntPointTotal,int cntPointSpace) {
		m_cntPointTotal=cntPointTotal;
		m_cntPointSpace=cntPointSpace;
		// Scrolling needs at least one scrollable point and more pages than that. With m_wScroll
		// 300, 10 pages and 4 points, the travel m_wSpace is 120 and the thumb is 180 wide, so the
		// center gets 180 minus the end widths.
		if(m_cntPointSpace>0 && m_cntPointTotal>m_cntPointSpace) {
			for(int i=0;i<3;i++)m_aBtnMain[i].SetFlag(0);// BTN_FLAG_NORMALx
			m_wSpace=m_wScroll*m_cntPointSpace/m_cntPointTotal;
			m_aBtnMain[1]._m_rtArea.set(0,0,
				m_wScroll*(m_cntPointTotal-m_cntPointSpace)/m_cntPointTotal-m_wLeftAndRight,
				m_aBtnMain[0].GetHeight());
		}else {
			// Otherwise the thumb fills the whole width, is disabled and cannot move.
			for(int i=0;i<3;i++)m_aBtnMain[i].SetFlag(2);// BTN_FLAG_DISABLE
			m_aBtnMain[1]._m_rtArea.set(0,0,
				m_wScroll-m_wLeftAndRight,m_aBtnMain[0].GetHeight());
			m_wSpace=0;
			m_cntPointSpace=0;
		}

		// 更新当前焦点
		if(m_idxPoint>m_cntPointSpace)m_idxPoint=m_cntPointSpace;
		UpdatePoint();
	}

	public void SetPoint(int idx) {
		// Only the upper bound is clamped.
		m_idxPoint=idx>m_cntPointSpace ? m_cntPointSpace : idx;
		UpdatePoint();
	}

	public int GetPoint() {
		return m_idxPoint;
	}

	public void UpdatePoint() { // 更新焦点
		if(m_cntPointSpace<=0) {
			m_idxPoint=0;
		}else if(CUiScroll2.g_scroll2Focus==this) { // 更新焦点位置
			Point ptShow=CGV.GetShowPoint(this);
			int i=0;
			if(CGV.msgPt.x-_m_ptDown.x>ptShow.x) {
				// 调整点击处的相对位置
				if(CGV.msgPt.x-_m_ptDown.x-ptShow.x>m_wSpace) {
					i=m_wSpace;
				}else {
					i=CGV.msgPt.x-_m_ptDown.x-ptShow.x;
				}
			}
			float f=i*(float)m_cntPointSpace/m_wSpace;
			// Same half-up rounding as the single slider: with m_wSpace 120 and 4 points, a
			// 50-pixel drag gives 1.67, which rounds up to 2.
			if(f-(int)f>=0.5f)f+=0.5f;
			m_idxPoint=(int)f;
		}

		// 更新按钮位置
		int x=m_cntPointSpace<=0 ? 0 : m_wScroll*m_idxPoint/m_cntPointTotal;
		SetChildPos(m_aBtnMain[0],x,0);
		SetChildPos(m_aBtnMain[1],m_aBtnMain[0].GetWidth()+x,0);
		SetChildPos(m_aBtnMain[2],
				(m_cntPointSpace<=0 ? m_wScroll : m_wScroll*(m_cntPointTotal-m_cntPointSpace)/m_cntPointTotal)+x-m_wLeftAndRight,
				0);
	}

	public @Override void OnPaint(Point pt) {
		super.OnPaintPre();
		if(m_isShow) {
			// 绘制中间部分
			if(m_aBtnMain[1]!=null) {
				_m_mtx.reset();
				// Scales the center bitmap horizontally to its button width plus one pixel; the
				// height is left unscaled.
				_m_mtx.setScale((m_aBtnMain[1].GetWidth()+1f)/m_aBtnMain[1].m_bmpArea.getWidth(),1);
				_m_mtx.postTranslate(
						pt.x+m_ptPos.x+m_aBtnMain[1].m_ptPos.x,
						pt.y+m_ptPos.y);
				// The bitmap is picked by the center button's flag, so it follows the state copied
				// in OnMessage.
				CGV.cv.drawBitmap(m_aBtnMain[1].m_aBmp[m_aBtnMain[1].m_flag],_m_mtx,null);
			}
		}
		super.OnPaint(pt); // 绘制自己和子控件
	}
}
