/*
 * Checks the screens opened around the game: preferences, the name dialog, the lite and promotion
 * screens and help. opened() takes the intent GemBuster started last, checks its class, pauses
 * GemBuster and builds that activity with Robolectric; close() tears it down and resumes
 * GemBuster, so each opened() needs a matching close(). The title is driven by D-pad keys through
 * titleItem(), the options menu through menuItem(), and preferences through list clicks in
 * click().
 */
package com.raltavel.gembusterLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceScreen;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import com.raltavel.RSL.GameScreen;
import com.raltavel.RSL.PromotionDialog;
import com.raltavel.RSL.PromotionWindow;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.ResourceHolder;
import com.raltavel.RSL.Strings;

public class ScreensTest extends GameHarness {
	/** The activity GemBuster started last, which must be of the given class; GemBuster pauses under it. */
	private <T extends Activity> ActivityController<T> opened(Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each started screen is read
		// once; GemBuster is paused because the new activity covers it.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		controller.pause();
		// setup takes the new activity through create, start and resume.
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		frames(1);
		return screen;
	}

	private void close(ActivityController<?> screen) {
		// Tears the screen down, resumes GemBuster and gives it two frames to react.
		screen.pause().stop().destroy();
		controller.resume();
		frames(2);
	}

	/** Launches and drops whatever the launch itself started. */
	private void start() {
		launch();
		// Empties the started-activity queue so opened() sees only activities the test itself
		// causes.
		while (shadowOf(activity).getNextStartedActivity() != null)
			;
	}

	/** Moves the title's selection down to the item and picks it. */
	private void titleItem(int item) {
		for (int i = 0; i < item; i++)
			key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
	}

