/*
 * Draws a frame picture with a bar child whose visible width is m_lenBar thousandths of the bar
 * image.
 */
package com.ObmeLio;

import android.graphics.Point;
import android.graphics.Rect;

public class CUiBar extends CUiPic{
    CUiPic m_picBar=null;
    Rect m_rtSrc=new Rect(0,0,0,0);
    Rect m_rtDst=new Rect(0,0,0,0);
    int m_lenBar=1000;
    public CUiBar(int idFrame, int idBar, int xBar,int yBar){
        super(idFrame);
        m_picBar=new CUiPic(idBar);
        Add(m_picBar,xBar,yBar);
        m_rtSrc.bottom=m_picBar.GetHeight();
        // The child is hidden so normal child painting skips it, and OnPaint draws the clipped
        // part itself.
        m_picBar.m_isShow=false;
    }
	@Override public void OnPaint(Point pt) {super.OnPaintPre();
        if(m_isShow){
            if(m_bmpArea!=null) CGV.cv.drawBitmap(m_bmpArea, pt.x+m_ptPos.x, pt.y+m_ptPos.y,null);
            // A bar 200 wide with m_lenBar 350 gives a source width of 70, copied unscaled because
            // the destination has the same size.
            m_rtSrc.right=m_picBar.GetWidth()*m_lenBar/1000;
            m_rtDst.left=pt.x+m_ptPos.x+m_picBar.m_ptPos.x;
            m_rtDst.top=pt.y+m_ptPos.y+m_picBar.m_ptPos.y;
            m_rtDst.right=m_rtDst.left+m_rtSrc.right;
            m_rtDst.bottom=m_rtDst.top+m_picBar.GetHeight();
            if(m_picBar.m_bmpArea!=null) CGV.cv.drawBitmap(m_picBar.m_bmpArea, m_rtSrc,m_rtDst,null);
        }
        super.OnPaint(pt);
	}
    public void SetLen(int lenBar){if(lenBar>1000) lenBar=1000;
        if(m_lenBar!=lenBar){m_lenBar=lenBar;}
    }
}
