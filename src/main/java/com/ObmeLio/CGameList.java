/*
 * Shows a page of 30 level buttons in a 5-by-6 grid for the level set chosen by CGV.sysData.an[9],
 * where an[0] holds the selected level and an[an[9]+1] the progress in that set. SetEnable
 * relabels and restyles the buttons for the page containing an[0], OnMessage stores a pressed
 * button's level in an[0] and asks CGV for UI 10000 with a game restart, and OnBack asks for UI
 * 100.
 */
package com.ObmeLio;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

public class CGameList extends CUiBase{
	/**
	 * Buttons per page; levels are paged in blocks of this size.
	 */
	static int maxlist = 30;
	CUiPic m_picTitle;
	CUiButton []m_aBtnList;
	CUiNumber[] m_aNumList;
	int []m_anTitle;
	CUiText m_txtTitle;
	/**
	 * Image pairs for current, cleared and locked buttons; the locked pair uses the same image
	 * twice.
	 */
	Bitmap []m_aBmpBtn;
	public CGameList() {
		m_picTitle = new CUiPic(R.drawable.title_1);
		m_aBtnList = new CUiButton[maxlist];
		m_aNumList = new CUiNumber[maxlist];
		m_anTitle =new int[5];
		m_txtTitle = new CUiText(50.0F, Color.WHITE, 1);
		m_aBmpBtn = new Bitmap[6];
		CGV.SetFlagGameData(200, this, true);
		{
			m_aBmpBtn[0] = ImageHW.GetBmp(R.drawable.btn_select0_0);
			m_aBmpBtn[1] = ImageHW.GetBmp(R.drawable.btn_select0_1);
			m_aBmpBtn[2] = ImageHW.GetBmp(R.drawable.btn_select1_0);
			m_aBmpBtn[3] = ImageHW.GetBmp(R.drawable.btn_select1_1);
			m_aBmpBtn[4] = ImageHW.GetBmp(R.drawable.btn_select2);
			m_aBmpBtn[5] = ImageHW.GetBmp(R.drawable.btn_select2);
			this.Add(m_picTitle, 114, 25);
			for(int i=0;i<maxlist;i++) {
				m_aBtnList[i] = new CUiButton(R.drawable.btn_select1_0, R.drawable.btn_select1_0, R.drawable.btn_select1_0, false, true);
				m_aBtnList[i].m_yDownFlashChild0 = 2;
				// Grid placement: i=7 lands at x 2*90+15 = 195, y 1*90+120 = 210.
				this.Add(m_aBtnList[i], i%5*90+15, i/5*90+120);
				m_aNumList[i] = new CUiNumber(R.drawable.num_sa0, R.drawable.num_sa1, R.drawable.num_sa2
						, R.drawable.num_sa3, R.drawable.num_sa4, R.drawable.num_sa5, R.drawable.num_sa6
						, R.drawable.num_sa7, R.drawable.num_sa8, R.drawable.num_sa9, 3, 3, 18, true);
				m_aNumList[i].SetNumber(i*maxlist);
				m_aNumList[i].m_isActive = false;
				m_aBtnList[i].Add(m_aNumList[i], 12, 28);
			}
			{ // Title
				m_anTitle[0] = R.drawable.title_1;
				m_anTitle[1] = R.drawable.title_2;
				m_anTitle[2] = R.drawable.title_3;
				m_anTitle[3] = R.drawable.title_4;
				m_anTitle[4] = R.drawable.title_6;
				m_picTitle.Add(m_txtTitle, 150,45);
			}
		}
	}

	@Override
	public void OnMessage(Point point, int message, int p1, int p2) {
		super.OnMessage(point, message, p1, p2);
		for(int i=0;i<maxlist;i++) {
			if(CGV.IsMouseDown(m_aBtnList[i])) {
				// Keeps the page base and adds i: with an[0] = 47 the base is 30, so button i=5
				// selects 35.
				CGV.sysData.an[0] = (CGV.sysData.an[0] / maxlist)*maxlist+i;
				CGV.SetFlagUiNext(10000);
				CGV.flagGameReStart = true;
				break;
			}
		}
	}

	@Override
	public void OnBack() {
		super.OnBack();
		CGV.SetFlagUiNext(100);
	}

	@Override
	public void SetEnable(boolean isEnable) {
		if(isEnable) { // update
			// an[9] indexes m_anTitle, so it must be 0..4.
			m_picTitle.SetBmp(m_anTitle[CGV.sysData.an[9]]);
			// The header shows the one-based page range, e.g. an[0] = 47 gives 031-060.
			m_txtTitle.SetText(String.format("%03d-%03d"
					,(CGV.sysData.an[0] / maxlist)*maxlist+1, (CGV.sysData.an[0] / maxlist)*maxlist+maxlist));
			for(int i=0;i<maxlist;i++) {
				m_aNumList[i].SetNumber((CGV.sysData.an[0] / maxlist)*maxlist+i+1);
				// Levels past the set's progress are locked and inactive, levels before it are
				// active and show their number, and the level equal to it is active without a
				// number.
				if((CGV.sysData.an[0] / maxlist)*maxlist+i > CGV.sysData.an[CGV.sysData.an[9]+1]) {
					m_aBtnList[i].m_aBmp[0] = m_aBmpBtn[4];
					m_aBtnList[i].m_aBmp[1] = m_aBmpBtn[5];
					m_aBtnList[i].m_aBmp[2] = m_aBmpBtn[5];
					m_aBtnList[i].m_isActive = false;
					m_aNumList[i].m_isShow = false;
				} else
				if((CGV.sysData.an[0] / maxlist)*maxlist+i < CGV.sysData.an[CGV.sysData.an[9]+1]) {
					m_aBtnList[i].m_aBmp[0] = m_aBmpBtn[2];
					m_aBtnList[i].m_aBmp[1] = m_aBmpBtn[3];
					m_aBtnList[i].m_aBmp[2] = m_aBmpBtn[3];
					m_aBtnList[i].m_isActive = true;
					m_aNumList[i].m_isShow = true;
				} else {
					m_aBtnList[i].m_aBmp[0] = m_aBmpBtn[0];
					m_aBtnList[i].m_aBmp[1] = m_aBmpBtn[1];
					m_aBtnList[i].m_aBmp[2] = m_aBmpBtn[1];
					m_aBtnList[i].m_isActive = true;
					m_aNumList[i].m_isShow = false;
				}
			}
		}
		super.SetEnable(isEnable);
	}

	@Override
	public void OnPaint(Point ptDP) {
		super.OnPaint(ptDP);
		// While no blend runs, first play is not over and progress in the current set is below its
		// maximum, painting the list moves straight on to play.
		if(!CGV._isBlendOn && !CGV.m_isFirstPlayOver && m_isActive && CGV.sysData.an[CGV.sysData.an[9]+1] < CGV.anLevelMax[CGV.sysData.an[9]]) {
			CGV.SetFlagUiNext(10000);
			CGV.flagGameReStart = true;
		}
	}
}
