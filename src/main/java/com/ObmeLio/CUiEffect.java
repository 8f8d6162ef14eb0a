/*
 * Time-driven sprite effect: a Set method stores a type code, show mode, start delay, duration and
 * per-type parameters, and OnPaint draws the matching frame on each paint. Parameters live in the
 * growable arrays _an (ints), _af (floats) and _aBmp, whose slot meanings depend on the type set
 * last. OnPaint clamps elapsed time to 0..m_timeCount and lets the show mode decide whether to
 * draw. The type code then picks one Show method, which works out position, scale, alpha, rotation
 * or frame index from that time. The static Matrix and Paint are shared by every instance, and
 * CUiPic also uses the Paint.
 */
package com.ObmeLio;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

public class CUiEffect extends CUiBase {
	static Matrix _m_mtx = new Matrix();
	static Paint _m_pat = new Paint();
	/**
	 * Elapsed time since m_timeStart, set by OnPaint before any Show method reads it.
	 */
	int _m_timeNow;
	int _m_type = 0;						// 0:None  1:Move1   2:Move2
											// 101:Movie1  102:Movie2  202:Flash
	//////////////////////////
	// 画面设置
	int m_modeShow = 0;						// 1:Force Show, 2:Show after time Start but no Stop 3:no Show after time Stop but no Start  All:only Show during time Start-time Stop
	long m_timeStart = 0;
	int m_timeCount = 0;
	
	//////////////////////////
	// 参数
	int [] _an = null;
	float [] _af = null;

	//////////////////////////
	// 图片
	Point _ptShow = new Point(0,0);
	Bitmap[] _aBmp = null;
	
	
	/**
	 * Starts hidden; only a Set method, through _Set0, turns m_isShow on.
	 */
	public CUiEffect() {
		m_isShow = false;
		m_isActive = false;
		m_isNoChangeActive = true;
	}
	
//==================================================================================
	public void _NewFloat(int cntFloat) {
		// Arrays only grow. A smaller request keeps the existing larger array, so a later effect
		// reuses it, and any older contents stay in slots beyond the ones it writes.
		if (_af == null) {
			_af =  new float[cntFloat];
		} else if (_af.length < cntFloat) {
			_af =  new float[cntFloat];
		}
	}
	public void _NewInt(int cntInt) {
		if (_an == null) {
			_an =  new int[cntInt];
		} else if (_an.length < cntInt) {
			_an =  new int[cntInt];
		}
	}
	public void _NewBmp(int cntBmp) {
		if (_aBmp == null) {
			_aBmp =  new Bitmap[cntBmp];
		} else if (_aBmp.length < cntBmp) {
			_aBmp =  new Bitmap[cntBmp];
		}
	}
	public void _Set0(int type, int mode, int timeStart, int timeCount) {
		_m_type = type;

		// 画面设置
		this.m_isShow = true;
		this.m_modeShow = mode;
		// The start is stored as an absolute time: a delay of 500 with CGV._timeNow at 1000 gives
		// m_timeStart 1500.
		this.m_timeStart = CGV._timeNow + timeStart;
		this.m_timeCount = timeCount;		
	}
//==================================================================================
	//--------------------------------------------------------
	// 移动1
	public void SetMove1(int mode, int timeStart, int timeCount,
			Bitmap bmp, int xA,int yA,int xB,int yB) {
		// A null bitmap returns before anything is stored, so the previous effect setup stays as
		// it was.
		if (bmp == null) {
			return;
		}
		_NewInt(4);
		_NewBmp(1);
		_Set0(1, mode,timeStart,timeCount);

		//////////////////
		_aBmp[0] = bmp;
		_an[0] = xA;	_an[1] = yA;	_an[2] = xB;	_an[3] = yB;	// 坐标 由A到B
	}
	private void ShowMove1() {
		int x = _ptShow.x;														// 坐标
		int y = _ptShow.y;

		// Integer linear interpolation that multiplies before it divides, so the fraction is not
		// lost. For example, A=0, B=100 at time 250 of 1000 gives 100*250/1000 = 25. m_timeCount
		// must be nonzero.
		x += _an[0] + (_an[2] - _an[0]) * _m_timeNow/m_timeCount;				// 坐标
		y += _an[1] + (_an[3] - _an[1]) * _m_timeNow/m_timeCount;
		
		if (_aBmp[0] != null) {
			CGV.cv.drawBitmap(_aBmp[0], x,y,null);
		}
	}
	
