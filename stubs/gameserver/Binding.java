package gameserver;

import java.util.Map;

/**
 * The game server stand-in's bindings: the account of the request (a guest, or a Facebook login)
 * takes a username, password and e-mail, and then logs in with them; and the logged-in user's
 * password change.
 */
final class Binding {

	/** Why the account may not take the request's username and password, or null when it may. */
	private static String refusal(Accounts.Account account, Map<String, String> fields) {
		String username = fields.get("username"), password = fields.get("password");
		if (account == null) {
			return "請先登入";
		}
		if (account.bind || "account".equals(account.logintype)) {
			return "帳號已綁定";
		}
		if (username == null || username.trim().isEmpty() || password == null || password.isEmpty()) {
			return "帳號和密碼不能為空";
		}
		Accounts.Account owner = Accounts.find("username", username);
		return owner != null && owner != account ? "帳號已被註冊" : null;
	}

	static void register(GameServer server) {
		server.add("binding_check_url", fields -> {
			String refusal = refusal(Accounts.current(fields), fields);
			return refusal == null ? GameServer.ok("可以綁定") : GameServer.refuse(refusal);
		});
		GameServer.Api bind = fields -> {
			synchronized (Accounts.class) {
				Accounts.Account account = Accounts.current(fields);
				String refusal = refusal(account, fields);
				if (refusal != null) {
					return GameServer.refuse(refusal);
				}
				account.username = fields.get("username");
				account.password = fields.get("password");
				if (fields.containsKey("email")) {
					account.email = fields.get("email");
				}
				account.bind = true;
				return GameServer.ok("綁定成功").put("data", account.json());
			}
		};
		server.add("binding_quick_url", bind);
		server.add("binding_account_url", bind);
		server.add("update_password_url", fields -> {
			Accounts.Account account = Accounts.current(fields);
			String newpassword = fields.get("newpassword");
			if (account == null) {
				return GameServer.refuse("請先登入");
			}
			if (newpassword == null || newpassword.isEmpty()) {
				return GameServer.refuse("新密碼不能為空");
			}
			account.password = newpassword;
			return GameServer.ok("密碼修改成功");
		});
	}
}
