package com.ObmeLio;

/**
 * Background music switch; the app ships no music, so only the wanted and previous states are kept.
 */
public class MusicHW {
	static boolean m_isPlayBgm=false;
	static boolean m_isPlayBgmPre=false;
}
