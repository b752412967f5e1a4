/*
 * Main activity that sets up the game: it binds resources, asks for a landscape window with no
 * title and initialises the base framework. It then builds the splash, game and title windows and
 * starts at the splash. The options menu leads to an end-game confirmation, GameEngine resume or
 * the Preferences screen. Opening the menu or pausing the activity pauses GameEngine when the game
 * window is current. onDestroy recycles the bitmaps held in GameAssets and in the Sparkle frames.
 * The remaining overrides supply lite-version, announcement and promotion behaviour to the base
 * class.
 */
package com.raltavel.gembusterLite;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;

import com.raltavel.RSL.BaseWindow;
import com.raltavel.RSL.KeyChecker;
import com.raltavel.RSL.Logger;
import com.raltavel.RSL.PromotionDialog;
import com.raltavel.RSL.QuestionAlert;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.RSLSurfaceView;
import com.raltavel.RSL.Strings;
import com.raltavel.util.Log;

public final class GemBuster extends RSLMainApp {

	public static MainMenuWindow mTitleWindow;
	public static GameWindow mGameWindow;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ResourceBinder.bindResources();

		super.onCreate(savedInstanceState);

		Log.write("***GemBuster.onCreate()");

		// set specific properties for this application
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		KeyChecker.setAppKey("YOUR_APP_KEY");

	
		// Initialises the base framework with settings restored from savedInstanceState before any
		// window is created.
		init(new RSLSurfaceView(app), new GameSettings(savedInstanceState),
				new Assets(), new MusicPlaylist(), 30, false);
		
		// create windows and populate list

		windowArray = new BaseWindow[] { mSplashWindow = new AssetLoader(),
				mGameWindow = new GameWindow(), mTitleWindow = new MainMenuWindow() };
		// The splash window leads on to the title menu; switchToWindow below makes the splash the
		// first window shown.
		mSplashWindow.setNextWindow(mTitleWindow);
		
