/*
 * The stand-in server's web pages (part of StubServer): home, category lists by date or by
 * downloads, search results and the user centre, built from the server's data. Their links call
 * the app's JS bridge WoWoWindow, or load the next page of a list.
 */
package stubs.server;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Pages {
	private final StubServer data;

	Pages(StubServer data) {
		this.data = data;
	}

	/** The page for this path, or null when the path names no page. */
	String page(String path, Map<String, String> p, StubServer.Account me, String host) {
		synchronized (data) {
			switch (path) {
			case "/main/home":
				return home();
			case "/course/lists": {
				String cateid = p.containsKey("cateid") ? p.get("cateid") : "0";
				boolean byDowns = "downs".equals(p.get("orderby"));
				String title = (cateid.equals("0") ? "全部课程" : data.categories.get(cateid)) + (byDowns ? " · 下载最多" : " · 最新");
				List<Map<String, String>> found = new ArrayList<Map<String, String>>();
				for (Map<String, String> c : data.courses) {
					if ((cateid.equals("0") || c.get("cateid").equals(cateid))
							&& (number(p.get("level")) == 0 || number(c.get("level")) == number(p.get("level")))) {
						found.add(c);
					}
				}
				Collections.sort(found, byDowns ? new ByDowns() : new ByDate());
				return list(title, found, p, host, path);
			}
			case "/search/course": {
				String keyword = p.containsKey("keyword") ? p.get("keyword").trim().toLowerCase(Locale.ROOT) : "";
				List<Map<String, String>> found = new ArrayList<Map<String, String>>();
				for (Map<String, String> c : data.courses) {
					String text = c.get("title") + " " + c.get("intro") + " " + c.get("author") + " " + data.categories.get(c.get("cateid"));
					if (!keyword.isEmpty() && text.toLowerCase(Locale.ROOT).contains(keyword)) {
						found.add(c);
					}
				}
				return list("搜索：" + keyword, found, p, host, path);
			}
			case "/user/ucenter_info":
				return userCentre(me);
			default:
				return null;
			}
		}
	}

	private String home() {
		StringBuilder b = new StringBuilder("<h2>课程分类</h2><ul>");
		for (Map.Entry<String, String> e : data.categories.entrySet()) {
			int n = 0;
			for (Map<String, String> c : data.courses) {
				n += c.get("cateid").equals(e.getKey()) ? 1 : 0;
			}
			b.append("<li>").append(link(call("openCourseListView", e.getKey(), e.getValue(), e.getValue()),
					e.getValue() + " (" + n + ")")).append("</li>");
		}
		b.append("</ul><h2>最新课程</h2>");
		List<Map<String, String>> newest = new ArrayList<Map<String, String>>(data.courses);
		Collections.sort(newest, new ByDate());
		rows(b, newest.subList(0, Math.min(6, newest.size())));
		return page("首页", b);
	}

	private String list(String title, List<Map<String, String>> found, Map<String, String> p, String host, String path) {
		int offset = number(p.get("offset"));
		int num = p.containsKey("num") ? Math.max(1, number(p.get("num"))) : 12;
		StringBuilder b = new StringBuilder("<h2>" + esc(title) + "</h2>");
		if (found.size() <= offset) {
			b.append("<p>没有找到课程。</p>");
		} else {
			rows(b, found.subList(offset, Math.min(found.size(), offset + num)));
		}
		if (offset + num < found.size()) {
			StringBuilder next = new StringBuilder("http://" + host + path + "?offset=" + (offset + num));
			for (Map.Entry<String, String> e : p.entrySet()) {
				if (!e.getKey().equals("offset")) {
					next.append('&').append(e.getKey()).append('=').append(enc(e.getValue()));
				}
			}
			b.append("<p><a href=\"").append(esc(next.toString())).append("\">更多</a></p>");
		}
		return page(title, b);
	}

	private void rows(StringBuilder b, List<Map<String, String>> courses) {
		b.append("<ul>");
		for (Map<String, String> c : courses) {
			String catename = data.categories.get(c.get("cateid"));
			b.append("<li>").append(link(call("openCourseDetailView", c.get("id"), c.get("name"), c.get("cateid"), c.get("type"),
					c.get("downs"), c.get("title"), catename, StubServer.iconUrl(c)), c.get("title")))
					.append("<br><small>").append(esc(catename + " · " + c.get("author") + " · 下载 " + c.get("downs") + " · "
					+ c.get("dateline") + (number(c.get("vip")) > 0 ? " · VIP" : ""))).append("</small></li>");
		}
		b.append("</ul>");
	}

	private String userCentre(StubServer.Account me) {
		StringBuilder b = new StringBuilder("<h2>个人中心</h2>");
		if (me == null) {
			return page("个人中心", b.append("<p>尚未登录。</p>"));
		}
		b.append("<p>用户名：").append(esc(me.username)).append("<br>昵称：").append(esc(me.nickname))
				.append("<br>金币：").append(me.coin).append("<br>VIP：")
				.append(me.vipstatus > 0 ? esc("等级 " + me.viplevel + "，到期 " + me.vipexpire) : "未开通").append("</p><ul>")
				.append("<li>").append(link(call("openModifyPassView"), "修改密码")).append("</li>")
				.append("<li>").append(link(call("openVipAuthView"), "VIP卡激活")).append("</li>")
				.append("<li>").append(link(call("openPayView"), "充值")).append("</li>")
				.append("<li>").append(link(call("logout"), "退出登录")).append("</li></ul>");
		return page("个人中心", b);
	}

	private static String page(String title, StringBuilder body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
	}

	/** A call on the app's JS bridge, its arguments as JS strings. */
	private static String call(String method, String... args) {
		StringBuilder b = new StringBuilder("WoWoWindow." + method + "(");
		for (int i = 0; i < args.length; i++) {
			b.append(i > 0 ? "," : "").append('\'').append(String.valueOf(args[i]).replace("\\", "\\\\").replace("'", "\\'")).append('\'');
		}
		return b.append(");return false;").toString();
	}

	private static String link(String onclick, String text) {
		return "<a href=\"#\" onclick=\"" + esc(onclick) + "\">" + esc(text) + "</a>";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static int number(String s) {
		try {
			return s == null ? 0 : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static class ByDate implements Comparator<Map<String, String>> {
		public int compare(Map<String, String> a, Map<String, String> b) {
			return b.get("dateline").compareTo(a.get("dateline"));
		}
	}

	static class ByDowns implements Comparator<Map<String, String>> {
		public int compare(Map<String, String> a, Map<String, String> b) {
			return Integer.compare(number(b.get("downs")), number(a.get("downs")));
		}
	}
}
