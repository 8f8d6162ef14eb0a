/*
 * Draws an integer as a row of digit bitmaps, optionally with a sign bitmap to the left and comma
 * bitmaps every three digits. SetNumber turns the value into a digit string, padded with zeros up
 * to the minimum count or replaced by nines past the maximum. OnPaint lays that string out
 * right-aligned, or centred, inside a box sized for the maximum digit count.
 */
package com.ObmeLio;

import android.graphics.Bitmap;
import android.graphics.Point;

// 绘制数字
public class CUiNumber extends CUiBase {

	//////////////////////////////
	Bitmap[] m_aBmpNumber = new Bitmap[13];			// 0 .. 12 0-9 , 10 Comma 11 Minus 12 Plus
	/**
	 * Width of each digit cell; a positive widthNumber overrides the width of the zero bitmap.
	 */
	int m_widthNumber = -1;		// 数字宽度，从m_aBmpNumber[0]的Width洗出来
	int m_widthComma = 0;
	
	///////////////////////////////
	int m_nShowNumber = 0;	// 显示的数字
	int m_cntDigitMin = 0;	// 显示的数据最少位数，多余补0
	int m_cntDigitMax = 0;	// 显示的数据最多位数
	
	//////////////////////
	Point m_ptShow = new Point();
	String m_szShow = new String();
	boolean m_isSetMiddle = false;		// 从Middle显示
	
	public CUiNumber(int idBmp0,int idBmp1,int idBmp2, int idBmp3, int idBmp4, int idBmp5, int idBmp6, int idBmp7, int idBmp8, int idBmp9, int idBmpComma, int idBmpMinus,int idBmpPlus,	
			int cntDigitMin, int cntDigitMax, int widthNumber, boolean isSetMiddle) {
		m_aBmpNumber[ 0] = ImageHW.GetBmp(idBmp0); 
		m_aBmpNumber[ 1] = ImageHW.GetBmp(idBmp1);
		m_aBmpNumber[ 2] = ImageHW.GetBmp(idBmp2); 
		m_aBmpNumber[ 3] = ImageHW.GetBmp(idBmp3);
		m_aBmpNumber[ 4] = ImageHW.GetBmp(idBmp4);
		m_aBmpNumber[ 5] = ImageHW.GetBmp(idBmp5);
		m_aBmpNumber[ 6] = ImageHW.GetBmp(idBmp6);
		m_aBmpNumber[ 7] = ImageHW.GetBmp(idBmp7);
		m_aBmpNumber[ 8] = ImageHW.GetBmp(idBmp8);
		m_aBmpNumber[ 9] = ImageHW.GetBmp(idBmp9);
		m_aBmpNumber[10] = ImageHW.GetBmp(idBmpComma);
		m_aBmpNumber[11] = ImageHW.GetBmp(idBmpMinus);
		m_aBmpNumber[12] = ImageHW.GetBmp(idBmpPlus);
		
		m_cntDigitMin = cntDigitMin;
		// A maximum below the minimum is raised to it, so zero padding always fits within the
		// maximum.
		m_cntDigitMax = (cntDigitMax >= cntDigitMin) ? cntDigitMax : cntDigitMin;
		
		m_widthNumber = ((widthNumber > 0) ? widthNumber : (m_aBmpNumber[0].getWidth()));
		m_widthComma = (m_aBmpNumber[10] != null)?m_aBmpNumber[10].getWidth():0;
		
		int wMinusPlus = (m_aBmpNumber[11] != null)?(m_aBmpNumber[11].getWidth()):0;
		// Keeps the wider of the minus and plus bitmaps, so the area leaves room for either sign.
		wMinusPlus = (m_aBmpNumber[12] == null || wMinusPlus > m_aBmpNumber[12].getWidth()) ? wMinusPlus : (m_aBmpNumber[12].getWidth());
		
		// The area starts at -wMinusPlus because the sign bitmap is drawn left of the first digit.
		_m_rtArea.set(-wMinusPlus,0 , 
				m_widthNumber*m_cntDigitMax  + m_widthComma*(m_cntDigitMax-1)/3,
				m_aBmpNumber[0].getHeight());				// 取一个数字的宽乘以位数为范围区
		
		m_isSetMiddle = isSetMiddle;						// 是否从中间显示
		
		// Setting -1 first makes it differ from 0, so the SetNumber(0) call below passes the
		// equality check and builds the string.
		m_nShowNumber = -1;
		SetNumber(0);
	}
	
