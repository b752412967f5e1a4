/*
 * Runs a match-three game on an 8x8 board held entirely in static state. update() advances one
 * frame: it replays queued keys, moves every gem, settles a pending swap by scoring or reversing
 * it, drops and refills columns, and moves the board between run states. draw() paints the board,
 * the panels and any game-over or pause cover. A round ends when every colour's count of lines
 * reaches zero; on every fifth round, while a colour is left to add, the board is swept away and
 * refilled with one more colour. Power gems clear rows, columns, diagonals, nearby cells or a
 * whole colour, and any power gem they hit is set off too.
 */
package com.raltavel.gembusterLite;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.raltavel.RSL.BackgroundDrawer;
import com.raltavel.RSL.Sprite;
import com.raltavel.RSL.InputEvent;
import com.raltavel.RSL.Interpolator;
import com.raltavel.RSL.LineEffect;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.util.AngleMath;
import com.raltavel.util.CountdownTimer;
import com.raltavel.util.Log;
import com.raltavel.util.ObjectPool;
import com.raltavel.util.RandomSource;
import com.raltavel.util.Stopwatch;
import com.raltavel.util.TextBuffer;

import java.util.Vector;

public final class GameEngine {
    /**
     * Sprite drawn over the cursor cell; update swaps it between the select and plain cursor
     * sprites so it follows selecting.
     */
    public static Sprite cursorSprite;

    /**
     * True while the gem under the cursor is picked; the next cursor move then becomes a swap in
     * that direction instead of moving the cursor.
     */
    public static boolean selecting;

    /**
     * Cursor column, kept between 0 and 7 by moveCursor; newGame and startRoundTransition put it
     * back at 4.
     */
    public static int cursorX;

    public static int cursorY;

    /**
     * Board cells indexed [column][row], with null marking an empty cell; dropGems moves gems
     * toward row 7, so that row fills first.
     */
    public static Gem[][] gems;

    /**
     * Cursor gem of a pending swap, set by trySwap and cleared by update once the swap is settled;
     * while it is set, trySwap starts no other swap.
     */
    public static Gem firstGem;

    /**
     * Neighbour gem of the pending swap, set and cleared together with firstGem.
     */
    public static Gem secondGem;

    public static boolean[] columnFlags;

    /**
     * Rounds completed so far; the panel shows turnCount + 1, and each multiple of 5 is checked in
     * nextRound for a level-up.
     */
    public static int turnCount;

    public static int score;

    /**
     * Lines still needed for each colour index; resetTargets fills it and scoreMatch lowers one
     * entry per scoring line.
     */
    public static int[] gemTargets;

    /**
     * Highest colour index in play, so level + 1 colours appear; it starts at
     * levelLimits[levelIndex] - 1 and is raised by nextRound.
     */
    public static int level;

    /**
     * Starting value and upper cap of the timed-mode clock, in the units playTimer uses.
     */
    public static int maxTime;

    /**
     * Total lines for the round, targetPerColor * (level + 1), set by resetTargets.
     */
    public static int levelTarget;

    /**
     * Lines still to make this round; scoreMatch recomputes it with sumTargets and the round ends
     * when it reaches 0.
     */
    public static int remainingTarget;

    /**
     * Lines each colour needs this round; nextRound adds one after a normal round and sets it back
     * to 3 on a level-up round.
     */
    public static int targetPerColor = 3;

    /**
     * Scoring lines made since the board was last refilled; update resets it to 0 when it adds new
     * gems, and scoreMatch uses it for the chain bonus.
     */
    public static int chainCount;

    /**
     * Highest chainCount reached this game, shown in the score panel and compared with the stored
     * best chain when the game ends.
     */
    public static int bestChain;

    /**
     * Largest count passed to scoreMatch during this game.
     */
    public static int maxMatchSize;

    /**
     * Set after a refill or reshuffle; once the board is still, update clears it and ends the game
     * if hasPossibleMove finds nothing.
     */
    public static boolean needsMatchCheck;

    /**
     * Amount added to the timed clock for each scoring line; it starts at 3000 and nextRound takes
     * 160 off after each normal round.
     */
    public static int timeBonus;

    public static final int TIME_LIMIT = 3000;

    public static final int TIME_PENALTY = -160;

    /**
     * Index into levelLimits and GameAssets.LEVEL_TIMES_MS, taken from newGame's startLevel.
     */
    public static int levelIndex;

    public static final int DEFAULT_DELAY = 30;

    public static final int SHORT_DELAY = 10;

    public static final int STATE_START = 0;

    public static final int STATE_PLAY = 1;

    public static final int STATE_TRANSITION = 2;

    public static final int STATE_TIME_UP = 3;

    public static final int STATE_FADE = 4;

    static final int NO_SELECTION = -1;

    /**
     * Tutorial screen shown over the game; while it is set, newGame keeps the random seed, pause
     * is refused and the timed clock waits for overlay.isReady().
     */
    public static TutorialScreen overlay;

    public static final int FIRST_INDEX = 0;

    public static final int BONUS_CAP = 2000;

    public static final int FADE_TIME = 100;

    /**
     * Play mode: 0 creates and runs playTimer and saves to the timed best scores, any other value
     * saves to the untimed ones.
     */
    public static int gameMode;

    public static final int HINT_INTERVAL = 75;

    /**
     * Points each hint costs; showHint never takes the score below 0.
     */
    public static final int HINT_PENALTY = 2000;

    /**
     * Trial stopwatch, created by newGame only in the lite build when no overlay is set; update
     * calls timeUp once it passes LEVEL_TIMES_MS[levelIndex].
     */
    public static Stopwatch liteTimer;

    /**
     * Countdown for timed mode, created by newGame only when gameMode is 0 and started by update
     * once play begins.
     */
    public static CountdownTimer playTimer;

    /**
     * Remaining trial time as text, rebuilt on every drawTrialTime call.
     */
    public static String timeText;

    public static final int INVALID_INDEX = -1;

    public static final int STEP_SIZE = 15;

    public static final int SLOT_ONE = 1;

    public static final int SLOT_THREE = 3;

    public static final int POWER_ROW = 0;

    public static final int POWER_COLUMN = 1;

    public static final int POWER_DIAGONAL = 2;

    public static final int POWER_ANTIDIAGONAL = 3;

    public static final int POWER_BLAST = 4;

    public static final int POWER_SAME_COLOR = 5;

    /**
     * Offsets from the odd gem that findMove searches for a horizontal line of three. Entry 0
     * serves an odd gem at the right end (row - 1, row + 1 and one column further right), entry 1
     * an odd gem at the left end (row - 1, row + 1 and one column further left), and entry 2 an
     * odd middle gem (row - 1 and row + 1 only).
     */
    public static final Point[][] VERTICAL_PATTERNS = new Point[][]{new Point[]{
            new Point(0, -1),
            new Point(0, 1),
            new Point(1, 0)
    }, new Point[]{
            new Point(0, -1),
            new Point(0, 1),
            new Point(-1, 0)
    },
            new Point[]{new Point(0, -1),
                    new Point(0, 1)}};

    /**
     * The same search offsets for a vertical line of three, with the columns on either side of the
     * odd gem plus one row beyond it for an end gem (entry 0 past the last gem, entry 1 before the
     * first).
     */
    public static final Point[][] HORIZONTAL_PATTERNS = new Point[][]{new Point[]{
            new Point(-1, 0),
            new Point(1, 0),
            new Point(0, 1)
    }, new Point[]{
            new Point(-1, 0),
            new Point(1, 0),
            new Point(0, -1)
    },
            new Point[]{new Point(-1, 0),
                    new Point(1, 0)}};

    /**
     * Offset of the scrolling strip, stepped by -1 on each update and wrapped between 0 and the
     * negative strip width.
     */
    public static int scrollX = 0;

    /**
     * Reused rectangle for the part of the strip drawn from its offset to its right edge.
     */
    public static Rect backgroundSrc = new Rect();

    /**
     * Reused rectangle for the wrapped part of the strip, drawn to the right of the first.
     */
    public static Rect backgroundDst = new Rect();

    public static TextPaint textPaint = new TextPaint();

    public static Rect textBounds = new Rect();

    /**
     * Reset to 0 by setRunState when the run state becomes 5.
     */
    public static int fadeAlpha = 255;

    public static Rect tempRect = new Rect();

    public static Paint paint = new Paint();

    /**
     * Game-level state: newGame sets 1, pause sets 2 and gameOver sets 3; update does nothing
     * while it is 2, and draw adds the pause screen then.
     */
    public static int gameState = 0;

    /**
     * gameState from before a pause, put back by resume.
     */
    public static int savedState = 0;

    /**
     * Board phase, written only through setRunState: 0 filling, 1 play, 2 round sweep, 3 gems
     * thrown off after time runs out, 4 game-over fade.
     */
    private static int runState = 0;

    public static boolean pendingReset = false;

    /**
     * True only after an update pass that found no gaps, moving gems, drops or clearing gems.
     */
    public static boolean boardIdle = false;

    /**
     * Holds FadingLabel and FloatingText items; updateEffects advances them and removes finished
     * ones, and draw paints them above the board.
     */
    public static Vector floatingTexts = new Vector<>();

    /**
     * Colours in play for each starting level; level becomes the chosen entry minus 1.
     */
    public static int[] levelLimits = new int[]{4, 5, 6, 7, 8};

    /**
     * Updates left before updateEffects wobbles a random idle gem.
     */
    public static int wobbleCountdown = 75;

    public static final String turnsLabel = RSLMainApp.app.getString(R.Dimen.turns_label);

    /**
     * Holds the label plus a space; drawScorePanel cuts it back to that prefix each frame and
     * appends the number, so no new string is built per frame.
     */
    public static TextBuffer turnsDisplay = new TextBuffer(turnsLabel + " ");

    public static final String scoreLabel = RSLMainApp.app.getString(R.Dimen.score_label);

    public static TextBuffer scoreDisplay = new TextBuffer(scoreLabel + " ");

    public static final String chainLabel = RSLMainApp.app.getString(R.Dimen.chain_label);

    public static TextBuffer chainDisplay = new TextBuffer(chainLabel + " ");

    public static final String gameOverMessage = RSLMainApp.app.getString(R.Dimen.game_over);

    public static final String timeUpMessage = RSLMainApp.app.getString(R.Dimen.time_up);

    public static final String footerMessage = RSLMainApp.app.getString(R.Dimen.footer_message);

