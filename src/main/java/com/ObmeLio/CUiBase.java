/*
 * Forms the UI tree, where each node keeps its children ordered bottom to top, a position relative
 * to its parent, and a bounding rectangle over its bitmap and children that is kept current up the
 * parent chain. Painting walks children first to last, and hit tests and message routing walk last
 * to first, so the child added last draws on top and gets input first. A deferred enable takes
 * effect at the start of the first paint after its time passes.
 */
package com.ObmeLio;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

public class CUiBase {
	CUiBase[] _m_aUiChild=null;
	int _m_cntUiChild=0;
	CUiBase _m_uiParent=null;
	Rect _m_rtArea=new Rect(0,0,0,0);
	boolean m_isShow=true;
	boolean m_isActive=true;
    boolean m_isNoChangeActive=false;//为true时SetEnable不改变m_isActive
	Point m_ptPos=new Point(0,0);
	Bitmap m_bmpArea=null;
    CUiBase m_uiFocus=null;
    boolean m_isCheckAlpha=false;
    /**
     * With a delay, the node is put in the opposite state at once, and OnPaintPre switches it to
     * isEnable once CGV._timeNow reaches the stored time.
     */
    public void SetDelayEnable(boolean isEnable, int timeDelay){
        if(timeDelay>0){
            SetEnable(!isEnable);
            m_isDelayOn =true;
            m_isDelayEnable =isEnable;
            m_timeDelayEnable=CGV._timeNow+timeDelay;
            m_isNeedOnPaintPre=true;
        }else SetEnable(isEnable);
    }
	public void SetEnable(boolean isEnable){
		if(!m_isNoChangeActive) m_isActive=isEnable;
		m_isShow=isEnable;
        m_uiFocus=null;
        m_isDelayOn=false;
	}
	public void Add(CUiBase uiChild, int x, int y) {
		int idxUiChild=GetUiIdx(uiChild);
        boolean isReCheckArea=true;
        if(idxUiChild==-1){//此对象未在data内，要新加
            isReCheckArea=false;
            // Capacity starts at 4 and doubles when full, so adding a fifth child grows it to 8.
            if(_m_aUiChild==null)	_m_aUiChild=new CUiBase[4];
            else if(_m_aUiChild.length<=_m_cntUiChild){
                CUiBase[] aUiOld=_m_aUiChild;
                int cntData=_m_aUiChild.length;
                _m_aUiChild=new CUiBase[cntData*2];
                for(int i=0;i<cntData;i++) _m_aUiChild[i]=aUiOld[i];
            }
        }else{//此data原来已加过
            if(idxUiChild==_m_cntUiChild-1) return;//顶层就不用向后移来增加速度
            // Re-adding moves the child to the end, so [A,B,C] with A added again becomes [B,C,A]
            // and A comes to the top.
            _m_cntUiChild--;
            for(int i=idxUiChild;i<_m_cntUiChild;i++) _m_aUiChild[i]=_m_aUiChild[i+1];
        }
        _m_aUiChild[_m_cntUiChild++]=uiChild;
        uiChild.m_ptPos.x=x;
        uiChild.m_ptPos.y=y;
        uiChild._m_uiParent=this;
        // A moved child may shrink the area, so the area is rebuilt; a new child can only enlarge
        // it, so parents are rechecked only when CheckUiRect reports growth.
        if(isReCheckArea) _CheckArea();
        else if(CGV.CheckUiRect(this,uiChild) && _m_uiParent!=null) _m_uiParent._CheckArea();//区域变大时继续向上检测，否则顶层不更新
	}
	public void SetChildPos(CUiBase uiChild, int x, int y) {
        if(GetUiIdx(uiChild)==-1) Add(uiChild,x,y);//add 内部会检测
        uiChild.m_ptPos.x=x;
        uiChild.m_ptPos.y=y;
        _CheckArea();
	}
    public int GetUiIdx(CUiBase uiChild){
        for(int i=0;i<_m_cntUiChild;i++){
            if(uiChild==_m_aUiChild[i]) return i;
        }
        return -1;
    }
    public void _CheckArea(){
		// Starts from the bitmap size or an empty rect, lets each child extend it, and then
		// repeats on the parent.
		if(m_bmpArea!=null) _m_rtArea.set(0, 0, m_bmpArea.getWidth(),m_bmpArea.getHeight());
		else _m_rtArea.set(0, 0, 0, 0);
		for(int i=0;i<_m_cntUiChild;i++){
			CUiBase uiChild=_m_aUiChild[i];
            CGV.CheckUiRect(this,uiChild);
		}
		if(_m_uiParent!=null) _m_uiParent._CheckArea();
	}
	public boolean _IsInArea(Point pt){
		if(!IsActive())  return false;//如果是隐藏的则false
		Point ptCheck=new Point(pt.x-m_ptPos.x, pt.y-m_ptPos.y);
		if(CGV.IsPtInRect(ptCheck, _m_rtArea)){
			if(m_isCheckAlpha){
				// With alpha checking, a hit needs either a hit child or a non-transparent pixel
				// in the node's own bitmap.
				for(int i=_m_cntUiChild-1;i>=0;i--) if(_m_aUiChild[i]._IsInArea(ptCheck)) return true;
				return m_bmpArea!=null&&ptCheck.x<m_bmpArea.getWidth()&&ptCheck.y<m_bmpArea.getHeight()?m_bmpArea.getPixel(ptCheck.x, ptCheck.y)>>>24>=1:false;
			}
			else return true;
		}else return false;
	}
    public void SetBmpArea(Bitmap bmp){
        if(m_bmpArea!=bmp){
            m_bmpArea=bmp;
            _CheckArea();
        }
    }
	public int GetWidth() {return _m_rtArea.right-_m_rtArea.left;}
	public int GetHeight() {return _m_rtArea.bottom-_m_rtArea.top;}
    boolean m_isDelayOn =false;
    boolean m_isDelayEnable=false;
    long m_timeDelayEnable=0;
    boolean m_isNeedOnPaintPre=true;
    public void OnPaintPre(){
        if(m_isNeedOnPaintPre){
            m_isNeedOnPaintPre=false;
            // The flag makes this run once per paint pass, even though subclasses call it before
            // base OnPaint calls it again.
            if(m_isDelayOn &&m_timeDelayEnable<=CGV._timeNow) SetEnable(m_isDelayEnable);//在这里实现Delay
        }
    }
	public void OnPaint(Point pt) {OnPaintPre();if(!m_isNeedOnPaintPre)  m_isNeedOnPaintPre=true;
        if(m_isShow){
            Point ptShow=new Point(pt.x+m_ptPos.x, pt.y+m_ptPos.y);
            // A hidden child with a pending delay is still painted, so its OnPaintPre can switch
            // it on.
            for(int i=0;i<_m_cntUiChild;i++) if(_m_aUiChild[i].m_isShow|| _m_aUiChild[i].m_isDelayOn) _m_aUiChild[i].OnPaint(ptShow);
        }
	}
    public void OnBack() {
        CGV._isBlendRight=false;
    }
    /**
     * While a delay is pending, reports the state that was set at once, which is the opposite of
     * the target.
     */
    public boolean IsActive(){return !m_isDelayOn ?m_isActive: !m_isDelayEnable;}
    CUiBase uiFocusPre=null;
	public void OnMessage(Point pt, int message, int p1, int p2) {
        if (!IsActive()) return;
        uiFocusPre=m_uiFocus;
        m_uiFocus=null;
        for(int i=_m_cntUiChild-1;i>=0;i--) if(_m_aUiChild[i]._IsInArea(pt)){m_uiFocus=_m_aUiChild[i]; break;}
        // While a button is held (flag 1), the previous focus gets no -1 message, so a pressed
        // button keeps its state when the pointer leaves it.
        if(CUiButton.g_btnFocus==null||CUiButton.g_btnFocus.m_flag!=1)
        if(m_uiFocus!=uiFocusPre&&uiFocusPre!=null){
            Point ptFocus=new Point(pt.x-uiFocusPre.m_ptPos.x, pt.y-uiFocusPre.m_ptPos.y);
            uiFocusPre.OnMessage(ptFocus,-1, p1, p2);
        }
        if(m_uiFocus!=null){
            Point ptFocus=new Point(pt.x-m_uiFocus.m_ptPos.x, pt.y-m_uiFocus.m_ptPos.y);
            m_uiFocus.OnMessage(ptFocus,message, p1, p2);
            if(message==-1) m_uiFocus=null;
        }
	}

}
