/*
 * Runs a full-screen game in a SurfaceView with a banner ad layered in the same RelativeLayout,
 * driven by a background loop thread. The surface callbacks create the CGV game and its screens
 * and start ThreadMain. The thread sleeps 10 ms per pass, draws a frame, switches screens, and
 * posts mUpdateResults to the main thread for toasts, ad reloads and exit. flagMainLoop is the
 * shared state: 0 before the surface exists, 2 while drawing, 3 after the surface is destroyed, -3
 * once the loop has ended, -4 while finishing. Touch handling runs on the UI thread and
 * synchronizes with drawing on the view.
 */
package com.ObmeLio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

@SuppressLint("DrawAllocation")
public class MainActivity extends Activity {

	/**
	 * Read and written by both the loop thread and the UI thread without locking. Transitions are
	 * 0→1→2 in surfaceCreated, 2→3 in surfaceDestroyed, 3→2 in onResume, and →-3→-4 on exit.
	 */
	int flagMainLoop = 0;
	CGV game = null;
	ViewMain mainView = null;
	MusicHW musicHw = null;
	SurfaceHolder myholder = null;
	// ADVIEW:
	AdRequest adRequest = null;// 广告请求对象
	RelativeLayout rlMain = null;// 用来加入广告的布局
	ThreadMain thread = null;
	int wScreen, hScreen;
	boolean isRunEnd = false;
	/**
	 * -1 means idle and 1 is set by onResume. The loop thread moves it to 2 so it posts the reload
	 * only once, and the main thread returns it to -1 after reloading.
	 */
	int flagNeedReLoadAd = -1;
	// 消息对象, 用于Dialog或者其它的消息提示,现用于广告
	Handler cwjHandler = null;
	final AlertDialog alertDialog = null;

