/*
 * Tests the menu screens through the running app, using Start's taps and back presses. The screens
 * are the first screen (1), the block area (100), the level list (200) and the game (10000). The
 * tests check button states by cleared levels, the back chain up to the app's end, how a short
 * settings file is read, and that a touch waits on the canvas lock the render thread holds.
 */
package com.ObmeLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
	Start m_host=new Start();

	@After public void Exit() throws Exception {
		// Skips the exit when a test has already ended the app.
		if(m_host.m_activity!=null&&!m_host.m_activity.isFinishing()) m_host.Exit();
	}
	/** Mode 1 with 45 levels cleared, chosen on the first screen: the game opens on level 46; back shows its list. */
	void ToListOfMode1() throws Exception {
		SysData sysData=new SysData();
		// an[2] is mode 1's progress, as an[1+mode].
		sysData.an[2]=45;
		m_host.ChooseMode(sysData,1);
		assertEquals(10000,CGV.flagUiNow);
		assertEquals(45,CGV.sysData.an[0]);
		m_host.Back();
		assertEquals(200,CGV.flagUiNow);
	}
	/** Each button of a block or level screen, by its state: 0 current, 1 cleared, 2 locked. */
	static void AssertStates(CUiButton[] aBtn,int cntCleared) {
		for(int i=0;i<aBtn.length;i++) {
			// Example with cntCleared 15: buttons 0 to 14 are cleared, button 15 is current, and
			// the rest are locked. Only locked buttons are inactive.
			int state=i<cntCleared?1:i==cntCleared?0:2;
			assertSame(ImageHW.GetBmp(new int[]{R.drawable.btn_select0_0,R.drawable.btn_select1_0,R.drawable.btn_select2}[state]),aBtn[i].m_aBmp[0]);
			assertEquals(state<2,aBtn[i].m_isActive);
		}
	}

	@Test public void listShowsItsLevelsAndOpensAnOpenOne() throws Exception {
		ToListOfMode1();
		CGameList list=(CGameList)CGV.GetUi(200);
		assertEquals("031-060",list.m_txtTitle.m_szShow);
		assertSame(ImageHW.GetBmp(R.drawable.title_2),list.m_picTitle.m_bmpArea);
		// Level 46 falls in block 31-60, where 15 levels are cleared.
		AssertStates(list.m_aBtnList,15);
		assertEquals("031",list.m_aNumList[0].m_szShow);
		m_host.Tap(235,515);	// level 48: locked
		assertEquals(200,CGV.flagUiNow);
		m_host.Tap(145,245);	// level 32: cleared
		assertEquals(10000,CGV.flagUiNow);
		assertEquals(31,CGV.sysData.an[0]);
	}
	@Test public void areaShowsItsBlocksAndOpensAnOpenOne() throws Exception {
		ToListOfMode1();
		m_host.Back();
		assertEquals(100,CGV.flagUiNow);
		CGameArea area=(CGameArea)CGV.GetUi(100);
		assertEquals("001-900",area.m_txtTitle.m_szShow);
		// One full block of 30 is cleared, so block 2 is current and later blocks are locked.
		AssertStates(area.m_aBtnArea,1);
		m_host.Tap(235,245);	// levels 61-90: locked
		assertEquals(100,CGV.flagUiNow);
		m_host.Tap(55,245);
		assertEquals(200,CGV.flagUiNow);
		assertEquals("001-030",((CGameList)CGV.GetUi(200)).m_txtTitle.m_szShow);
	}
	@Test public void backGoesFromGameToListToAreaToFirstScreenAndEnds() throws Exception {
		ToListOfMode1();
		m_host.Back();
		assertEquals(100,CGV.flagUiNow);
		m_host.Back();
		assertEquals(1,CGV.flagUiNow);
		// aTxtArea[1] shows mode 1's progress.
		assertEquals("045/900",((CGameOption)CGV.GetUi(1)).aTxtArea[1].m_szShow);
		m_host.Back();
		// The render thread must end before the activity is checked.
		m_host.m_activity.thread.join(2000);
		assertTrue(m_host.m_activity.isFinishing());
	}
	@Test public void aShortSettingsFileKeepsTheDefaults() throws Exception {
		try(FileOutputStream fos=RuntimeEnvironment.getApplication().openFileOutput("data.txt",0)) {
			// The record is shorter than a full one.
			fos.write("4 0 0 0 0 7".getBytes());
		}
		m_host.Launch();
		// The tests show that the missing fields keep their defaults.
		assertTrue(CGV.sysData.isBgmOn);
		assertEquals("000/900",((CGameOption)CGV.GetUi(1)).aTxtArea[0].m_szShow);
	}
	@Test public void aTouchWaitsForTheFrameBeingDrawn() throws Exception {
		m_host.Launch();
		Thread touch=new Thread(()->m_host.Touch(MotionEvent.ACTION_DOWN,100,212));
		// Holding the lock stalls the render thread inside lockCanvas of the proxy holder.
		m_host.m_lockCanvas.lock();
		try {
			while(!m_host.m_lockCanvas.hasQueuedThreads()) Thread.sleep(5);	// the render thread is in its frame
			touch.start();
			touch.join(300);
			// The tests show the touch is not applied while the lock is held.
			assertEquals(-1,CGV.actTouch);
		} finally {
			m_host.m_lockCanvas.unlock();
		}
		touch.join(2000);
		// Once the lock is released, the touch lands.
		assertEquals(2,CGV.actTouch);
	}
}
