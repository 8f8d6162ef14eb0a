/*
 * Builds the option screen: five choice buttons, each with a plate picture holding a white text
 * label, and a 3-by-8 grid of 60-pixel logo tiles starting at y=500 with four flashing effects.
 * The constructor adds children in paint order: backgrounds first, then logo layers, then effects.
 * OnMessage turns a press on button i into shared game state in CGV and requests the next screen.
 * SetEnable refreshes the labels from CGV.sysData each time the screen is shown.
 */
package com.ObmeLio;

import android.graphics.Color;
import android.graphics.Point;

public class CGameOption extends CUiBase{
    /**
     * Buttons 0 to 3 start mode 0 and button 4 starts mode 1; the same index picks the label and
     * slot 1+i of CGV.sysData.an.
     */
    CUiButton[] aBtnPlay=new CUiButton[5];
    CUiPic[] aPicArea=new CUiPic[aBtnPlay.length];
    CUiText[] aTxtArea=new CUiText[aBtnPlay.length];
    /**
     * Maps a tile code to a drawable id; only slots 0-5, 10-15, 20-25, 30-35 and 40-45 are filled
     * and the rest stay 0.
     */
    int[] m_aIdxDataBmp=new int[50];
    //[行][列][图层]：>=0为m_aIdxDataBmp的下标，-1=无图，-2=连背景也不加
    int[][][] m_aaaIdxLogoBmp=new int[][][]{
            {{30,-1},{30,-1},{30,-1},{30,-1},{30,-1},{32,-1},{-1,-1},{-1,-1}},//注意更改第一个数字时背景的检测
            {{-2,-2},{24,-1},{22,-1},{24,-1},{20,-1},{20,31},{20,-1},{20,-1}},//注意更改第一个数字时背景的检测
            {{20,-1},{25,-1},{23,-1},{25,-1},{-2,-2},{33,-1},{30,-1},{30,-1}},//注意更改第一个数字时背景的检测
    };
    CUiPic[][][] m_aaaPicLogo=new CUiPic[m_aaaIdxLogoBmp.length][m_aaaIdxLogoBmp[0].length][m_aaaIdxLogoBmp[0][0].length];
    CUiPic[][] m_aaPicBack=new CUiPic[m_aaaIdxLogoBmp.length][m_aaaIdxLogoBmp[0].length];//第一层>=-1时才加背景
    CUiPic[] m_aPicBack4=new CUiPic[2];
    CUiEffect[] m_aEffSquare=new CUiEffect[4];
    public CGameOption() {
        super();
        CGV.SetFlagGameData(1, this,true);
        m_aIdxDataBmp[0]= R.drawable.pb0;
        m_aIdxDataBmp[1]=R.drawable.pb1;
        m_aIdxDataBmp[2]=R.drawable.pb2;
        m_aIdxDataBmp[3]=R.drawable.pb3;
        m_aIdxDataBmp[4]=R.drawable.pb4;
        m_aIdxDataBmp[5]=R.drawable.pb5;
        m_aIdxDataBmp[10]=R.drawable.pg0;
        m_aIdxDataBmp[11]=R.drawable.pg1;
        m_aIdxDataBmp[12]=R.drawable.pg2;
        m_aIdxDataBmp[13]=R.drawable.pg3;
        m_aIdxDataBmp[14]=R.drawable.pg4;
        m_aIdxDataBmp[15]=R.drawable.pg5;
        m_aIdxDataBmp[20]=R.drawable.pu0;
        m_aIdxDataBmp[21]=R.drawable.pu1;
        m_aIdxDataBmp[22]=R.drawable.pu2;
        m_aIdxDataBmp[23]=R.drawable.pu3;
        m_aIdxDataBmp[24]=R.drawable.pu4;
        m_aIdxDataBmp[25]=R.drawable.pu5;
        m_aIdxDataBmp[30]=R.drawable.pr0;
        m_aIdxDataBmp[31]=R.drawable.pr1;
        m_aIdxDataBmp[32]=R.drawable.pr2;
        m_aIdxDataBmp[33]=R.drawable.pr3;
        m_aIdxDataBmp[34]=R.drawable.pr4;
        m_aIdxDataBmp[35]=R.drawable.pr5;
        m_aIdxDataBmp[40]=R.drawable.py0;
        m_aIdxDataBmp[41]=R.drawable.py1;
        m_aIdxDataBmp[42]=R.drawable.py2;
        m_aIdxDataBmp[43]=R.drawable.py3;
        m_aIdxDataBmp[44]=R.drawable.py4;
        m_aIdxDataBmp[45]=R.drawable.py5;

        aBtnPlay[0]=new CUiButton(R.drawable.btn_option1_0, R.drawable.btn_option1_1,R.drawable.btn_option1_1,false, true);
        aBtnPlay[1]=new CUiButton(R.drawable.btn_option2_0, R.drawable.btn_option2_1,R.drawable.btn_option2_1,false, true);
        aBtnPlay[2]=new CUiButton(R.drawable.btn_option3_0, R.drawable.btn_option3_1,R.drawable.btn_option3_1,false, true);
        aBtnPlay[3]=new CUiButton(R.drawable.btn_option4_0, R.drawable.btn_option4_1,R.drawable.btn_option4_1,false,true);
        aBtnPlay[4]=new CUiButton(R.drawable.btn_option6_0, R.drawable.btn_option6_1,R.drawable.btn_option6_1,false,true);
        for(int i=0;i<aBtnPlay.length;i++){
            aPicArea[i]=new CUiPic(R.drawable.btn_option_no);
            aTxtArea[i]=new CUiText(30, Color.WHITE,1);

            // The plate sits 130 pixels below its button and the label sits at (62,32) inside the
            // plate, so both move with the button.
            aBtnPlay[i].Add(aPicArea[i],-2,130);
            aPicArea[i].Add(aTxtArea[i],62,32);
            // Row one puts i=0..2 at x=40, 185, 330, y=67; row two shifts right by 72, putting i=3
            // at x=112 and i=4 at x=257, both at y=287.
            if(i<3) Add(aBtnPlay[i], 40+i%3*145, 67+i/3*220);
            else Add(aBtnPlay[i], 112+i%3*145, 67+i/3*220);
        }
        for(int iLine=0;iLine<3;iLine++){
            for(int iImage=0;iImage<8;iImage++){
                // A code of -1 still gets a background tile; only -2 (row 1 column 0 and row 2
                // column 4) leaves the cell empty.
                if(m_aaaIdxLogoBmp[iLine][iImage][0]>=-1){
                    m_aaPicBack[iLine][iImage]=new CUiPic(R.drawable.bnt_back);
                    Add(m_aaPicBack[iLine][iImage], 0+iImage*60, 500+iLine*60);
                }
            }
        }
        m_aPicBack4[0]=new CUiPic(R.drawable.bnt_back4);
        m_aPicBack4[1]=new CUiPic(R.drawable.bnt_back4);
        // The two wider backgrounds cover row 1, columns 2 and 3, and are added after the plain
        // ones, so they draw over them.
        Add(m_aPicBack4[0], 0+2*60, 500+1*60);
        Add(m_aPicBack4[1], 0+3*60, 500+1*60);
        for(int iLine=0;iLine<3;iLine++){
            for(int iImage=0;iImage<8;iImage++){
                for(int iLay=0;iLay<2;iLay++) {//2层
                    // Layer 0 is added before layer 1, so for row 1 column 5 code 31 draws over
                    // code 20.
                    if(m_aaaIdxLogoBmp[iLine][iImage][iLay]>=0){
                        m_aaaPicLogo[iLine][iImage][iLay]=new CUiPic(m_aIdxDataBmp[m_aaaIdxLogoBmp[iLine][iImage][iLay]]);
                        Add(m_aaaPicLogo[iLine][iImage][iLay], 0+iImage*60, 500+iLine*60);
                    }
                }
            }
        }
        for(int i=0;i<m_aEffSquare.length;i++) m_aEffSquare[i]=new CUiEffect();
        m_aEffSquare[0].SetFlash(1,0,900000000,ImageHW.GetBmp(R.drawable.square_flah),900000,0,0,0,0,0,160,0,0,1,1,1,1);
        m_aEffSquare[1].SetFlash(1,0,900000000,ImageHW.GetBmp(R.drawable.square_flah),900000,0,0,0,0,0,160,0,0,1,1,1,1);
        m_aEffSquare[2].SetFlash(1,0,900000000,ImageHW.GetBmp(R.drawable.square_flah2),900000,0,0,0,0,0,160,0,0,1,1,1,1);
        m_aEffSquare[3].SetFlash(1,0,900000000,ImageHW.GetBmp(R.drawable.square_flah2),900000,0,0,0,0,0,160,0,0,1,1,1,1);
        // Effects go on row 0 columns 6 and 7, which have backgrounds but no logo, and on the two
        // wider row 1 cells; they are added last, so they draw over all tiles.
        Add(m_aEffSquare[0],360,500);
        Add(m_aEffSquare[1],420,500);
        Add(m_aEffSquare[2],0+2*60,500+1*60);
        Add(m_aEffSquare[3],0+3*60,500+1*60);
    }
    @Override
    public void OnMessage(Point pt, int message, int p1, int p2) {
        super.OnMessage(pt, message, p1, p2);
        for(int i=0;i<aBtnPlay.length;i++){
            if(!CGV.IsMouseDown(aBtnPlay[i])) continue;
            CGV.m_isFirstPlayOver =false;
            CGV.sysData.an[9]=i;
            // Copies the chosen slot into slot 0: pressing button 2 copies an[3] into an[0] and
            // stores 2 in an[9].
            CGV.sysData.an[0]=CGV.sysData.an[1+i];
            CGV._isBlendRight=true;CGV.flagGameReStart=true;
            if(i<4){CGV.modeGame=0;CGV.SetFlagUiNext(100);}
            else{CGV.modeGame=1;CGV.SetFlagUiNext(10000);}
            // Stops at the first pressed button, so at most one choice is applied per message.
            break;
        }
    }
    @Override
    public void SetEnable(boolean isEnable) {
        if(isEnable){
            int i;
            // The loop stops one short, leaving i at 4 for the last label; an[1]=7 with
            // anLevelMax[0]=120 shows 007/120.
            for(i=0;i<aBtnPlay.length-1;i++){
                aTxtArea[i].SetText(String.format("%03d/%03d",CGV.sysData.an[1+i],CGV.anLevelMax[i]));
            }
            // The last button shows a seven-digit value with no maximum, e.g. an[5]=1234 shows
            // 0001234.
            aTxtArea[i].SetText(String.format("%07d",CGV.sysData.an[1+i]));
        }
        super.SetEnable(isEnable);
    }
}
