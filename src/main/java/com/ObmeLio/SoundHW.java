/*
 * Plays sounds from one static SoundPool, loading each resource on first request. CheckPool keeps
 * parallel arrays that map resource ids to pool ids, filled in call order up to the constructor's
 * capacity. Play plays a sound only when it is already loaded and the sound setting is on.
 */
package com.ObmeLio;

import android.media.AudioManager;
import android.media.SoundPool;

/**
 * SoundHW：
 * 声音播放类
 */
public class SoundHW {
	static int _m_cntSound, _m_maxSound;
	private static SoundPool _soundPool = null; // 新建声音池
	static int[] _m_aIdPool, _m_aIdSound;

	/**
	 * @param maxSound
	 *            指定SoundPool允许的最大并发流数
	 */
	@SuppressWarnings("deprecation")
	public SoundHW(int maxSound) {
		// Building again releases the old pool and forgets every loaded id.
		if (_soundPool != null)
			_soundPool.release();
		_soundPool = new SoundPool(maxSound, AudioManager.STREAM_MUSIC, 0);
		_m_cntSound = 0;
		_m_maxSound = maxSound;
		_m_aIdSound = new int[_m_maxSound];
		_m_aIdPool = new int[_m_maxSound];
	}

	/**
	 * 播放序号idSound的声音文件
	 * 
	 * @param idSound
	 *            声音idSound
	 */
	public static void Play(int idSound) {
		int idPool = CheckPool(idSound);
		if (idPool != -1 && CGV.sysData.isSoundOn) {
			 _soundPool.play(idPool, 1, 1, 0, 0, 1); 
		}
	}

	public static int CheckPool(int idSound) {
		for (int i = 0; i < _m_cntSound; i++) {
			if (_m_aIdSound[i] == idSound) {
				return _m_aIdPool[i];
			}
		}
		// 如果没找到, 开始加载, 本次返回-1
		if (idSound >= 0 && _m_cntSound < _m_maxSound) {
			// A miss loads and records the sound but returns -1, so the first Play of each sound
			// is silent. Negative ids, or a full table, load nothing.
			int idPool = _soundPool.load(CGV._con, idSound, 1);
			_m_aIdSound[_m_cntSound] = idSound;
			_m_aIdPool[_m_cntSound++] = idPool;
			CGV.SetSound(100, idSound);
		}
		return -1;
	}
}