	private void menuItem(CharSequence title) {
		// Builds the options menu as the platform would and selects each item whose title matches.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (title.equals(item.getTitle()))
				activity.onOptionsItemSelected(item);
		}
		frames(1);
	}

	private void click(ActivityController<Preferences> prefs, String key) {
		PreferenceScreen screen = prefs.get().getPreferenceScreen();
		// The preference's index among the screen's top-level preferences is used as its list
		// position.
		for (int i = 0; i < screen.getPreferenceCount(); i++)
			if (key.equals(screen.getPreference(i).getKey()))
				prefs.get().getListView().performItemClick(null, i, i);
		frames(1);
	}

	private static <T extends View> T find(View v, Class<T> type) {
		// Depth-first: returns the view itself if it matches, else the first match among its
		// children in order, else null.
		if (type.isInstance(v))
			return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	private static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	@Test
	public void preferencesTurnMusicOffAndOn() {
		start();
		// Title music plays once the launch screen is up.
		assertTrue(RSLMainApp.themeManager.isPlaying(0));
		for (boolean on : new boolean[] { false, true }) {
			// The first pass walks down to item 3; the selection stays there after close, so the
			// second pass takes no steps and picks the same item.
			titleItem(on ? 0 : 3);
			ActivityController<Preferences> prefs = opened(Preferences.class);
			click(prefs, "music");
			close(prefs);
			assertEquals(on, Preferences.useMusic);
			assertEquals(on, RSLMainApp.themeManager.isPlaying(0));
		}
	}

	@Test
	public void powerGemsTurnOffOnTheTitleAndAreLockedInAGame() {
		start();
		titleItem(3);
		ActivityController<Preferences> prefs = opened(Preferences.class);
		click(prefs, "powergems");
		close(prefs);
		assertFalse(Preferences.usePowerGems);
		// Three UPs bring the selection back from item 3 to the top before the game starts.
		key(KeyEvent.KEYCODE_DPAD_UP);
		key(KeyEvent.KEYCODE_DPAD_UP);
		key(KeyEvent.KEYCODE_DPAD_UP);
		startGame(0, 0);
		// The setting turned off on the title reaches the engine for the new game.
		assertFalse(GameEngine.powerGemsEnabled);
		menuItem("Settings");
		prefs = opened(Preferences.class);
		// In a game the preference shows disabled, and clicking it leaves the setting off.
		assertFalse(prefs.get().findPreference("powergems").isEnabled());
		click(prefs, "powergems");
		close(prefs);
		assertFalse(Preferences.usePowerGems);
	}

	@Test
	public void nameDialogSavesTrimmedNameRefusesBadOnesAndCancelClears() {
		start();
		titleItem(3);
		ActivityController<Preferences> prefs = opened(Preferences.class);
		click(prefs, "online_scores");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(NameDialog.class.getName(), intent.getComponent().getClassName());
		assertNull(shadowOf(activity).getNextStartedActivity());
		NameDialog dialog = Robolectric.buildActivity(NameDialog.class, intent).setup().get();
		EditText field = dialog.findViewById(R.id.name_field);
		View ok = dialog.findViewById(R.id.ok_button);

		// "Unknown" is refused with an alert; after that an empty field gives no alert and keeps
		// the dialog open.
		field.setText("Unknown");
		ok.performClick();
		frames(1);
		AlertDialog alert = shownAlert();
		assertEquals(Strings.get(R.string.invalid_name_message), shadowOf(alert).getMessage().toString());
		answer(true);
		field.setText("");
		ok.performClick();
		frames(1);
		assertNull(shownAlert());
		assertFalse(dialog.isFinishing());

		// Spaces around the name are trimmed before it is saved, and saving closes the dialog.
		field.setText(" Bob ");
		ok.performClick();
		assertEquals("Bob", GameSettings.lastUsedName);
		assertTrue(dialog.isFinishing());

		// Reopening shows the saved name; cancel clears it to empty and closes.
		dialog = Robolectric.buildActivity(NameDialog.class, intent).setup().get();
		assertEquals("Bob", ((EditText) dialog.findViewById(R.id.name_field)).getText().toString());
		dialog.findViewById(R.id.cancel_button).performClick();
		assertEquals("", GameSettings.lastUsedName);
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void clearScoresZeroesTheRecordsAndTheTitlePages() throws Exception {
		start();
		MainMenuWindow title = GemBuster.mTitleWindow;
		// Sets records and fills every title page so the clear has something to reset.
		GameSettings.timedHighScore = GameSettings.untimedHighScore = 500;
		GameSettings.timedBestChain = GameSettings.untimedBestChains = 7;
		for (int i = 0; i < title.pageCount; i++) {
			title.setBestScoreText(i, 500);
			title.setRankText(i, 3, 900);
		}
		titleItem(3);
		ActivityController<Preferences> prefs = opened(Preferences.class);
		click(prefs, Preferences.OPT_CLEAR_SCORES);
		// Clearing asks for confirmation first; the positive button carries it out.
		shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		frames(1);
		assertEquals(0, GameSettings.timedHighScore + GameSettings.timedBestChain
				+ GameSettings.untimedHighScore + GameSettings.untimedBestChains);
		// Afterwards the option is disabled, and rows 8 and 9 of each page show the empty best
		// score and an unknown rank.
		assertFalse(prefs.get().findPreference(Preferences.OPT_CLEAR_SCORES).isEnabled());
		Field rows = MainMenuWindow.class.getDeclaredField("pageRows");
		rows.setAccessible(true);
		for (String[] page : (String[][]) rows.get(title)) {
			assertEquals(Strings.get(R.string.best_score_format, MainMenuWindow.emptyScoreText), page[8]);
			assertEquals(Strings.get(R.string.rank_unknown), page[9]);
		}
	}

	@Test
	public void liteDialogPlayClosesItAndStartsTheTitleMusic() {
		start();
		startGame(0, 0);
		// Plays a game to its end and returns to the title, where the lite dialog is expected to
		// have been started.
		waitFor(() -> GameEngine.getRunState() == 4 && GameEngine.fadeOutAlpha == 255, 700);
		tap(240, 160);
		waitFor(() -> RSLMainApp.currentWindow == GemBuster.mTitleWindow, 60);
		// Fades the music out so that its restart after the dialog closes can be seen.
		RSLMainApp.themeManager.fadeOut(0, 1);
		frames(2);
		assertFalse(RSLMainApp.themeManager.isPlaying(0));
		ActivityController<LiteDialog> lite = opened(LiteDialog.class);
		assertNotNull(find(root(lite.get()), LiteImageView.class));
		View play = lite.get().findViewById(lite.get().getResources().getIdentifier("play_button", "id", lite.get().getPackageName()));
		int[] at = new int[2];
		play.getLocationInWindow(at);
		assertTrue(play.isShown() && play.getWidth() > 0 && play.getHeight() > 0);
		// The play button is shown with a size and lies wholly inside the dialog's window.
		assertTrue(at[0] + play.getWidth() <= root(lite.get()).getWidth() && at[1] + play.getHeight() <= root(lite.get()).getHeight());
		play.performClick();
		assertTrue(lite.get().isFinishing());
		close(lite);
		// After the close the game state is 1 and the title music plays again.
		assertEquals(1, GameEngine.gameState);
		assertTrue(RSLMainApp.themeManager.isPlaying(0));
	}

	@Test
	public void theFifthLaunchOpensThePromotionDialogAndCloseClosesIt() {
		// A new process on a phone that ran the game four times.
		GameScreen.liteCheckPending = true;
		// A stored launchCount of 4 makes this launch the fifth, which must open the promotion
		// dialog.
		RuntimeEnvironment.getApplication().getSharedPreferences("gemBusterSettings", Context.MODE_PRIVATE).edit()
				.putInt("launchCount", 4).commit();
		launch();
		ActivityController<PromotionDialog> promo = opened(PromotionDialog.class);
		View content = root(promo.get()).findViewById(android.R.id.content);
		// The first TextView under the content view carries the promotion's title.
		assertEquals("Featured Game: " + promo.get().getString(promo.get().getResources().getIdentifier("promo_title_1", "string", promo.get().getPackageName())),
				find(content, TextView.class).getText().toString());
		find(content, Button.class).performClick();
		assertTrue(promo.get().isFinishing());
	}

	@Test
	public void promotionWindowOpensFromTheTitleWithAnImage() {
		start();
		// Item 4 of the title opens the promotion window, whose image must have been loaded with a
		// width.
		titleItem(4);
		ActivityController<PromotionWindow> promo = opened(PromotionWindow.class);
		ImageView image = find(root(promo.get()), ImageView.class);
		assertTrue(image.getDrawable().getIntrinsicWidth() > 0);
		find(root(promo.get()), Button.class).performClick();
		assertTrue(promo.get().isFinishing());
	}

	@Test
	public void helpOpensFromTheMenuWithTheSpecialGemImages() {
		start();
		menuItem("Help");
		ActivityController<HelpDialog> help = opened(HelpDialog.class);
		Spanned text = (Spanned) find(root(help.get()), TextView.class).getText();
		ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
		// Each of the seven images is the very bitmap held in ResourceHolder.helpImages under the
		// span's source.
		assertEquals(7, images.length);
		for (ImageSpan span : images)
			assertSame(ResourceHolder.helpImages.get(span.getSource()),
					((BitmapDrawable) span.getDrawable()).getBitmap());
	}
}
