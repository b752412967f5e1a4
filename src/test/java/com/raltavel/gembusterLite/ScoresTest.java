package com.raltavel.gembusterLite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Rect;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import com.raltavel.RSL.RSLMainApp;

/** The title's score pages, filled from the stand-in score server (stubs/ScoreServer.java). */
public class ScoresTest extends GameHarness {
	private static final String URL_KEY = "gembuster.scoreUrl", ME = "me-1";
	private final String savedUrl = System.getProperty(URL_KEY);
	private String url;

	@After
	public void restoreUrl() {
		if (savedUrl == null)
			System.clearProperty(URL_KEY);
		else
			System.setProperty(URL_KEY, savedUrl);
	}

	/** Points the game at a free port on this machine, where nothing listens yet. */
	private int pointAtFreePort() throws IOException {
		try (ServerSocket s = new ServerSocket()) {
			s.bind(new InetSocketAddress("127.0.0.1", 0));
			url = "http://127.0.0.1:" + s.getLocalPort() + "/scores";
			System.setProperty(URL_KEY, url);
			return s.getLocalPort();
		}
	}

	/** Posts a score as ScoreSubmitRequest does. */
	private void submit(int gameType, String player, String nickname, int score) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("gameType=" + gameType + "&subscriberId=" + player + "&score=" + score
				+ "&nickname=" + nickname).getBytes("UTF-8"));
		c.getInputStream().readAllBytes();
		c.disconnect();
	}

	/** Rows 2-6 (top five) and 9 (rank) of a title page, read under the lock the reply is parsed under. */
	private static String[] rows(int page) {
		try {
			Field f = MainMenuWindow.class.getDeclaredField("pageRows");
			f.setAccessible(true);
			synchronized (RSLMainApp.lock) {
				String[] r = ((String[][]) f.get(GemBuster.mTitleWindow))[page];
				return new String[] { r[2], r[3], r[4], r[5], r[6], r[9] };
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static final String[] EMPTY = { "1. ---", "2. ---", "3. ---", "4. ---", "5. ---", "Your rank: unknown" };

	/** Feeds a slide and waits until it has finished on the given page. */
	private void slide(Runnable input, int page) {
		input.run();
		waitFor(() -> GemBuster.mTitleWindow.pageIndex == page && MainMenuWindow.slideCooldown == 0, 40);
		frames(1);
		assertEquals("a settled page shows in full", 255, MainMenuWindow.overlayAlpha);
	}

	private void tapCentre(Rect r) {
		tap(r.centerX(), r.centerY());
	}

	@Test
	public void loadingFillsTheScorePagesFromTheServerAndArrowsSlideBetweenThem() throws Exception {
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ScoreServer.java",
				"" + pointAtFreePort()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		try {
			// The server prints its line once it listens.
			assertNotNull(new BufferedReader(new InputStreamReader(server.getInputStream())).readLine());
			submit(0, "p-a", "Ann", 900);
			submit(0, ME, "Me", 500);
			submit(0, "p-b", "Bob", 700);
			submit(3, ME, "Me", 40);
			// GameAssets reads the subscriber id once per JVM: from the phone when it first loads, or
			// here when an earlier test has loaded it.
			Shadows.shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(ME);
			if (RSLMainApp.app != null)
				GameAssets.subscriberId = ME;
			launch();
			waitFor(() -> rows(3)[0].equals("1. Me - 40"), 300);
		} finally {
			server.destroy();
			server.waitFor();
			GameAssets.subscriberId = null;
		}
		assertArrayEquals(new String[] { "1. Ann - 900", "2. Bob - 700", "3. Me - 500", "4. ---", "5. ---",
				"Your rank: 3 of 3" }, rows(0));
		assertArrayEquals(EMPTY, rows(1));
		assertArrayEquals(EMPTY, rows(2));
		assertArrayEquals(new String[] { "1. Me - 40", "2. ---", "3. ---", "4. ---", "5. ---", "Your rank: 1 of 1" },
				rows(3));

		assertEquals(0, GemBuster.mTitleWindow.pageIndex);
		slide(() -> key(KeyEvent.KEYCODE_DPAD_LEFT), 0);
		slide(() -> key(KeyEvent.KEYCODE_DPAD_RIGHT), 1);
		slide(() -> tapCentre(MainMenuWindow.nextArrowRect), 2);
		slide(() -> tapCentre(MainMenuWindow.nextArrowRect), 3);
		// No page past the last one, by key or by tap.
		slide(() -> key(KeyEvent.KEYCODE_DPAD_RIGHT), 3);
		slide(() -> tapCentre(MainMenuWindow.nextArrowRect), 3);
		slide(() -> key(KeyEvent.KEYCODE_DPAD_LEFT), 2);
		slide(() -> tapCentre(MainMenuWindow.prevArrowRect), 1);
		slide(() -> tapCentre(MainMenuWindow.prevArrowRect), 0);
		slide(() -> tapCentre(MainMenuWindow.prevArrowRect), 0);
	}

	@Test
	public void withNothingListeningTheTitleKeepsItsEmptyRowsAndTheGameStarts() throws Exception {
		pointAtFreePort();
		launch();
		// The request has been refused (and logged) before the rows are looked at.
		waitFor(() -> ShadowLog.getLogsForTag("RSL").stream().anyMatch(l -> l.throwable instanceof ConnectException), 300);
		for (int page = 0; page < 4; page++)
			assertArrayEquals(EMPTY, rows(page));
		startGame(0, 0);
		assertEquals(GemBuster.mGameWindow, RSLMainApp.currentWindow);
	}
}