	//--------------------------------------------------------
	// 移动2
	public void SetMove2(int mode, int timeStart, int timeCount,
			Bitmap bmp, int xA,int yA,int xB,int yB,int aA,int aB,int rA,int rB,float fxA,float fyA,float fxB,float fyB) {
		if (bmp == null) {
			return;
		}
		_NewInt(8);
		_NewFloat(4);
		_NewBmp(1);
		_Set0(2, mode,timeStart,timeCount);

		//////////////////
		_aBmp[0] = bmp;
		_an[0] = xA;	_an[1] = yA;	_an[2] = xB;	_an[3] = yB;	// 坐标 由A到B
		_an[4] = aA;	_an[5] = aB;													// 透明度 由A到B
		_an[6] = rA;	_an[7] = rB;													// 旋转 由A到B(0-360)

		_af[0] = fxA;	_af[1] = fyA;	_af[2] = fxB;	_af[3] = fyB;						// 缩放 由A到B
	}
	private void ShowMove2() {
		int x = _ptShow.x;														// 坐标
		int y = _ptShow.y;

		x += _an[0] + (_an[2] - _an[0]) * _m_timeNow/m_timeCount;				// 坐标
		y += _an[1] + (_an[3] - _an[1]) * _m_timeNow/m_timeCount;

		// Scale is float, so the int time operands are promoted and the fraction is not truncated.
		float fx = _af[0] + (_af[2] - _af[0]) * _m_timeNow/m_timeCount;			// 放大: x,y最终放大到的比例, 中心
		float fy = _af[1] + (_af[3] - _af[1]) * _m_timeNow/m_timeCount;

		int a = _an[4] + (_an[5] - _an[4]) * _m_timeNow/m_timeCount;			// 透明度
		int r = _an[6] + (_an[7] - _an[6]) * _m_timeNow/m_timeCount;			// 旋转
		
		if (_aBmp[0] != null) {
	        // Scale about the bitmap's top-left, move it to (x,y), then rotate r degrees about the
	        // centre of the scaled bitmap. This order makes the image spin in place rather than
	        // around the canvas origin.
	        _m_mtx.reset();
	        _m_mtx.postScale(fx, fy);
	        _m_mtx.postTranslate(x,y);
	        _m_mtx.postRotate(r, x+_aBmp[0].getWidth()*fx/2f, y+_aBmp[0].getHeight()*fy/2f);
	        // The Paint alpha runs from 0 (invisible) to 255 (opaque), so aA and aB are expected
	        // in that range.
	        _m_pat.setAlpha(a);
			CGV.cv.drawBitmap(_aBmp[0], _m_mtx, _m_pat);
		}
	}

