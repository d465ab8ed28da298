package gameserver;

/**
 * The game server stand-in's runtime config for sharing: no API.
 */
final class Share {

	static void register(final GameServer server) {
		// LINE 分享文本的前缀：LINE 自己的协议，不是网络地址
		server.conf.put("line_share_url", "line://msg/text/");
	}
}
