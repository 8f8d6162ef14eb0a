package com.ObmeLio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	Start m_host=new Start();

	@After public void Exit() throws Exception {
		if(m_host.m_activity!=null) m_host.Exit();
	}
	CGameMain Game() {return (CGameMain)CGV.GetUi(10000);}
	/** Slides that clear the board, found by a search of at most depth slides; the board is left as it was. */
	static boolean Solve(CGameMain game,int depth,List<int[]> moves) {
		game.Flow();
		if(game.IsClear()) return true;
		for(int y=1;depth>0&&y<10;y++) for(int x=0;x<8;x++) for(int dir=1;dir<=4;dir++) {
			if(!game.Slide(x,y,dir)) continue;
			moves.add(new int[]{x,y,dir});
			boolean isSolved=Solve(game,depth-1,moves);
			game.Slide(x+(dir==1?1:dir==3?-1:0),y+(dir==2?1:dir==4?-1:0),(dir+1)%4+1);
			if(isSolved) return true;
			moves.remove(moves.size()-1);
		}
		return false;
	}
	void SwipeCell(int x,int y,int dir) {
		m_host.Swipe(x*60+30,CGV.hCM+y*60+30,dir==1?30:dir==3?-30:0,dir==2?30:dir==4?-30:0);
	}
	static String ReadData() throws Exception {
		try(FileInputStream fis=RuntimeEnvironment.getApplication().openFileInput("data.txt")) {
			return new String(fis.readAllBytes());
		}
	}

	@Test public void playLevelToClear() throws Exception {
		Start.SaveData(new SysData());
		m_host.Launch();
		m_host.Tap(100,212);
		m_host.Wait(1500);
		assertEquals(10000,CGV.flagUiNow);
		CGameMain game=Game();
		assertEquals(0,CGV.sysData.an[0]);
		assertNotNull(game.m_aaaPicPipe[0][game.m_aWater[0].aptLink[0].x][0].m_bmpArea);
		assertFalse(game.m_picEnd.m_isShow);
		List<int[]> moves=new ArrayList<int[]>();
		for(int depth=1;depth<=4&&!Solve(game,depth,moves);depth++);
		game.Flow();
		assertFalse(game.IsClear());
		for(int[] move:moves) SwipeCell(move[0],move[1],move[2]);
		assertTrue(game.IsClear());
		assertTrue(game.m_picEnd.m_isShow);
		assertEquals(1,CGV.sysData.an[1]);
		SysData sysData=new SysData();
		sysData.SetData(ReadData());
		assertEquals(1,sysData.an[1]);
		m_host.Exit();
		m_host.Launch();
		assertEquals("001/900",((CGameOption)CGV.GetUi(1)).aTxtArea[0].m_szShow);
	}
}