	//--------------------------------------------------------
	// 闪烁
	public void SetFlash(int mode, int timeStart, int timeCount,
			Bitmap bmp, float fLoop, int xA,int yA,int xB,int yB,int aA,int aB,int rA,int rB,float fxA,float fyA,float fxB,float fyB) {
		if (bmp == null) {
			return;
		}
		_NewInt(8);
		_NewFloat(5);
		_NewBmp(1);
		_Set0(202, mode,timeStart,timeCount);

		//////////////////
		_aBmp[0] = bmp;
		_an[0] = xA;	_an[1] = yA;	_an[2] = xB;	_an[3] = yB;	// 坐标 由A到B
		_an[4] = aA;	_an[5] = aB;													// 透明度 由A到B
		_an[6] = rA;	_an[7] = rB;													// 旋转 由A到B(0-360)

		_af[0] = fxA;	_af[1] = fyA;	_af[2] = fxB;	_af[3] = fyB;						// 缩放 由A到B
		_af[4] = fLoop;																	// 闪烁次数
	}
	private void ShowFlash() {
		int x = _ptShow.x;														// 坐标
		int y = _ptShow.y;

		// One flash is a forward half and a backward half. With m_timeCount 1000 and fLoop 2,
		// timeRun is 250 and each flash lasts 500. timeRun must come out at least 1 for the modulo
		// below.
		int timeRun = (int) (m_timeCount/_af[4]/2);
		
		// Ping-pong fold: time 300 in a 500 cycle exceeds 250 and folds to 200, so each value runs
		// from A to B and back once per flash.
		int timeNow = _m_timeNow%(timeRun*2);
		if (timeNow > timeRun) {
			timeNow = timeRun*2-timeNow;
		}
		
		x += _an[0] + (_an[2] - _an[0]) * timeNow/timeRun;				// 坐标
		y += _an[1] + (_an[3] - _an[1]) * timeNow/timeRun;

		float fx = _af[0] + (_af[2] - _af[0]) * timeNow/timeRun;			// 放大: x,y最终放大到的比例, 中心
		float fy = _af[1] + (_af[3] - _af[1]) * timeNow/timeRun;

		int a = _an[4] + (_an[5] - _an[4]) * timeNow/timeRun;			// 透明度
		int r = _an[6] + (_an[7] - _an[6]) * timeNow/timeRun;			// 旋转
		
		if (_aBmp[0] != null) {
	        _m_mtx.reset();
	        _m_mtx.postScale(fx, fy);
	        _m_mtx.postTranslate(x,y);
	        _m_mtx.postRotate(r, x+_aBmp[0].getWidth()*fx/2f, y+_aBmp[0].getHeight()*fy/2f);
	        _m_pat.setAlpha(a);
			CGV.cv.drawBitmap(_aBmp[0], _m_mtx, _m_pat);
		}
	}
	
	//--------------------------------------------------------
	// 动画1
	public void SetMovie1(int mode, int timeStart, int timeCount,
			Bitmap[] aBmp, int cntBmp , float fcntLoop, int xA,int yA,int xB,int yB) {
		_NewInt(5);
		_NewFloat(1);
		_NewBmp(cntBmp);
		_Set0(101, mode,timeStart,timeCount);

		//////////////////
		_an[0] = xA;	_an[1] = yA;	_an[2] = xB;	_an[3] = yB;	// 坐标 由A到B
		_an[4] = cntBmp;	//<-- Count Of Bitmap

		_af[0] = fcntLoop;

		///////////////////
		// 绘图
		for (int i=0; i < cntBmp; i++) {
			// Copies bitmap references only; aBmp must hold at least cntBmp entries.
			_aBmp[i] = aBmp[i];
		}
	}
	private void ShowMovie1() {
		int x = _ptShow.x;														// 坐标
		int y = _ptShow.y;

		x += _an[0] + (_an[2] - _an[0]) * _m_timeNow/m_timeCount;				// 坐标
		y += _an[1] + (_an[3] - _an[1]) * _m_timeNow/m_timeCount;
		
		// Over the whole run the frame index steps through cntBmp times the loop count. With 4
		// bitmaps and 2 loops, time 300 of 1000 gives 2.4, truncated to 2. At the end, time-1 is
		// used, giving 7.992, then 7 mod 4 = 3, so the last frame shows instead of wrapping to
		// frame 0.
		int idxBmp = (int) ((_m_timeNow == m_timeCount) ? (_an[4]*_af[0]*(_m_timeNow-1)/m_timeCount) : (_an[4]*_af[0]*_m_timeNow/m_timeCount));
		idxBmp = idxBmp%(_an[4]);
		
		if (_aBmp[idxBmp] != null) {
			CGV.cv.drawBitmap(_aBmp[idxBmp], x,y,null);
		}
	}