	// 在主线程中执行: 显示提示消息, 退出, 或重新加载广告
	final Runnable mUpdateResults = new Runnable() {
		// Runs on the main thread through cwjHandler.post. A pending message is shown once and
		// then cleared, so the loop stops reposting it.
		public void run() {
			if (CGV.strMsgShow.length() > 0) {
				Toast.makeText(CGV._con, CGV.strMsgShow, Toast.LENGTH_LONG)
						.show();
				CGV.strMsgShow = "";
			}
			// The loop thread sets -3 only after it has ended; going through onBackPressed moves
			// the state to -4 and lets the activity finish.
			if (flagMainLoop == -3) {
				CGV._ac.onBackPressed();
			} else if (flagNeedReLoadAd > 0) {
				CGV.adView.loadAd(new AdRequest());
				flagNeedReLoadAd = -1;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		CGV.UpdateTime();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		CGV.isCreateOK = false;
		flagMainLoop = 0;
		CGV._ac = this;
		// Settings must be loaded before the music flags are copied from sysData; the pre-flag is
		// set to the opposite value so the two differ at start.
		CGV.LoadSys();
		MusicHW.m_isPlayBgm = CGV.sysData.isBgmOn;
		MusicHW.m_isPlayBgmPre = !CGV.sysData.isBgmOn;

		CGV.res = getResources();
		CGV._con = this;
		cwjHandler = new Handler();

		super.onCreate(savedInstanceState);
		// Must come before setContentView, because a window feature cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// AD:
		rlMain = new RelativeLayout(this);
		mainView = new ViewMain(this);
		rlMain.addView(mainView);
		this.setContentView(rlMain);
		CGV.adView = new AdView(this, AdSize.SMART_BANNER,
				"YOUR_AD_UNIT_ID");
		rlMain.addView(CGV.adView);
		CGV.adView.loadAd(new AdRequest());
		// isCreateOK gates Draw and OnMessage, so touches that arrive before this point are
		// dropped.
		CGV.isCreateOK = true;
	}
	
	public void onConfigurationChanged(Configuration newConfig) {

	};

	public void onResume() {
		super.onResume();
		// Acts only when returning from the backgrounded state 3: it requests an ad reload,
		// re-enables drawing, and re-adds the callback that surfaceDestroyed removed.
		if (flagMainLoop == 3) {
			flagNeedReLoadAd = 1;
			flagMainLoop = 2;
			if (myholder != null)
				myholder.addCallback(mainView);
		}
	}

	public void onBackPressed() {
		// Screens above 1, or an exit in progress, handle back themselves unless a blend is
		// running. On screen 1 or lower, a running loop is told to end, and that later routes back
		// here with -3.
		if (CGV.flagUiNow > 1 || flagMainLoop == -3) {
			if (!CGV._isBlendOn)CGV.GetUi(CGV.flagUiNow).OnBack();
		} else {
			if (flagMainLoop != 0) {
				flagMainLoop = 0;
				isRunEnd = true;
			}
		}
		// The activity finishes only in state -3; -4 stops the loop's exit hook from firing again.
		if (flagMainLoop == -3) {
			flagMainLoop = -4;
			super.onBackPressed();
		}
	}

	// 自定义线程，用于刷新游戏区域及切换界面
	public class ThreadMain extends Thread {
		public ThreadMain(ViewMain view) {
			// Sets the activity's shared mainView, the same object the loop draws and locks.
			mainView = view;
		}

		public void run() {
			// The loop ends once the view is gone, the state drops below 1, or isRunEnd is set.
			while (mainView != null && flagMainLoop >= 1 && !isRunEnd
					&& cwjHandler != null) {
				try {
					Thread.sleep(10);
					// Message checks take priority: while a toast or dialog is pending, no frame
					// is drawn in that pass.
					if (flagNeedReLoadAd == 1) {
						flagNeedReLoadAd = 2;
						cwjHandler.post(mUpdateResults);
					} else if (CGV.strMsgShow.length() > 0) {
						cwjHandler.post(mUpdateResults);
					} else if (CGV.flagDialog == 1) {
						CGV.flagDialog = 2;
						cwjHandler.post(mUpdateResults);
					} else if (flagMainLoop > 0) {
						// 只有在状态2时才渲染, 其它状态(如退到后台)只等待
						if (flagMainLoop == 2) {
							// Locks the same object as the synchronized OnMessage, so a frame and
							// touch handling never overlap. While a touch is pending, isRunMessage
							// is false and the loop skips its draw, because OnMessage draws
							// instead.
							if (myholder != null) synchronized (mainView) { // DRAW; a touch waits for the frame
								// 开始加入渲染
								if (mainView.isRunMessage) {
									mainView.Draw();
								}
								// 这里设置了换场景的处理
								if (CGV.flagUiNow != CGV.flagUiNext
										&& !CGV._isBlendOn) { // 比如:主界面->选项页:->主界面的转换
									// Screen changes wait until no blend is running; without a
									// blend the switch happens at once, otherwise SetBlendUiEffect
									// is called.
									if (!CGV.isNeedBlendUi) {
										game._ToNextUi();
									} else {
										CGV.SetBlendUiEffect();
									}
								}
							}
						}
					} else
						break;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Unless exit has already reached -4, this marks the loop as ended and lets the main
			// thread finish the activity.
			if (flagMainLoop > -4) {
				flagMainLoop = -3;
				if (cwjHandler != null) {
					cwjHandler.post(mUpdateResults);
				}
			}
		}
	};

	public class ViewMain extends SurfaceView implements SurfaceHolder.Callback {

		CGameList listUi = null;
		CGameMain mainUi = null;
		CGameOption optionUi = null;
		CGameArea areaUi = null;
		CTimeHW ctimeLoading = new CTimeHW();
		int cntFps = 0, i;
		Paint pntFps = new Paint();
		String strFps = "";
		Point ptMainTouch = new Point(-1, -1);
		Point ptDrawTouch = new Point(-1, -1);
		int actMainTouch = -1;
		CTimeHW ctimeFps = new CTimeHW(2, 2000);
		boolean isRunMessage = true;
		Rect rtCvLock = new Rect();
		Matrix mtxScaled0 = new Matrix();
		Point ptTrans = new Point();
		CTimeHW timeMoveCheck = new CTimeHW(0, 99999999);

		@Override
		public void startAnimation(Animation animation) {
			super.startAnimation(animation);
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {

		}

		public void surfaceCreated(SurfaceHolder holder) {
			// First creation builds the game at the view's size, registers every entry of
			// CGV._aUiBase disabled, selects screen 1 and starts the thread. A later surface
			// creation only resets the game.
			if (flagMainLoop == 0) {
				game = new CGV(getWidth(), getHeight());
				flagMainLoop = 1;
				// 创建各个要显示的UI对象 *************************************************
				listUi = new CGameList();
				mainUi = new CGameMain();
				optionUi = new CGameOption();
				areaUi = new CGameArea();
				// 把各个UI加入游戏对象***
				for (int i = 0; i < CGV._cntFlagUi; i++) {
					game.Add(CGV._aUiBase[i], 0, CGV.hCM);
					CGV._aUiBase[i].SetEnable(false);
				}
				pntFps.setColor(Color.RED);
				pntFps.setTextAlign(Paint.Align.LEFT);
				CGV.isShowFps = true;
				CGV.SetFlagUiNext(1);
				CGV._timeSys = System.currentTimeMillis();
				CGV._timeNow = CGV._timeSys;
				CGV.m_isFirstPlayOver = false;
				ctimeLoading.Set(0, 2000);
				ctimeLoading.m_isNoPause = true;
				// 开线程 *********************************************************
				flagMainLoop = 2;
				thread = new ThreadMain(this);
				thread.start();
			} else {
				game.ReSet();
			}
			// Either way drawing resumes in state 2; the existing thread kept looping idle while
			// the state was 3.
			flagMainLoop = 2;
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			// Dropping to 3 keeps the thread alive but idle, so no frame locks a canvas on a
			// destroyed surface; a running blend is ended at once.
			if (flagMainLoop == 2) {
				flagMainLoop = 3;
				if (CGV._isBlendOn && game != null) {
					game._EndBlendOn();
				}
			}
			if (myholder != null)
				myholder.removeCallback(this);
		}

		/**
		 * Forwards to the game only when the position or action changed, dividing raw coordinates
		 * by fxs and fys. For example, fxs=fys=2 turns (400, 300) into (200, 150).
		 */
		public synchronized void OnMessage() {
			if (!CGV.isCreateOK) {
				return;
			}
			boolean isOnMessage = false;
			if (ptDrawTouch.x != ptMainTouch.x
					|| ptDrawTouch.y != ptMainTouch.y) {
				ptDrawTouch.x = ptMainTouch.x;
				ptDrawTouch.y = ptMainTouch.y;
				isOnMessage = true;
			}
			if (CGV.actTouch != actMainTouch) {
				CGV.actTouch = actMainTouch;
				isOnMessage = true;
			}
			if (isOnMessage && !isRunMessage && game != null) {
				if (CGV.fxs == 1.0f && CGV.fys == 1.0f) {
					game.OnMessage(ptDrawTouch, CGV.actTouch, 0, 0);
				} else {
					ptTrans.set((int) (ptDrawTouch.x / CGV.fxs),
							(int) (ptDrawTouch.y / CGV.fys));
					game.OnMessage(ptTrans, CGV.actTouch, 0, 0);
				}
			}
			// Draws immediately so the touch is shown without waiting for the loop, then lets the
			// loop draw again.
			mainView.Draw();
			isRunMessage = true;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			isRunMessage = false;
			// Action codes are 2 for down, 1 for move and -1 for up; any other action keeps the
			// previous code.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				actMainTouch = 2;
				break;
			case MotionEvent.ACTION_MOVE:
				// 移动事件间隔太短时忽略
				if (actMainTouch == 1
						&& timeMoveCheck.Get() < 30) {
					// A move arriving under 30 on timeMoveCheck after the last accepted move is
					// dropped: only time is updated and OnMessage is skipped.
					CGV.UpdateTime();
					return true;
				} else {
					actMainTouch = 1;
					timeMoveCheck.Set();
				}
				break;
			case MotionEvent.ACTION_UP:
				actMainTouch = -1;
				break;
			default:
				break;
			}
			// Raw coordinates are screen-relative, not view-relative.
			ptMainTouch.x = (int) event.getRawX();
			ptMainTouch.y = (int) event.getRawY();
			OnMessage();
			return true;
		}

		public void Draw() {
			if (!CGV.isCreateOK) {
				return;
			}
			// Locks only the desk-sized region. lockCanvas gives null when the surface is
			// unavailable, and then the frame is skipped.
			rtCvLock.set(0, 0, CGV.wDesk, CGV.hDesk);
			// 渲染开始*************************
			CGV.cv = myholder.lockCanvas(rtCvLock);
			if (CGV.cv != null) {
				// The scale matrix applies only while the game paints; the matrix is reset to
				// identity before posting.
				if (CGV.fxs == 1.0f && CGV.fys == 1.0f) {
					CGV.cv.setMatrix(mtxScaled0);
				} else {
					CGV.cv.setMatrix(CUiPic.mtxScaled);
				}
				CGV.cv.drawColor(Color.BLACK);
				game.OnPaint(CGV.pt0);
				CGV.cv.setMatrix(mtxScaled0);
				// 渲染结束*************************
				myholder.unlockCanvasAndPost(CGV.cv);
			}
		}

		/**
		 * Stores the holder in the activity, where Draw and onResume use it, and registers this
		 * view for its own surface callbacks.
		 */
		public ViewMain(Context context) {
			super(context);
			myholder = getHolder();
			myholder.addCallback(this);
			setKeepScreenOn(true);
		}
	}

}
