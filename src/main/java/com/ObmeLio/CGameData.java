/*
 * Builds, from a seeded pseudo-random generator, up to four lines that each enter an 8-column grid
 * of 11 floors at floor 0 and wind down to the last floor, storing for each cell up to two passes
 * as incoming side, outgoing side and line index. GetData drives the build: _GetData0 lays a short
 * start path for each line in m_aaaaData0 and records where it stops in m_aa5Data, the start paths
 * are copied into m_aaaaData, and _GetData continues each line from its recorded cell to the
 * bottom. Failed attempts raise m_nSimpleLevel, which makes straight moves likelier, and every
 * fifth attempt lowers the required turn count m_cntDiff.
 */
package com.ObmeLio;

//抽象データにあたるもの＝よりリアルのあるものはまた別にあたる
public class CGameData {
	int[][] m_aaData;
	int m_wSquare;
	int m_hSquare;
	int m_cntBomb;
	int m_cntSweetArea;
	int maxFloor;

	/**
	 * Indexed as floor, column, pass slot (0 for the first pass through a cell, 1 for a second),
	 * then the three values; sides are 0 toward y-1, 1 toward x-1, 2 toward y+1, 3 toward x+1, and
	 * -1 marks an empty slot.
	 */
	int[][][][] m_aaaaData;
	/**
	 * Holds only the start paths laid by _GetData0; _GetData never clears it, so start paths
	 * survive every retry of the continuation.
	 */
	int[][][][] m_aaaaData0;

	/**
	 * Row i belongs to line i and is reset to -1 at the start of each build attempt.
	 */
	int[][] m_aa5Data;

	/**
	 * Shuffled permutation of 0..255 that _Rand walks through; idx256 is the last position read.
	 */
	int []ar256;
	int idx256;
	int m_nSeed;
	/**
	 * Ranges 0..4; _GetData0 goes straight with chance m_nSimpleLevel/8, so repeated failures make
	 * paths simpler.
	 */
	int m_nSimpleLevel;
	/**
	 * Minimum number of turns _GetData must reach; starts at GetData's cntGrid.
	 */
	int m_cntDiff;

	public CGameData() {
		m_aaData = new int[20][40];
		m_wSquare = 0; m_hSquare = 0;
		m_cntBomb = 0;
		m_cntSweetArea = 0;
		maxFloor = 11; m_aaaaData = new int[maxFloor][8][2][3]; // incoming direction, outgoing direction, line index
		m_aaaaData0 = new int[maxFloor][8][2][3];
		m_aa5Data = new int[4][5];//x, y, layer, incoming direction, outgoing direction
		ar256 = new int[256];
		idx256  =0;
		m_nSeed = -1;
		m_nSimpleLevel = 0;
		m_cntDiff = 0;
		SetRandSeed(0);
	}

	public void SetRandSeed(int n){
		_SetRandSeed(n, true);
	}

	/**
	 * Fills the table with the rotation (i+n)%256, then swaps each position with one picked from
	 * the previous pick r and m_nSeed. Example: n=0 with a new seed gives m_nSeed 1, and at i=0 r
	 * becomes (0+1+1+0)%256 = 2, so positions 0 and 2 swap. Any n from 0 to 65535 gives m_nSeed 1,
	 * so such seeds differ only in the starting rotation.
	 */
	public void _SetRandSeed(int n, boolean isNewSeed){
		int i;
		for(i=0;i<256;i++)
			ar256[i] = (i+n)%256;
		m_nSeed = isNewSeed?(n/256/256+1) : (m_nSeed+1);
		int r=0;
		for(i=0;i<256;i++){
			int rNext = r + r % 73;
			r = (((r%2==0) ? (ar256[i]+m_nSeed+1) : ((ar256[i]+1)*(m_nSeed ))) + rNext) % 256;
			int tmp = ar256[i];
			ar256[i] = ar256[r];
			ar256[r] = tmp;
		}
		// Set to -1 so the next _Rand reads position 0.
		idx256 = -1;
	}

