/*
 * Static screen geometry: fixed pixel constants plus Rect fields, some built from dimension
 * resources through Strings.getDimension and others from fixed sizes. AssetLoader reads these
 * rectangles to crop, split and scale bitmaps, so changing a frame size here changes how the
 * sheets are cut. Static fields initialize in source order when the class is first used, which is
 * why several fields must stay below the ones they read.
 */
package com.raltavel.gembusterLite;

import android.graphics.Rect;
import android.graphics.Typeface;

import com.raltavel.RSL.Interpolator;
import com.raltavel.RSL.Strings;
import com.raltavel.RSL.TextStyle;

/** GemBuster specific screen element bounds. */
public final class GameLayout {

    /**
     * CELL_SIZE and CELL_SMALL_SIZE must stay 32 while AssetLoader steps gem and overlay rows by a
     * literal 32 pixels.
     */
    public static final int PADDING_SMALL        =  10,
                            PADDING_MEDIUM       =  18,
                            PADDING_TINY         =  12,
                            PANEL_HEIGHT         =  46,
                            PANEL_SMALL_HEIGHT   =  36,
                            TEXT_SIZE_SMALL      =  24,
                            TEXT_MARGIN          =  12,
                            PANEL_MARGIN         = 155,
                            TOOLTIP_MARGIN       =  12,
                            NONE_OFFSET          =   0,
                            ARROW_SIZE           =  20,
                            SCREEN_WIDTH         = 320,
                            SCREEN_HEIGHT        = 240,
                            ICON_SPACING         =  34,
                            GEM_ICON_WIDTH       =  17,
                            GEM_ICON_HEIGHT      =  17,
                            BUTTON_WIDTH         =  44,
                            BUTTON_HEIGHT        =  44,
                            DIVIDER_WIDTH        =   2,
                            DIVIDER_HEIGHT       = 166,
                            CELL_SIZE            =  32,
                            CELL_SMALL_SIZE      =  32,
                            MINI_WIDTH           =  16,
                            MINI_HEIGHT          =  16,
                            HEADER_TEXT_SIZE     =  24,
                            BUTTON_ROW_HEIGHT    =  46,
                            BUTTON_ROW_SMALL     =  36,
                            LIST_TEXT_SIZE       =  24;

    /**
     * This zero origin is shared by the fog strip coordinates and iconBounds.
     */
    protected static final int ORIGIN_OFFSET     =   0;

    public static Rect layoutBounds;

    /** The origin of the scrolling fog strip on the board screen. */
    public static final int backgroundX = ORIGIN_OFFSET,
                            backgroundY = ORIGIN_OFFSET;

    /** The gap between items in the standard menu layout. */
    protected static int menuGap = 40;

    /**
     * Each dimension is cast to int, which drops any fraction, and is read once when the class
     * initializes.
     */
    public static final Rect titleBounds = Interpolator.rect((int) Strings.getDimension(R.Size.e),
                                                   (int) Strings.getDimension(R.Size.f),
                                                   (int) Strings.getDimension(R.Size.g),
                                                   (int) Strings.getDimension(R.Size.d));

    /**
     * This field must stay above slotBounds; a declaration below it would leave every slot reading
     * 0 here.
     */
    private static int slotOffsetY = (int) Strings.getDimension(R.Size.c);

    /**
     * Eight 20 by 20 slots whose second coordinate steps by ICON_SPACING, 34: 11, 45, 79 and so on
     * up to 249.
     */
    public static final Rect[] slotBounds = {Interpolator.rect(slotOffsetY, 11, 20, 20),
                                             Interpolator.rect(slotOffsetY, 45, 20, 20),
                                             Interpolator.rect(slotOffsetY, 79, 20, 20),
                                             Interpolator.rect(slotOffsetY, 113, 20, 20),
                                             Interpolator.rect(slotOffsetY, 147, 20, 20),
                                             Interpolator.rect(slotOffsetY, 181, 20, 20),
                                             Interpolator.rect(slotOffsetY, 215, 20, 20),
                                             Interpolator.rect(slotOffsetY, 249, 20, 20)};