		switchToWindow(mSplashWindow);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Log.write("OnCreateOptionsMenuu");
		super.onCreateOptionsMenu(menu);

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean res;
		switch (item.getItemId()) {
		case R.id.menu_end: {
			// Ending the game first asks for confirmation through QuestionAlert, passing a
			// MenuAction built with 0.
			QuestionAlert.ask(new MenuAction(0),
					Strings.get(R.string.end_game_title),
					Strings.get(R.string.end_game_message));

			res = true;
			break;
		}
		case R.id.menu_resume: {
			GameEngine.resume();
			res = true;
			break;
		}
		case R.id.menu_settings: {
			Intent settingsActivity = new Intent(this, Preferences.class);
			startActivity(settingsActivity);
			res = true;
			break;
		}
		default:
			res = super.onOptionsItemSelected(item);
		}
		return res;

	}



	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
    // Pause the game while the menu is open during play.
    if (currentWindow == mGameWindow) {
      GameEngine.pause();
    }

    MenuItem endMenu, resumeMenu;
    boolean result;

    if (menu != null) {
      endMenu = menu.findItem(R.id.menu_end);
      resumeMenu = menu.findItem(R.id.menu_resume);
      if (endMenu != null && resumeMenu != null) {
        
        // End and resume are disabled while the title menu or asset loader is current, where no
        // game is running; any other window enables both.
        if (RSLMainApp.currentWindow instanceof MainMenuWindow || RSLMainApp.currentWindow instanceof AssetLoader) {
          endMenu.setEnabled(false);
          resumeMenu.setEnabled(false);
        } else {
          endMenu.setEnabled(true);
          resumeMenu.setEnabled(true);
        }
          
      result = super.onMenuOpened(featureId, menu);
      } else {
        // Reached when findItem returns null for either item; returning false keeps the menu from
        // opening.
        Logger.error("endMenu = " + endMenu + " resumeMenu = " + resumeMenu);
        result = false;
      }
    } else {
      Logger.error("Error Menu is null!");
      result = false;
    }
    
    return result;
  }
	
	@Override
	public void showLiteDialog() {
		app.startActivity(new Intent(app, LiteDialog.class));
	}
	
	@Override
	public void startHelp() {
		startActivity(new Intent(this, HelpDialog.class));
	}

	@Override
	public void onPause() {
		super.onPause();

		// Pausing here as well as in onMenuOpened stops play when the activity leaves the
		// foreground during a game.
		if (currentWindow == mGameWindow) {
			GameEngine.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Each bitmap is recycled only if it was loaded; recycle frees its pixel memory, so
		// nothing may draw these bitmaps after destroy.
		if (GameAssets.remainingGemsBitmap != null) {
			GameAssets.remainingGemsBitmap.recycle();
		}

		if (GameAssets.cursorBitmap != null) {
			GameAssets.cursorBitmap.recycle();
		}

		if (GameAssets.timerBarBitmap != null) {
			GameAssets.timerBarBitmap.recycle();
		}

		if (GameAssets.gemsBitmap != null) {
			GameAssets.gemsBitmap.recycle();
		}

		if (GameAssets.slasherGemsBitmap != null) {
			GameAssets.slasherGemsBitmap.recycle();
		}

		if (GameAssets.chameleonBitmap != null) {
			GameAssets.chameleonBitmap.recycle();
		}

		if (GameAssets.bombBitmap != null) {
			GameAssets.bombBitmap.recycle();
		}

		if (GameAssets.assassinBitmap != null) {
			GameAssets.assassinBitmap.recycle();
		}

		if (GameAssets.backgroundBitmap != null) {
			GameAssets.backgroundBitmap.recycle();
		}

		if (GameAssets.fogBitmap != null) {
			GameAssets.fogBitmap.recycle();
		}

		if (GameAssets.borderBitmap != null) {
			GameAssets.borderBitmap.recycle();
		}

		if (GameAssets.bannerBitmap != null) {
			GameAssets.bannerBitmap.recycle();
		}

		if (GameAssets.menuBackgroundBitmap != null) {
			GameAssets.menuBackgroundBitmap.recycle();
		}

		if (GameAssets.arrowsBitmap != null) {
			GameAssets.arrowsBitmap.recycle();
		}

		// The null checks sit in the loop conditions: a null outer array skips everything, and a
		// null row ends the inner loop for that row at once.
		for (int i = 0; GameAssets.gemBitmaps != null
				&& i < GameAssets.gemBitmaps.length; i++) {
			for (int j = 0; GameAssets.gemBitmaps[i] != null
					&& j < GameAssets.gemBitmaps[i].length; j++) {
				if (GameAssets.gemBitmaps[i][j] != null)
					GameAssets.gemBitmaps[i][j].recycle();
			}
		}

		for (int i = 0; Sparkle.frames != null
				&& i < Sparkle.frames.length; i++) {
			
			if (Sparkle.frames[i] != null) {
				
				// Each Sparkle frame set returns its bitmaps through getFrames, and they are
				// recycled one by one.
				Bitmap bitmaps [] = Sparkle.frames[i].getFrames();
				for (int j = 0; bitmaps != null
					&& j < bitmaps.length; j++) {
					bitmaps[j].recycle();
				}
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
		
	@Override
	public boolean wantsShowLiteVersionOnLaunch()
	{
			// Returning false means GameScreen.showLitePromptOnce never shows the lite dialog when
			// this activity is the running app.
			return false;
	}
    
    @Override
    public String getAnnouncementString() {
      return "- Added Tutorial.\n" +
          "- Improvements made to game speed.\n" +
          "- Fix for volume bug.";
    }
    
    @Override
    public String getAnnouncementTitle() {
      return null;
    }
	
	
    @Override
    public void showPromotion() {
   	 // Opens PromotionDialog with index 1 and a title template, started through
   	 // startActivityOnUIThread rather than startActivity.
   	 Intent promoIntent = new Intent(RSLMainApp.app, PromotionDialog.class);
        promoIntent.putExtra("index", 1);
        promoIntent.putExtra("title", "Featured Game: ^0");
        RSLMainApp.app.startActivityOnUIThread(promoIntent);
    }
}
