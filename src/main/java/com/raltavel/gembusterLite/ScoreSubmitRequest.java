package com.raltavel.gembusterLite;

import com.raltavel.RSL.KeyChecker;
import com.raltavel.util.Log;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Highscore request. The no-argument form asks for lists, the other form submits a score. The
 * reply is parsed in readReply(DataInputStream). The system property gembuster.scoreUrl, read for each
 * request, points it at another server than HIGHSCORE_URL.
 */
public class ScoreSubmitRequest extends KeyChecker {
	
	public static final int REQUEST_LIST = 0;
	public static final int REQUEST_SUBMIT = 1;
	
	private final int gameType;
	private final boolean canRank;
	/**
	 * REQUEST_LIST marks a list request and REQUEST_SUBMIT marks a submission.
	 */
	private final int requestMode;
	
	// Default constructor, get list of scores
	public ScoreSubmitRequest() {
		super(System.getProperty("gembuster.scoreUrl", GameAssets.HIGHSCORE_URL));
		
		requestMode = REQUEST_LIST;
		
		gameType = -1;
		canRank = false;
		
		// Request a list
		addParam("gameType", "-1");
		addParam("subscriberId", GameAssets.subscriberId);
	}
	
	// Submit a particular score
	public ScoreSubmitRequest(int gameType, String nickname, int score, boolean canRank) {
		super(System.getProperty("gembuster.scoreUrl", GameAssets.HIGHSCORE_URL));
		
		requestMode = REQUEST_SUBMIT;
		
		this.gameType = gameType;
		this.canRank = canRank;
		
		addParam("gameType", "" + gameType);
		addParam("subscriberId", GameAssets.subscriberId);
		addParam("score", "" + score);
		addParam("nickname", nickname);
		
		Log.write("Submitting score for " + nickname +
				  " of type " + gameType +
				  " with score " + score);
	}
	
	// Read response into the GemBuster title screen
	@Override
	public void readReply(DataInputStream in) throws IOException {
		// Reply format: a byte count of games. For each game, a byte count of entries (each an int
		// score and a UTF nickname), then an int rank and an int total if the count is greater
		// than 0.
		byte nGames, nScores;
		int score, rank, scoreCount, game, place;
		String nickname;
		
		Log.write("Reading response from server");
		
		// Read scores for each game type
		nGames = in.readByte();
		
		for (game = 0; game < nGames; ++game) {
			// Show list of top players
			nScores = in.readByte();
			
			// At most five places are read and stored per game.
			for (place = 0; (place < nScores) && (place < 5); ++place) {
				score = in.readInt();
				nickname = in.readUTF();
				
				// Save score and refresh
				GemBuster.mTitleWindow.setScoreCell(game, place, nickname, score);
				
				Log.write((place + 1) + ") " + score + " " + nickname);
			}
			
			// Show rank of current player
			if (nScores > 0) {
				rank = in.readInt();
				scoreCount = in.readInt();
				
				// rank is zero-based, so 1 is added for the log.
				Log.write("Rank is " + (rank + 1) + " out of " + scoreCount + " for game " + game);
				
				GemBuster.mTitleWindow.setRankText(game, rank, scoreCount);
				
				// Player has ranked?
				if ((game == gameType) && (rank <= GemBuster.mTitleWindow.pendingRanks[game]) && canRank) {
					
					// Save to current map
					GemBuster.mTitleWindow.pendingRanks[game] = rank;
					
					// Zero-based ranks 0 to 4 mark a top-five finish.
					if ((requestMode == REQUEST_SUBMIT) && (rank >= 0) && (rank < 5)) {
						GemBuster.mTitleWindow.pendingAlerts[game] = true;
						GemBuster.mTitleWindow.showPendingAlerts();
					}
				}
			}
		}
	}
}