	/**
	 * From 256 up, three draws are combined; the combination is at most 255*255+255 = 65280 before
	 * the modulo.
	 */
	public  int Rand(int n) { return (n<256) ? _Rand(n) : (_Rand(256)*_Rand(256)+_Rand(256))%n; }

	public  int _Rand(int n) {
		// Once all 256 entries are read, the table is reshuffled from its last value with m_nSeed
		// raised by one, so the sequence stays fully determined by the first seed.
		if(idx256 == 256-1)
			_SetRandSeed(ar256[idx256], false);
		idx256++;
		return ar256[idx256]%n;
	}

	/**
	 * Each idxLine value is the floor-0 column (0..7) where line i starts; a negative value leaves
	 * that line out.
	 */
	public void GetData(int cntGrid, int idxLine0, int idxLine1, int idxLine2, int idxLine3)  {
		int i;
		int x,y,k;
		// Resets both slots of every column on floor 0 in both grids; here y walks columns and x
		// walks slots.
		for(y=0;y<8;y++)
			for(x=0;x<2;x++) {
				for(k=0;k<2;k++) {
					m_aaaaData[0][y][x][0] = -1;
					m_aaaaData[0][y][x][1] = -1;
					m_aaaaData[0][y][x][2] = -1;

					m_aaaaData0[0][y][x][0] = -1;
					m_aaaaData0[0][y][x][1] = -1;
					m_aaaaData0[0][y][x][2] = -1;
				}
			}
		int cntLine=0;
		int [] m=new int[4];
		m_cntDiff = cntGrid;
		m[0]=idxLine0;
		m[1]=idxLine1;
		m[2]=idxLine2;
		m[3]=idxLine3;
		for(i=0;i<4;i++)
			cntLine += m[i]>=0 ? 1 : 0;
		m_nSimpleLevel = 0;
		boolean isSpaceSquare = false;
		boolean isNoLinkSquare = true;
		int cntMake = 0;
		// Repeats the whole build until at least one slot-0 cell on floors 1 to 9 is left empty;
		// isNoLinkSquare is cleared on entry, so only the empty-cell test decides.
		while(!isSpaceSquare || isNoLinkSquare) {
			isSpaceSquare = false;
			isNoLinkSquare = false;
			while (true) {
				cntMake++;
				// Eases the turn target over time: cntGrid 6 drops to 5 on attempt 5 and to 4 on
				// attempt 10.
				if(cntMake % 5 == 0)
					m_cntDiff--;
				int cntFail = 0;

				for(i=0;i<4;i++){
					for(x=0;x<5;x++) {
						m_aa5Data[i][x] = -1; //init
					}
				}
				for(i=0;i<4;i++){
					if(m[i] < 0)
						continue;
					int tries = 0;
					// Up to 10 calls; tries reaches 10 only when all 10 fail.
					while(!_GetData0(i,m[i])){
						tries++;
						if(tries < 10)
							continue;
						break;
					}
					if(tries >= 10) {
						i = -1; // fail
						if(m_nSimpleLevel < 4)
							m_nSimpleLevel++;
					}
					else if(m_nSimpleLevel>0)
						m_nSimpleLevel--;
				}

				// Overlays only occupied start-path slots onto m_aaaaData, leaving all other cells
				// as they are.
				for(y=0;y<maxFloor;y++) for(x=0;x<8;x++) for(k=0;k<2;k++) {
					if(m_aaaaData0[y][x][k][0] >= 0) {
						m_aaaaData[y][x][k][0] = m_aaaaData0[y][x][k][0];
						m_aaaaData[y][x][k][1] = m_aaaaData0[y][x][k][1];
						m_aaaaData[y][x][k][2] = m_aaaaData0[y][x][k][2];
					}
				}

				for(i=0;i<4;i++){
					if(m[i] < 0)
						continue;


					int tries = 0;
					while(!_GetData(i) && ++tries < 10) {
					}
					if( tries >= 10) {
						// A failing first line ends this attempt with i at 0, so the i>=4 test
						// below fails and a new attempt starts.
						if(i == 0)
							break;
						// With the loop's increment this reruns line i-1, and _GetData clears that
						// line's cells together with every later line's.
						i -= 2; // retry from the previous line
						// After 10 step-backs the attempt is abandoned with i at most 1, so a
						// fresh attempt starts.
						if(++cntFail >= 10)
							break;
						if(m_nSimpleLevel < 4)
							m_nSimpleLevel++;
					}
					else if(m_nSimpleLevel>0)
						m_nSimpleLevel--;
				}
				if(i>=4)
					break;
			}//while

			// Setting y to maxFloor-1 ends the floor loop as soon as one empty cell is found.
			for(y=1;y<maxFloor-1;y++) {
				for(x=0;x<8;x++) {
					if(m_aaaaData[y][x][0][0] < 0) {
						isSpaceSquare = true;
						y = maxFloor-1;
						break;
					}
				}
			}
		}
	}

