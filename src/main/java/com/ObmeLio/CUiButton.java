/*
 * Draws a three-bitmap button whose m_flag picks the image: pointer messages move it between 0 and
 * 1, and flag 2 stays fixed. The static g_btnFocus holds the one button that first went from 0 to
 * 1, with the pointer position of that press, until that button returns to 0. While it holds flag
 * 1, CUiBase sends no leave message to it. The pressed button flashes between its first two
 * images, and its children sink in the bright phase.
 */
package com.ObmeLio;

import android.graphics.Bitmap;
import android.graphics.Point;

public class CUiButton extends CUiBase{
    static Point g_ptBtnDown=new Point(-1,-1);
	static CUiButton g_btnFocus =null;
	static CTimeHW _m_ctimeFlash=new CTimeHW(0,500);
	static boolean _m_isDownFlashOn=false;
	boolean m_isGrap=false;
	Bitmap[] m_aBmp=new Bitmap[3];
	boolean m_isAutoChange=false;//为true时移动消息切换为flag 2
    int m_idSoundClick =-1;
    boolean m_isDownFlash=false;
    boolean m_isCheckDownMove=false;
    int m_yDownFlashChild0=0;//下沉的量
    int m_yDownFlashChildNow=0;//下沉的量
    int m_flag;
    public CUiButton(int id_drawable, int idMouseFlash, int idDisable, boolean isAutoChange, boolean isDownFlash) {
        super();
        m_aBmp[0]= ImageHW.GetBmp(id_drawable);
        m_aBmp[1]= ImageHW.GetBmp(idMouseFlash);
        m_aBmp[2]= ImageHW.GetBmp(idDisable);
        m_flag =0;
        m_isAutoChange=isAutoChange;
        // The hit area comes from the first bitmap that loaded.
        for(int i=0;i<3;i++){if(m_aBmp[i]!=null){SetBmpArea(m_aBmp[i]); break;}}
        SetGrap(false);
        SetDownFlash(isDownFlash);
    }
    public void SetDownFlash(boolean isDownFlash){m_isDownFlash=isDownFlash;}
	public void SetGrap(boolean isGrap){
		m_isGrap=isGrap;
	}
	@Override public void OnPaint(Point pt) {super.OnPaintPre();
        if(m_isShow&&m_aBmp[m_flag]!=null){
            if(m_isDownFlash&&g_btnFocus ==this){
                // The timer runs from 0 to 500 and then holds, so Get*5/501%2 gives 0, 1, 0, 1, 0
                // in steps of about 100 and stays 0 (bright) at 500.
                int flag=_m_ctimeFlash.Get()*5/(_m_ctimeFlash.GetSetTime()+1)%2;//按时间在0和1之间交替闪烁
                if(flag==0&&m_aBmp[1]!=null){//显示为亮色
                    CGV.cv.drawBitmap(m_aBmp[1], pt.x+m_ptPos.x, pt.y+m_ptPos.y,null);
                    if(m_yDownFlashChildNow !=m_yDownFlashChild0) m_yDownFlashChildNow =m_yDownFlashChild0;
                }
                else if(m_aBmp[0]!=null){//显示为正常色
                    CGV.cv.drawBitmap(m_aBmp[0], pt.x+m_ptPos.x, pt.y+m_ptPos.y,null);
                    if(m_yDownFlashChildNow !=0) m_yDownFlashChildNow =0;
                }
            }else{//常显状态，直接绘图象
                if(m_yDownFlashChildNow !=0) m_yDownFlashChildNow =0;
                CGV.cv.drawBitmap(m_aBmp[m_flag], pt.x+m_ptPos.x, pt.y+m_ptPos.y,null);
            }
        }pt.y+= m_yDownFlashChildNow;super.OnPaint(pt); pt.y-= m_yDownFlashChildNow;
	}
	@Override public void OnMessage(Point pt, int message, int p1, int p2) {
        super.OnMessage(pt, message, p1, p2);
        if((message==6)||m_flag ==2) return;//flag为2时保持不变
        int flag;
        switch (message) {
            case 1: flag = m_flag; break;
            case 2:
                if (m_isDownFlash) flag = 1;
                else flag = m_isAutoChange ? 2 : 1;
                break;
            // Any other message, including the -1 leave message, resets the flag to 0.
            default: flag = 0; break;
        }
        SetFlag(flag);
	}
    public void SetFlag(int flag){
        if(m_flag !=flag){
            if(m_flag ==0&&flag==1){
                // Only the first button pressed claims focus, and the flash timer restarts only
                // when no flash is running.
                if(g_btnFocus ==null){
                    g_btnFocus =this;
                    g_ptBtnDown.x=CGV.msgPt.x;
                    g_ptBtnDown.y=CGV.msgPt.y;
                }
                if(m_isDownFlash&&!_m_isDownFlashOn){_m_ctimeFlash.Set();_m_isDownFlashOn=true;}
                SoundHW.Play(m_idSoundClick);
            }
            m_flag =flag;
            // Returning the focus holder to 0 releases the global focus.
            if(g_btnFocus ==this&&flag==0) g_btnFocus =null;
        }
    }
}