    /**
     * Measures how long selectHeld has been true; update shows a hint once it reaches 2000.
     */
    public static Stopwatch selectHoldTimer = new Stopwatch();

    /**
     * Keeps a hint to one per hold of select; update clears it when selectHeld goes false.
     */
    public static boolean hintShown = false;

    public static boolean selectHeld = false;

    /**
     * Alpha of the game-over cover; setRunState(4) sets it to 0 and update adds 15 per frame up to
     * 255, so the fade takes 17 updates.
     */
    public static int fadeOutAlpha = 255;

    /**
     * Copy of Preferences.usePowerGems; update compares the two every frame.
     */
    public static boolean powerGemsEnabled = false;

    /**
     * Set when power gems are switched off mid-game, so that the next update pass strips the
     * overlay from every gem.
     */
    public static boolean powerGemsChanged = false;

    /**
     * Set by triggerPowerGem; update lets a swap without line matches stand when it is set, and
     * spawns no new power gem for that swap.
     */
    public static boolean powerGemTriggered = false;

    /**
     * Started by newGame if it is not already running.
     */
    public static Stopwatch introTimer = new Stopwatch();

    /**
     * Key codes waiting for processKeys, at most 10; keyQueueSize is the index of the last one, or
     * -1 when empty.
     */
    public static int[] keyQueue = new int[10];

    public static int keyQueueSize = -1;

    /**
     * Reused by drawTargets to turn each target count into text without new strings.
     */
    static private TextBuffer scoreBuffer = new TextBuffer(5);

    /**
     * Colour handed to every line effect made by addLineEffect.
     */
    static final int highlightColor = Color.rgb(245, 253, 154);

    /**
     * Pooled line effects shown when a row, column or diagonal power gem fires; update advances
     * them and draw paints them inside the board clip.
     */
    static final ObjectPool<LineEffect> lineEffectPool = new ObjectPool<>(new LineEffect(), 5);

    /**
     * Pooled sparkles made by addSparkles for blast power gems, updated and drawn like the line
     * effects.
     */
    static final ObjectPool<Sparkle> gemSparklePool = new ObjectPool<>(new Sparkle(), 5);

    /**
     * Resets every per-game field and builds a new board in run state 0; update moves to play once
     * no gem is moving. The order matters: level and targetPerColor must be set before
     * resetTargets, and the gems array must exist before fillBoard, because each reads them.
     */
    public static void newGame(int mode, int startLevel) {
        Log.write("New Game");

        gameState = 1;
        setRunState(0);
        if (overlay == null) {
            RandomSource.setSeed(System.currentTimeMillis());
        }

        gameMode = mode;
        cursorSprite = GameAssets.cursorSprite;
        cursorX = 4;
        cursorY = 4;
        selecting = false;
        turnCount = 0;
        score = 0;
        levelIndex = startLevel;
        // startLevel 0 picks levelLimits[0] = 4, so level is 3 and colours 0 to 3 are used.
        level = levelLimits[levelIndex] - 1;
        gemTargets = new int[GameAssets.gemBitmaps.length];
        targetPerColor = 3;
        resetTargets();
        maxTime = 15000;
        chainCount = 0;
        bestChain = 0;
        maxMatchSize = 0;
        boardIdle = false;
        timeBonus = 3000;
        // A fresh array each game, so fillBoard's clearBoard only ever sees gems from this game.
        gems = new Gem[8][8];
        wobbleCountdown = 75;
        needsMatchCheck = false;
        floatingTexts.clear();
        fillBoard();
        firstGem = null;
        secondGem = null;
        powerGemsEnabled = Preferences.usePowerGems;
        RSLMainApp.themeManager.playTrack(Interpolator.randomInt(1, 2), true, 100);
        if (!introTimer.running) {
            introTimer.start();
        }

        // A tutorial game gets no trial timer, so update and draw test liteTimer for null before
        // using it.
        if (RSLMainApp.app.isLiteVersion() && overlay == null) {
            liteTimer = new Stopwatch();
        }

        // The countdown is made here but started by update with maxTime once the run state reaches
        // 1.
        if (gameMode == 0) {
            playTimer = new CountdownTimer();
        }

    }

    /**
     * Starts the game-over fade through run state 4, marks the game as over and then records any
     * new best scores.
     */
    public static void gameOver(boolean immediate) {
        Log.write("GAME OVER!!!");
        setRunState(4);
        gameState = 3;
        saveHighScores();
    }

    /**
     * Outside the lite build, compares score and bestChain with the stored bests for the current
     * mode and updates any it beats, along with the title window text. It then either opens
     * NameDialog, which is told which records are new, when the stored name is "Unknown", or
     * submits the scores directly when the name is not empty. Settings are saved in every non-lite
     * case, even when nothing was beaten.
     */
    public static void saveHighScores() {
        if (!RSLMainApp.app.isLiteVersion()) {
            boolean newBestScore = false;
            boolean newBestChain = false;
            if (gameMode == 0) {
                if (score > GameSettings.timedHighScore) {
                    GameSettings.timedHighScore = score;
                    GemBuster.mTitleWindow.setBestScoreText(StateCodes.encodeState(0, true), score);
                    newBestScore = true;
                }

                if (bestChain > GameSettings.timedBestChain) {
                    GameSettings.timedBestChain = bestChain;
                    GemBuster.mTitleWindow.setBestScoreText(StateCodes.encodeState(0, false), bestChain);
                    newBestChain = true;
                }
            } else {
                if (score > GameSettings.untimedHighScore) {
                    GameSettings.untimedHighScore = score;
                    GemBuster.mTitleWindow.setBestScoreText(StateCodes.encodeState(1, true), score);
                    newBestScore = true;
                }

                if (bestChain > GameSettings.untimedBestChains) {
                    GameSettings.untimedBestChains = bestChain;
                    GemBuster.mTitleWindow.setBestScoreText(StateCodes.encodeState(1, false), bestChain);
                    newBestChain = true;
                }
            }

            if (GameSettings.lastUsedName.equals("Unknown")) {
                Intent intent = new Intent(RSLMainApp.app, NameDialog.class);
                intent.putExtra("submitHighScore", true);
                intent.putExtra("newBestScore", newBestScore);
                intent.putExtra("newBestChain", newBestChain);
                RSLMainApp.app.startActivity(intent);
            } else if (GameSettings.lastUsedName.length() > 0) {
                GameSettings.submitScores(newBestScore, newBestChain);
            }

            RSLMainApp.settings.save();
        }

    }

    /**
     * Empties the board and refills it column by column from row 7 upward. Each column gets a
     * random start delay and each gem above waits longer, so gems come in staggered. A gem's
     * colour is cycled until it completes no line of three, and moving gems count, since every new
     * gem is still falling. Because columns to the left and rows below are placed first, only
     * those neighbours exist yet; with (0,7) and (1,7) holding colour 1, a colour-1 gem at (2,7)
     * counts 3 and moves on to colour 2.
     */
    public static void fillBoard() {
        clearBoard();

        for (int column = 0; column < 8; ++column) {
            int delay = Interpolator.randomInt(0, GameAssets.startingMoves);

            rows:
            for (int row = 7; row >= 0; --row) {
                if (gems[column][row] == null) {
                    gems[column][row] = new Gem(column, row);
                    gems[column][row].setPauseFrames(delay);
                    // The next gem's pause grows by 2 to 2 * startingMoves frames, so higher gems
                    // always start later in the same column.
                    delay = Interpolator.randomInt(delay + 2, delay + GameAssets.startingMoves * 2);
                    int firstColor = gems[column][row].color;
                    // cycle through the colours until the new gem completes no line of three
                    do {
                        if (countVertical(column, row, gems[column][row].color, true) < 3
                                && countHorizontal(column, row, gems[column][row].color, true) < 3) {
                            continue rows;
                        }
                        gems[column][row].setColor(Interpolator.wrap(gems[column][row].color, 0, level + 1, 1));
                    } while (gems[column][row].color != firstColor);
                    // Reached only after every colour from 0 to level was tried and the cycle came
                    // back to firstColor; the gem keeps a colour that completes a line.
                    Log.write("ERROR: LOCKED UP!!!!");
                }
            }
        }

    }

    /**
     * Gives every gem on the board a new random colour, cycled like fillBoard's until it completes
     * no line, and has the settled board checked for a possible move.
     */
    public static void reshuffleGems() {
        for (int column = 0; column < 8; ++column) {
            rows:
            for (int row = 7; row >= 0; --row) {
                if (gems[column][row] != null) {
                    gems[column][row].setColor(RandomSource.nextInt(0, level));
                    int firstColor = gems[column][row].color;
                    do {
                        if (countVertical(column, row, gems[column][row].color, true) < 3
                                && countHorizontal(column, row, gems[column][row].color, true) < 3) {
                            continue rows;
                        }
                        gems[column][row].setColor(Interpolator.wrap(gems[column][row].color, 0, level + 1, 1));
                    } while (gems[column][row].color != firstColor);
                    Log.write("ERROR: LOCKED UP!!!!");
                }
            }
        }

        needsMatchCheck = true;
    }

    /**
     * Called when remainingTarget reaches 0. On a multiple of 5, while a colour can still be
     * added, it raises level, shows a boxed label, sweeps the board in run state 2, pauses the
     * timed clock and sets targetPerColor back to 3. Otherwise it shows a plain label, cuts
     * timeBonus by 160 and adds one to targetPerColor. So targetPerColor goes 3, 4, 5, 6, 7 over
     * rounds 1 to 5 and back to 3 after a level-up; once level is at its highest, round 5 takes
     * the plain branch.
     */
    public static void nextRound() {
        ++turnCount;
        if (turnCount % 5 == 0 && level < GameAssets.gemBitmaps.length - 1) {
            level = Math.min(level + 1, GameAssets.gemBitmaps.length - 1);
            FadingLabel label = new FadingLabel(0, 0, RSLMainApp.app.getString(R.Dimen.round_complete), -1, true);
            label.showBox = true;
            label.holdFrames2 = 75;
            floatingTexts.add(label);
            startRoundTransition();
            if (playTimer != null) {
                // The clock does not run down while the board is swept away and refilled.
                playTimer.pause();
                Log.write("STOPPING " + playTimer.elapsed());
            }
            targetPerColor = 3;
        } else {
            FadingLabel label = new FadingLabel(0, 0, RSLMainApp.app.getString(R.Dimen.round_complete), -1, false);
            label.showBox = false;
            floatingTexts.add(label);
            timeBonus -= 160;
            ++targetPerColor;
        }

        // Runs after level and targetPerColor change, so the new counts use them: level 4 with
        // targetPerColor 3 gives a levelTarget of 15.
        resetTargets();
        if (turnCount % 5 == 0) {
            Assets.playSound(4);
        } else {
            Assets.playSound(3);
        }

    }

