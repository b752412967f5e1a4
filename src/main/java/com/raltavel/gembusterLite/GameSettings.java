package com.raltavel.gembusterLite;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.raltavel.RSL.SettingsBase;

// A class used to manage game settings.
public class GameSettings extends SettingsBase {

    // The default player name.
    public static final String  DEFAULT_NAME    = "Unknown";

    // Default zero values.
    private static final int    ZERO_A          = 0,
                                ZERO_B          = 0,
                                ZERO_C          = 0,
                                ZERO_D          = 0;

    /**
     * Each field is stored under a key that must match in loadSettings and writeSettings; renaming
     * one side loses the stored value.
     */
    public static int timedHighScore  = ZERO_A,     //Timed mode high score.
                      timedBestChain  = ZERO_B,     //The user's biggest timed chain.
                      untimedHighScore= ZERO_C,     //Untimed mode high score.
                      untimedBestChains=ZERO_D;     //The user's biggest untimed chain.
    public static String lastUsedName   = DEFAULT_NAME;

    /** A new game settings class. */
    public GameSettings(Bundle savedState) {
        super(savedState, "gemBusterSettings");
    }

    /** Loads saved settings into the game. */
    @Override
    public void loadSettings() {
        // Base settings load first; syncPreferences runs last, after every field here is set.
        super.loadSettings();
        //Load the high score records, if any...
        timedHighScore  = loadInt("timedHighScore",  ZERO_A);
        timedBestChain  = loadInt("timedBestChain",  ZERO_B);
        untimedHighScore= loadInt("untimedHighScore",ZERO_C);
        untimedBestChains=loadInt("untimedBestChains",ZERO_D);
        //Load the player's last used name, if available.
        lastUsedName    = loadString("lastUsedName",    DEFAULT_NAME);
        //Load the user's preferences.
        Preferences.syncPreferences();
    }

    /** Writes out the game's settings. */
    @Override
    protected void writeSettings(SharedPreferences.Editor app) {
        saveInt(app, "timedHighScore",  timedHighScore,  ZERO_A);
        saveInt(app, "timedBestChain",  timedBestChain,  ZERO_B);
        saveInt(app, "untimedHighScore",untimedHighScore,ZERO_C);
        saveInt(app, "untimedBestChains",untimedBestChains,ZERO_D);
        saveString(app, "lastUsedName",    lastUsedName,    DEFAULT_NAME);
        super.writeSettings(app);
    }

    /** Submits scores to the server. */
    public static void submitScores(boolean mayRankUntimedScore, boolean mayRankTimedScore) {
        int untimedMsg,
            timedMsg;
        // Both requests are always sent; the mode only picks the two request types, and each rank
        // flag is passed through unchanged.
        if (GameEngine.gameMode == 1) {
            untimedMsg  = 2;
            timedMsg    = 3;
        }
        else {
            untimedMsg  = 0;
            timedMsg    = 1;
        }
        //Submit both scores.
        new ScoreSubmitRequest(untimedMsg, GameSettings.lastUsedName,
                               GameEngine.score, mayRankUntimedScore).execute();
        new ScoreSubmitRequest(timedMsg, GameSettings.lastUsedName,
                               GameEngine.bestChain, mayRankTimedScore).execute();
    }

}
