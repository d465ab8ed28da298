package gameserver;

import org.json.JSONObject;

/**
 * The game server stand-in's runtime config and network-error reports.
 */
final class Config {

	static void register(final GameServer server) {
		String page = server.base + "/page/";
		server.conf.put("image", server.base + "/img/exit.png");
		server.conf.put("android_link", page + "download");
		server.conf.put("clause_url", page + "clause");
		server.conf.put("privacy_url", page + "privacy");
		server.add("conf_url", fields -> GameServer.ok("ok")
				.put("data", new JSONObject(server.conf))
				.put("time", System.currentTimeMillis() / 1000));
		server.add("networkerror_url", fields -> GameServer.ok("received"));
	}
}
