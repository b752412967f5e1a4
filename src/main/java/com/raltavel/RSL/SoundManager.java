package com.raltavel.RSL;

import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * Plays short sound effects with a SoundPool. Subclasses pass the raw resource ids of their
 * effects; an effect is then played by its index in that list.
 */
public class SoundManager
{
	private static final int MAX_STREAMS = 8;

	private final SoundPool pool;

	private final int[] sounds;

	/**
	 * The latest streams, for stopAll; the pool itself plays no more than MAX_STREAMS at once.
	 */
	private final int[] streams = new int[MAX_STREAMS];

	private int nextStream;

	/**
	 * Loads the effects.
	 * 
	 * @param resIds
	 *            raw resource id of each effect.
	 */
	public SoundManager(int[] resIds)
	{
		pool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS)
				.setAudioAttributes(new AudioAttributes.Builder()
						.setUsage(AudioAttributes.USAGE_GAME).build())
				.build();
		sounds = new int[resIds.length];
		for (int i = 0; i < resIds.length; i++)
			sounds[i] = pool.load(RSLMainApp.app, resIds[i], 1);
	}

	/**
	 * Plays an effect.
	 * 
	 * @param id
	 *            index of the effect.
	 * @param loop
	 *            extra repeats, -1 for ever.
	 * @param volumePct
	 * @param ratePct
	 *            playback speed, 100 is normal.
	 * @param priority
	 */
	public synchronized void play(int id, int loop, int volumePct, float ratePct, int priority)
	{
		float volume = Math.min(volumePct, 100) / 100f;
		streams[nextStream] = pool.play(sounds[id], volume, volume, priority, loop, ratePct / 100f);
		nextStream = (nextStream + 1) % MAX_STREAMS;
	}

	public void pauseAll()
	{
		pool.autoPause();
	}

	/**
	 * Resumes what pauseAll paused.
	 */
	public static void resumeAll()
	{
		RSLMainApp.soundManager.pool.autoResume();
	}

	public synchronized void stopAll()
	{
		for (int i = 0; i < MAX_STREAMS; i++)
			pool.stop(streams[i]);
	}
}
