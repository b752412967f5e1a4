/*
 * Loading screen that starts a score request, then decodes the game's bitmaps into static
 * GameAssets fields and cuts the sheets into frames and sprites, taking every crop, frame and
 * scale size from GameLayout. Order matters because later steps read bitmaps stored by earlier
 * ones, such as the timer bar, gem, overlay, chameleon, bomb, assassin and cursor sheets.
 * levelState.advance() follows each completed step. The last step asks the title window to lay out
 * its rectangles.
 */
package com.raltavel.gembusterLite;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.raltavel.RSL.GameScreen;
import com.raltavel.RSL.Interpolator;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.Sprite;
import com.raltavel.RSL.Strings;
import com.raltavel.util.Log;

/** Loads all required sprites into memory. */
public final class AssetLoader extends GameScreen {
    
    /**
     * Set when a game returns to the title; the title shows the lite notice once and clears it.
     */
    public static boolean liteDialogPending = false;

    /** A new asset loading screen. */
    public AssetLoader() {
        // The second super argument depends on the build: -1 when RSLMainApp reports the lite
        // version, 0 otherwise.
        super(17, RSLMainApp.app.isLiteVersion() ?
                              -1 : 0, -1);
    }

    /** Requests the scores and loads the game's bitmaps. */
    @Override
    public void onLevelUpdate() {
        Log.write("Requesting all scores (" + GameAssets.subscriberId + ")");
        // This request goes out with no arguments before any bitmap is decoded; submitScores in
        // GameSettings uses the argument form to send a mode, name and value.
        new ScoreSubmitRequest().execute();

        //Create the main interface bitmaps.
        GameAssets.remainingGemsBitmap = Strings.loadBitmap(R.drawable.remaining_gems);
        // One advance follows each completed step: one per bitmap here, and one per whole group
        // further down.
        levelState.advance();
        GameAssets.cursorBitmap = Strings.loadBitmap(R.drawable.cursor);
        levelState.advance();
        GameAssets.timerBarBitmap = Strings.loadBitmap(R.drawable.timer_bar);
        levelState.advance();
        GameAssets.gemsBitmap = Strings.loadBitmap(R.drawable.gems);
        levelState.advance();
        GameAssets.slasherGemsBitmap = Strings.loadBitmap(R.drawable.slasher_gems);
        levelState.advance();
        GameAssets.chameleonBitmap = Strings.loadBitmap(R.drawable.chameleon);
        levelState.advance();
        GameAssets.bombBitmap = Strings.loadBitmap(R.drawable.bomb);
        levelState.advance();

        //Create the explosion animation.
        Bitmap[] extra = {Strings.loadBitmap(R.drawable.explosion1),
                          Strings.loadBitmap(R.drawable.explosion2),
                          Strings.loadBitmap(R.drawable.explosion3),
                          Strings.loadBitmap(R.drawable.explosion4)};
        Sparkle.frames = new Sprite[extra.length];
        // Each source bitmap is recycled and dropped right after its Sprite is built, so
        // Sprite must be done with it by then; explosionBounds needs one entry per file, in the
        // same order.
        for (int i = 0; i < extra.length; i++) {
            // Asks the VM to collect before each Sprite is built; by then the previous pass has
            // recycled and nulled its source.
            System.gc();
            // Each frame takes its size and offset from the matching explosionBounds entry; for
            // example, frame 0 is 50 by 50 at (0, 0) and frame 3 is 8 by 8.
            Sparkle.frames[i] = new Sprite(extra[i], GameLayout.explosionBounds[i].width(),
                                              GameLayout.explosionBounds[i].height(),
                                              GameLayout.explosionBounds[i].left,
                                              GameLayout.explosionBounds[i].top,
                                              5, null, 3, false);
            extra[i].recycle();
            extra[i] = null;
        }
        levelState.advance();

        GameAssets.assassinBitmap = Strings.loadBitmap(R.drawable.assassin);
        levelState.advance();
        GameAssets.backgroundBitmap = Strings.loadBitmap(R.drawable.background);
        levelState.advance();
        GameAssets.fogBitmap = Strings.loadBitmap(R.drawable.fog);
        levelState.advance();
        GameAssets.borderBitmap = Strings.loadBitmap(R.drawable.menu_button_active);
        levelState.advance();
        GameAssets.bannerBitmap = Strings.loadBitmap(R.drawable.menu_button_inactive);
        levelState.advance();
        GameAssets.menuBackgroundBitmap = Strings.loadBitmap(R.drawable.menu_background);
        levelState.advance();

        //Crop and scale the timer bar bitmap.
        Bitmap transition = Bitmap.createBitmap(GameAssets.timerBarBitmap, GameLayout.dividerBounds.left,
                                                GameLayout.dividerBounds.top, GameLayout.dividerBounds.right,
                                                GameLayout.dividerBounds.bottom);
        // createBitmap takes x, y, width and height, so the divider's right and bottom serve as
        // width and height; they equal its 2 by 166 size only while left and top stay 0. The crop
        // is then scaled with filtering to the scroll bar's size.
        GameAssets.timerBarBitmap = Bitmap.createScaledBitmap(transition, GameLayout.scrollBarBounds.width(),
                                                           GameLayout.scrollBarBounds.height(), true);
        transition.recycle();
        levelState.advance();

        //Create the colored gems.
        GameAssets.gemBitmaps = new Bitmap[8][9];
        Rect source = Interpolator.rect(0, 0, GameLayout.cellBounds.width(),
                                     GameLayout.cellBounds.height());
        // Eight rows of nine gems are built. Each row is cut from gemsBitmap with the row's length
        // as the frame count, then source moves down 32 pixels, so row i reads y from 32*i to
        // 32*i+32. The literal 32 matches CELL_SIZE and must change with it.
        for (int i = 0; i < GameAssets.gemBitmaps.length; i++) {
            GameAssets.gemBitmaps[i] = Interpolator.splitBitmap(GameAssets.gemsBitmap, source,
                                                      GameAssets.gemBitmaps[i].length);
            source.set(0, source.top + 32, 32, source.top + 64);
        }
        levelState.advance();

        source.set(0, 0, GameLayout.smallIconBounds.width(), GameLayout.smallIconBounds.height());
        // source is reused at the 17 by 17 small-icon size to cut eight remaining-gem frames.
        GameAssets.remainingGemBitmaps = Interpolator.splitBitmap(GameAssets.remainingGemsBitmap, source, 4 * 2);
        levelState.advance();

        //Create the gem overlays.
        GameAssets.overlayBitmaps = new Bitmap[4][4 + 2];
        source.set(0, 0, GameLayout.cellSmallBounds.width(), GameLayout.cellSmallBounds.height());
        // Four overlay rows of six frames come from slasherGemsBitmap and step down 32 pixels per
        // row, matching CELL_SMALL_SIZE.
        for (int i = 0; i < GameAssets.overlayBitmaps.length; i++) {
            GameAssets.overlayBitmaps[i] = Interpolator.splitBitmap(GameAssets.slasherGemsBitmap, source,
                                                          GameAssets.overlayBitmaps[i].length);
            source.set(0, source.top + 32, 32, source.top + 64);
        }
        levelState.advance();

        //Create the chameleon frames.
        GameAssets.chameleonBitmaps = Interpolator.splitBitmap(GameAssets.chameleonBitmap, GameLayout.chameleonBounds, 4 * 2);
        levelState.advance();

        //Create the bomb frames.
        GameAssets.bombBitmaps = Interpolator.splitBitmap(GameAssets.bombBitmap, GameLayout.bombBounds, 3);
        levelState.advance();

        //Create the assassin frames.
        GameAssets.assassinBitmaps = Interpolator.splitBitmap(GameAssets.assassinBitmap, GameLayout.assassinBounds, 3);
        levelState.advance();

        //Create the cursor sprites.
        GameAssets.cursorSprite = new Sprite(GameAssets.cursorBitmap, GameLayout.iconBounds, 1, null, 4 * 2, true);
        GameAssets.selectCursorSprite = new Sprite(GameAssets.cursorBitmap, GameLayout.nextIconBounds, 3, null, 4 * 2, true);
        levelState.advance();

        //Create the arrow sprites.
        GameAssets.arrowsBitmap = Strings.loadBitmap(R.drawable.arrows);
        GameAssets.prevArrowSprite = new Sprite(GameAssets.arrowsBitmap, GameLayout.arrowBounds, 2, null, 12, true);
        // Both arrows use the same 20 by 13 size from one sheet and differ only in x: 0 for the
        // previous arrow, 40 for the next.
        GameAssets.nextArrowSprite = new Sprite(GameAssets.arrowsBitmap, GameLayout.arrowOffsetBounds, 2, null, 12, true);

        // The title layout is redone only after every asset field above has been set.
        GemBuster.mTitleWindow.layoutRects();
    }

}
