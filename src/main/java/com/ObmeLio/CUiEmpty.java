/*
 * Invisible container of set width and height. Its area is rebuilt from that size and its
 * children, then each ancestor recomputes its own area in turn.
 */
package com.ObmeLio;

public class CUiEmpty extends CUiBase {
	int _w = 0;
	int _h = 0;
	public CUiEmpty(int w,int h) {
		SetWH(w,h);
	}
	public void SetWH(int w,int h) {
		_w = w;
		_h = h;
		
		_CheckArea();
	}

	//////////////////////////////////
	public void _CheckArea() {
		_m_rtArea.set(0,0,_w,_h);

		for (int i=0; i < _m_cntUiChild; i++) {
			CUiBase uiChild = _m_aUiChild[i];
			CGV.CheckUiRect(this, uiChild);
		}
		
		if (_m_uiParent != null) {
			_m_uiParent._CheckArea();
		}	
	}
}
