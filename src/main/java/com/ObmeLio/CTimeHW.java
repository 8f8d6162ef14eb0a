/*
 * Measures elapsed time on CGV's clock from a start mark and, depending on the mode, clamps it at
 * a limit or restarts it when the limit is reached.
 */
package com.ObmeLio;

public class CTimeHW {
    int m_mode=0;//0=计到上限为止，1=到时归0并重新计时，2=到时取上限并重新计时
    int m_timeCount;
    long m_timeStart;
    boolean m_isNoPause=false;
    public CTimeHW(){
    	Set(0,Integer.MAX_VALUE);
    }
    public CTimeHW(int mode, int timeRun){
        Set(mode,timeRun);
    }
    public void Set(int mode, int timeCount){
        m_mode=mode;
        m_timeStart=m_isNoPause?CGV._timeSys:CGV._timeNow;
        m_timeCount=timeCount;
    }
    public void Set(){Set(m_mode,m_timeCount);}
    public int Get(){
        long timeNow=m_isNoPause?CGV._timeSys:CGV._timeNow;
        // A zero start, set while the clock read 0, is replaced by the first read.
        if(m_timeStart==0) m_timeStart=timeNow;
        long r=timeNow-m_timeStart;
        switch (m_mode) {
            case 2:
                if(r>=m_timeCount){r=m_timeCount;m_timeStart=timeNow;}
                break;
            case 1:
                // For example, with limit 500 and 620 elapsed, this returns 0 and restarts from
                // now, so the extra 120 is dropped.
                if(r>=m_timeCount){r=0;m_timeStart=timeNow;}
                break;
            default:
                if(m_timeCount>0&&r>m_timeCount) r=m_timeCount;
                break;
        }
        return (int)r;
    }
    public int GetSetTime(){
        return m_timeCount>=1?m_timeCount:-1;
    }
    public void SetRunTime(int time){
        // Backdates the start so that the next Get returns about time.
        m_timeStart=(m_isNoPause?CGV._timeSys:CGV._timeNow)-time;
    }
}
