package gameserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The game server stand-in's float menu pages (fans and strategy, in the runtime config) and float
 * ads config: one ad, shown every 2 seconds for 2 seconds.
 */
final class FloatAds {

	static void register(GameServer server) {
		String page = server.base + "/page/";
		server.conf.put("fans_url", page + "fans");
		server.conf.put("strategy_url", page + "strategy");
		server.add("floatads_conf_url", fields -> GameServer.ok("ok").put("data", new JSONObject()
				.put("interval", 2).put("maintain", 2)
				.put("ads", new JSONArray().put(new JSONObject().put("id", "7").put("url", page + "floatad")
						.put("image_url", server.base + "/img/exit.png")))));
	}
}