    /**
     * Colours 0 to level each need targetPerColor lines, and colours not in play get 0. Level 3
     * with targetPerColor 3 gives 3, 3, 3, 3, 0 and so on. scoreMatch later recomputes
     * remainingTarget from these.
     */
    public static void resetTargets() {
        for (int color = 0; color < gemTargets.length; ++color) {
            if (color <= level) {
                gemTargets[color] = targetPerColor;
            } else {
                gemTargets[color] = 0;
            }
        }

        levelTarget = targetPerColor * (level + 1);
        remainingTarget = levelTarget;
    }

    /**
     * Sets every cell to null, so existing gems vanish at once without any clearing animation.
     */
    public static void clearBoard() {
        for (int column = 0; column < 8; ++column) {
            for (int row = 0; row < 8; ++row) {
                if (gems[column][row] != null) {
                    gems[column][row] = null;
                }
            }
        }

    }

    /**
     * Adds up the per-colour counts; scoreMatch keeps each at 0 or above, so the total equals the
     * lines still needed.
     */
    public static int sumTargets() {
        int total = 0;

        for (int i = 0; i < gemTargets.length; ++i) {
            total += gemTargets[i];
        }

        return total;
    }

    /**
     * update calls this only when the board is idle, so a round ends only after all falling and
     * clearing has finished.
     */
    public static void checkRoundComplete() {
        if (remainingTarget <= 0) {
            nextRound();
        }

    }

    /**
     * Advances the game by one frame and does nothing while paused. Key input runs before the
     * board pass, so a swap it starts is part of this frame. Run states 0 to 3 share the board
     * pass, the drop and refill logic, swap settling and the timers; run state 4 only fades in the
     * game-over cover.
     */
    public static void update() {
        if (gameState != 2) {
            // Switching power gems off sets powerGemsChanged so the board pass strips overlays;
            // switching them on only copies the preference.
            if (powerGemsEnabled != Preferences.usePowerGems) {
                if (powerGemsEnabled) {
                    powerGemsChanged = true;
                }

                powerGemsEnabled = Preferences.usePowerGems;
            }

            scrollX = Interpolator.wrap(scrollX, 0, -GameAssets.fogBitmap.getWidth(), -1);
            processKeys();
            lineEffectPool.update();
            gemSparklePool.update();
            switch (runState) {
                case 0:
                case 1:
                case 2:
                case 3:
                    // While selectHeld holds for 2000 on selectHoldTimer, a hint is shown once.
                    // Another hint needs selectHeld to go false and then true again.
                    if (selectHeld && !selectHoldTimer.running) {
                        selectHoldTimer.start();
                    } else if (!selectHeld && selectHoldTimer.running) {
                        selectHoldTimer.stop();
                    }

                    if (!selectHeld && hintShown) {
                        hintShown = false;
                    }

                    if (selectHoldTimer.running) {
                        selectHoldTimer.update();
                    }

                    if (!hintShown && selectHeld && selectHoldTimer.elapsed() >= 2000) {
                        showHint();
                        hintShown = true;
                    }

                    // Flags gathered over the whole board; the branches below decide from them
                    // whether to drop, refill or treat the board as idle.
                    boolean clearing = false;
                    boolean needsDrop = false;
                    boolean hasGaps = false;
                    boolean boardEmpty = true;
                    boolean moving = false;

                    // Columns left to right and rows from 7 upward. A gem whose update() returns
                    // false has finished clearing: its cell becomes a gap and a drop is requested.
                    for (int column = 0; column < 8; ++column) {
                        for (int row = 7; row >= 0; --row) {
                            Gem gem = gems[column][row];
                            if (gem != null) {
                                if (powerGemsChanged && gem.hasOverlay) {
                                    gem.hasOverlay = false;
                                }

                                // Motion is read before update() so that a gem that stops during
                                // this frame can be told apart from one that was already still.
                                boolean didAnimate = gem.isMoving();
                                if (!gem.update()) {
                                    gems[column][row] = null;
                                    needsDrop = true;
                                    hasGaps = true;
                                } else {
                                    if (gem.isMoving()) {
                                        moving = true;
                                    } else if (didAnimate) {
                                        // a gem that just landed may complete a line by itself
                                        if (gem != firstGem && gem != secondGem && !gem.isClearing()) {
                                            int matched = clearMatches(column, row, gem.color);
                                            if (matched > 0) {
                                                scoreMatch(matched, column, row, gem.color);
                                                needsDrop = true;
                                            }
                                        }
                                    } else if (gem.isClearing()) {
                                        clearing = true;
                                    }

                                    // boardEmpty stays true only when no gem survives this frame's
                                    // update.
                                    boardEmpty = false;
                                }
                            } else {
                                hasGaps = true;
                            }
                        }
                    }

                    // Overlays were stripped in the pass above, so the request is done.
                    powerGemsChanged = false;
                    boardIdle = false;
                    // Any gem leaving the board triggers a drop, except during the sweep, where
                    // the board is meant to empty out.
                    if (needsDrop && runState != 2) {
                        dropGems();
                    } else if (runState == 1 && hasGaps && !needsDrop && !moving) {
                        chainCount = 0;

                        for (int column = 0; column < 8; ++column) {
                            int delay = Interpolator.randomInt(0, GameAssets.startingMoves);

                            for (int row = 7; row >= 0; --row) {
                                if (gems[column][row] == null) {
                                    delay = Interpolator.randomInt(delay + 2, delay + GameAssets.startingMoves);
                                    gems[column][row] = new Gem(column, row);
                                    gems[column][row].posY = -32000;
                                    gems[column][row].setPauseFrames(delay);
                                    int firstColor = gems[column][row].color;

                                    while (countVertical(column, row, gems[column][row].color, true) >= 3 || countHorizontal(column, row, gems[column][row].color, true) >= 3) {
                                        gems[column][row].setColor(Interpolator.wrap(gems[column][row].color, 0, level + 1, 1));
                                        if (gems[column][row].color == firstColor) {
                                            Log.write("LOCKED UP!!!!");
                                            break;
                                        }
                                    }

                                    // Every new gem asks for a possible-move check once the board
                                    // settles.
                                    needsMatchCheck = true;
                                }
                            }
                        }
                    } else if (!hasGaps && !moving && !needsDrop && !clearing) {
                        // Fully settled board: first see whether the round is won, then, if a
                        // refill or reshuffle asked for it, whether any move is left; with none,
                        // the game ends through gameOver.
                        boardIdle = true;
                        checkRoundComplete();
                        if (needsMatchCheck) {
                            needsMatchCheck = false;
                            if (!hasPossibleMove()) {
                                Log.write("No match on board!");
                                gameOver(false);
                            }
                        }
                    }

                    // Settles the swap once the cursor gem has stopped, checking both gems for
                    // lines at the cells swapPositions gave them.
                    if (firstGem != null && secondGem != null && !firstGem.isMoving()) {
                        int firstMatches = clearMatches(firstGem.gridX, firstGem.gridY, firstGem.color);
                        int secondMatches = clearMatches(secondGem.gridX, secondGem.gridY, secondGem.color);
                        if (firstMatches + secondMatches == 0 && !powerGemTriggered) {
                            // no match: swap the gems back
                            boardIdle = false;
                            Assets.playSound(1, 100);
                            swapPositions(firstGem, secondGem);
                            // Sends the gems back at the speed they came. With the first gem back
                            // at column 3 and the second at 4, the first gets (3 - 4) * 15 * 400 =
                            // -6000, the same size as trySwap's 6000.
                            firstGem.velocityX = (firstGem.gridX - secondGem.gridX) * 15 * 400;
                            firstGem.velocityY = (firstGem.gridY - secondGem.gridY) * 15 * 400;
                            secondGem.velocityX = (secondGem.gridX - firstGem.gridX) * 15 * 400;
                            secondGem.velocityY = (secondGem.gridY - firstGem.gridY) * 15 * 400;
                        } else {
                            // Each gem's line is scored on its own, so a swap that completes two
                            // lines adds two to chainCount.
                            if (firstMatches > 0) {
                                scoreMatch(firstMatches, firstGem.gridX, firstGem.gridY, firstGem.color);
                            }

                            if (secondMatches > 0) {
                                scoreMatch(secondMatches, secondGem.gridX, secondGem.gridY, secondGem.color);
                            }

                            // Gems that clearMatches marked count as empty in dropGems, so the
                            // gems above begin falling at once.
                            dropGems();
                            // The power gem roll uses the total that clearMatches returned for
                            // both gems, and is skipped when this swap set off a power gem.
                            if (powerGemsEnabled && !powerGemTriggered) {
                                spawnPowerGem(firstMatches + secondMatches);
                            }

                            powerGemTriggered = false;
                            boardIdle = false;
                        }

                        firstGem = null;
                        secondGem = null;
                    }

                    // The opening fill is done once nothing moves; play starts, and so does the
                    // tutorial overlay if one is set.
                    if (!moving && runState == 0) {
                        setRunState(1);
                        if (overlay != null) {
                            overlay.start();
                        }
                    } else if (runState == 2 && boardEmpty) {
                        setRunState(0);
                        fillBoard();
                        if (turnCount % 5 == 0 && level < GameAssets.gemBitmaps.length - 1) {
                            if (RSLMainApp.themeManager.isPlaying(1)) {
                                RSLMainApp.themeManager.playTrack(2, true, 100);
                            } else {
                                RSLMainApp.themeManager.playTrack(1, true, 100);
                            }
                        }
                    }

                    // After time ran out, the game ends once every thrown gem has left the board.
                    if (runState == 3 && boardEmpty) {
                        gameOver(true);
                    }

                    // The trial stopwatch runs only during play or a sweep, and is started again
                    // after anything that stopped it.
                    if (RSLMainApp.app.isLiteVersion() && (runState == 1 || runState == 2) && liteTimer != null && !liteTimer.running) {
                        liteTimer.start();
                    }

                    if (RSLMainApp.app.isLiteVersion() && liteTimer != null && liteTimer.running) {
                        liteTimer.update();
                        if (GameAssets.LEVEL_TIMES_MS[levelIndex] - liteTimer.elapsed() <= 0) {
                            liteTimer.stop();
                            timeUp();
                        }
                    }

                    // The timed-mode clock starts at maxTime when play begins. It waits while a
                    // tutorial overlay withholds it.
                    if (gameMode == 0 && runState == 1 && playTimer != null && !playTimer.running && (overlay == null || overlay.isReady())) {
                        playTimer.start(maxTime);
                    }

                    // The timed game ends when the clock runs out, but not while a tutorial
                    // overlay is set.
                    if (gameMode == 0 && playTimer != null && playTimer.running && overlay == null && playTimer.remaining() <= 0) {
                        playTimer.stop();
                        timeUp();
                    }

                    // In timed mode the renderer updates only during play with targets left; in
                    // untimed mode it updates every frame.
                    if (gameMode == 0) {
                        if (runState == 1 && remainingTarget > 0) {
                            BoardRenderer.update();
                            if (overlay == null && playTimer.running && playTimer.remaining() <= 0) {
                                timeUp();
                            }
                        }
                    } else if (gameMode == 1) {
                        BoardRenderer.update();
                    }

                    if (selecting && cursorSprite != GameAssets.selectCursorSprite) {
                        cursorSprite = GameAssets.selectCursorSprite;
                    } else if (!selecting && cursorSprite != GameAssets.cursorSprite) {
                        cursorSprite = GameAssets.cursorSprite;
                    }

                    cursorSprite.advance();
                    updateEffects();
                    break;
                // Game-over fade: 0, 15, 30 and so on, capped at 255.
                case 4:
                    fadeOutAlpha = Math.min(fadeOutAlpha + 15, 255);
                    break;
                default:
                    break;
            }

            if (overlay != null) {
                overlay.isRunning();
            }

        }

    }

