package gameserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The game server stand-in's orders: the deposit page's shop type and order create (what the
 * deposit page does on the real server), submit (Play billing or the server's own payment), cancel,
 * and the logged-in user's deposit records (the paid orders).
 */
final class Orders {

	/** One order of a user. */
	static final class Order {
		String orderid, userid, item, money, sku, remark;
		boolean paid, cancelled;
		long time;

		JSONObject json() throws Exception {
			return new JSONObject().put("orderid", orderid).put("item", item).put("money", money).put("time", time);
		}
	}

	static final List<Order> all = new ArrayList<Order>();

	/** The logged-in user's order that the request names, or null. */
	static Order find(Map<String, String> fields) {
		Accounts.Account account = Accounts.current(fields);
		synchronized (all) {
			for (Order order : all) {
				if (account != null && order.userid.equals(account.userid) && order.orderid.equals(fields.get("orderid"))) {
					return order;
				}
			}
		}
		return null;
	}

	static void register(GameServer server) {
		String page = server.base + "/page/";
		server.conf.put("deposit_head_url", page);
		server.conf.put("deposit_url", "deposit");
		server.conf.put("deposit_item_url", "deposit_item");
		server.conf.put("deposit_payment_url", "deposit_payment");
		server.conf.put("redirect_url", page + "redirect");
		server.add("shop_type_url", fields -> GameServer.ok("ok").put("type", 1));
		server.add("order_create_url", fields -> {
			Accounts.Account account = Accounts.current(fields);
			if (account == null) {
				return GameServer.refuse("請先登入");
			}
			Order order = new Order();
			order.userid = account.userid;
			order.item = fields.get("item");
			order.money = fields.get("money");
			order.sku = fields.get("sku");
			synchronized (all) {
				order.orderid = "O" + (1001 + all.size());
				all.add(order);
			}
			return GameServer.ok("ok").put("data", new JSONObject().put("orderid", order.orderid));
		});
		GameServer.Api submit = fields -> {
			Order order = find(fields);
			synchronized (all) {
				if (order == null || order.cancelled) {
					return GameServer.refuse("訂單不存在");
				}
				if (order.paid) {
					return GameServer.refuse("訂單已處理");
				}
				order.paid = true;
				order.remark = fields.get("remark");
				order.time = System.currentTimeMillis() / 1000;
			}
			return GameServer.ok("儲值成功").put("orderid", order.orderid);
		};
		server.add("billing_url", fields -> {
			// A store purchase needs its token, for the order's item
			Order order = find(fields);
			String token = fields.get("purchase_token");
			if (order != null && (token == null || token.isEmpty() || !String.valueOf(order.sku).equals(fields.get("sku")))) {
				return GameServer.refuse("購買憑據無效");
			}
			return submit.answer(fields);
		});
		server.add("billing_dageda_url", fields -> GameServer.paying ? submit.answer(fields) : GameServer.refuse("付款未完成"));
		server.add("billing_cancel_url", fields -> {
			Order order = find(fields);
			synchronized (all) {
				if (order == null || order.paid) {
					return GameServer.refuse("訂單不能取消");
				}
				order.cancelled = true;
			}
			return GameServer.ok("訂單已取消").put("orderid", order.orderid);
		});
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
