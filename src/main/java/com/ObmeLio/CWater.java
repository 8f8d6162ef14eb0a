/*
 * A 163-slot chain of preallocated points with per-slot layer values and a used count.
 */
package com.ObmeLio;

import android.graphics.Point;

public class CWater {
	Point[] aptLink=new Point[163];
	int[] alayerLink=new int[163];
	int cntLink; // 长度
	Point ptLast=new Point();

	public CWater() {
		cntLink=0;
		for(int i=0;i<163;i++)aptLink[i]=new Point();
	}
}
