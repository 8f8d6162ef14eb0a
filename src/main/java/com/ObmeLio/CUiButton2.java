/*
 * Two-state toggle made of two child buttons placed at the same origin, one built from the on
 * image and one from the off image. SetBtnOn enables one and disables the other, and OnMessage
 * calls it when either button reports a mouse press.
 */
package com.ObmeLio;

import android.graphics.Point;

public class CUiButton2 extends CUiBase {
	CUiButton [] m_aBtn = new CUiButton[2];
	public CUiButton2(int idButtonOn, int idButtonOff) {
		m_aBtn[0] = new CUiButton(idButtonOn,idButtonOn,idButtonOn,false,false);
		m_aBtn[1] = new CUiButton(idButtonOff,idButtonOff,idButtonOff,false,false);
		
		Add(m_aBtn[0],0,0);
		Add(m_aBtn[1],0,0);
		
		// The off button starts disabled.
		m_aBtn[1].SetEnable(false);
	}
	
	public void OnMessage(Point pt, int message, int p1, int p2) {
		super.OnMessage(pt, message,p1,p2);
		// A press on the first button switches to off; a press on the second switches back to on.
		if (CGV.IsMouseDown(m_aBtn[0])) {
			SetBtnOn(false);
		} else if (CGV.IsMouseDown(m_aBtn[1])) {
			SetBtnOn(true);			
		}
	}
	
	public boolean IsBtnOn() {
		return m_aBtn[0].m_isActive;
	}
	public void SetBtnOn(boolean isOn) {
		if (!isOn) {
			m_aBtn[1].SetEnable(true);
			m_aBtn[0].SetEnable(false);
		} else {
			m_aBtn[0].SetEnable(true);
			m_aBtn[1].SetEnable(false);
		}
	}


}
