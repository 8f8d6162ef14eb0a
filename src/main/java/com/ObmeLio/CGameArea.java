/*
 * Area selection screen, registered as flag 100: a grid of 30 buttons, five per row and 90 px
 * apart, each standing for a block of CGameList.maxlist levels. Each time the screen is enabled,
 * SetEnable sets the title, the range text and each button's look from sysData, where an[9] picks
 * the mode and an[mode+1] is its progress. Pressing an open area stores that block's first level
 * index in an[0] and asks for screen 200 with a restart; Back asks for screen 1. While the first
 * play is not over and progress is below the mode's maximum, OnPaint goes straight to screen 200.
 */
package com.ObmeLio;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

public class CGameArea extends CUiBase
{
	static int maxArea=30;
	CUiPic m_picTitle=new CUiPic(R.drawable.title_1);
	CUiButton[] m_aBtnArea=new CUiButton[maxArea];
	CUiNumber[] m_aNumArea=new CUiNumber[maxArea];
	
	int[] m_anTitle=new int[5];
	CUiText m_txtTitle=new CUiText(50, Color.WHITE, 1);
	/**
	 * Pairs of normal and pressed images: 0/1 for the current area, 2/3 for opened areas, 4/5 for
	 * locked areas, which use one image for both.
	 */
	Bitmap[] m_aBmpBtn=new Bitmap[6];
	
	public CGameArea()
	{
		CGV.SetFlagGameData(100,this,true);
		m_aBmpBtn[0]=ImageHW.GetBmp(R.drawable.btn_select0_0);
		m_aBmpBtn[1]=ImageHW.GetBmp(R.drawable.btn_select0_1);
		m_aBmpBtn[2]=ImageHW.GetBmp(R.drawable.btn_select1_0);
		m_aBmpBtn[3]=ImageHW.GetBmp(R.drawable.btn_select1_1);
		m_aBmpBtn[4]=ImageHW.GetBmp(R.drawable.btn_select2);
		m_aBmpBtn[5]=ImageHW.GetBmp(R.drawable.btn_select2);
		
		Add(m_picTitle,114,40);
		
		for(int i=0;i<maxArea;i++)
		{
			m_aBtnArea[i]=new CUiButton(R.drawable.btn_select1_0,R.drawable.btn_select1_0,R.drawable.btn_select1_0,false,true);
			m_aBtnArea[i].m_yDownFlashChild0=2;
			// Example: i=7 is column 2, row 1, so the button sits at (195,210).
			Add(m_aBtnArea[i],i%5*90+15,i/5*90+120);
			
			m_aNumArea[i]=new CUiNumber(R.drawable.num_sa0,R.drawable.num_sa1,R.drawable.num_sa2,R.drawable.num_sa3,R.drawable.num_sa4,
				R.drawable.num_sa5,R.drawable.num_sa6,R.drawable.num_sa7,R.drawable.num_sa8,R.drawable.num_sa9,3,3,18,true);
			
			// Start value only; SetEnable sets it again to the 1-based i*maxlist+1.
			m_aNumArea[i].SetNumber(i*CGameList.maxlist);
			m_aNumArea[i].m_isActive=false;
			m_aBtnArea[i].Add(m_aNumArea[i],12,28);
		}
		m_anTitle[0]=R.drawable.title_1;
		m_anTitle[1]=R.drawable.title_2;
		m_anTitle[2]=R.drawable.title_3;
		m_anTitle[3]=R.drawable.title_4;
		m_anTitle[4]=R.drawable.title_6;
		
		m_picTitle.Add(m_txtTitle,150,46);
	}
	@Override public void OnMessage(Point pt,int message,int p1,int p2)
	{
		super.OnMessage(pt, message, p1, p2);		
		for(int i=0;i<maxArea;i++)
		{
			if(CGV.IsMouseDown(m_aBtnArea[i]))
			{
				CGV.SetFlagUiNext(200);
				CGV.flagGameReStart=true;
				// Stores the 0-based first level of the block, one less than the number shown on
				// the button.
				CGV.sysData.an[0]=CGameList.maxlist*i;
				break;
			}
		}
	}
	@Override public void OnBack()
	{
		super.OnBack();
		CGV.SetFlagUiNext(1);
	}
	@Override public void SetEnable(boolean isEnable)
	{
		if(isEnable)
		{
			// an[9] indexes both m_anTitle (5 entries) and anLevelMax (4 entries), so it must be
			// 0..3 here.
			m_picTitle.SetBmp(m_anTitle[CGV.sysData.an[9]]);
			// With the 900 set in CGV this shows "001-900".
			m_txtTitle.SetText(String.format("001-%03d",CGV.anLevelMax[CGV.sysData.an[9]]));
			for(int i=0;i<maxArea;i++)
			{				
				m_aNumArea[i].SetNumber(i*CGameList.maxlist+1);
				// Buttons at or past anLevelMax/maxlist have no levels and are disabled.
				if(i>=CGV.anLevelMax[CGV.sysData.an[9]]/CGameList.maxlist)
				{
					m_aBtnArea[i].SetEnable(false);
					m_aNumArea[i].m_isShow=false;
				}
				else
				{
					// Progress divided by maxlist gives the current area; lower ones are opened
					// and higher ones are locked, shown but inactive and without a number. With
					// maxlist 30 and progress 75: area 2 is current, 0-1 are opened, 3 and up are
					// locked.
					if(i>(CGV.sysData.an[CGV.sysData.an[9]+1]/CGameList.maxlist))//잠긴 구역단계이면
					{
						m_aBtnArea[i].m_aBmp[0]=m_aBmpBtn[4];
						m_aBtnArea[i].m_aBmp[1]=m_aBmpBtn[5];
						m_aBtnArea[i].m_aBmp[2]=m_aBmpBtn[5];
						m_aBtnArea[i].SetEnable(true);
						m_aBtnArea[i].m_isActive=false;
						m_aNumArea[i].m_isShow=false;
					}
					else if(i<(CGV.sysData.an[CGV.sysData.an[9]+1]/CGameList.maxlist))//열기구역단계이면
					{						
						m_aBtnArea[i].m_aBmp[0]=m_aBmpBtn[2];
						m_aBtnArea[i].m_aBmp[1]=m_aBmpBtn[3];
						m_aBtnArea[i].m_aBmp[2]=m_aBmpBtn[3];
						m_aBtnArea[i].SetEnable(true);
						m_aBtnArea[i].m_isActive=true;
						m_aNumArea[i].m_isShow=true;
					}
					else	//현재구역단계이면
					{
						m_aBtnArea[i].m_aBmp[0]=m_aBmpBtn[0];
						m_aBtnArea[i].m_aBmp[1]=m_aBmpBtn[1];
						m_aBtnArea[i].m_aBmp[2]=m_aBmpBtn[1];
						m_aBtnArea[i].SetEnable(true);
						m_aBtnArea[i].m_isActive=true;
						m_aNumArea[i].m_isShow=false;
					}
				}
			}
		}
		// Called after the children are set up, so it works on their final state.
		super.SetEnable(isEnable);
	}
	@Override public void OnPaint(Point pt)
	{
		super.OnPaint(pt);
		// Only when no slide is running and this screen is active, so the jump is not requested
		// again while a transition is under way.
		if(!CGV._isBlendOn&&!CGV.m_isFirstPlayOver&&m_isActive
				&&CGV.sysData.an[CGV.sysData.an[9]+1]<CGV.anLevelMax[CGV.sysData.an[9]])
		{
			CGV.SetFlagUiNext(200);
			CGV.flagGameReStart=true;			
		}
	}
}
