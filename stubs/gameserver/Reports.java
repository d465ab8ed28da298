package gameserver;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The game server stand-in's reports: each user's server and role, created roles, heartbeats
 * (who is online until "logout"), and the notice handed out by the clock API.
 */
final class Reports {

	static void register(final GameServer server) {
		final Map<String, Map<String, String>> users = new HashMap<String, Map<String, String>>();
		final Map<String, Map<String, String>> created = new HashMap<String, Map<String, String>>();
		final Map<String, String> online = new HashMap<String, String>();
		server.add("server_url", fields -> save(users, fields, "serverid"));
		server.add("role_url", fields -> save(users, fields, "serverid", "roleid", "rolename"));
		server.add("createrole_url", fields -> save(created, fields, "roleid"));
		server.add("heartbeat_url", fields -> {
			if (fields.get("userid") == null) {
				return GameServer.refuse("請先登入");
			}
			synchronized (online) {
				if ("logout".equals(fields.get("message"))) {
					online.remove(fields.get("userid"));
				} else {
					online.put(fields.get("userid"), fields.get("pixels"));
				}
			}
			return GameServer.ok("received");
		});
		server.add("clock_url", fields -> GameServer.ok("ok").put("data", new JSONObject()
				.put("title", "每日登入禮").put("content", "登入遊戲即可領取今日獎勵").put("image", "")
				.put("time", "00:00").put("hour", 0).put("monute", 0)));
	}

	/** Keeps the named fields in data for the request's user; a request without a user is refused. */
	private static JSONObject save(Map<String, Map<String, String>> data, Map<String, String> fields,
			String... names) throws Exception {
		String userid = fields.get("userid");
		if (userid == null) {
			return GameServer.refuse("請先登入");
		}
		synchronized (data) {
			if (!data.containsKey(userid)) {
				data.put(userid, new HashMap<String, String>());
			}
			for (String name : names) {
				data.get(userid).put(name, fields.get(name));
			}
		}
		return GameServer.ok("saved");
	}
}
