/*
 * Loads bitmaps from app resources, caches them by resource id, and alpha-blends one bitmap onto
 * another in place. GetBmp searches the cache linearly and decodes only on a miss. DrawBmp works
 * on copies of both pixel arrays and writes the result back into dst.
 */
package com.ObmeLio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.Buffer;
import java.nio.IntBuffer;

// 装载并缓存图片
public class ImageHW {
	/**
	 * _m_aId and _m_aBmp are parallel arrays, and only their first _m_cntImg slots are filled.
	 */
	static int _m_cntImg=0;
	static int[] _m_aId=new int[100];
	static Bitmap _m_aBmp[]=new Bitmap[100];
	static BitmapFactory.Options ots=null; // 给资源加载器的选项

	public static Bitmap GetBmp(int id,boolean mustNew) {
		if(id<0)return null;
		if(!mustNew) {
			for(int i=0;i<_m_cntImg;i++)if(_m_aId[i]==id)return _m_aBmp[i];
			// 扩充缓存数组
			if(_m_aBmp.length<=_m_cntImg) {
				int cntImg=_m_aBmp.length;
				int[] aId=new int[cntImg+100];
				Bitmap[] aBmp=new Bitmap[cntImg+100];
				for(int i=0;i<cntImg;i++){aId[i]=_m_aId[i];aBmp[i]=_m_aBmp[i];}
				_m_aId=aId;_m_aBmp=aBmp;
			}
			// 缓存图片
			_m_aId[_m_cntImg]=id;
			if(ots==null){
				ots=new BitmapFactory.Options();
				ots.inPreferredConfig=Bitmap.Config.ARGB_8888;
				// Equal source and target density keeps the decoded bitmap at its pixel size, with
				// no density scaling.
				ots.inDensity=1;ots.inTargetDensity=1;
			}
			// Id 0 is cached as a null bitmap.
			_m_aBmp[_m_cntImg]=id!=0 ? BitmapFactory.decodeResource(CGV.res,id,ots) : null;
			_m_cntImg++;
			return _m_aBmp[_m_cntImg-1];
		}else {
			// Bypasses the cache and decodes with default options, so the result is not stored.
			return BitmapFactory.decodeResource(CGV.res,id);
		}
	}
	public static Bitmap GetBmp(int id) {
		return GetBmp(id,false);
	}

	// 把bmp按透明度混合绘制到dst的(px,py)处,结果装到dst
	public static void DrawBmp(Bitmap bmp,Bitmap dst,int px,int py) {
		int wBmp=bmp.getWidth(),wDst=dst.getWidth();
		// Row stride in ints, assuming 4 bytes per pixel.
		int amtLineRbc4BytesBmp=bmp.getRowBytes()/4,amtLineRbc4BytesDst=dst.getRowBytes()/4;
		int linesBmp=bmp.getHeight(),linesDst=dst.getHeight();
		IntBuffer bufBmp=IntBuffer.allocate(linesBmp*amtLineRbc4BytesBmp);
		IntBuffer bufDst=IntBuffer.allocate(linesDst*amtLineRbc4BytesDst);
		bmp.copyPixelsToBuffer(bufBmp);
		dst.copyPixelsToBuffer(bufDst);
		((Buffer)bufBmp).rewind();((Buffer)bufDst).rewind();
		int[] dataBmp=bufBmp.array();
		int[] dataDst=bufDst.array();
		// Clips the blended area to what fits in dst to the right of and below (px, py).
		linesBmp=linesBmp<linesDst-py?linesBmp:linesDst-py;
		wBmp=wBmp<wDst-px?wBmp:wDst-px;
		for(int y=0;y<linesBmp;y++)for(int x=0;x<wBmp;x++) {
			int pxBmp=dataBmp[y*amtLineRbc4BytesBmp+x];
			int pxDst=dataDst[(py+y)*amtLineRbc4BytesDst+(px+x)];
			int alpha1=pxBmp>>>24;
			int alpha2=pxDst>>>24;
			// The result alpha is the larger of the two. Each color byte is dst*(255-a)+src*a
			// shifted right by 8, so a=255, src 200 and dst 100 give 51000>>8 = 199.
			dataDst[(py+y)*amtLineRbc4BytesDst+(px+x)]=((alpha1<alpha2?alpha2:alpha1)<<24)
					+(((pxDst>>>16&0xff)*(255-alpha1)+(pxBmp>>>16&0xff)*alpha1>>8)<<16)
					+(((pxDst>>>8&0xff)*(255-alpha1)+(pxBmp>>>8&0xff)*alpha1>>8)<<8)
					+(((pxDst&0xff)*(255-alpha1)+(pxBmp&0xff)*alpha1>>8));
		}
		((Buffer)bufDst).rewind();dst.copyPixelsFromBuffer(bufDst);
	}
}
