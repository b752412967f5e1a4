package com.raltavel.gembusterLite;

import com.raltavel.RSL.MusicBase;
import com.raltavel.RSL.RSLMainApp;

/** The game's music tracks. */
public final class MusicPlaylist extends MusicBase {
    
    protected static final int TRACK_MENU = 0,
                               TRACK_GAME = 1,
                               TRACK_OVER = 2;
    
    public MusicPlaylist() {
        // Positions must match TRACK_MENU, TRACK_GAME and TRACK_OVER (0, 1, 2); reordering the ids
        // swaps which track each constant plays.
        tracks = new int[] {R.Layout.k, R.Layout.b, R.Layout.c};
    }

    @Override
    public boolean isMusicEnabled(int track) {
        // No music in the game window while the game state is 2.
        return RSLMainApp.currentWindow == GemBuster.mGameWindow
               && GameEngine.gameState == 2
               ? false : Preferences.useMusic;
    }

}
