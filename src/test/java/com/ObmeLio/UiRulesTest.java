/*
 * Tests UI helpers without launching the app: SysData's text round trip, CGV.atoi, CTimeHW's limit
 * modes, CUiButton presses, CUiNumber digits, CUiScroll2 positions and SoundHW's pool. Each test
 * starts from the reset statics of SetUp.
 */
package com.ObmeLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UiRulesTest {
	@Before public void SetUp() {
		// ImageHW needs CGV.res to load bitmaps.
		CGV.res=RuntimeEnvironment.getApplication().getResources();
		// These statics outlive a test in the same JVM.
		CGV._isBlendOn=false;
		CUiButton.g_btnFocus=null;
		CUiButton._m_isDownFlashOn=false;
	}

	@Test public void sysDataReadsBackWhatItWrites() {
		SysData sysData=new SysData();
		sysData.isSoundOn=false;
		sysData.an[3]=123;
		sysData.ab[4]=true;
		SysData sysDataRead=new SysData();
		sysDataRead.SetData(sysData.GetData());
		// Fields not written before the round trip keep SysData's defaults, as isBgmOn and version
		// show.
		assertEquals(4,sysDataRead.version);
		assertTrue(sysDataRead.isBgmOn);
		assertFalse(sysDataRead.isSoundOn);
		assertEquals(123,sysDataRead.an[3]);
		assertTrue(sysDataRead.ab[4]);
		assertFalse(sysDataRead.ab[3]);
	}
	@Test public void atoiTakesASignStopsAtANonDigitAndClamps() {
		assertEquals(-12,CGV.atoi("-12"));
		assertEquals(7,CGV.atoi("+7"));
		// A trailing letter gives 0, not 12.
		assertEquals(0,CGV.atoi("12a"));
		// An overflow clamps to -2147483647.
		assertEquals(-2147483647,CGV.atoi("-99999999999"));
		assertEquals(0,CGV.atoi(null));
	}
	@Test public void timeStopsWrapsOrRestartsAtItsLimitByMode() {
		CGV._timeNow=1000;
		// Each timer counts from _timeNow at creation, 1000, with a limit of 500.
		CTimeHW timeStop=new CTimeHW(0,500),timeWrap=new CTimeHW(1,500),timeRestart=new CTimeHW(2,500);
		CGV._timeNow=1730;
		// At 730 ms the stop timer holds at its limit.
		assertEquals(500,timeStop.Get());
		assertEquals(0,timeWrap.Get());
		assertEquals(500,timeRestart.Get());
		CGV._timeNow=1830;
		assertEquals(500,timeStop.Get());
		// The wrap and restart timers both counted again from 1730, so 100 ms later they read 100.
		assertEquals(100,timeWrap.Get());
		assertEquals(100,timeRestart.Get());
	}
	@Test public void aButtonTakesAPressInItsAreaAndClicksAfterItsFlash() {
		CGV root=new CGV(480,800);
		CGV.cv=new Canvas(Bitmap.createBitmap(480,800,Bitmap.Config.ARGB_8888));
		CUiButton btnFlash=new CUiButton(R.drawable.btn_pre0,R.drawable.btn_pre1,R.drawable.btn_pre2,false,true);
		CUiButton btnPlain=new CUiButton(R.drawable.bnt_back,R.drawable.bnt_back,R.drawable.bnt_back,false,false);
		boolean[] aIsClick=new boolean[1];
		CUiBase screen=new CUiBase() {
			@Override public void OnMessage(Point pt,int message,int p1,int p2) {
				super.OnMessage(pt,message,p1,p2);
				aIsClick[0]|=CGV.IsMouseDown(btnFlash);
			}
		};
		// The screen is placed at (0,85), so btnFlash covers (10,95) and btnPlain starts at
		// (200,95) in root coordinates.
		root.Add(screen,0,85);
		screen.Add(btnFlash,10,10);
		screen.Add(btnPlain,200,10);
		// Message 2 is a press and -1 a release. (5,100) lies left of both buttons.
		root.OnMessage(new Point(5,100),2,0,0);
		assertNull(CUiButton.g_btnFocus);
		root.OnMessage(new Point(259,154),2,0,0);
		assertSame(btnPlain,CUiButton.g_btnFocus);
		root.OnMessage(new Point(259,154),-1,0,0);
		assertNull(CUiButton.g_btnFocus);
		// A button made with a final false gives up focus on release at once.
		assertEquals(0,btnPlain.m_flag);
		root.OnMessage(new Point(20,100),2,0,0);
		assertSame(btnFlash,CUiButton.g_btnFocus);
		// btnFlash keeps focus and m_flag 1 until the shared flash timer runs out.
		root.OnMessage(new Point(20,100),-1,0,0);	// ignored while it flashes
		assertEquals(1,btnFlash.m_flag);
		assertFalse(aIsClick[0]);
		// Moves the flash timer past its end, so the next OnPaint fires the click.
		CUiButton._m_ctimeFlash.SetRunTime(500);
		root.OnPaint(CGV.pt0);
		assertTrue(aIsClick[0]);
		assertNull(CUiButton.g_btnFocus);
		assertEquals(0,btnFlash.m_flag);
	}
	@Test public void numberPadsToItsLeastDigitsAndShowsNinesPastItsMost() {
		CUiNumber num=new CUiNumber(R.drawable.num_sa0,R.drawable.num_sa1,R.drawable.num_sa2,R.drawable.num_sa3,R.drawable.num_sa4,
				R.drawable.num_sa5,R.drawable.num_sa6,R.drawable.num_sa7,R.drawable.num_sa8,R.drawable.num_sa9,3,4,18,true);
		num.SetNumber(7);
		// The number is padded to at least 3 digits.
		assertEquals("007",num.m_szShow);
		num.SetNumber(-45);
		// The sign is dropped.
		assertEquals("045",num.m_szShow);
		num.SetNumber(12345);
		// Numbers over 4 digits show all nines.
		assertEquals("9999",num.m_szShow);
		CUiNumber numPlus=new CUiNumber(R.drawable.num_sa0,R.drawable.num_sa1,R.drawable.num_sa2,R.drawable.num_sa3,R.drawable.num_sa4,
				R.drawable.num_sa5,R.drawable.num_sa6,R.drawable.num_sa7,R.drawable.num_sa8,R.drawable.num_sa9,-1,-1,R.drawable.num_sa1,1,2,18,false);
		// With a sign image, the area starts left of the origin by that image's width.
		assertEquals(-ImageHW.GetBmp(R.drawable.num_sa1).getWidth(),numPlus._m_rtArea.left);
	}
	@Test public void aScrollMovesOverItsSpaceAndStaysOffWithNoPages() {
		int[] aId={R.drawable.btn_pre0,R.drawable.btn_pre1,R.drawable.btn_pre2};
		CUiScroll2 scroll=new CUiScroll2(300,10,4,aId[0],aId[1],aId[2],aId[0],aId[1],aId[2],aId[0],aId[1],aId[2],null);
		assertEquals(0,scroll.m_aBtnMain[0].m_flag);
		scroll.SetPoint(4);
		assertEquals(120,scroll.m_aBtnMain[0].m_ptPos.x);
		CUiScroll2 scrollEmpty=new CUiScroll2(300,0,0,aId[0],aId[1],aId[2],aId[0],aId[1],aId[2],aId[0],aId[1],aId[2],null);
		// With no pages, the main button stays in flag 2 at x 0.
		assertEquals(2,scrollEmpty.m_aBtnMain[0].m_flag);
		assertEquals(0,scrollEmpty.m_aBtnMain[0].m_ptPos.x);
	}
	@Test public void aNewSoundPlayerLoadsSoundsAgain() {
		// SoundHW loads sounds through CGV._con.
		CGV._con=RuntimeEnvironment.getApplication();
		new SoundHW(1);
		SoundHW.CheckPool(R.drawable.back);
		new SoundHW(1);
		// A new SoundHW empties the pool, so the first check reports -1 and the next finds the
		// sound loaded.
		assertEquals(-1,SoundHW.CheckPool(R.drawable.back));
		assertTrue(SoundHW.CheckPool(R.drawable.back)>0);
		new SoundHW(100);
	}
}
