package gameserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The game server stand-in's orders: the logged-in user's deposit records (the paid orders).
 */
final class Orders {

	/** One order of a user. */
	static final class Order {
		String orderid, userid, item, money;
		boolean paid;
		long time;

		JSONObject json() throws Exception {
			return new JSONObject().put("orderid", orderid).put("item", item).put("money", money).put("time", time);
		}
	}

	static final List<Order> all = new ArrayList<Order>();

	static void register(GameServer server) {
		server.add("deposits_record_url", fields -> {
			Accounts.Account account = Accounts.current(fields);
			if (account == null) {
				return GameServer.refuse("請先登入");
			}
			JSONArray records = new JSONArray();
			synchronized (all) {
				for (Order order : all) {
					if (order.paid && order.userid.equals(account.userid)) {
						records.put(order.json());
					}
				}
			}
			return GameServer.ok("ok").put("data", records);
		});
	}
}
