/*
 * Tests the game screen in two ways. Through the running app, driven by Start, tests tap and
 * swipe, then check level progress, the saved file and screen changes. On a bare CGameMain from
 * NewGame, tests write m_gameData.m_aaaaData by hand and call Slide, Flow, UpdateBoard, SetClear
 * and StartLevel directly. Solve searches for slides that clear the board, and the app tests
 * replay them as swipes.
 */
package com.ObmeLio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	Start m_host=new Start();

	/**
	 * Only Start.Launch sets m_activity, so boards built by NewGame have no app to end.
	 */
	@After public void Exit() throws Exception {
		if(m_host.m_activity!=null) m_host.Exit();
	}
	/**
	 * The game screen is the one registered under id 10000 by the CGameMain constructor.
	 */
	CGameMain Game() {return (CGameMain)CGV.GetUi(10000);}
	/** Slides that clear the board, found by a search of at most depth slides; the board is left as it was. */
	static boolean Solve(CGameMain game,int depth,List<int[]> moves) {
		// IsClear reads m_cntThrough, which only Flow recomputes, so each board state must be
		// flowed before it is checked.
		game.Flow();
		if(game.IsClear()) return true;
		// At depth 0 the loop does not run. Rows 1 to 9 are the only ones Slide accepts.
		for(int y=1;depth>0&&y<10;y++) for(int x=0;x<8;x++) for(int dir=1;dir<=4;dir++) {
			if(!game.Slide(x,y,dir)) continue;
			moves.add(new int[]{x,y,dir});
			boolean isSolved=Solve(game,depth-1,moves);
			// Undoes the slide by moving the piece back from its new cell the opposite way:
			// (dir+1)%4+1 maps 1 to 3, 2 to 4, 3 to 1 and 4 to 2.
			game.Slide(x+(dir==1?1:dir==3?-1:0),y+(dir==2?1:dir==4?-1:0),(dir+1)%4+1);
			if(isSolved) return true;
			// moves keeps only the slides on the path that solved the board.
			moves.remove(moves.size()-1);
		}
		return false;
	}
	void SwipeCell(int x,int y,int dir) {
		// The drag starts at the cell's centre and goes 30 px, half a cell, in dir's direction; y
		// is offset by CGV.hCM.
		m_host.Swipe(x*60+30,CGV.hCM+y*60+30,dir==1?30:dir==3?-30:0,dir==2?30:dir==4?-30:0);
	}
	static String ReadData() throws Exception {
		try(FileInputStream fis=RuntimeEnvironment.getApplication().openFileInput("data.txt")) {
			return new String(fis.readAllBytes());
		}
	}

	@Test public void playLevelToClear() throws Exception {
		m_host.ChooseMode(new SysData(),0);
		assertEquals(10000,CGV.flagUiNow);
		CGameMain game=Game();
		assertEquals(0,CGV.sysData.an[0]);
		assertNotNull(game.m_aaaPicPipe[0][game.m_aWater[0].aptLink[0].x][0].m_bmpArea);
		assertFalse(game.m_picEnd.m_isShow);
		List<int[]> moves=new ArrayList<int[]>();
		// Deepens the search one slide at a time up to 4, so the first answer found is a shortest
		// one. The loop has no body.
		for(int depth=1;depth<=4&&!Solve(game,depth,moves);depth++);
		// Solve restores the pieces but leaves the flow of the last board it tried, so the flow is
		// rebuilt before checking that the level is not yet clear.
		game.Flow();
		assertFalse(game.IsClear());
		for(int[] move:moves) SwipeCell(move[0],move[1],move[2]);
		assertTrue(game.IsClear());
		assertTrue(game.m_picEnd.m_isShow);
		// SetClear stores level 0's progress as an[0]+1 in an[1], mode 0's slot.
		assertEquals(1,CGV.sysData.an[1]);
		SysData sysData=new SysData();
		sysData.SetData(ReadData());
		assertEquals(1,sysData.an[1]);
		m_host.Exit();
		m_host.Launch();
		// The relaunched first screen shows the saved progress.
		assertEquals("001/900",((CGameOption)CGV.GetUi(1)).aTxtArea[0].m_szShow);
	}

	@Test public void previousAndNextLevel() throws Exception {
		SysData sysData=new SysData();
		// With one level cleared in mode 0, the game opens on level index 1.
		sysData.an[1]=1;
		m_host.ChooseMode(sysData,0);
		CGameMain game=Game();
		assertEquals(1,CGV.sysData.an[0]);
		assertTrue(game.m_btnPre.m_isShow);
		// Next stays hidden because level 1 is not below the progress of 1.
		assertFalse(game.m_btnNext.m_isShow);
		m_host.Tap(60,773);
		assertEquals(0,CGV.sysData.an[0]);
		assertEquals("001",game.m_numLevel.m_szShow);
		assertFalse(game.m_btnPre.m_isShow);
		assertTrue(game.m_btnNext.m_isShow);
		m_host.Tap(420,773);
		assertEquals(1,CGV.sysData.an[0]);
		assertEquals("002",game.m_numLevel.m_szShow);
	}
	@Test public void backShowsTheListAndStays() throws Exception {
		m_host.ChooseMode(new SysData(),0);
		assertEquals(10000,CGV.flagUiNow);
		m_host.Back();
		m_host.Wait(1000);
		// Back from mode 0 goes to the level list, 200, as OnBack does when modeGame is not 1.
		assertEquals(200,CGV.flagUiNow);
	}
	@Test public void endlessPlaysFourLinesAndBackEndsOnFirstScreen() throws Exception {
		m_host.ChooseMode(new SysData(),4);
		assertEquals(10000,CGV.flagUiNow);
		// StartLevel gives four lines in this mode.
		assertEquals(4,Game().m_cntLine);
		m_host.Back();
		assertEquals(1,CGV.flagUiNow);
	}

	/** A game screen on its own, with an activity for its resources and its saves. */
	static CGameMain NewGame() {
		// create() alone builds the activity without Start's surface or a render thread. It is
		// enough for ImageHW's resources and SetClear's save.
		Robolectric.buildActivity(MainActivity.class).create();
		CGV.sysData=new SysData();
		// StartLevel, SetClear and UpdateBoard read these statics.
		CGV.modeGame=0;
		new CGV(480,800);
		return new CGameMain();
	}
	static void ClearBoard(CGameMain game) {
		// A slot whose first value is below 0 counts as empty, so every cell, start and end is
		// gone.
		for(int[][][] aaaCol:game.m_gameData.m_aaaaData) for(int[][] aaCell:aaaCol) for(int[] aData:aaCell) java.util.Arrays.fill(aData,-1);
	}
	/**
	 * Each slot holds the two sides it joins (0 top, 1 left, 2 bottom, 3 right, as Flow moves) and
	 * its line.
	 */
	static void SetSlot(CGameMain game,int y,int x,int k,int sideIn,int sideOut,int line) {
		game.m_gameData.m_aaaaData[y][x][k]=new int[]{sideIn,sideOut,line};
	}
	@Test public void slideMovesAPieceOnlyIntoAnEmptyPlayfieldCell() {
		CGameMain game=NewGame();
		ClearBoard(game);
		SetSlot(game,1,0,0,1,3,0);
		SetSlot(game,1,0,1,0,2,1);
		SetSlot(game,2,1,0,0,2,0);
		int[][] aaPiece=game.m_gameData.m_aaaaData[1][0];
		assertFalse(game.Slide(0,1,3));	// off the left edge
		assertFalse(game.Slide(0,1,4));	// up into row 0
		assertFalse(game.Slide(1,1,2));	// an empty cell is no piece
		assertTrue(game.Slide(0,1,1));
		// Slide swaps the cell arrays, so the same object now sits in the target cell.
		assertSame(aaPiece,game.m_gameData.m_aaaaData[1][1]);
		assertEquals(1,game.m_gameData.m_aaaaData[1][1][1][2]);
		assertEquals(-1,game.m_gameData.m_aaaaData[1][0][0][0]);
		assertFalse(game.Slide(1,1,2));	// into a full cell
		SetSlot(game,9,4,0,0,2,0);
		assertFalse(game.Slide(4,9,2));	// down into row 10
	}
	@Test public void waterCrossesACellAndStopsAtAGap() {
		CGameMain game=NewGame();
		ClearBoard(game);
		game.m_cntLine=2;
		SetSlot(game,0,2,0,0,0,0);
		for(int y=1;y<10;y++) SetSlot(game,y,2,y==3?1:0,0,2,0);
		SetSlot(game,3,2,0,1,3,1);
		SetSlot(game,10,2,0,0,2,0);
		SetSlot(game,0,5,0,0,0,1);
		SetSlot(game,1,5,0,0,1,1);
		game.Flow();
		assertEquals(1,game.m_cntThrough);
		// Rows 1 to 9 plus the end in row 10 make 10 links.
		assertEquals(10,game.m_aWater[0].cntLink);
		assertEquals(1,game.m_aWater[0].alayerLink[2]);
		assertEquals(0,game.m_aaaLineWater[3][2][1]);
		assertEquals(-1,game.m_aaaLineWater[3][2][0]);
		assertEquals(1,game.m_aWater[1].cntLink);
		assertFalse(game.IsClear());
		game.UpdateBoard();
		assertSame(ImageHW.GetBmp(R.drawable.pgend),game.m_aaaPicPipe[10][2][0].m_bmpArea);
		assertSame(ImageHW.GetBmp(R.drawable.pu5),game.m_aaaPicPipe[1][5][0].m_bmpArea);
		// The crossed pipe carries no water, so group 0 is used, and its mask 2|8=10 maps to shape
		// 0.
		assertSame(ImageHW.GetBmp(R.drawable.pb0),game.m_aaaPicPipe[3][2][0].m_bmpArea);
		SetSlot(game,5,2,0,-1,-1,-1);
		game.Flow();
		assertEquals(0,game.m_cntThrough);
		assertEquals(4,game.m_aWater[0].cntLink);
		// With row 5 emptied, the water fills rows 1 to 4 and stops there.
		assertEquals(new android.graphics.Point(2,4),game.m_aWater[0].ptLast);
	}
	@Test public void clearNeverLowersProgress() {
		CGameMain game=NewGame();
		// an[1] is mode 0's progress, since a new SysData leaves the mode in an[9] at 0.
		CGV.sysData.an[1]=5;
		CGV.sysData.an[0]=2;
		// Clearing level index 2 gives 3, below the stored 5, so nothing changes.
		game.SetClear();
		assertEquals(5,CGV.sysData.an[1]);
		CGV.sysData.an[0]=5;
		game.SetClear();
		assertEquals(6,CGV.sysData.an[1]);
		CGV.sysData.an[9]=4;
		CGV.sysData.an[0]=1234;
		game.SetClear();
		// Mode 4 has no anLevelMax cap, and its progress is kept in an[5].
		assertEquals(1235,CGV.sysData.an[5]);
	}
	static int[][][][] CopyBoard(CGameMain game) {
		int[][][][] aaaaData=new int[11][8][2][];
		// Copies each slot's values so that a later StartLevel cannot alter the snapshot.
		for(int y=0;y<11;y++) for(int x=0;x<8;x++) for(int k=0;k<2;k++) aaaaData[y][x][k]=game.m_gameData.m_aaaaData[y][x][k].clone();
		return aaaaData;
	}
	@Test public void sameModeAndLevelGiveTheSameBoard() {
		CGameMain game=NewGame();
		CGV.sysData.an[9]=2;
		CGV.sysData.an[0]=44;
		// The seed is 2*1000+44. In modeGame 0 the line count is an[9]+1, which is 3.
		game.StartLevel();
		int[][][][] aaaaData=CopyBoard(game);
		assertEquals(3,game.m_cntLine);
		assertFalse(game.IsClear());
		CGV.sysData.an[0]=45;
		game.StartLevel();
		assertFalse(java.util.Arrays.deepEquals(aaaaData,CopyBoard(game)));
		CGV.sysData.an[0]=44;
		game.StartLevel();
		assertArrayEquals(aaaaData,CopyBoard(game));
	}
}
