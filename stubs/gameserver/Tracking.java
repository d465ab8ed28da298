package gameserver;

/**
 * The game server stand-in's reports: install referrers, conversions, traces and ad clicks. Each
 * is kept as a received request.
 */
final class Tracking {

	static void register(GameServer server) {
		server.add("referrer_url", fields -> GameServer.ok("received"));
		server.add("conversion_url", fields -> GameServer.ok("received"));
		server.add("trace_url", fields -> GameServer.ok("received"));
		server.add("floatads_click_url", fields -> GameServer.ok("received"));
	}
}