    /**
     * Paints one frame in layers: background, the scrolling strip in two parts, the trial time
     * (lite build, no overlay), then the board clipped to its bounds with gems, cursor, line
     * effects and sparkles. The target icons, score panel, renderer and floating texts come next
     * without the clip. Run states 4 and 5 add the game-over cover, and then the tutorial overlay
     * and, while paused, the pause screen go on top.
     */
    public static void draw(Canvas canvas, Paint paint) {
        switch (runState) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                canvas.drawBitmap(GameAssets.backgroundBitmap, 0.0F, 0.0F, null);
                // the scrolling strip is drawn in two parts so that it wraps around
                backgroundSrc.left = -scrollX;
                // With a 480-pixel strip and scrollX -100, the first part covers source pixels 100
                // to 480 at backgroundX, and backgroundDst takes pixels 0 to 100, drawn 380 pixels
                // further right.
                backgroundSrc.right = GameAssets.fogBitmap.getWidth();
                backgroundDst.left = 0;
                backgroundDst.right = GameAssets.fogBitmap.getWidth() - backgroundSrc.width();
                backgroundSrc.top = 0;
                backgroundSrc.bottom = GameAssets.fogBitmap.getHeight();
                backgroundDst.top = 0;
                backgroundDst.bottom = GameAssets.fogBitmap.getHeight();
                BackgroundDrawer.drawRegion(canvas, paint, GameLayout.backgroundX, GameLayout.backgroundY, GameAssets.fogBitmap, backgroundSrc);
                BackgroundDrawer.drawRegion(canvas, paint, GameLayout.backgroundX + backgroundSrc.width(), GameLayout.backgroundY, GameAssets.fogBitmap, backgroundDst);
                if (overlay == null && RSLMainApp.app.isLiteVersion()) {
                    drawTrialTime(canvas);
                }

                // The clip cuts off gems and effects lying outside the board bounds, such as new
                // gems still above it or gems thrown off after time runs out.
                canvas.save();
                canvas.clipRect(GameLayout.boardBounds);
                for (int column = 0; column < 8; column++) {
                    // Rows are drawn from 7 down to 0, so in each column a lower-numbered row
                    // paints over the rows drawn before it.
                    for (int row = 7; row >= 0; row--) {
                        if (gems[column][row] != null) {
                            gems[column][row].draw(canvas, paint);
                        }
                    }
                }

                // The cursor appears only during active play.
                if (gameState == 1 && runState == 1) {
                    drawCursor(canvas, paint);
                }

                int lineCount = lineEffectPool.size();
                for (int index = 0; index < lineCount; index++) {
                    lineEffectPool.get(index).draw(canvas, null);
                }

                int sparkleCount = gemSparklePool.size();
                for (int index = 0; index < sparkleCount; index++) {
                    gemSparklePool.get(index).draw(canvas, paint);
                }

                // Removes the clip before the panels, which lie outside the board bounds.
                canvas.restore();
                drawTargets(canvas, paint);
                drawScorePanel(canvas, paint);
                BoardRenderer.drawBoard(canvas, paint);
                for (int index = 0; index < floatingTexts.size(); index++) {
                    if (floatingTexts.elementAt(index) instanceof FadingLabel) {
                        ((FadingLabel) floatingTexts.elementAt(index)).draw(canvas);
                    } else if (floatingTexts.elementAt(index) instanceof FloatingText) {
                        ((FloatingText) floatingTexts.elementAt(index)).draw(canvas);
                    }
                }

                // Only run states 4 and 5 get the game-over cover; every other state stops here.
                if (runState != 4 && runState != 5) {
                    break;
                }

                // The cover and its text use fadeOutAlpha, which update raises from 0, so they
                // fade in together.
                paint.setColor(-16777216);
                paint.setAlpha(fadeOutAlpha);
                canvas.drawRect(GameLayout.boardBounds, paint);
                textPaint.setAlpha(fadeOutAlpha);
                // The lite time-up text replaces the game-over text once the trial time is spent.
                // A tutorial game has no liteTimer.
                if (RSLMainApp.app.isLiteVersion() && liteTimer != null && GameAssets.LEVEL_TIMES_MS[levelIndex] - liteTimer.elapsed() <= 0) {
                    textPaint.setTextSize(36.0F);
                    textPaint.getTextBounds(timeUpMessage, 0, timeUpMessage.length(), textBounds);
                    canvas.drawText(timeUpMessage, GameLayout.boardBounds.left + GameLayout.boardBounds.width() / 2 - textBounds.width() / 2,
                            GameLayout.boardBounds.top + GameLayout.boardBounds.height() / 2, textPaint);
                } else {
                    // Both timers are paused on every frame that shows the game-over text, so
                    // neither keeps running behind the cover.
                    if (RSLMainApp.app.isLiteVersion() && liteTimer != null) {
                        liteTimer.pause();
                    }

                    if (gameMode == 0) {
                        playTimer.pause();
                    }

                    textPaint.setTextSize(46.0F);
                    textPaint.getTextBounds(gameOverMessage, 0, gameOverMessage.length(), textBounds);
                    canvas.drawText(gameOverMessage, GameLayout.boardBounds.left + GameLayout.boardBounds.width() / 2 - textBounds.width() / 2,
                            GameLayout.boardBounds.top + GameLayout.boardBounds.height() / 2, textPaint);
                }

                // The footer sits below the centre line by its own text height plus 10 pixels.
                textPaint.setTextSize(24.0F);
                textPaint.getTextBounds(footerMessage, 0, footerMessage.length(), textBounds);
                canvas.drawText(footerMessage, GameLayout.boardBounds.left + GameLayout.boardBounds.width() / 2 - textBounds.width() / 2,
                        GameLayout.boardBounds.top + GameLayout.boardBounds.height() / 2 + textBounds.height() + 10, textPaint);
                paint.setAlpha(255);
                break;
            default:
                break;
        }

        if (overlay != null) {
            overlay.draw(canvas, paint);
        }

