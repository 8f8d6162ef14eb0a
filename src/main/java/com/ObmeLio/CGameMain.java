package com.ObmeLio;

import android.graphics.Bitmap;
import android.graphics.Point;

/**
 * Game screen: the board of CGameData, 11 rows by 8 columns of 60 px, pieces slid by swipes and
 * each line's water traced from its start in row 0 towards the ends in row 10.
 */
public class CGameMain extends CGameMain0 {
	static int maxRow=11;
	static int maxCol=8;
	// Shape by the bit mask of the two sides a slot joins: {1,3} 0, {0,2} 1, {1,2} 2, {0,3} 3, {2,3} 4, {0,1} 5.
	static int[] m_aShapeByMask=new int[]{-1,-1,-1,5,-1,1,2,-1,-1,3,0,-1,4};
	CGameData m_gameData=new CGameData();
	CWater[] m_aWater=new CWater[4];
	CUiButton[][] m_aaBtnCell=new CUiButton[maxRow][maxCol];
	CUiPic[][][] m_aaaPicPipe=new CUiPic[maxRow][maxCol][2];
	int[][][] m_aaaLineWater=new int[maxRow][maxCol][2];	// line whose water reached the slot, -1 none
	// [group][shape 0-5, 6 start, 7 end]: group 0 no water, 1-4 line 0-3's water
	int[][] m_aaIdPipe=new int[][]{
			{R.drawable.pb0,R.drawable.pb1,R.drawable.pb2,R.drawable.pb3,R.drawable.pb4,R.drawable.pb5,-1,R.drawable.pbend},
			{R.drawable.pg0,R.drawable.pg1,R.drawable.pg2,R.drawable.pg3,R.drawable.pg4,R.drawable.pg5,R.drawable.pgstart,R.drawable.pgend},
			{R.drawable.pu0,R.drawable.pu1,R.drawable.pu2,R.drawable.pu3,R.drawable.pu4,R.drawable.pu5,R.drawable.pustart,R.drawable.puend},
			{R.drawable.pr0,R.drawable.pr1,R.drawable.pr2,R.drawable.pr3,R.drawable.pr4,R.drawable.pr5,R.drawable.prstart,R.drawable.prend},
			{R.drawable.py0,R.drawable.py1,R.drawable.py2,R.drawable.py3,R.drawable.py4,R.drawable.py5,R.drawable.pystart,R.drawable.pyend}};
	Bitmap m_bmpCell, m_bmpCellEmpty;
	CUiButton m_btnPre=new CUiButton(R.drawable.btn_pre0,R.drawable.btn_pre1,R.drawable.btn_pre2,false,true);
	CUiButton m_btnNext=new CUiButton(R.drawable.btn_next0,R.drawable.btn_next1,R.drawable.btn_next2,false,true);
	CUiNumber m_numLevel=new CUiNumber(R.drawable.num_sa0,R.drawable.num_sa1,R.drawable.num_sa2,R.drawable.num_sa3,R.drawable.num_sa4,
			R.drawable.num_sa5,R.drawable.num_sa6,R.drawable.num_sa7,R.drawable.num_sa8,R.drawable.num_sa9,3,7,18,true);
	CUiPic m_picEnd=new CUiPic(R.drawable.txt_end);
	int m_cntLine=0;
	int m_cntThrough=0;

