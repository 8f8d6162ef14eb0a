/*
 * Serializes settings to one space-separated string: version, music and sound as 0/1, then ten
 * pairs from an and ab. The defaults give "4 1 1" followed by twenty 0s, 23 tokens in all.
 */
package com.ObmeLio;

//用于存取系统设置信息
//存储格式String如:
//版本 音乐 音效 (第1关数值 第1关标志) (第2关.. ), 各项以空格分隔
public class SysData {
	
	int version = 4;
	boolean isBgmOn = true;
	boolean isSoundOn = true;
	int[] an = new int[10]; 
	boolean[] ab = new boolean[10];
	String strData;
	
	public SysData(){
		for (int i = 0; i < 10; i++) {
			an[i] = 0;
			ab[i] = false;
		}
	}
	
	public String GetData(){
		strData = String.format("%d %d %d", version, isBgmOn?1:0, isSoundOn?1:0);
		for(int i = 0; i < 10; i++){
			strData += String.format(" %d", an[i]);
			strData += String.format(" %d", ab[i]?1:0);
		}
		return strData;
	}
	
	public void SetData(String dataSource){
		// Reads tokens by position in GetData's order; pair i sits at tokens 3+2i and 4+2i, so
		// fewer than 23 tokens fails.
		String[] strData = dataSource.split(" ");
		version = CGV.atoi(strData[0]);
		isBgmOn = CGV.atoi(strData[1]) > 0;
		isSoundOn = CGV.atoi(strData[2]) > 0;
		for(int i = 0; i < 10; i++){
			an[i] = CGV.atoi(strData[3 + i * 2 + 0]);
			ab[i] = CGV.atoi(strData[3 + i * 2 + 1]) > 0;
		}
	}
}