    /** The size the timer bar bitmap is scaled to. */
    public static final Rect scrollBarBounds = Interpolator.rect((int) Strings.getDimension(R.Size.h),
                                                      40,
                                                      5,
                                                      237);

    public static final int boardX = (int) Strings.getDimension(R.Size.a);

    public static final int boardY = (int) Strings.getDimension(R.Size.b);

    /**
     * The board is 272 pixels square and relies on boardX and boardY being initialized above it.
     */
    public static final Rect boardBounds = Interpolator.rect(boardX, boardY, 272, 272);

    public static final Rect smallIconBounds = Interpolator.rect(NONE_OFFSET, NONE_OFFSET, GEM_ICON_WIDTH, GEM_ICON_HEIGHT);

    /**
     * nextIconBounds starts at iconBounds.right (44), so it must follow iconBounds.
     */
    public static final Rect iconBounds = Interpolator.rect(ORIGIN_OFFSET, ORIGIN_OFFSET, BUTTON_WIDTH, BUTTON_HEIGHT),
                             nextIconBounds = Interpolator.rect(iconBounds.right, iconBounds.top, BUTTON_WIDTH, BUTTON_HEIGHT);

    /**
     * This is the crop region for the timer bar; its left and top must stay 0 for AssetLoader's
     * crop to keep the 2 by 166 size.
     */
    public static final Rect dividerBounds = Interpolator.rect(NONE_OFFSET, NONE_OFFSET, DIVIDER_WIDTH, DIVIDER_HEIGHT);

    public static final Rect cellBounds = Interpolator.rect(NONE_OFFSET, NONE_OFFSET, CELL_SIZE, CELL_SIZE),
                             cellSmallBounds = Interpolator.rect(NONE_OFFSET, NONE_OFFSET, CELL_SMALL_SIZE, CELL_SMALL_SIZE);

    /**
     * Bomb frames are 16 by 16, and AssetLoader cuts three of them.
     */
    public static final Rect bombBounds = Interpolator.rect(NONE_OFFSET, NONE_OFFSET, MINI_WIDTH, MINI_HEIGHT);

    /** The explosion animation frame bounds. */
    public static final Rect[] explosionBounds = {Interpolator.rect(NONE_OFFSET, NONE_OFFSET, 50, 50),
                                                  Interpolator.rect(NONE_OFFSET, NONE_OFFSET, 28, 28),
                                                  Interpolator.rect(NONE_OFFSET, NONE_OFFSET, 15, 15),
                                                  Interpolator.rect(NONE_OFFSET, NONE_OFFSET, 8, 8)};

    /** The chameleon animation frame bounds. */
    public static final Rect chameleonBounds = Interpolator.rect(NONE_OFFSET, NONE_OFFSET, 18, 18),
                             assassinBounds = Interpolator.rect(NONE_OFFSET, NONE_OFFSET, 18, 18);

    public static final Rect arrowBounds = Interpolator.rect(NONE_OFFSET, NONE_OFFSET, ARROW_SIZE, 13);

    /**
     * This copies the 20 by 13 arrow size and moves it to x 40, so it must stay declared after
     * arrowBounds.
     */
    public static final Rect arrowOffsetBounds = Interpolator.rect(40, NONE_OFFSET, arrowBounds.width(), arrowBounds.height());

    /**
     * Both fonts derive from TEXT_SIZE_SMALL: 24 - 8 = 16 bold and 24 - 6 = 18 normal.
     */
    protected static final TextStyle smallFont = new TextStyle(Typeface.SANS_SERIF, Typeface.BOLD, TEXT_SIZE_SMALL - 8),
                                     largeFont = new TextStyle(Typeface.SANS_SERIF, Typeface.NORMAL, TEXT_SIZE_SMALL - 6);

} //end of GameLayout class