	/**
	 * Continues line idxLine from its m_aa5Data cell as a random walk to the last floor and
	 * succeeds only if the walk makes at least m_cntDiff turns; diff starts at 2.
	 */
	public boolean _GetData(int idxLine) {
		int x=0,y,x0=0,y0=0,k;
		int i ;
		int d=0,f=0,f0,diff=2;
		for(y=0;y<maxFloor;y++) {
			for(x=0;x<8;x++) {
				for(k=0;k<2;k++) {
					// Removes this line's and later lines' continuation cells while keeping every
					// start-path slot.
					if(m_aaaaData0[y][x][k][0] >= 0)
						continue;
					if(m_aaaaData[y][x][k][2] < idxLine)
						continue;
					m_aaaaData[y][x][k][0] = -1;
					m_aaaaData[y][x][k][1] = -1;
					m_aaaaData[y][x][k][2] = -1;
				}
			}
		}
		y0 = m_aa5Data[idxLine][1];
		x0 = m_aa5Data[idxLine][0];
		k = m_aa5Data[idxLine][2];
		f0 = m_aa5Data[idxLine][3];
		int [] m=new int[4];
		int cntGridOk=0;
		int cntMake = 0;
		while(++cntMake < 100) {
			// The first step reuses the exit side recorded by _GetData0; later steps are drawn at
			// random.
			if(cntGridOk != 0){
				m[0]=m[1]=m[2]=m[3]=0;
				for(i=0;i<10;i++){
					// Three distinct sides are the most that can be tried, since a pick equal to
					// the incoming side becomes going straight.
					if(m[0]+m[1]+m[2]+m[3] == 3) {
						i = 10; // break
						break;
					}

					// The result is discarded; the call only advances the generator.
					_Rand(8);
					if(m_cntDiff <= 3 && diff >= m_cntDiff)
					{
						// Maps draws 0..4 to sides 0,1,1,2,2 and 5..8 to f0, which the next test
						// turns into going straight, so straight gets at least 4 of 9 chances once
						// the target is met.
						f = _Rand(9);
						if(f >= 5)
							f = f0;
						else if(f >= 1)
							f = (f+1)/2;
					}
					else if(diff >= m_cntDiff)
					{
						// Same idea with 1..6 mapped to sides 1,1,2,2,3,3 and only 7..8 forced
						// straight.
						f = _Rand(9);
						if(f >= 7)
							f = f0;
						else if(f >= 1)
							f = (f+1)/2;
					}
					else
						f = _Rand(4);
					if(f == f0)
						f = (f0 >= 2) ? (f0-2) : (f0+2);
					if(m[f] == 1)
						continue;
					m[f]=1;
					// Rejects a side already used as the first pass's exit, or as its entry on a
					// second pass, and any move off the grid or back onto floor 0.
					if((k == 1 && m_aaaaData[y0][x0][0][0] == f) || m_aaaaData[y0][x0][0][1] == f ||
							(f == 0 && y0-1<1) || (f == 1 && x0-1<0) || (f == 2 && y0+1>=maxFloor) || (f == 3 && x0+1>=8))
						continue;
					switch(f) {
						case 0:
							x = x0;
							y = y0-1;
							d = 2;
							break;
						case 1:
							x = x0-1;
							y = y0;
							d = 3;
							break;
						case 2:
							x = x0;
							y = y0+1;
							d = 0;
							break;
						default:
							x = x0+1;
							y = y0;
							d = 1;
							break;
					}
					// The target must not already use side d in its first pass, needs a free
					// second slot, and in edge columns 0 and 7 may be passed only once.
					if(m_aaaaData[y][x][0][0] == d || m_aaaaData[y][x][0][1] == d || m_aaaaData[y][x][1][0] >= 0 ||
							(x == 0 && m_aaaaData[y][x][0][0] >=0) || (x == 7 && m_aaaaData[y][x][0][0] >=0))
						continue;
					break;
				}
				if(i >= 10)
					return false;
			}
			else {
				f = m_aa5Data[idxLine][4];
				if(m_aaaaData[y0][x0][k][0] >= 0)
					return false;
				if((k== 1 && m_aaaaData[y0][x0][0][0] == f) || m_aaaaData[y0][x0][0][1] == f)
					return false;
				switch(f) {
					case 0:
						x = x0;
						y = y0-1;
						d = 2;
						break;
					case 1:
						x = x0-1;
						y = y0;
						d = 3;
						break;
					case 2:
						x = x0;
						y = y0+1;
						d = 0;
						break;
					default:
						x = x0+1;
						y = y0;
						d = 1;
						break;
				}
				if(m_aaaaData[y][x][0][0] == d || m_aaaaData[y][x][0][1] == d || m_aaaaData[y][x][1][0] >= 0)
					return false;
				if(x == 0 && m_aaaaData[y][x][0][0] >=0)
					return false;
				if(x == 7 && m_aaaaData[y][x][0][0] >=0)
					return false;
			}
			cntGridOk++;
			// A turn is any step whose sides are not opposite: entering at 0 and leaving at 2 is
			// straight, leaving at 3 is a turn.
			if(Math.abs(f-f0) != 2)
				diff++;
			m_aaaaData[y0][x0][k][0] = f0;
			m_aaaaData[y0][x0][k][1] = f;
			m_aaaaData[y0][x0][k][2] = idxLine;
			// The neighbour is entered from side d, which becomes the next incoming side.
			f0 = d;
			x0 = x;
			y0 = y;
			// A cell that already holds a first pass is entered in slot 1.
			k = m_aaaaData[y0][x0][0][0] >= 0 ? 1 : 0;
			if(y0 == maxFloor-1) {
				// The last floor is stored as a straight top-to-bottom pass and ends the walk.
				m_aaaaData[y0][x0][0][0] = 0;
				m_aaaaData[y0][x0][0][1] = 2;
				m_aaaaData[y0][x0][k][2] = idxLine;
				return diff >= m_cntDiff;
			}
		}
		return false;
	}

