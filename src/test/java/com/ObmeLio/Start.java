// Plays the host's part, as Android does on a phone: builds MainActivity with Robolectric, hands its
// view a surface holder whose canvas draws into a bitmap (Robolectric's holder gives none), calls
// surfaceCreated (Robolectric never does), sends touches through ViewMain.onTouchEvent, writes what
// the surface shows to target/screen.png and presses back until the app ends.
package com.ObmeLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	MainActivity m_activity;
	Bitmap m_bmpScreen;
	ReentrantLock m_lockCanvas=new ReentrantLock();

	static void SaveData(SysData sysData) throws Exception {
		FileOutputStream fos=RuntimeEnvironment.getApplication().openFileOutput("data.txt",0);
		fos.write(sysData.GetData().getBytes());
		fos.close();
	}
	void Launch() {
		// The game's statics outlive an app run inside one JVM.
		CGV._isBlendOn=false;
		CUiButton.g_btnFocus=null;
		CUiButton._m_isDownFlashOn=false;
		CGV.sysData=new SysData();
		CGV.modeGame=0;
		m_activity=Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivity.ViewMain view=m_activity.mainView;
		m_bmpScreen=Bitmap.createBitmap(view.getWidth(),view.getHeight(),Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(m_bmpScreen);
		canvas.setDensity(Bitmap.DENSITY_NONE);
		SurfaceHolder holder=m_activity.myholder;
		m_activity.myholder=(SurfaceHolder)Proxy.newProxyInstance(getClass().getClassLoader(),new Class<?>[]{SurfaceHolder.class},
				(proxy,method,args)->{
					switch(method.getName()) {
					case "lockCanvas": m_lockCanvas.lock(); return canvas;
					case "unlockCanvasAndPost": m_lockCanvas.unlock(); return null;
					default: return method.invoke(holder,args);
					}
				});
		view.surfaceCreated(m_activity.myholder);
		Wait(300);
	}
	void Wait(int ms) {
		for(long end=System.currentTimeMillis()+ms;System.currentTimeMillis()<end;) {
			SystemClock.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
	void Touch(int action,int x,int y) {
		m_activity.mainView.onTouchEvent(MotionEvent.obtain(0,SystemClock.uptimeMillis(),action,x*CGV.fxs,y*CGV.fys,0));
	}
	/** A tap at (x,y) of the 480 x 800 design space, then time for the press flash and a screen change. */
	void Tap(int x,int y) {
		Touch(MotionEvent.ACTION_DOWN,x,y);
		Touch(MotionEvent.ACTION_UP,x,y);
		Wait(1300);
	}
	/** Stores sysData, starts the app and taps mode button i (0-4) on the first screen, then waits for the game. */
	void ChooseMode(SysData sysData,int i) throws Exception {
		SaveData(sysData);
		Launch();
		Tap(i<3?100+i*145:172+(i-3)*145,i<3?212:432);
		Wait(1500);
	}
	void Swipe(int x,int y,int dx,int dy) {
		Touch(MotionEvent.ACTION_DOWN,x,y);
		Touch(MotionEvent.ACTION_MOVE,x+dx,y+dy);
		Touch(MotionEvent.ACTION_UP,x+dx,y+dy);
		Wait(50);
	}
	void Back() {
		m_activity.onBackPressed();
		Wait(800);
	}
	void SaveScreen(String path) throws Exception {
		m_lockCanvas.lock();
		try(FileOutputStream fos=new FileOutputStream(path)) {
			m_bmpScreen.compress(Bitmap.CompressFormat.PNG,100,fos);
		} finally {
			m_lockCanvas.unlock();
		}
	}
	/** Presses back until the app ends, and waits for its render thread. */
	void Exit() throws Exception {
		for(int i=0;i<10&&!m_activity.isFinishing();i++) Back();
		m_activity.thread.join(2000);
		assertTrue(m_activity.isFinishing());
	}

	@Test public void start() throws Exception {
		SysData sysData=new SysData();
		sysData.an[1]=7;
		sysData.an[5]=1234;
		SaveData(sysData);
		Launch();
		SaveScreen("target/screen.png");
		assertEquals(1,CGV.flagUiNow);
		assertEquals("007/900",((CGameOption)CGV.GetUi(1)).aTxtArea[0].m_szShow);
		assertEquals("0001234",((CGameOption)CGV.GetUi(1)).aTxtArea[4].m_szShow);
		Exit();
	}
}
