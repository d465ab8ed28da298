package gameserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The game server stand-in's accounts: account logins (password or saved sign), guest logins kept
 * per device, Facebook (open) logins kept per open id, register, find and change password, user
 * lookup.
 */
final class Accounts {

	/** One account; logintype is "account", "quick" (guest) or "facebook". */
	static final class Account {
		String userid, username, password = "", email = "", logintype, device, openid;
		final String token = UUID.randomUUID().toString().replace("-", "");
		final String sign = UUID.randomUUID().toString().replace("-", "");
		boolean bind;

		JSONObject json() throws Exception {
			return new JSONObject().put("userid", userid).put("username", username).put("token", token)
					.put("sign", sign).put("logintype", logintype).put("isbind", bind ? 1 : 0);
		}
	}

	static final List<Account> all = new ArrayList<Account>();

	static synchronized Account add(String username, String logintype) {
		Account account = new Account();
		account.userid = String.valueOf(100001 + all.size());
		account.username = username;
		account.logintype = logintype;
		all.add(account);
		return account;
	}

	static synchronized Account find(String field, String value) {
		for (Account account : all) {
			String v = "userid".equals(field) ? account.userid : "username".equals(field) ? account.username
					: "openid".equals(field) ? account.openid : account.device;
			if (value != null && value.equals(v)) {
				return account;
			}
		}
		return null;
	}

	/** The account whose id and token the request carries, or null. */
	static Account current(Map<String, String> fields) {
		Account account = find("userid", fields.get("userid"));
		return account != null && account.token.equals(fields.get("token")) ? account : null;
	}

	static JSONObject loggedIn(Account account) throws Exception {
		return GameServer.ok("登入成功").put("data", account.json());
	}

	static void register(GameServer server) {
		server.conf.put("customer_url", server.base + "/page/customer");
		server.add("quick_login_url", fields -> {
			Account guest = find("userid", fields.get("guest_userid"));
			if (guest == null || !"quick".equals(guest.logintype)) {
				guest = find("device", fields.get("device_id"));
			}
			if (guest == null || !"quick".equals(guest.logintype)) {
				guest = add("guest" + (all.size() + 1), "quick");
				guest.device = fields.get("device_id");
			}
			return loggedIn(guest);
		});
		server.add("open_login_url", fields -> {
			String openid = fields.get("openid");
			if (openid == null || openid.isEmpty()) {
				return GameServer.refuse("Facebook 登入失敗");
			}
			Account account = find("openid", openid);
			if (account == null) {
				account = add("fb" + openid, "facebook");
				account.openid = openid;
			}
			return loggedIn(account);
		});
		server.add("user_url", fields -> {
			Account account = find("userid", fields.get("uid"));
			return account == null ? GameServer.refuse("用戶不存在") : GameServer.ok("ok").put("data", account.json());
		});
		server.add("login_url", fields -> {
			Account account = find("username", fields.get("username"));
			String password = fields.get("password");
			String sign = fields.get("login_sign");
			// An account with no password (guest, Facebook) takes no password login
			if (account == null || !(password != null ? !account.password.isEmpty() && password.equals(account.password)
					: account.sign.equals(sign))) {
				return GameServer.refuse("帳號或密碼錯誤");
			}
			return loggedIn(account);
		});
		server.add("register_url", fields -> {
			String username = fields.get("username"), password = fields.get("password"), email = fields.get("email");
			if (username == null || username.trim().isEmpty() || password == null || password.isEmpty()) {
				return GameServer.refuse("帳號和密碼不能為空");
			}
			if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				return GameServer.refuse("信箱格式錯誤");
			}
			synchronized (Accounts.class) {
				if (find("username", username) != null) {
					return GameServer.refuse("帳號已被註冊");
				}
				Account account = add(username, "account");
				account.password = password;
				account.email = email;
				return GameServer.ok("註冊成功").put("data", account.json());
			}
		});
		server.add("forget_password_url", fields -> {
			Account account = find("username", fields.get("username"));
			if (account == null || account.email.isEmpty() || !account.email.equalsIgnoreCase(fields.get("email"))) {
				return GameServer.refuse("帳號與信箱不符");
			}
			return GameServer.ok("密碼已寄到您的信箱");
		});
		server.add("change_password_url", fields -> {
			Account account = find("username", fields.get("username"));
			if (account == null || !account.password.equals(fields.get("password"))) {
				return GameServer.refuse("原密碼錯誤");
			}
			String newpassword = fields.get("newpassword");
			if (newpassword == null || newpassword.isEmpty()) {
				return GameServer.refuse("新密碼不能為空");
			}
			account.password = newpassword;
			return GameServer.ok("密碼修改成功");
		});
	}
}