	public CUiNumber(int idBmp0,int idBmp1,int idBmp2, int idBmp3, int idBmp4, int idBmp5, int idBmp6, int idBmp7, int idBmp8, int idBmp9, 
			int cntDigitMin, int cntDigitMax, int widthNumber, boolean isSetMiddle) {
		m_aBmpNumber[ 0] = ImageHW.GetBmp(idBmp0); 
		m_aBmpNumber[ 1] = ImageHW.GetBmp(idBmp1);
		m_aBmpNumber[ 2] = ImageHW.GetBmp(idBmp2); 
		m_aBmpNumber[ 3] = ImageHW.GetBmp(idBmp3);
		m_aBmpNumber[ 4] = ImageHW.GetBmp(idBmp4);
		m_aBmpNumber[ 5] = ImageHW.GetBmp(idBmp5);
		m_aBmpNumber[ 6] = ImageHW.GetBmp(idBmp6);
		m_aBmpNumber[ 7] = ImageHW.GetBmp(idBmp7);
		m_aBmpNumber[ 8] = ImageHW.GetBmp(idBmp8);
		m_aBmpNumber[ 9] = ImageHW.GetBmp(idBmp9);
		m_aBmpNumber[10] = null;
		m_aBmpNumber[11] = null;
		m_aBmpNumber[12] = null;
		
		m_cntDigitMin = cntDigitMin;
		m_cntDigitMax = (cntDigitMax >= cntDigitMin) ? cntDigitMax : cntDigitMin;
		
		m_widthNumber = ((widthNumber > 0) ? widthNumber : (m_aBmpNumber[0].getWidth()));
		m_widthComma = 0;
		
		_m_rtArea.set(0			, 0			,m_widthNumber*m_cntDigitMax,m_aBmpNumber[0].getHeight());				// 取一个数字的宽乘以位数为范围区
		
		m_isSetMiddle = isSetMiddle;						// 是否从中间显示
		
		m_nShowNumber = -1;
		SetNumber(0);
	}
	
	public void SetNumber(int num) {
		// The same value returns early, keeping the current string.
		if (m_nShowNumber == num) {
			return;
		}
		
		m_nShowNumber = num;
	
		m_szShow = "";
		
		if (num < 0) {
			num = -num;
		}
		
		int nDigit = CGV.CheckNumberDigit(num);
		if (nDigit <= m_cntDigitMax) {		// 数字位数小于最大位数 
			// With nDigit 1 and a minimum of 3, the loop adds two zeros, so a single digit 7 shows
			// as 007.
			for (int i=nDigit; i < m_cntDigitMin; i++) {		// 数字位数小于最小位数，开始用0补齐
				m_szShow += "0";
			}
			
			m_szShow += String.format("%d", num);
		}
		else {								// 位数超出最大位数，全部用9填充
			// Too many digits shows m_cntDigitMax nines; a maximum of 2 shows 99.
			for (int i=0; i < m_cntDigitMax; i++) {
				m_szShow += "9";
			}
		}
	}
	public void OnPaint(Point pt) {
		super.OnPaintPre();
		if (m_isShow) {
			m_ptShow.set(pt.x+m_ptPos.x, pt.y+m_ptPos.y);
			int len = m_szShow.length();
			// Commas in the string: 7 digits give (7-1)/3 = 2.
			int cntComma = (len-1)/3;
			// Right-aligns by skipping the unused digit cells and unused comma cells. With max 6,
			// digit width 10, comma width 4 and "123", the shift is (6-3)*10 + (1-0)*4 = 34.
			m_ptShow.x += 
					(m_cntDigitMax-len)*m_widthNumber + 
					(((m_cntDigitMax-1)/3)-(len-1)/3)*m_widthComma
					;
			
			// Pulls back by half the spare width to centre the string. In the same example, lenMax
			// 64 and len0 30 move it back 17, leaving an offset of 17.
			if (m_isSetMiddle) {
				int lenMax = m_cntDigitMax*m_widthNumber + ((m_cntDigitMax-1)/3)*m_widthComma;
				int len0 = m_widthNumber*len + m_widthComma*cntComma;
				m_ptShow.x -= ((lenMax - len0)/2);
			}
				
			// The sign sits just left of the first digit; minus is drawn only for negatives and
			// plus only for positives, so zero gets no sign.
			if (m_nShowNumber< 0 && m_aBmpNumber[11] != null) {
				CGV.cv.drawBitmap(m_aBmpNumber[11],  m_ptShow.x-m_aBmpNumber[11].getWidth(), m_ptShow.y,null);
			} else if (m_nShowNumber> 0 && m_aBmpNumber[12] != null) {
				CGV.cv.drawBitmap(m_aBmpNumber[12],  m_ptShow.x-m_aBmpNumber[12].getWidth(), m_ptShow.y,null);
			}
			
			
			// Each digit's x is its cell plus the commas to its left, which is cntComma minus the
			// commas after it. In "1234", the 1 gets no shift and the other three digits shift by
			// one comma.
			for (int i=len-1; i>=0; i--) {								// 对数字每一位依次显示
				if (m_szShow.charAt(i) >= '0' && '9' >= m_szShow.charAt(i) ) {
					Bitmap bmpShow = m_aBmpNumber[m_szShow.charAt(i)-'0'];
					CGV.cv.drawBitmap(bmpShow,  
							m_ptShow.x+m_widthNumber*i + (cntComma-(len-i-1)/3)*m_widthComma,m_ptShow.y,null);
				
					// A comma follows digit i when a multiple of three digits remains after it,
					// and never after the last digit; in "1234" it goes after the 1.
					if (len-1 != i && ((len-i-1)%3 == 0) && m_aBmpNumber[10] != null) {  // 显示逗号
						CGV.cv.drawBitmap(m_aBmpNumber[10],  
								m_ptShow.x+(i+1)*m_widthNumber + (cntComma-(len-i-1)/3)*m_widthComma,m_ptShow.y,null);
					}	
				}
			}
		}
		
		
		super.OnPaint(pt);
	}
}
