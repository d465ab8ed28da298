package gameserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The game server stand-in's recommended games (paged, with a next page flag), game details and ad
 * list. A game's id is its alias.
 */
final class Games {

	static final int PAGE_SIZE = 3;

	static void register(final GameServer server) throws Exception {
		String page = server.base + "/page/";
		final JSONArray games = new JSONArray();
		for (int i = 1; i <= 5; i++) {
			games.put(new JSONObject().put("alias", "game" + i).put("name", "推薦遊戲" + i).put("type", "RPG")
					.put("stars", 5).put("info", "遊戲介紹" + i).put("size", "50M").put("date", "2016-01-0" + i)
					.put("icon", server.base + "/img/game" + i + ".png").put("picture", server.base + "/img/game" + i + ".png")
					.put("link", page + "game" + i).put("home", page + "game" + i).put("package_name", "com.game" + i)
					.put("os", "android").put("qr_code", server.base + "/img/qr" + i + ".png")
					.put("sdk_pic", new JSONArray().put(new JSONObject().put("picture", server.base + "/img/game" + i + ".png")))
					.put("recommend", i == 5 ? 0 : 1));
		}
		final JSONArray ads = new JSONArray();
		for (int i = 1; i <= 2; i++) {
			ads.put(new JSONObject().put("id", i).put("title", "廣告" + i)
					.put("picture", server.base + "/img/ad" + i + ".png").put("link", page + "ad" + i));
		}
		server.add("game_list_url", fields -> {
			JSONArray chosen = new JSONArray();
			for (int i = 0; i < games.length(); i++) {
				if (!"1".equals(fields.get("recommend")) || games.getJSONObject(i).getInt("recommend") == 1) {
					chosen.put(games.get(i));
				}
			}
			int from = (Integer.parseInt(fields.get("page")) - 1) * PAGE_SIZE;
			JSONArray data = new JSONArray();
			for (int i = from; i < Math.min(from + PAGE_SIZE, chosen.length()); i++) {
				data.put(chosen.get(i));
			}
			return GameServer.ok("ok").put("data", data).put("next", from + PAGE_SIZE < chosen.length() ? 1 : 0);
		});
		server.add("game_detail_url", fields -> {
			for (int i = 0; i < games.length(); i++) {
				if (games.getJSONObject(i).getString("alias").equals(fields.get("id"))) {
					return GameServer.ok("ok").put("data", games.getJSONObject(i));
				}
			}
			return GameServer.refuse("遊戲不存在");
		});
		server.add("ad_list_url", fields -> GameServer.ok("ok").put("data", ads));
	}
}
