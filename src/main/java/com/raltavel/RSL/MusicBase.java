package com.raltavel.RSL;

import android.media.MediaPlayer;

/**
 * Plays the app's music, one track at a time. Subclasses fill {@link #tracks} with raw resource
 * ids. Volumes are in percent; fades are counted in frames and stepped by the frame loop.
 */
public class MusicBase
{
	/**
	 * Raw resource id of each track.
	 */
	protected int[] tracks;

	private MediaPlayer player;

	private int currentTrack = -1;

	private boolean paused;

	private int volume;

	private int fadeFrom, fadeTo, fadeFrames, fadeStep;

	/**
	 * Asked before a track plays or resumes.
	 * 
	 * @param track
	 * @return
	 */
	public boolean isMusicEnabled(int track)
	{
		return true;
	}

	public synchronized boolean isPlaying(int track)
	{
		return player != null && currentTrack == track && player.isPlaying();
	}

	/**
	 * Stops the current track and plays the given one, if music is enabled for it.
	 * 
	 * @param track
	 * @param loop
	 * @param volumePct
	 */
	public synchronized void playTrack(int track, boolean loop, int volumePct)
	{
		stop();
		if (!isMusicEnabled(track))
			return;
		player = MediaPlayer.create(RSLMainApp.app, tracks[track]);
		// create answers null when the file cannot be played.
		if (player == null)
			return;
		currentTrack = track;
		player.setLooping(loop);
		setVolume(volumePct);
		player.start();
	}

	/**
	 * Plays the track at full volume.
	 */
	public void play(int track, boolean loop)
	{
		playTrack(track, loop, 100);
	}

	/**
	 * Plays the track looped, rising from silence to the volume over the frames.
	 */
	public synchronized void fadeInTheme(int track, int frames, int volumePct)
	{
		playTrack(track, true, 0);
		startFade(0, volumePct, frames);
	}

	/**
	 * Lowers the track to silence over the frames, then stops it. Another track is left playing.
	 */
	public synchronized void fadeOut(int track, int frames)
	{
		if (player != null && currentTrack == track)
			startFade(volume, 0, frames);
	}

	public synchronized void pause()
	{
		if (player != null && player.isPlaying())
		{
			player.pause();
			paused = true;
		}
	}

	/**
	 * Resumes a paused track if music is enabled for it.
	 */
	public synchronized void resume()
	{
		if (paused && player != null && isMusicEnabled(currentTrack))
		{
			player.start();
			paused = false;
		}
	}

	/**
	 * One frame of the running fade. Called by the frame loop.
	 */
	synchronized void updateFade()
	{
		if (player == null || fadeStep >= fadeFrames)
			return;
		fadeStep++;
		setVolume(fadeFrom + (fadeTo - fadeFrom) * fadeStep / fadeFrames);
		if (fadeStep == fadeFrames && fadeTo == 0)
			stop();
	}

	private void startFade(int from, int to, int frames)
	{
		fadeFrom = from;
		fadeTo = to;
		fadeFrames = frames;
		fadeStep = 0;
	}

	private void setVolume(int volumePct)
	{
		volume = volumePct;
		player.setVolume(volumePct / 100f, volumePct / 100f);
	}

	private void stop()
	{
		if (player != null)
		{
			player.release();
			player = null;
		}
		currentTrack = -1;
		paused = false;
		fadeFrames = 0;
		fadeStep = 0;
	}
}