	//--------------------------------------------------------
	// 动画2
	public void SetMovie2(int mode, int timeStart, int timeCount,
			Bitmap[] aBmp, int cntBmp, float fcntLoop, int xA,int yA,int xB,int yB) {
		_NewInt(5);
		_NewFloat(1);
		_NewBmp(cntBmp);
		_Set0(102, mode,timeStart,timeCount);

		//////////////////
		_an[0] = xA;	_an[1] = yA;	_an[2] = xB;	_an[3] = yB;	// 坐标 由A到B
		_an[4] = cntBmp;	//<-- Count Of Bitmap

		_af[0] = fcntLoop;

		///////////////////
		// 绘图
		for (int i=0; i < cntBmp; i++) {
			_aBmp[i] = aBmp[i];
		}
	}
	private void ShowMovie2() {
		int x = _ptShow.x;														// 坐标
		int y = _ptShow.y;

		// Here fcntLoop serves as the number of back-and-forth cycles, as in ShowFlash.
		int timeRun = (int) (m_timeCount/_af[0]/2);
		
		int timeNow = _m_timeNow%(timeRun*2);
		if (timeNow > timeRun) {
			timeNow = timeRun*2-timeNow;
		}
		
		x += _an[0] + (_an[2] - _an[0]) * timeNow/timeRun;				// 坐标
		y += _an[1] + (_an[3] - _an[1]) * timeNow/timeRun;

		// Each half cycle steps through cntBmp*fcntLoop frames, then plays them in reverse. With 4
		// bitmaps, loop 1 and timeRun 500, time 250 gives frame 2. At timeRun, 499 is used, giving
		// frame 3 instead of wrapping to 0.
		int idxBmp = (int) ((timeNow == timeRun) ? (_an[4]*_af[0]*(timeNow-1)/timeRun) : (_an[4]*_af[0]*timeNow/timeRun));
		idxBmp = idxBmp%(_an[4]);
		
		if (_aBmp[idxBmp] != null) {
			CGV.cv.drawBitmap(_aBmp[idxBmp], x,y,null);
		}
	}
	
	
	//------------------------------------------------------------------------
	public void OnPaint(Point pt) {
		boolean isPaint = true;
		
		// Clamp elapsed time: it is 0 before the start and stays at m_timeCount after the end, so
		// mode 1 holds the final pose, and mode 2 holds it once started.
		if (CGV._timeNow > m_timeStart) {
			if (CGV._timeNow >= m_timeStart+m_timeCount) {
				_m_timeNow = m_timeCount;
			} else {
				_m_timeNow = (int)(CGV._timeNow - m_timeStart);
			}
		} else {
			_m_timeNow = 0;
		}

		// Modes 3 and default also clear m_isShow once the run ends. In this class, only a Set
		// method sets it again.
		switch(m_modeShow) {	
		case 1:
			break;
		case 2:
			if (CGV._timeNow < m_timeStart	) { // 未到特效运行时间，不画
				isPaint = false;
			}
			
			break;
		case 3:
			if (CGV._timeNow >= m_timeStart+m_timeCount	) { // 过了特效运行时间，不画
				isPaint = false;
				m_isShow = false;
			}
			break;
		default:				// 非强制显示
			if (CGV._timeNow < m_timeStart	) { // 未到特效运行时间，不画
				isPaint = false;
			} else if (CGV._timeNow >= m_timeStart+m_timeCount	) { // 过了特效运行时间，不画
				isPaint = false;
				m_isShow = false;
			}
			break;
		}
		
		if (isPaint) {
			
			// Base point is the parent's origin plus this element's offset; each Show method adds
			// its interpolated offset to it.
			_ptShow.x = pt.x + m_ptPos.x;
			_ptShow.y = pt.y + m_ptPos.y;

			// An unrecognised type, such as 0 before any Set call, draws nothing.
			switch (_m_type) {
			case 1:
				ShowMove1();
				break;
			case 2:
				ShowMove2();
				break;
			case 101:
				ShowMovie1();
				break;
			case 102:
				ShowMovie2();
				break;
			case 202:
				ShowFlash();
				break;
			}
		}
		
		super.OnPaint(pt);
	}
}