	public CGameMain() {
		CGV.SetFlagGameData(10000,this,true);
		for(int i=0;i<m_aWater.length;i++) m_aWater[i]=new CWater();
		m_bmpCell=ImageHW.GetBmp(R.drawable.bnt_back);
		m_bmpCellEmpty=ImageHW.GetBmp(R.drawable.bnt_back0);
		for(int y=0;y<maxRow;y++) {
			for(int x=0;x<maxCol;x++) {
				for(int k=0;k<2;k++) m_aaaPicPipe[y][x][k]=new CUiPic(-1);
				// Rows 0 and 10 hold only the start and end pieces, with no cell behind them.
				if(y==0||y==maxRow-1) {
					Add(m_aaaPicPipe[y][x][0],x*60,y*60);
					continue;
				}
				m_aaBtnCell[y][x]=new CUiButton(R.drawable.bnt_back,R.drawable.bnt_back,R.drawable.bnt_back,false,false);
				m_aaBtnCell[y][x].m_isCheckDownMove=true;
				Add(m_aaBtnCell[y][x],x*60,y*60);
				m_aaBtnCell[y][x].Add(m_aaaPicPipe[y][x][0],0,0);
				m_aaBtnCell[y][x].Add(m_aaaPicPipe[y][x][1],0,0);
			}
		}
		Add(m_btnPre,10,663);
		Add(m_btnNext,370,663);
		m_numLevel.m_isActive=false;
		Add(m_numLevel,177,674);
		Add(m_picEnd,120,290);
	}
	@Override public void OnMessage(Point pt,int message,int p1,int p2)
	{
		super.OnMessage(pt, message, p1, p2);
		for(int y=1;y<maxRow-1&&!IsClear();y++) {
			for(int x=0;x<maxCol;x++) {
				int dir=CGV.IsDownMove(m_aaBtnCell[y][x]);
				if(dir>0) {
					if(Slide(x,y,dir)) {
						Flow();
						if(IsClear()) SetClear();
						UpdateBoard();
					}
					y=maxRow;
					break;
				}
			}
		}
		if(CGV.IsMouseDown(m_btnPre)) {
			CGV.sysData.an[0]--;
			StartLevel();
		} else if(CGV.IsMouseDown(m_btnNext)) {
			CGV.sysData.an[0]++;
			StartLevel();
		}
	}
	@Override public void OnBack()
	{
		super.OnBack();
		CGV.m_isFirstPlayOver=true;
		CGV.SetFlagUiNext(CGV.modeGame==1?1:200);
	}
	@Override public void SetEnable(boolean isEnable)
	{
		if(isEnable&&CGV.flagGameReStart) {
			CGV.flagGameReStart=false;
			StartLevel();
		}
		super.SetEnable(isEnable);
	}
	/**
	 * Lays the board of an[0] for the chosen mode, the same one for the same mode and level, and
	 * scrambles it by slides until it is not solved.
	 */
	public void StartLevel()
	{
		int level=CGV.sysData.an[0];
		m_gameData.SetRandSeed(CGV.sysData.an[9]*1000+level);
		m_cntLine=CGV.modeGame==1?4:CGV.sysData.an[9]+1;
		int[] aCol=new int[]{-1,-1,-1,-1};
		for(int i=0;i<m_cntLine;i++) {
			boolean isUsed=true;
			while(isUsed) {
				aCol[i]=m_gameData.Rand(maxCol);
				isUsed=false;
				for(int j=0;j<i;j++) if(aCol[j]==aCol[i]) isUsed=true;
			}
		}
		m_gameData.GetData(3+level/30,aCol[0],aCol[1],aCol[2],aCol[3]);
		for(int cntSlide=0;cntSlide<3+level/10||IsClear();) {
			if(Slide(m_gameData.Rand(maxCol),1+m_gameData.Rand(maxRow-2),1+m_gameData.Rand(4))) cntSlide++;
			Flow();
		}
		m_picEnd.SetEnable(false);
		m_numLevel.SetNumber(level+1);
		UpdateBoard();
	}
	/**
	 * Moves the piece at (x,y) one cell by dir (1 right, 2 down, 3 left, 4 up), only onto an empty
	 * playfield cell.
	 */
	public boolean Slide(int x,int y,int dir)
	{
		int[][][][] aaaaData=m_gameData.m_aaaaData;
		int xTo=x+(dir==1?1:dir==3?-1:0),yTo=y+(dir==2?1:dir==4?-1:0);
		if(aaaaData[y][x][0][0]<0||xTo<0||xTo>=maxCol||yTo<1||yTo>=maxRow-1||aaaaData[yTo][xTo][0][0]>=0) return false;
		int[][] aaCell=aaaaData[yTo][xTo];
		aaaaData[yTo][xTo]=aaaaData[y][x];
		aaaaData[y][x]=aaCell;
		return true;
	}
	/**
	 * Sends each start's water down from row 1 through the slots it enters, until no slot takes
	 * it, it leaves the board or goes back into row 0, or it enters an end from above.
	 */
	public void Flow()
	{
		int[][][][] aaaaData=m_gameData.m_aaaaData;
		for(int y=0;y<maxRow;y++) for(int x=0;x<maxCol;x++) m_aaaLineWater[y][x][0]=m_aaaLineWater[y][x][1]=-1;
		m_cntThrough=0;
		for(int xStart=0;xStart<maxCol;xStart++) {
			if(aaaaData[0][xStart][0][0]<0) continue;
			int line=aaaaData[0][xStart][0][2];
			CWater water=m_aWater[line];
			water.cntLink=0;
			int x=xStart,y=1,side=0;
			while(x>=0&&x<maxCol&&y>=1) {
				int k=y==maxRow-1?0:aaaaData[y][x][0][0]==side||aaaaData[y][x][0][1]==side?0:1;
				if(aaaaData[y][x][k][0]!=side&&aaaaData[y][x][k][1]!=side) break;
				water.aptLink[water.cntLink].set(x,y);
				water.alayerLink[water.cntLink++]=k;
				water.ptLast.set(x,y);
				m_aaaLineWater[y][x][k]=line;
				if(y==maxRow-1) {
					m_cntThrough++;
					break;
				}
				int sideOut=aaaaData[y][x][k][0]==side?aaaaData[y][x][k][1]:aaaaData[y][x][k][0];
				x+=sideOut==1?-1:sideOut==3?1:0;
				y+=sideOut==0?-1:sideOut==2?1:0;
				side=(sideOut+2)%4;
			}
		}
	}
	public boolean IsClear() {return m_cntLine>0&&m_cntThrough==m_cntLine;}
	/**
	 * Shows the end and raises the mode's progress past this level, never lowering it.
	 */
	public void SetClear()
	{
		int mode=CGV.sysData.an[9];
		int progress=CGV.sysData.an[0]+1;
		if(mode<4&&progress>CGV.anLevelMax[mode]) progress=CGV.anLevelMax[mode];
		if(progress>CGV.sysData.an[1+mode]) CGV.sysData.an[1+mode]=progress;
		m_picEnd.SetEnable(true);
		CGV.isNeedSaveData=true;
		CGV.SaveSys();
	}
	public void UpdateBoard()
	{
		int[][][][] aaaaData=m_gameData.m_aaaaData;
		for(int y=0;y<maxRow;y++) {
			for(int x=0;x<maxCol;x++) {
				for(int k=0;k<2;k++) {
					int[] aData=aaaaData[y][x][k];
					int group=m_aaaLineWater[y][x][k]+1;
					int id=-1;
					if(y==0) {
						if(k==0&&aData[0]>=0) id=m_aaIdPipe[aData[2]+1][6];
					} else if(y==maxRow-1) {
						if(k==0&&aData[0]>=0) id=m_aaIdPipe[group][7];
					} else if(aData[0]>=0) id=m_aaIdPipe[group][m_aShapeByMask[(1<<aData[0])|(1<<aData[1])]];
					m_aaaPicPipe[y][x][k].SetBmp(id);
				}
				if(m_aaBtnCell[y][x]!=null) {
					Bitmap bmp=aaaaData[y][x][0][0]>=0?m_bmpCell:m_bmpCellEmpty;
					for(int i=0;i<3;i++) m_aaBtnCell[y][x].m_aBmp[i]=bmp;
				}
			}
		}
		int level=CGV.sysData.an[0];
		int mode=CGV.sysData.an[9];
		m_btnPre.SetEnable(mode<4&&level>0);
		m_btnNext.SetEnable(level<CGV.sysData.an[1+mode]&&(mode>=4||level+1<CGV.anLevelMax[mode]));
	}
}