        // The pause screen dims the whole screen at alpha 190, covers the board fully and centres
        // the paused text, with the footer 3 pixels below it.
        if (gameState == 2) {
            paint.setColor(-16777216);
            textPaint.setTypeface(GameAssets.gameFont);
            paint.setAlpha(190);
            canvas.drawRect(0.0F, 0.0F, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT, paint);
            paint.setAlpha(255);
            canvas.drawRect(GameLayout.boardBounds, paint);
            textPaint.setAlpha(255);
            textPaint.setColor(-1);
            textPaint.setTextSize(44.0F);
            textPaint.setSubpixelText(true);
            textPaint.setAntiAlias(true);
            textPaint.getTextBounds(RSLMainApp.app.getString(R.Dimen.paused), 0,
                    RSLMainApp.app.getString(R.Dimen.paused).length(), textBounds);
            canvas.drawText(RSLMainApp.app.getString(R.Dimen.paused),
                    GameLayout.boardBounds.left + GameLayout.boardBounds.width() / 2 - textBounds.width() / 2,
                    GameLayout.boardBounds.top + GameLayout.boardBounds.height() / 2, textPaint);
            textPaint.setTextSize(18.0F);
            textPaint.getTextBounds(RSLMainApp.app.getString(R.Dimen.footer_message), 0,
                    RSLMainApp.app.getString(R.Dimen.footer_message).length(), textBounds);
            canvas.drawText(RSLMainApp.app.getString(R.Dimen.footer_message),
                    GameLayout.boardBounds.left + GameLayout.boardBounds.width() / 2 - textBounds.width() / 2,
                    GameLayout.boardBounds.top + GameLayout.boardBounds.height() / 2 + textBounds.height() + 3, textPaint);
        }
    }

    /**
     * Draws the trial label and the time left, each twice, outlined and then filled, centred over
     * the title panel around half the screen height. It reads liteTimer, which newGame creates
     * under the same lite-build, no-overlay condition that draw tests before calling it.
     */
    public static void drawTrialTime(Canvas canvas) {
        textPaint.setAlpha(255);
        textPaint.setTextSize(24.0F);
        textPaint.setSubpixelText(true);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(2.0F);
        // outlined text: a black stroke first, then the white fill on top
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(-16777216);
        textPaint.getTextBounds(RSLMainApp.app.getString(R.Dimen.trial_time_left), 0,
                RSLMainApp.app.getString(R.Dimen.trial_time_left).length(), textBounds);
        canvas.drawText(RSLMainApp.app.getString(R.Dimen.trial_time_left),
                GameLayout.titleBounds.left + GameLayout.titleBounds.width() / 2 - textBounds.width() / 2,
                RSLMainApp.SCREEN_HEIGHT / 2 - textBounds.height(), textPaint);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(-1);
        canvas.drawText(RSLMainApp.app.getString(R.Dimen.trial_time_left),
                GameLayout.titleBounds.left + GameLayout.titleBounds.width() / 2 - textBounds.width() / 2,
                RSLMainApp.SCREEN_HEIGHT / 2 - textBounds.height(), textPaint);
        // The elapsed time is capped at the limit, so the display stops at zero: with a 60000
        // limit and 70000 elapsed it shows the format of 0.
        timeText = Stopwatch.formatTime(GameAssets.LEVEL_TIMES_MS[levelIndex] - Math.min(liteTimer.elapsed(), GameAssets.LEVEL_TIMES_MS[levelIndex]));
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(-16777216);
        textPaint.getTextBounds(timeText, 0, timeText.length(), textBounds);
        canvas.drawText(timeText, GameLayout.titleBounds.left + GameLayout.titleBounds.width() / 2 - textBounds.width() / 2,
                RSLMainApp.SCREEN_HEIGHT / 2 + 3, textPaint);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(-1);
        canvas.drawText(timeText, GameLayout.titleBounds.left + GameLayout.titleBounds.width() / 2 - textBounds.width() / 2,
                RSLMainApp.SCREEN_HEIGHT / 2 + 3, textPaint);
    }

    /**
     * Adds the points for one scoring line, raises the chain and lowers the colour's target.
     * points = extraPoints * (count - 1) + chainCount * comboLimit * extraPoints, using chainCount
     * before it is raised. With extraPoints 10, comboLimit 5, count 2 and chainCount 2, that is 10
     * + 100 = 110, and chainCount becomes 3.
     */
    public static void scoreMatch(int count, int column, int row, int color) {
        int points = GameAssets.extraPoints * (count - 1) + chainCount * GameAssets.comboLimit * GameAssets.extraPoints;
        chainCount++;
        if (chainCount > bestChain) {
            bestChain = chainCount;
        }

        if (count > maxMatchSize) {
            maxMatchSize = count;
        }

        FloatingText popup = new FloatingText(GridGeometry.cellLeft(column) + 16, GridGeometry.cellTop(row) + 16, "" + points, GameAssets.GEM_COLORS[color]);
        floatingTexts.add(popup);
        score = points + score;
        // The count never drops below 0, so extra lines of a finished colour leave the sum in
        // sumTargets correct.
        gemTargets[color] = Math.max(gemTargets[color] - 1, 0);
        remainingTarget = sumTargets();
        Assets.playSound(2, 0, 40);
        // In timed mode each scoring line adds timeBonus to the clock, capped at maxTime. With
        // 4000 left, a bonus of 3000 and a cap of 15000, the timer restarts at 7000.
        if (gameMode == 0 && (overlay == null || overlay.isReady())) {
            playTimer.start(Math.min(playTimer.remaining() + timeBonus, maxTime));
        }
    }

    /**
     * Draws the cursor sprite at the cursor cell, 16 pixels in from the cell's left and top edges.
     */
    public static void drawCursor(Canvas canvas, Paint paint) {
        cursorSprite.draw(canvas, GridGeometry.cellLeft(cursorX) + 16, GridGeometry.cellTop(cursorY) + 16, 0, paint);
    }

    /**
     * Draws one remaining-gem icon per slot with that colour's gemTargets count beneath it. Every
     * icon uses the x worked out from slot 0; the count is centred by the width of one digit and
     * sits one line height below the slot. gemTargets must have at least as many entries as
     * slotBounds.
     */
    public static void drawTargets(Canvas canvas, Paint paint) {
        int iconX = GameLayout.slotBounds[0].left + GameLayout.slotBounds[0].width() / 2 - 8;
        textPaint.setTextSize(10.0F);
        textPaint.setTypeface(Typeface.defaultFromStyle(1));
        float lineHeight = -textPaint.ascent() + textPaint.descent() - 2.0F;
        float digitWidth = textPaint.measureText("0");
        for (int index = 0; index < GameLayout.slotBounds.length; index++) {
            int iconY = GameLayout.slotBounds[index].top + GameLayout.slotBounds[index].height() / 2 - GameAssets.remainingGemBitmaps[index].getHeight() / 2;
            canvas.drawBitmap(GameAssets.remainingGemBitmaps[index], iconX, iconY, paint);
            scoreBuffer.setLength(0);
            scoreBuffer.append(gemTargets[index]);
            int length = scoreBuffer.length();
            canvas.drawText(scoreBuffer, 0, length, GameLayout.slotBounds[index].left + GameLayout.slotBounds[index].width() / 2 - digitWidth / 2.0F,
                    GameLayout.slotBounds[index].bottom + lineHeight, textPaint);
        }
    }

    /**
     * Refreshes the three reused text buffers, then draws them on a filled title panel: turns at
     * the top in size 18, chain at the bottom in size 12, and score one line above the chain. The
     * chain reads '-' until the first scoring line of the game.
     */
    public static void drawScorePanel(Canvas canvas, Paint paint) {
        turnsDisplay.setLength(turnsLabel.length() + 1);
        turnsDisplay.append(turnCount + 1);
        scoreDisplay.setLength(scoreLabel.length() + 1);
        scoreDisplay.append(score);
        chainDisplay.setLength(chainLabel.length() + 1);
        if (bestChain == 0) {
            chainDisplay.append('-');
        } else {
            chainDisplay.append(bestChain);
        }

        paint.setColor(-16777216);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(GameLayout.titleBounds, paint);
        textPaint.setColor(-1);
        textPaint.setTextSize(18.0F);
        textPaint.setTypeface(GameAssets.gameFont);
        textPaint.setSubpixelText(true);
        textPaint.setAntiAlias(true);
        int turnsLength = turnsDisplay.length();
        float turnsWidth = textPaint.measureText(turnsDisplay, 0, turnsLength);
        float lineHeight = -textPaint.ascent() + textPaint.descent();
        canvas.drawText(turnsDisplay, 0, turnsLength, GameLayout.titleBounds.left + GameLayout.titleBounds.width() / 2 - turnsWidth / 2.0F,
                GameLayout.titleBounds.top + lineHeight - 1.0F, textPaint);
        textPaint.setTextSize(12.0F);
        int chainLength = chainDisplay.length();
        float chainWidth = textPaint.measureText(chainDisplay, 0, chainLength);
        canvas.drawText(chainDisplay, 0, chainLength, GameLayout.titleBounds.left + GameLayout.titleBounds.width() / 2 - chainWidth / 2.0F,
                GameLayout.titleBounds.bottom - 2, textPaint);
        int scoreLength = scoreDisplay.length();
        float scoreWidth = textPaint.measureText(scoreDisplay, 0, scoreLength);
        float smallLineHeight = -textPaint.ascent() + textPaint.descent();
        canvas.drawText(scoreDisplay, 0, scoreLength, GameLayout.titleBounds.left + GameLayout.titleBounds.width() / 2 - scoreWidth / 2.0F,
                GameLayout.titleBounds.bottom - smallLineHeight, textPaint);
    }

    /**
     * Fills every cell rectangle in a single colour, one cell at a time.
     */
    public static void drawGrid(Canvas canvas, Paint paint) {
        paint.setColor(-7829368);
        for (int column = 0; column < 8; column++) {
            for (int row = 0; row < 8; row++) {
                canvas.drawRect(GridGeometry.cellLeft(column), GridGeometry.cellTop(row), GridGeometry.cellRight(column), GridGeometry.cellBottom(row), paint);
            }
        }
    }

    /**
     * Picks or drops the gem under the cursor while the game is playing and the board is neither
     * filling nor sweeping. On an empty cell selection is always cleared; a newly picked gem plays
     * its loop animation after its animation is reset.
     */
    public static void toggleSelect() {
        if (gameState == 1 && runState != 0 && runState != 2) {
            if (gems[cursorX][cursorY] != null) {
                gems[cursorX][cursorY].resetAnimation();
                selecting = !selecting;
                if (selecting) {
                    gems[cursorX][cursorY].playLoop();
                }
            } else {
                selecting = false;
            }
        }
    }

    /**
     * Moves the cursor or, while a gem is picked, tries a swap in the move's direction; only run
     * state 1 accepts either. Each step is clamped to -1..1, and a diagonal input keeps only its
     * column step, so dx 1, dy 1 swaps to the right. A swap attempt always ends the selection, and
     * a refused one plays sound 1.
     */
    public static void moveCursor(int dx, int dy) {
        if (gameState == 1 && runState == 1) {
            if (gems[cursorX][cursorY] != null) {
                gems[cursorX][cursorY].resetAnimation();
            }

            if (selecting) {
                // a selected gem may only be swapped in one direction at a time
                int stepY = dx != 0 && dy != 0 ? 0 : dy;
                if (trySwap(Interpolator.clamp(-1, dx, 1), Interpolator.clamp(-1, stepY, 1))) {
                    selecting = false;
                } else {
                    selecting = false;
                    Assets.playSound(1, 100);
                }
            } else {
                cursorX = Interpolator.clamp(0, cursorX + dx, 7);
                cursorY = Interpolator.clamp(0, cursorY + dy, 7);
            }
        }
    }

    /**
     * Lets gems fall within each column. Scanning from row 7 upward, emptyRow marks the lowest
     * empty or clearing cell; each solid gem found above it is swapped into that cell, and the
     * empty or clearing content moves up. Every cell from emptyRow up to the scan position stays
     * empty or clearing, so after a swap emptyRow - 1 is free. Clearing gems are carried upward
     * and go on clearing above the solid ones.
     */
    public static void dropGems() {
        for (int column = 0; column < 8; column++) {
            int emptyRow = -1;
            for (int row = 7; row >= 0; row--) {
                if (emptyRow < 0 && (gems[column][row] == null || gems[column][row].isClearing())) {
                    emptyRow = row;
                } else if (emptyRow >= 0 && gems[column][row] != null && !gems[column][row].isClearing()) {
                    Gem replaced = gems[column][emptyRow];
                    gems[column][emptyRow] = gems[column][row];
                    gems[column][row] = replaced;
                    gems[column][emptyRow].gridX = column;
                    gems[column][emptyRow].gridY = emptyRow;
                    // A gem already moving vertically keeps its motion; a still one starts a fall
                    // of row - emptyRow, so a gem moving from row 3 to row 6 passes -3.
                    if (gems[column][emptyRow].velocityY == 0) {
                        gems[column][emptyRow].startFall(row - emptyRow, 3);
                    }
                    emptyRow--;
                }
            }
        }
    }

    /**
     * Starts a swap between the cursor gem and its neighbour at (dx, dy). No other swap may be
     * pending, and both gems must exist, be still and not be clearing. firstGem and secondGem stay
     * set for update() to resolve; a refusal of the gems resets them to null, while a pending swap
     * keeps them.
     */
    public static boolean trySwap(int dx, int dy) {
        boolean swapped;
        try {
            if (firstGem == null && cursorX + dx >= 0 && cursorX + dx < 8 && cursorY + dy >= 0 && cursorY + dy < 8) {
                firstGem = gems[cursorX][cursorY];
                secondGem = gems[cursorX + dx][cursorY + dy];
                if (firstGem != null && secondGem != null && !firstGem.isMoving() && !secondGem.isMoving() && !firstGem.isClearing() && !secondGem.isClearing()) {
                    // The cursor gem moves toward the neighbour and the neighbour moves back; the
                    // grid is swapped at once, so update can test the new cells when the motion
                    // ends.
                    secondGem.velocityX = dx * -6000;
                    secondGem.velocityY = dy * -6000;
                    firstGem.velocityX = dx * 6000;
                    firstGem.velocityY = dy * 6000;
                    swapPositions(firstGem, secondGem);
                    selecting = false;
                    // After swapPositions this cell holds the neighbour gem, so it is the gem
                    // whose animation is reset.
                    gems[cursorX][cursorY].resetAnimation();
                    swapped = true;
                } else {
                    firstGem = null;
                    secondGem = null;
                    swapped = false;
                }
            } else {
                swapped = false;
            }
        } catch (NullPointerException e) {
            Log.write("swapGem() fail: " + e);
            swapped = false;
        }
        return swapped;
    }

    /**
     * Exchanges the two gems' grid coordinates and writes each into its new cell, so the array and
     * the gems' own gridX and gridY agree.
     */
    public static void swapPositions(Gem first, Gem second) {
        int gridX = first.gridX;
        int gridY = first.gridY;
        first.gridX = second.gridX;
        first.gridY = second.gridY;
        second.gridX = gridX;
        second.gridY = gridY;
        gems[first.gridX][first.gridY] = first;
        gems[second.gridX][second.gridY] = second;
    }

    /**
     * Leaves the pause state only if the game is paused, restoring the saved game state, sound,
     * music and trial stopwatch. The timed clock resumes only in run state 1.
     */
    public static void resume() {
        if (gameState == 2) {
            Log.write("***GameEngine resume");
            gameState = savedState;
            Assets.resumeAll();
            RSLMainApp.themeManager.resume();
            if (RSLMainApp.app.isLiteVersion() && liteTimer != null) {
                liteTimer.resume();
            }

            if (gameMode == 0 && playTimer != null && runState == 1) {
                playTimer.resume();
            }
        }
    }

    /**
     * Pauses only a game in play with no tutorial overlay and no game-over fade, saving gameState
     * for resume and pausing music, sounds and both timers.
     */
    public static void pause() {
        if (overlay == null && gameState == 1 && runState != 4) {
            Log.write("***GameEngine pause");
            savedState = gameState;
            gameState = 2;
            RSLMainApp.themeManager.pause();
            RSLMainApp.soundManager.pauseAll();
            if (RSLMainApp.app.isLiteVersion() && liteTimer != null) {
                liteTimer.pause();
            }

            if (gameMode == 0 && playTimer != null) {
                playTimer.pause();
            }
        }
    }

    /**
     * Advances every floating text and removes those whose advance() returns false, stepping the
     * index back so the element that moves into the freed slot is not skipped. Then it counts down
     * to the next random wobble.
     */
    public static void updateEffects() {
        for (int index = 0; index < floatingTexts.size(); index++) {
            if (floatingTexts.elementAt(index) instanceof FadingLabel) {
                if (!((FadingLabel) floatingTexts.elementAt(index)).advance()) {
                    floatingTexts.removeElementAt(index);
                    index--;
                }
            } else if (floatingTexts.elementAt(index) instanceof FloatingText && !((FloatingText) floatingTexts.elementAt(index)).advance()) {
                floatingTexts.removeElementAt(index);
                index--;
            }
        }

        if (wobbleCountdown > 0) {
            wobbleCountdown--;
        } else {
            // every so often a random idle gem away from the cursor sparkles
            int column = Interpolator.randomInt(0, 7);
            int row = Interpolator.randomInt(0, 7);
            // A miss on an empty, clearing or cursor cell leaves the countdown at 0, so another
            // random cell is tried next update; a hit sets a new wait of 37 to 150 updates.
            if (gems[column][row] != null && !gems[column][row].isClearing() && (column != cursorX || row != cursorY)) {
                gems[column][row].playWobble();
                wobbleCountdown = Interpolator.randomInt(37, 150);
            }
        }
    }

    /**
     * Clears any vertical and horizontal line of the given colour through the cell and returns the
     * number of other gems put into clearing, plus power gem counts. The cell's own gem is not
     * counted, so a plain line of three returns 2 and an L of two three-lines returns 4.
     */
    protected static int clearMatches(int column, int row, int color) {
        return clearVertical(column, row, color) + clearHorizontal(column, row, color);
    }

    /**
     * Length of the run of color along the column through the cell, counting the cell itself as 1
     * whatever its gem is. It stops at an empty cell, another colour, a locked gem or, when
     * includeMoving is false, a moving gem. With colour 1 at rows 1, 2 and 4, colour 0 at row 5
     * and the cell at row 3, it returns 4.
     */
    protected static int countVertical(int column, int row, int color, boolean includeMoving) {
        int count = 1;
        for (int y = row - 1; y >= 0; y--) {
            Gem gem = gems[column][y];
            if (gem == null || gem.color != color || gem.isMoving() && !includeMoving || gem.locked) {
                break;
            }
            count++;
        }

        for (int y = row + 1; y < 8; y++) {
            Gem gem = gems[column][y];
            if (gem == null || gem.color != color || gem.isMoving() && !includeMoving || gem.locked) {
                break;
            }
            count++;
        }

        return count;
    }

    /**
     * Ignores moving gems, so lines are cleared only from gems at rest.
     */
    protected static int countActiveVertical(int column, int row, int color) {
        return countVertical(column, row, color, false);
    }

    /**
     * Clears a vertical line through the cell when at least 3 resting gems of the colour are in
     * it. The cell's gem is set off if it is a power gem, otherwise removed, and the walk then
     * goes outward in both directions until an empty cell, another colour or a moving gem. Gems
     * already clearing are passed over without ending the walk. It returns the removed neighbours
     * plus whatever set-off power gems cleared.
     */
    protected static int clearVertical(int column, int row, int color) {
        int removed = 0;
        if (countActiveVertical(column, row, color) >= 3) {
            int powerCleared;
            if (gems[column][row].hasOverlay) {
                powerCleared = triggerPowerGem(gems[column][row]);
            } else {
                removeGem(gems[column][row]);
                powerCleared = 0;
            }

            for (int y = row - 1; y >= 0; y--) {
                Gem gem = gems[column][y];
                if (gem == null || gem.color != color || gem.isMoving()) {
                    break;
                }
                if (!gem.isClearing()) {
                    if (gem.hasOverlay) {
                        powerCleared += triggerPowerGem(gem);
                    } else {
                        removeGem(gem);
                        removed++;
                    }
                }
            }

            for (int y = row + 1; y < 8; y++) {
                Gem gem = gems[column][y];
                if (gem == null || gem.color != color || gem.isMoving()) {
                    break;
                }
                if (!gem.isClearing()) {
                    if (gem.hasOverlay) {
                        powerCleared += triggerPowerGem(gem);
                    } else {
                        removeGem(gem);
                        removed++;
                    }
                }
            }

            return removed + powerCleared;
        }

        return 0;
    }

    /**
     * Horizontal version of countVertical, walking left and right along the row from the cell and
     * counting the cell itself as 1.
     */
    protected static int countHorizontal(int column, int row, int color, boolean includeMoving) {
        int count = 1;
        for (int x = column - 1; x >= 0; x--) {
            Gem gem = gems[x][row];
            if (gem == null || gem.color != color || gem.isMoving() && !includeMoving) {
                break;
            }
            count++;
        }

        for (int x = column + 1; x < 8; x++) {
            Gem gem = gems[x][row];
            if (gem == null || gem.color != color || gem.isMoving() && !includeMoving) {
                break;
            }
            count++;
        }

        return count;
    }

    protected static int countActiveHorizontal(int column, int row, int color) {
        return countHorizontal(column, row, color, false);
    }

    /**
     * Horizontal version of clearVertical, with the same threshold of 3 resting gems and the same
     * walk and count, along the row.
     */
    protected static int clearHorizontal(int column, int row, int color) {
        int removed = 0;
        if (countActiveHorizontal(column, row, color) >= 3) {
            int powerCleared;
            if (gems[column][row].hasOverlay) {
                powerCleared = triggerPowerGem(gems[column][row]);
            } else {
                removeGem(gems[column][row]);
                powerCleared = 0;
            }

            for (int x = column - 1; x >= 0; x--) {
                Gem gem = gems[x][row];
                if (gem == null || gem.color != color || gem.isMoving()) {
                    break;
                }
                if (!gem.isClearing()) {
                    if (gem.hasOverlay) {
                        powerCleared += triggerPowerGem(gem);
                    } else {
                        removeGem(gem);
                        removed++;
                    }
                }
            }

            for (int x = column + 1; x < 8; x++) {
                Gem gem = gems[x][row];
                if (gem == null || gem.color != color || gem.isMoving()) {
                    break;
                }
                if (!gem.isClearing()) {
                    if (gem.hasOverlay) {
                        powerCleared += triggerPowerGem(gem);
                    } else {
                        removeGem(gem);
                        removed++;
                    }
                }
            }

            return removed + powerCleared;
        }

        return 0;
    }

    /**
     * Starts the gem's clearing and drops the selection if the gem was the picked one, so the next
     * cursor move is not taken as a swap.
     */
    public static void removeGem(Gem gem) {
        gem.remove();
        if (selecting && gem.gridX == cursorX && gem.gridY == cursorY) {
            selecting = false;
        }
    }

    public static void handleMenu(String[] items, int x, int y, InputEvent[] events) {
    }

    /**
     * Begins the sweep between levels in run state 2, drops the selection and centres the cursor.
     * Each sweep sets fadeFrames again on every gem it reaches, so the last sweep to run decides
     * the timing: pattern 0 ends with diagonal timing, pattern 1 with row timing, and patterns 2
     * and 3 with the transposed diagonal timing. update refills the board once every gem has gone.
     */
    public static void startRoundTransition() {
        setRunState(2);
        selecting = false;
        cursorX = 4;
        cursorY = 4;
        int pattern = Interpolator.randomInt(0, 3);
        sweepDiagonalsTransposed();
        switch (pattern) {
            case 0:
                sweepDiagonals();
                break;
            case 1:
                sweepRows();
                break;
            case 2:
                sweepColumns();
                // falls through
            case 3:
                sweepDiagonalsTransposed();
                break;
            default:
                break;
        }
    }

    /**
     * Clears from corner (0, 0) and the opposite corner at once, one cell per delay step. Diagonal
     * d covers d + 1 cells, so delays run 1 to 36. The first cell of each diagonal, or its mirror
     * when that cell is empty, gets soundId 2.
     */
    public static void sweepDiagonals() {
        int delay = 1;
        for (int diagonal = 0; diagonal < 8; diagonal++) {
            for (int step = 0; step <= diagonal; step++) {
                int other = diagonal - step;
                if (gems[step][other] != null) {
                    gems[step][other].remove();
                    gems[step][other].fadeFrames = delay;
                    if (step == 0) {
                        gems[step][other].soundId = 2;
                    }
                }

                if (gems[7 - step][7 - other] != null) {
                    gems[7 - step][7 - other].remove();
                    gems[7 - step][7 - other].fadeFrames = delay;
                    if (step == 0 && gems[step][other] == null) {
                        gems[7 - step][7 - other].soundId = 2;
                    }
                }

                delay++;
            }
        }
    }

    /**
     * Same sweep as sweepDiagonals with the axes exchanged: each diagonal starts in row 0 and
     * steps through rows, and the first cell of each diagonal is the one in row 0.
     */
    public static void sweepDiagonalsTransposed() {
        int delay = 1;
        for (int diagonal = 0; diagonal < 8; diagonal++) {
            for (int step = 0; step <= diagonal; step++) {
                int other = diagonal - step;
                if (gems[other][step] != null) {
                    gems[other][step].remove();
                    gems[other][step].fadeFrames = delay;
                    if (step == 0) {
                        gems[other][step].soundId = 2;
                    }
                }

                if (gems[7 - other][7 - step] != null) {
                    gems[7 - other][7 - step].remove();
                    gems[7 - other][7 - step].fadeFrames = delay;
                    if (step == 0 && gems[other][step] == null) {
                        gems[7 - other][7 - step].soundId = 2;
                    }
                }

                delay++;
            }
        }
    }

    /**
     * Clears columns 0 to 3 from row 0 to row 7, each together with its mirror cell in the
     * opposite half, giving delays 1 to 32. The first cell of each column, or its mirror when that
     * cell is empty, gets soundId 2.
     */
    public static void sweepColumns() {
        int delay = 1;
        for (int column = 0; column < 4; column++) {
            for (int row = 0; row < 8; row++) {
                if (gems[column][row] != null) {
                    gems[column][row].remove();
                    gems[column][row].fadeFrames = delay;
                    if (row == 0) {
                        gems[column][row].soundId = 2;
                    }
                }

                if (gems[8 - column - 1][8 - row - 1] != null) {
                    gems[8 - column - 1][8 - row - 1].remove();
                    gems[8 - column - 1][8 - row - 1].fadeFrames = delay;
                    if (row == 0 && gems[column][row] == null) {
                        gems[8 - column - 1][8 - row - 1].soundId = 2;
                    }
                }

                delay++;
            }
        }
    }

    /**
     * Clears rows 0 to 3 from column 0 to column 7, each together with its mirror cell, giving
     * delays 1 to 32; the first cell of each row, or its mirror when that cell is empty, gets
     * soundId 2.
     */
    public static void sweepRows() {
        int delay = 1;
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 8; column++) {
                if (gems[column][row] != null) {
                    gems[column][row].remove();
                    gems[column][row].fadeFrames = delay;
                    if (column == 0) {
                        gems[column][row].soundId = 2;
                    }
                }

                if (gems[8 - column - 1][8 - row - 1] != null) {
                    gems[8 - column - 1][8 - row - 1].remove();
                    gems[8 - column - 1][8 - row - 1].fadeFrames = delay;
                    if (column == 0 && gems[column][row] == null) {
                        gems[8 - column - 1][8 - row - 1].soundId = 2;
                    }
                }

                delay++;
            }
        }
    }

    /**
     * Ends play in run state 3. Every gem gets a velocity 10 times the cosine and sine of an angle
     * from 210 to 330 and is marked falling; update calls gameOver once all of them have left the
     * board.
     */
    public static void timeUp() {
        setRunState(3);
        for (int column = 0; column < 8; column++) {
            for (int row = 7; row >= 0; row--) {
                Gem gem = gems[column][row];
                if (gem != null) {
                    // throw every gem off the board at a random upward angle
                    int angle = Interpolator.randomInt(210, 330);
                    gem.velocityX = AngleMath.cosine(angle) * 10;
                    gem.velocityY = AngleMath.sine(angle) * 10;
                    gem.falling = true;
                }
            }
        }
    }

    /**
     * Tries every cell as the start of a horizontal triple and of a vertical triple and returns
     * true at the first one findMove can complete. The column < 6 and row < 6 checks keep the
     * third cell inside the 8-cell board.
     */
    public static boolean hasPossibleMove() {
        for (int row = 0; row < 8; row++) {
            for (int column = 0; column < 8; column++) {
                if (column < 6 && findMove(column, row, true) != null) {
                    return true;
                }

                if (row < 6 && findMove(column, row, false) != null) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Points out one possible move during play, at a price. Starting one cell past a random row
     * and column, it wraps through all 64 cells and takes the first move findMove reports, making
     * its three gems wobble and blink. The popup shows what is actually taken: with a score of
     * 1500 it shows -1500 and the score becomes 0; with 0 there is no popup. Nothing happens when
     * no move exists.
     */
    public static void showHint() {
        if (gameState == 1 && runState == 1) {
            int row = Interpolator.randomInt(0, 7);
            int column = Interpolator.randomInt(0, 7);
            for (int rowStep = 0; rowStep < 8; rowStep++) {
                row = Interpolator.wrap(row, 0, 8, 1);
                for (int columnStep = 0; columnStep < 8; columnStep++) {
                    column = Interpolator.wrap(column, 0, 8, 1);
                    Gem[] move = null;
                    if (column < 6) {
                        move = findMove(column, row, true);
                    }

                    if (move == null && row < 6) {
                        move = findMove(column, row, false);
                    }

                    if (move != null) {
                        for (int index = 0; index < move.length; index++) {
                            move[index].playWobble();
                            move[index].playBlink();
                        }

                        int penalty;
                        if (HINT_PENALTY > score) {
                            penalty = score;
                        } else {
                            penalty = HINT_PENALTY;
                        }

                        if (penalty > 0) {
                            FloatingText popup = new FloatingText(GameLayout.titleBounds.left + GameLayout.titleBounds.width() / 2,
                                    GameLayout.titleBounds.top + GameLayout.titleBounds.height() / 2, "-" + penalty, -65536);
                            floatingTexts.add(popup);
                        }

                        score = Math.max(0, score - HINT_PENALTY);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Looks at three cells in a line starting at the given cell; if two of them share a colour
     * and a neighbouring gem of that colour can be swapped into the odd cell, returns the three
     * gems forming the match, otherwise null.
     */
    public static Gem[] findMove(int column, int row, boolean horizontal) {
        int index = 0;
        int patternIndex = 2;
        Point[][] patterns;
        Gem[] line;
        if (horizontal) {
            line = new Gem[]{gems[column][row], gems[column + 1][row], gems[column + 2][row]};
            patterns = VERTICAL_PATTERNS;
        } else {
            line = new Gem[]{gems[column][row], gems[column][row + 1], gems[column][row + 2]};
            patterns = HORIZONTAL_PATTERNS;
        }

        if (line[0] != null && line[1] != null && line[2] != null) {
            int firstColor = line[0].color;
            int matchColor = line[1].color;
            Gem oddGem;
            int oddIndex;
            // Works out which of the three gems is the odd one: colours (2, 5, 5) make the first
            // gem odd with pattern 1, (2, 5, 2) make the middle gem odd with pattern 2, and (2, 2,
            // 5) make the last gem odd with pattern 0.
            if (firstColor != matchColor) {
                if (line[2].color != firstColor && line[2].color != matchColor) {
                    return null;
                }

                if (line[2].color == matchColor) {
                    oddGem = line[0];
                    patternIndex = 1;
                    oddIndex = 0;
                } else {
                    oddGem = line[1];
                    matchColor = firstColor;
                    oddIndex = 1;
                }
            } else {
                oddGem = line[2];
                matchColor = firstColor;
                oddIndex = 2;
                patternIndex = 0;
            }

            for (; index < patterns[patternIndex].length; index++) {
                int x = patterns[patternIndex][index].x + oddGem.gridX;
                int y = patterns[patternIndex][index].y + oddGem.gridY;
                if (x >= 0 && y >= 0 && x < 8 && y < 8 && gems[x][y] != null && gems[x][y].color == matchColor) {
                    // The gem that could be swapped in takes the odd gem's place, so the returned
                    // array, built anew by this call, holds three gems of one colour.
                    line[oddIndex] = gems[x][y];
                    return line;
                }
            }

            return null;
        }

        return null;
    }

    /**
     * May turn a random resting gem into a power gem after a swap. It needs at least 3 gems from
     * clearMatches, which does not count the swapped gems themselves, so a single line of three,
     * worth 2, never spawns one, while a line of four, worth 3, can. After a random check, the
     * kind is one of the line or blast kinds, and may instead become kind 5 or 6 on a roll of 20
     * or less out of 100 for 3 gems, 60 or less for 4, and always for more.
     */
    public static void spawnPowerGem(int matches) {
        if (matches >= 3 && RandomSource.nextInt(0, 2) != 0) {
            int type = RandomSource.nextInt(0, 4);
            // bigger matches are more likely to produce the stronger power gems
            if (matches == 3 && RandomSource.nextInt(1, 100) <= 20 || matches == 4 && RandomSource.nextInt(1, 100) <= 60 || matches > 4) {
                type = RandomSource.nextInt(5, 6);
            }

            Gem gem = findStationaryGem();
            if (gem != null) {
                gem.setKind(type);
            } else {
                Log.write("Couldn't find a random stationary gem!");
            }
        }
    }

    /**
     * Tries up to 20 random cells for a gem that is neither a power gem, moving nor clearing. After
     * 20 misses it returns whatever the last try held, which may be null or such a gem.
     */
    public static Gem findStationaryGem() {
        Gem gem = null;
        for (int attempt = 0; attempt < 20; attempt++) {
            gem = gems[RandomSource.nextInt(0, 7)][RandomSource.nextInt(0, 7)];
            if (gem != null && !gem.hasOverlay && !gem.isMoving() && !gem.isClearing()) {
                break;
            }
        }

        return gem;
    }

    /**
     * Sets off a power gem and returns how many gems it put into clearing. Power gems hit along
     * the way are set off recursively and their counts added. Always sets powerGemTriggered, which
     * update() reads when it resolves a swap.
     */
    public static int triggerPowerGem(Gem gem) {
        int column = gem.gridX;
        int row = gem.gridY;
        // The overlay is cleared first, so loops that cover the gem's own cell remove it as a
        // plain gem instead of setting it off again.
        gem.hasOverlay = false;
        int cleared;
        // Kind 0 clears the whole row and kind 1 the whole column, each shown with a line effect
        // from one board edge to the other.
        switch (gem.kind) {
            case 0:
                cleared = 0;
                for (int x = 0; x < 8; x++) {
                    if (gems[x][row] != null && !gems[x][row].isClearing()) {
                        if (gems[x][row].hasOverlay) {
                            cleared += triggerPowerGem(gems[x][row]);
                        } else {
                            removeGem(gems[x][row]);
                            cleared++;
                        }
                    }
                }

                Assets.playSound(8, 125);
                addLineEffect(0, row, 7, row);
                break;
            case 1:
                cleared = 0;
                for (int y = 0; y < 8; y++) {
                    if (gems[column][y] != null && !gems[column][y].isClearing()) {
                        if (gems[column][y].hasOverlay) {
                            cleared += triggerPowerGem(gems[column][y]);
                        } else {
                            removeGem(gems[column][y]);
                            cleared++;
                        }
                    }
                }

                Assets.playSound(8, 125);
                addLineEffect(column, 0, column, 7);
                break;
            case 2: {
                // walk back to the board edge along the diagonal
                for (; column != 0 && row != 0; column--, row--) {
                }

                cleared = 0;
                int y = row;
                int x = column;
                // From the edge the walk runs down-right until it leaves the board. A gem at (5,
                // 3) starts from (2, 0) and ends past (7, 5); x is then 8, so y steps back to 5
                // and the line effect runs from (2, 0) to (7, 5).
                do {
                    if (gems[x][y] != null && !gems[x][y].isClearing()) {
                        if (gems[x][y].hasOverlay) {
                            cleared += triggerPowerGem(gems[x][y]);
                        } else {
                            removeGem(gems[x][y]);
                            cleared++;
                        }
                    }

                    x++;
                    y++;
                } while (x < 8 && y < 8);

                if (x >= 8) {
                    y--;
                } else {
                    x--;
                }

                Assets.playSound(8, 125);
                addLineEffect(column, row, Math.min(x, 7), Math.min(y, 7));
                break;
            }
            case 3: {
                // walk back to the board edge along the anti-diagonal
                for (; column != 0 && row != 7; column--, row++) {
                }

                cleared = 0;
                int y = row;
                int x = column;
                // From the edge the walk runs up-right: a gem at (2, 3) starts from (0, 5), clears
                // through (5, 0) and stops at x 6, y -1, so the line effect runs from (0, 5) to
                // (5, 0).
                do {
                    Log.write("POWER_GEM_CLEAR_DIAGONAL_LOWER_LEFT gridX, gridY = " + x + ", " + y);
                    if (gems[x][y] != null && !gems[x][y].isClearing()) {
                        if (gems[x][y].hasOverlay) {
                            cleared += triggerPowerGem(gems[x][y]);
                        } else {
                            removeGem(gems[x][y]);
                            cleared++;
                        }
                    }

                    x++;
                    y--;
                } while (x < 8 && y >= 0);

                Assets.playSound(8, 125);
                addLineEffect(column, row, x - 1, y + 1);
                break;
            }
            // Type 4 clears the cells at GameAssets.NEIGHBOR_OFFSETS around the gem and skips offsets
            // that fall off the board. The gem itself is cleared only if an offset of (0, 0) is
            // listed.
            case 4:
                addSparkles(gem);
                cleared = 0;
                for (int index = 0; index < GameAssets.NEIGHBOR_OFFSETS.length; index++) {
                    if (GameAssets.NEIGHBOR_OFFSETS[index][0] + column >= 0 && GameAssets.NEIGHBOR_OFFSETS[index][0] + column < 8
                            && GameAssets.NEIGHBOR_OFFSETS[index][1] + row >= 0 && GameAssets.NEIGHBOR_OFFSETS[index][1] + row < 8) {
                        Gem neighbour = gems[GameAssets.NEIGHBOR_OFFSETS[index][0] + column][GameAssets.NEIGHBOR_OFFSETS[index][1] + row];
                        if (neighbour != null && !neighbour.isClearing()) {
                            addSparkles(neighbour);
                            if (neighbour.hasOverlay) {
                                cleared += triggerPowerGem(neighbour);
                            } else {
                                removeGem(neighbour);
                                cleared++;
                            }
                        }
                    }
                }

                Assets.playSound(5, 125);
                break;
            // Clears every resting gem of the power gem's colour across the board, the power gem
            // itself included.
            case 5:
                cleared = 0;
                for (int x = 0; x < 8; x++) {
                    for (int y = 0; y < 8; y++) {
                        if (gems[x][y] != null && gems[x][y].color == gem.color && !gems[x][y].isClearing()) {
                            if (gems[x][y].hasOverlay) {
                                cleared += triggerPowerGem(gems[x][y]);
                            } else {
                                removeGem(gems[x][y]);
                                cleared++;
                            }
                        }
                    }
                }

                Assets.playSound(6, 125);
                break;
            case 6: {
                Log.write("applying chameleon gem");
                // The count begins with both run lengths, each of which includes the gem itself: a
                // vertical run of 3 and no horizontal neighbours gives 4. The result of
                // clearMatches is not added to it.
                cleared = countActiveVertical(gem.gridX, gem.gridY, gem.color) + countActiveHorizontal(gem.gridX, gem.gridY, gem.color);
                clearMatches(gem.gridX, gem.gridY, gem.color);
                // recolour about a third of the idle gems and clear any lines this creates
                for (int x = 0; x < 8; x++) {
                    for (int y = 0; y < 8; y++) {
                        if (RandomSource.nextInt(1, 100) <= 30 && gems[x][y] != null && !gems[x][y].isClearing() && !gems[x][y].isMoving()) {
                            gems[x][y].setColor(RandomSource.nextInt(0, level));
                            gems[x][y].playWobble();
                            cleared += clearMatches(x, y, gems[x][y].color);
                        }
                    }
                }

                Assets.playSound(7, 125);
                break;
            }
            default:
                cleared = 0;
                break;
        }

        powerGemTriggered = true;
        return cleared;
    }

    /**
     * Acts only on a real change, so setting the same state again does not restart a fade.
     * Entering state 4 sets the game-over cover to fully transparent, and entering state 5 does
     * the same for fadeAlpha.
     */
    public static void setRunState(int state) {
        if (runState != state) {
            runState = state;
            Log.write("Running state set to: " + state);
            switch (runState) {
                case 4:
                    fadeOutAlpha = 0;
                    break;
                case 5:
                    fadeAlpha = 0;
                    break;
                default:
                    break;
            }
        }
    }

    public static int getRunState() {
        return runState;
    }

    /**
     * Adds a key if fewer than 10 are waiting, filling indexes 0 to 9; when the queue is full the
     * key is dropped and false is returned.
     */
    public static boolean queueKey(int key) {
        boolean queued;
        if (keyQueueSize < 9) {
            keyQueue[++keyQueueSize] = key;
            queued = true;
        } else {
            queued = false;
        }

        return queued;
    }

    /**
     * Replays the queued keys in order: 0 and 1 move the cursor to row - 1 and row + 1, 2 and 3 to
     * column - 1 and column + 1, and 4 toggles selection; other codes are ignored. The queue is
     * then emptied.
     */
    public static void processKeys() {
        if (keyQueueSize >= 0) {
            for (int index = 0; index <= keyQueueSize; index++) {
                switch (keyQueue[index]) {
                    case 0:
                        moveCursor(0, -1);
                        break;
                    case 1:
                        moveCursor(0, 1);
                        break;
                    case 2:
                        moveCursor(-1, 0);
                        break;
                    case 3:
                        moveCursor(1, 0);
                        break;
                    case 4:
                        toggleSelect();
                        break;
                    default:
                        break;
                }
            }

            keyQueueSize = -1;
        }
    }

    /**
     * Turns the two grid cells into pixel points 16 pixels in from each cell's left and top edges
     * and starts a pooled line effect between them in highlightColor.
     */
    public static void addLineEffect(int startColumn, int startRow, int endColumn, int endRow) {
        lineEffectPool.obtain().start(10, GridGeometry.cellLeft(startColumn) + 16, GridGeometry.cellTop(startRow) + 16,
                GridGeometry.cellLeft(endColumn) + 16, GridGeometry.cellTop(endRow) + 16, 20, 3, 7, highlightColor, -1, 127, 255, 4.0F);
    }

    /**
     * Gives the gem one sparkle of kind 0 and one or two each of kinds 1, 2 and 3, all from the
     * pool.
     */
    public static void addSparkles(Gem gem) {
        gemSparklePool.obtain().init(gem, 0);
        int count = Interpolator.randomInt(1, 2);
        for (int index = 0; index < count; index++) {
            gemSparklePool.obtain().init(gem, 1);
        }

        int secondCount = Interpolator.randomInt(1, 2);
        for (int index = 0; index < secondCount; index++) {
            gemSparklePool.obtain().init(gem, 2);
        }

        int thirdCount = Interpolator.randomInt(1, 2);
        for (int index = 0; index < thirdCount; index++) {
            gemSparklePool.obtain().init(gem, 3);
        }
    }

    /**
     * Once the overlay is gone, pause works again, the timed clock no longer waits for it and the
     * trial time is drawn.
     */
    public static void clearOverlay() {
        overlay = null;
    }
}