	/**
	 * Lays the start of line idxLine from column xs: seven random steps are stored in m_aaaaData0,
	 * and the eighth cell with its chosen exit goes into m_aa5Data instead for _GetData to
	 * continue from.
	 */
	public boolean _GetData0(int idxLine, int xs) {
		int x = 0,y,x0 = 0,y0 = 0,k;
		int i ;
		int d = 0,f = 0,f0;
		int diff= 0;
		for(y=0;y<maxFloor;y++) {
			for(x=0;x<8;x++) {
				for(k=0;k<2;k++) {
					// Clears this line's and every later line's start cells; empty entries hold
					// -1, which is below idxLine, and are skipped.
					if(m_aaaaData0[y][x][k][2] < idxLine)
						continue;
					m_aaaaData0[y][x][k][0] = -1;
					m_aaaaData0[y][x][k][1] = -1;
					m_aaaaData0[y][x][k][2] = -1;
				}
			}
		}
		m_aaaaData0[0][xs][0][0] = 0;
		m_aaaaData0[0][xs][0][1] = 2;
		m_aaaaData0[0][xs][0][2] = idxLine;
		{
			y0 = 1;
			x0 = xs;
			f0 = 0;
		}
		int [] m=new int[4]; // dup check
		while(true) {
			m[0]=m[1]=m[2]=m[3]=0;
			k = m_aaaaData0[y0][x0][0][0] >= 0 ? 1 : 0;
			for(i=0;i<10;i++){
				// All four marks set means every side has been tried.
				if(m[0]+m[1]+m[2]+m[3] == 4) {
					i = 10; // break
					break;
				}
				// With chance m_nSimpleLevel/8 the walk goes straight, otherwise any side is
				// drawn; the mark is set before a pick equal to the entry side is turned into
				// straight.
				f = _Rand(8) < m_nSimpleLevel ? ((f0>=2) ? (f0-2) : (f0+2)) : _Rand(4);
				m[f]=1;
				if(f == f0)
					f = (f0 >= 2) ? (f0-2) : (f0+2);
				if((k == 1 && m_aaaaData0[y0][x0][0][0] == f) || m_aaaaData0[y0][x0][0][1] == f)
					continue;
				if((f == 0 && y0-1<1) || (f == 1 && x0-1<0) || (f == 2 && y0+1>=maxFloor) || (f == 3 && x0+1>=8))
					continue;
				switch(f) {
					case 0:
						x = x0;
						y = y0-1;
						d = 2;
						break;
					case 1:
						x = x0-1;
						y = y0;
						d = 3;
						break;
					case 2:
						x = x0;
						y = y0+1;
						d = 0;
						break;
					default:
						x = x0+1;
						y = y0;
						d = 1;
						break;
				}
				if(m_aaaaData0[y][x][0][0] == d || m_aaaaData0[y][x][0][1] == d || m_aaaaData0[y][x][1][0] >= 0 ||
						(x == 0 && m_aaaaData0[y][x][0][0] >=0) || (x == 7 && m_aaaaData0[y][x][0][0] >=0))
					continue;
				break;
			}
			if(i<10) {
				// diff counts accepted steps; on the eighth the cell is not written but handed
				// over through m_aa5Data.
				if(++diff > 7) {
					for(i=0;i<4;i++) {
						if(i == idxLine)
							continue;
						if(m_aa5Data[i][0] < 0)
							continue;
						// Two lines may not hand over at the same cell and slot when they share an
						// entry or exit side.
						if(m_aa5Data[i][0] != x0 || m_aa5Data[i][1] != y0 || m_aa5Data[i][2] != k)
							continue;
						if(m_aa5Data[i][3] != f0 && m_aa5Data[i][4] != f0 && m_aa5Data[i][3] != f && m_aa5Data[i][4] != f)
							continue;
						break;
					}
					if(i < 4)
						return false;
					m_aa5Data[idxLine][0] = x0;
					m_aa5Data[idxLine][1] = y0;
					m_aa5Data[idxLine][2] = k;
					m_aa5Data[idxLine][3] = f0;
					m_aa5Data[idxLine][4] = f;
					return true;
				}
				m_aaaaData0[y0][x0][k][0] = f0;
				m_aaaaData0[y0][x0][k][1] = f;
				m_aaaaData0[y0][x0][k][2] = idxLine;
				f0 = d;
				x0 = x;
				y0 = y;
			}
			else
				return false;
		}
	}
}
