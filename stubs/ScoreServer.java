/*
 * Stand-in for the game's score server (GameAssets.HIGHSCORE_URL), which can't be had here.
 * Keeps the submitted scores per game type (0-3) in memory and answers every request, a list
 * (gameType -1) or a submission, in the reply format that
 * ScoreSubmitRequest.readReply(DataInputStream) reads. Start it with: java stubs/ScoreServer.java PORT
 */
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
	static final int GAME_TYPES = 4, LISTED = 5;

	record Entry(String player, String nickname, int score) {}

	static final List<List<Entry>> scores = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		for (int i = 0; i < GAME_TYPES; i++)
			scores.add(new ArrayList<>());
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] reply = answer(parse((query == null ? "" : query) + "&" + body));
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		System.out.println("score server on 127.0.0.1:" + args[0]);
	}

	static Map<String, String> parse(String form) {
		Map<String, String> params = new HashMap<>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return params;
	}

	/** Records a submission, if any, then lists the top five, the rank and the count of every type. */
	static synchronized byte[] answer(Map<String, String> params) throws IOException {
		int gameType = Integer.parseInt(params.getOrDefault("gameType", "-1"));
		String nickname = params.getOrDefault("nickname", "");
		String player = params.getOrDefault("subscriberId", "");
		if (player.isEmpty())
			player = nickname;
		Entry submitted = null;
		if (gameType >= 0 && gameType < GAME_TYPES && params.containsKey("score")) {
			submitted = new Entry(player, nickname, Integer.parseInt(params.get("score")));
			List<Entry> list = scores.get(gameType);
			int at = 0;
			while (at < list.size() && list.get(at).score() >= submitted.score())
				at++;
			list.add(at, submitted);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(GAME_TYPES);
		for (List<Entry> list : scores) {
			int listed = Math.min(LISTED, list.size());
			out.writeByte(listed);
			for (int place = 0; place < listed; place++) {
				out.writeInt(list.get(place).score());
				out.writeUTF(list.get(place).nickname());
			}
			if (listed > 0) {
				// Zero-based rank of the submitted score, or of this player's best; -1 when none.
				int rank = list.indexOf(submitted);
				for (int i = 0; rank < 0 && i < list.size(); i++)
					if (!player.isEmpty() && list.get(i).player().equals(player))
						rank = i;
				out.writeInt(rank);
				out.writeInt(list.size());
			}
		}
		return bytes.toByteArray();
	}
}
