/*
 * Keeps the shared static state for a game UI built from nested screens: the timer, the last input
 * message, the screens registered by flag, the queued sounds and the saved data. The constructor
 * scales the 480 by 715+85 design area to the device size. OnMessage copies each message into
 * static fields before passing it to its children, so button helpers such as IsMouseDown and
 * IsDownMove can read it during that dispatch. Screens register with SetFlagGameData and ask to
 * switch with SetFlagUiNext and SetBlendUiEffect. OnPaint moves a 500 ms slide between the current
 * and the next screen before painting, and LoadSys and SaveSys move sysData to and from the
 * private file "data.txt".
 */
package com.ObmeLio;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.google.ads.AdView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class CGV extends CUiBase
{
	static Resources res=null;
	static int actTouch=-1;
	/**
	 * Origin point sent as the position of synthetic messages (release -1, move 1) to the focused
	 * button or scroll.
	 */
	static Point pt0=new Point(0,0);
	static Canvas cv=null;
	
	static int wDesk=0;
	static int hDesk=0;
	
	static int wGame=480;
	static int hGame=715;
	/**
	 * Vertical offset for every screen except flag 0, which _EndBlendOn and OnPaint place at
	 * y=hCM; hGame+hCM gives the 800 px design height used for scaling.
	 */
	static int hCM=85;
	
	static boolean isShowFps=true;
	
	static Point msgPt=new Point(0,0);
	/**
	 * Code of the last message; -1 is a release (any negative one releases focused controls), 1 a
	 * move, and OnPaint sends 6 when a button's down flash ends.
	 */
	static int msgMsg=0;
	static int msgP1=0;
	static int msgP2=0;
	
	static long _timeNow=0;	//当前时间
	static long _timeSys=0;	//系统当前时间(暂停也一直计算)
	
	static boolean isShowFirst=false;//是否是第一次显示
	
	/**
	 * -1 means no screen is shown yet.
	 */
	static int flagUiNow=-1,flagUiNext=-1;

	static int _cntFlagUi=0;
	/**
	 * Parallel arrays: _aUiBase[i] is the screen registered under flag _aFlagUi[i], for up to 100
	 * entries.
	 */
	static int[] _aFlagUi=new int[100];
	static CUiBase[] _aUiBase=new CUiBase[100];
	
	static SoundHW soundHw=new SoundHW(100);
	
	static Context _con=null;
	static Activity _ac=null;
	
	static SysData sysData=new SysData();

	static boolean isPauseTime=false;//暂停
	static long timePause=0;
	
	static boolean flagGameReStart=false;
	
	static int modeTouch=0;
	/**
	 * Device-to-design scale factors; each stays 1 when that device side already matches the
	 * design size.
	 */
	static float fxs=1f,fys=1f;
	static int modeGame=0;
	static int levelPlayer=0;
	static boolean isCreateOK=false;	//初始化资源完毕
	static boolean isNeedSaveData=false;

	static String strMsgShow="";
	static AdView adView=null;
	static boolean m_isFirstPlayOver=false;

	static int anLevelMax[]=new int[4];		//최대 스테지회수

	static int flagDialog=-1;
	static String strDialog="";
	
	static CTimeHW _ctimeBlendUi=new CTimeHW();
	static boolean isNeedBlendUi=true;//是否需要缓冲UI的效果
	static boolean _isBlendOn=false;	//是否是缓冲UI状态
	static boolean _isBlendRight=true;//是向右还是向左的缓冲

	static int[] _m_aIdSound=new int[100];
	static long[] _m_aTimeDelaySound=new long[100];
	/**
	 * true marks a free slot; Java starts every slot at false, so slots are free only after
	 * ClearSound, which the constructor runs through ReSet.
	 */
	static boolean[] _m_aIsPlayed=new boolean[100];//是否已播放(该位置可再用)

	CUiPic picBack=null;
	
	static Point _ptShowReturn=new Point(0,0);

	public CGV(int w,int h)
	{
		anLevelMax[0]=900;
		anLevelMax[1]=900;
		anLevelMax[2]=900;
		anLevelMax[3]=900;
		
		// Must run before Add(picBack), because picBack is created in _CheckInit and is still null
		// before it.
		_CheckInit();
		CUiButton._m_ctimeFlash.m_isNoPause=true;
		Add(picBack, 0, 0);

		wDesk=w;
		hDesk=h;
		
		// Example: a 720x1280 device gives fxs=720/480=1.5 and fys=1280/(715+85)=1.6.
		if(wDesk!=wGame)
		{fxs=((float)wDesk)/wGame;}
		if(hDesk!=(hGame+hCM))
		{fys=((float)hDesk)/(hGame+hCM);}
	 	// Reset before postScale so the factors of an earlier CGV don't multiply into the new
	 	// ones.
	 	CUiPic.mtxScaled.reset();
		CUiPic.mtxScaled.postScale(fxs, fys);
		
		ReSet();
	}

	/**
	 * Guard that stops OnPaint from running again while a paint is still in progress.
	 */
	static boolean _isOnPaint=false;
	/**
	 * Left and top edges count as inside, right and bottom do not: with rc(0,0,10,10) the point
	 * (10,5) is outside.
	 */
	public static boolean IsPtInRect(Point pt,Rect rc)
	{return (rc.left<=pt.x && rc.right>pt.x && rc.top<=pt.y && rc.bottom>pt.y);}
	/**
	 * True only while a release (-1) is being dispatched and the parent's uiFocusPre is this
	 * button.
	 */
	public static boolean IsMouseUp(CUiButton ui)	//按钮是否刚被松开
	{return (ui!=null && ui.IsActive() && ui._m_uiParent!=null && ui._m_uiParent.uiFocusPre==ui&&CGV.msgMsg==-1);}
	/**
	 * Needs m_flag 1 and a globally focused button; for drag-checking buttons, being that focus is
	 * enough, otherwise the button must be its parent's focus and the message 2 or 6, and with
	 * m_isDownFlash only 6, which OnPaint sends when the flash ends.
	 */
	public static boolean IsMouseDown(CUiButton ui)	//按钮是否刚被按下
	{
		boolean rlt=false;
		if(ui!=null && ui.IsActive() && ui._m_uiParent!=null)
		{
			if(ui.m_flag==1)
			{
				if(CUiButton.g_btnFocus!=null)
				{
					if(CUiButton.g_btnFocus.m_isCheckDownMove)//检测是否是点击了按钮
					{rlt=((CUiButton.g_btnFocus==ui));}
					else
					{
						if(ui._m_uiParent.m_uiFocus==ui&&
								(CGV.msgMsg==2||CGV.msgMsg==6)&&(!ui.m_isDownFlash||CGV.msgMsg==6)){rlt=true;}
					}
				}
			}
		}
		return rlt;
	}
	public static int IsDownMove(CUiButton ui)	//是否是按下的滑动事件
	{
		int rlt=0;	//0:不是    1:右   2:下   3:左    4:上
		if(ui!=null && ui.IsActive() && ui._m_uiParent!=null)
		{
			if(CUiButton.g_btnFocus!=null)
			{
				if(CUiButton.g_btnFocus==ui&&ui.m_isCheckDownMove)	//检测是否是点击了按钮
				{
					// Drag vector from the press point; a move of at least 10 px on one axis
					// counts, the larger axis decides, and equal axes give 0. Example: press
					// (100,100), now (115,104) gives xOf=15 > 4, so 1.
					int xOf=CGV.msgPt.x-CUiButton.g_ptBtnDown.x,yOf=CGV.msgPt.y-CUiButton.g_ptBtnDown.y;
					if(Math.abs(xOf)>=10||Math.abs(yOf)>=10)
					{
						if(Math.abs(xOf)>Math.abs(yOf))
						{
							if(xOf>0){rlt=1;}
							else if(xOf<0){rlt=3;}
						}
						else if(Math.abs(xOf)<Math.abs(yOf))
						{
							if(yOf>0){rlt=2;}
							else if(yOf<0){rlt=4;}
						}
					}
					// Once a direction is found the button is released with -1 and loses focus, so
					// the same press can't also end as a click.
					if(rlt>0)
					{
						CUiButton.g_btnFocus.OnMessage(CGV.pt0, -1, 0, 0);
						CUiButton.g_btnFocus=null;
					}
				}
			}
		}
		return rlt;
	}
	public static boolean IsMouseMove(CUiBase ui)	//鼠标是否是移动事件
	{return (msgMsg==1);}
	/**
	 * Adds positions up the parent chain; the result is a shared static Point, so copy it before
	 * the next call.
	 */
	public static Point GetShowPoint(CUiBase ui)
	{
		_ptShowReturn.set(ui.m_ptPos.x, ui.m_ptPos.y);
		for(CUiBase uiParent=ui._m_uiParent;uiParent!=null;uiParent=uiParent._m_uiParent)
		{
			_ptShowReturn.x+=uiParent.m_ptPos.x;
			_ptShowReturn.y+=uiParent.m_ptPos.y;
		}
		return _ptShowReturn;
	}
	
	/**
	 * Replaces the screen of a known flag, otherwise appends a new pair.
	 */
	public static void SetFlagGameData(int flag,CUiBase ui,boolean isBlendUi)
	{
		int i;
		for(i=0;i<_cntFlagUi;i++)
		{
			if(_aFlagUi[i]==flag){_aUiBase[i]=ui;break;}
		}
		if(i>=_cntFlagUi)
		{
			_aFlagUi[i]=flag;
			_aUiBase[i]=ui;
			_cntFlagUi++;	
		}
	}	
	/**
	 * Linear search that returns null for an unknown flag; callers such as SetBlendUiEffect use
	 * the result directly, so the flags must be registered first.
	 */
	public static CUiBase GetUi(int flag)
	{
		for(int i=0;i<_cntFlagUi;i++)
		{if(_aFlagUi[i]==flag){return _aUiBase[i];}}
		return null;
	}
	/**
	 * Starts a slide only if none is running and the target differs; both screens are made
	 * inactive so they take no input during it, queued sounds are dropped, and the timer runs 0 to
	 * 500 ms.
	 */
	public static void SetBlendUiEffect()
	{
		if(!_isBlendOn&&flagUiNow!=flagUiNext)
		{
			_isBlendOn=true;
			if(flagUiNow>=0){GetUi(flagUiNow).m_isActive=false;}
			GetUi(flagUiNext).SetEnable(true);
			GetUi(flagUiNext).m_isActive=false;

			ClearSound();
			_ctimeBlendUi.Set(0, 500);
		}
	}
	/**
	 * Ignored while a slide runs; the first request, made while no screen is shown, takes effect
	 * at once with no slide.
	 */
	public static void SetFlagUiNext(int flagUi)
	{
		if(!_isBlendOn)
		{
			if(flagUiNext!=flagUi){flagUiNext=flagUi;}
			if(flagUiNow==-1){flagUiNow=flagUiNext;GetUi(flagUiNow).SetEnable(true);}
		}
	}
	/**
	 * Uses the first free slot and makes the sound due at _timeNow+timeDelay; if all 100 slots are
	 * busy the sound is dropped.
	 */
	public static void SetSound(int timeDelay,int idSound)
	{
		SoundHW.CheckPool(idSound);
		for(int i=0;i<_m_aIdSound.length;i++)
		{
			if(_m_aIsPlayed[i])
			{
				_m_aIsPlayed[i]=false;
				_m_aTimeDelaySound[i]=timeDelay+_timeNow;			
				_m_aIdSound[i]=idSound;
				break;
			}
		}
	}
	public static void ClearSound()
	{
		for(int i=0;i<_m_aIdSound.length;i++){_m_aIsPlayed[i]=true;}
	}
	/**
	 * Statics keep their values across CGV instances, so this puts the input and screen state back
	 * to its start values.
	 */
	public void _CheckInit()
	{
        actTouch=-1;
        cv=null;
        msgMsg=0;
        msgP1=0;
        msgP2=0;
        
        isShowFirst=false;//是否是第一次显示
        flagUiNow=-1;
        flagUiNext=-1;
        _cntFlagUi=0;
        isPauseTime=false;
        picBack=new CUiPic(R.drawable.back);
	}
	public void ReSet()
	{
        isNeedBlendUi=true;
		ClearSound();
	}
	@Override public void OnMessage(Point pt,int message,int p1,int p2)
	{	        
		// Stored before dispatch so that children calling the IsMouse helpers inside
		// super.OnMessage see this message; nothing is dispatched while a button's down flash
		// runs.
		msgPt=pt;    
	    msgMsg=message;
	    msgP1=p1;
	    msgP2=p2;
	    
	    if((CUiButton.g_btnFocus==null||!CUiButton._m_isDownFlashOn)&&IsActive())
        {
	    	// A move with a focused scroll goes to that scroll and to its notify targets, with
	    	// g_isNotifyUi set only for the length of each notify call.
	    	if(msgMsg==1&&CUiScroll.g_scrollFocus!=null)
	    	{
	    		CUiScroll.g_scrollFocus.OnMessage(pt0, 1, 0, 0);
	    		if(CUiScroll.g_scrollFocus.m_uiNotify!=null)
		    	{
	    			CUiScroll.g_isNotifyUi=true;
		    		CUiScroll.g_scrollFocus.m_uiNotify.OnMessage(CGV.pt0, 1, 0, 0);
		    		CUiScroll.g_isNotifyUi=false;
		    	}
	    		
	    		if(CUiScroll2.g_scroll2Focus!=null&&CUiScroll2.g_scroll2Focus.m_uiNotify!=null)
		    	{
	    			CUiScroll2.g_isNotifyUi=true;
	    			CUiScroll2.g_scroll2Focus.m_uiNotify.OnMessage(CGV.pt0, 1, 0, 0);
	    			CUiScroll2.g_isNotifyUi=false;
		    	}
	    	}
		    super.OnMessage(pt, message, p1, p2);    
		    // A release may happen outside the focused control's area, so it is also sent straight
		    // to the focused button and scrolls.
		    if(msgMsg<0)
	        {
	        	if(CUiButton.g_btnFocus!=null)
	        	{CUiButton.g_btnFocus.OnMessage(CGV.pt0, -1, 0, 0);}
	        	if(CUiScroll.g_scrollFocus!=null)
	        	{CUiScroll.g_scrollFocus.OnMessage(CGV.pt0, -1, 0, 0);}
		    	if(CUiScroll2.g_scroll2Focus!=null)
		    	{CUiScroll2.g_scroll2Focus.OnMessage(CGV.pt0, -1, 0, 0);}
	        }
        }
	}
	/**
	 * Grows uiFirst's area to cover uiSecond's area shifted by uiSecond's position, or copies it
	 * if uiFirst's area is empty. Example: first (0,0,10,10), second area (0,0,5,5) at position
	 * (20,0) gives (0,0,25,10); returns false only when second's area is empty and first's is not.
	 */
	public static boolean CheckUiRect(CUiBase uiFirst,CUiBase uiSecond)
	{
		boolean rlt=false;
		if(uiFirst._m_rtArea.bottom>uiFirst._m_rtArea.top&&uiFirst._m_rtArea.right>uiFirst._m_rtArea.left)
		{
			if(uiSecond._m_rtArea.bottom>uiSecond._m_rtArea.top&&
					uiSecond._m_rtArea.right>uiSecond._m_rtArea.left)
			{
				if(uiFirst._m_rtArea.left>uiSecond._m_rtArea.left+uiSecond.m_ptPos.x)
				{uiFirst._m_rtArea.left=uiSecond._m_rtArea.left+uiSecond.m_ptPos.x;}
				
				if(uiFirst._m_rtArea.top>uiSecond._m_rtArea.top+uiSecond.m_ptPos.y)
				{uiFirst._m_rtArea.top=uiSecond._m_rtArea.top+uiSecond.m_ptPos.y;}
				
				if(uiFirst._m_rtArea.right<uiSecond._m_rtArea.right+uiSecond.m_ptPos.x)
				{uiFirst._m_rtArea.right=uiSecond._m_rtArea.right+uiSecond.m_ptPos.x;}
				if(uiFirst._m_rtArea.bottom<uiSecond._m_rtArea.bottom+uiSecond.m_ptPos.y)
				{uiFirst._m_rtArea.bottom=uiSecond._m_rtArea.bottom+uiSecond.m_ptPos.y;}
				rlt=true;
			}
		}
		else
		{
			uiFirst._m_rtArea.set(uiSecond._m_rtArea.left+uiSecond.m_ptPos.x, 
					uiSecond._m_rtArea.top+uiSecond.m_ptPos.y,uiSecond._m_rtArea.right+uiSecond.m_ptPos.x,
					uiSecond._m_rtArea.bottom+uiSecond.m_ptPos.y);
			rlt=true;
		}
		return rlt;
	}
	
	/**
	 * Ends the slide: both screens go back to (0,hCM), the old one is disabled, the new one
	 * becomes active and current.
	 */
	public void _EndBlendOn()
	{
		if(flagUiNow!=flagUiNext)
		{
			if(flagUiNow>=0)
			{SetChildPos(GetUi(flagUiNow),0,hCM);GetUi(flagUiNow).SetEnable(false);}
			SetChildPos(GetUi(flagUiNext),0,hCM);
			GetUi(flagUiNext).m_isActive=true;
			_isBlendOn=false;
			flagUiNow=flagUiNext;
			_isBlendRight=true;
		}
	}
	/**
	 * Switches screens at once with no slide, hiding and deactivating the old one.
	 */
	public void _ToNextUi()
	{
		if(flagUiNow!=flagUiNext)
		{
			ReSet();
			if(flagUiNow>=0)
			{
				GetUi(flagUiNow).m_isActive=false;
				GetUi(flagUiNow).m_isShow=false;
			}
			GetUi(flagUiNext).SetEnable(true);
			_isBlendRight=true;
			flagUiNow=flagUiNext;
		}
	}

	/**
	 * While paused, the elapsed system time is added to timePause, so _timeNow stands still; after
	 * a 2000 ms pause it runs 2000 ms behind system time.
	 */
	public static void UpdateTime()
	{
		long timeSys=System.currentTimeMillis();
		if(isPauseTime){timePause+=(timeSys-_timeSys);}
		_timeSys=timeSys;
		_timeNow=_timeSys-timePause;
	}
	@Override public void OnPaint(Point pt)
	{
		if(!_isOnPaint)
		{
			_isOnPaint=true;
		    
			UpdateTime();
			if(_isBlendOn)
			{
				// The slide ends once the timer reaches its set time.
				if(_ctimeBlendUi.Get()==_ctimeBlendUi.GetSetTime())	//结束缓冲UI
				{
					_EndBlendOn();
				}
				else
				{
					// With t of T=500 ms elapsed, the old screen is at x=-480*t/T and the new one
					// at 480*(T-t)/T; at t=250 they are at -240 and 240. Screen 0 keeps y=0.
					if(_isBlendRight)	//从右面进又往左面出
					{
						if(flagUiNow==0)
						{SetChildPos(GetUi(0),-wGame*_ctimeBlendUi.Get()/(_ctimeBlendUi.GetSetTime()),0);}
						else if(flagUiNow>0)
						{SetChildPos(GetUi(flagUiNow),-wGame*_ctimeBlendUi.Get()/(_ctimeBlendUi.GetSetTime()),hCM);}
					
						SetChildPos(GetUi(flagUiNext),
								wGame*(_ctimeBlendUi.GetSetTime()-_ctimeBlendUi.Get())/(_ctimeBlendUi.GetSetTime()),hCM);
					}
					else
					{
						// Reverse direction: the old screen leaves to the right and the new one
						// comes in from the left.
						if(flagUiNow>=0){SetChildPos(GetUi(flagUiNow),wGame*_ctimeBlendUi.Get()/(_ctimeBlendUi.GetSetTime()),hCM);}					
						SetChildPos(GetUi(flagUiNext),-wGame*(_ctimeBlendUi.GetSetTime()-
								_ctimeBlendUi.Get())/(_ctimeBlendUi.GetSetTime()),hCM);
					}
				}
			}
			super.OnPaint(pt);
			// When the flash timer ends, message 6 is sent at the press point so IsMouseDown fires
			// for flash buttons; then the button's flag becomes 2 or 0 and focus is cleared.
			if(CUiButton.g_btnFocus!=null&&CUiButton._m_isDownFlashOn)
			{
				if(CUiButton._m_ctimeFlash.Get()==CUiButton._m_ctimeFlash.GetSetTime())
				{
					CUiButton._m_isDownFlashOn=false;
					OnMessage(CUiButton.g_ptBtnDown, 6, 0, 0);
					if(CUiButton.g_btnFocus!=null)
					{CUiButton.g_btnFocus.SetFlag(CUiButton.g_btnFocus.m_isAutoChange?2:0);}
					CUiButton.g_btnFocus=null;
				}
			}
			
			_isOnPaint=false;
		}
	}
	
	/**
	 * Files shorter than 20 bytes are ignored; on any exception the trace is printed and sysData
	 * is left as it was.
	 */
	static public void LoadSys()
	{
		try
		{
			FileInputStream fis=_ac.openFileInput("data.txt");
			if(fis!=null)
			{
	    		int length=fis.available();
	    		if(length>=20)
	    		{
	                byte[] content=new byte[length+1];
	                fis.read(content);
	                content[length]=0;

	                String ss=EncodingUtils.getString(content, "UTF-8");
	                sysData.SetData(ss);             	
            	}
            	fis.close();  
			}
		}
		catch(FileNotFoundException e){e.printStackTrace();}
		catch(IOException e) {e.printStackTrace();}
	}
	
	/**
	 * Writes only when isNeedSaveData is set, and clears it even if the write failed.
	 */
	static public void SaveSys()
	{
		if(isNeedSaveData)
		{
			try
			{
		        FileOutputStream fos=  _ac.openFileOutput("data.txt", Context.MODE_PRIVATE);//以私有模式打开
		        if(fos!=null)
		        {
		        	String ss=sysData.GetData();
			        try{fos.write(ss.getBytes());}
			        finally{fos.close();}
				}
			}
			catch(FileNotFoundException e){e.printStackTrace();}
			catch(IOException e) {e.printStackTrace();}
			isNeedSaveData=false;
		}
	}
	/**
	 * Takes an optional leading sign; any non-digit makes it return 0, and values above
	 * Integer.MAX_VALUE are clamped. Examples: "-42" gives -42, "12a" gives 0, null or "" gives 0.
	 */
	static public int atoi(String str)
	{
		int num=0;
		boolean is=false;	//是否为负数
		long numLong=0;
		
		if(str!=null&&!str.equals(""))
		{
			for(int i=0;i<str.length();i++)
			{
				if(i==0&&(str.charAt(0)=='-'||str.charAt(0)=='+'))
				{
					if(str.charAt(0)=='-'){is=true;}
				}
				else
				{
					if(str.charAt(i)<'0'||'9'<str.charAt(i)){return num;}
					numLong=numLong*10+(str.charAt(i)-'0');
					if(numLong>Integer.MAX_VALUE){numLong=Integer.MAX_VALUE;break;}
				}
			}
			
			numLong=is?(-1*numLong):numLong;
			num=(int)numLong;
		}
		
		return num;
	}
	/**
	 * Number of decimal digits: 0 gives 1, 345 gives 3, and any negative number gives 1.
	 */
	public static int CheckNumberDigit(int num)
	{
		int i=1;
		while((num/10)>=1){num/=10;i++;}
		return i;
	}
	/**
	 * For positive num the result is in 0..num-1.
	 */
	public static int Rand(int num)
	{
		return (int)(Math.random()*num);
	}
}
