/*
 * Stand-in for the shop's server, which can't be had here. It loads the shop's data (cities,
 * branches, goods, group buys, votes, vouchers, the shop's pages) from a JSON file (stubs/shop.json)
 * and keeps the rest in memory: devices' sessions, registered users, the SMS codes it issued, and
 * each user's addresses, orders, votes, vouchers and score. The app POSTs JSON: the last segment of
 * the path names the call (UrlConstants.GETCONFIGS posts to ".../Configs"); a post to the bare base
 * URL is named by its "cmd". Every call but the open ones needs a live session (ret -2 otherwise),
 * and a user's calls need a user logged in on that session. No payment provider is here: OrderPay
 * hands out the pay data and the order stays unpaid. GET serves the H5 pages of the data folder's
 * h5/ (h5/<module>/ zipped on request as h5zip/<module>.zip).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ShopServer {

	/** Calls answered without a session. */
	private static final List<String> OPEN = Arrays.asList("configs", "login", "geth5zipversion", "getcityslist",
			"getcityslocation", "appinstall", "clientupdate", "scorerule");

	private final JsonObject state;
	private final HttpServer server;
	private final String serverUrl;
	private final File h5;
	private final Random random = new Random();
	private final Map<String, BiFunction<JsonObject, JsonObject, JsonObject>> calls = new HashMap<>();
	private final Map<String, Long> sessionExpiry = new HashMap<>();
	private final Map<String, JsonObject> sessionUser = new HashMap<>();
	private final Map<String, JsonObject> users = new LinkedHashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Map<String, JsonObject> orders = new LinkedHashMap<>();
	private final Map<String, Integer> installs = new HashMap<>();
	private final Map<String, JsonObject> dishOrders = new LinkedHashMap<>();
	private final Map<String, JsonObject> bookings = new LinkedHashMap<>();
	private final Map<String, JsonObject> refunds = new HashMap<>();
	private int nextId = 1;

	private ShopServer(URI url, String dataFile) throws IOException {
		try (InputStreamReader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
			state = JsonParser.parseReader(reader).getAsJsonObject();
		}
		serverUrl = url.toString();
		h5 = new File(new File(dataFile).getAbsoluteFile().getParentFile(), "h5");
		registerCalls();
		server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	/** Starts the stand-in at the app's server address (Config.SERVER_URL_FOREIGN) with the state in dataFile. */
	public static ShopServer start(String serverUrl, String dataFile) throws IOException {
		return new ShopServer(URI.create(serverUrl), dataFile);
	}

	public void stop() {
		server.stop(0);
	}

	/** The last SMS code sent to a mobile number: what its phone would show. */
	public synchronized String sms(String mobile) {
		return smsCodes.get(mobile);
	}

	private synchronized void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if ("GET".equals(exchange.getRequestMethod())) {
			serve(exchange, path);
			return;
		}
		JsonObject req;
		try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
			JsonElement body = JsonParser.parseReader(reader);
			req = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
		}
		String call = path.substring(path.lastIndexOf('/') + 1);
		if (call.isEmpty())
			call = str(req, "cmd");
		JsonObject answer = answer(call.toLowerCase(), call, req);
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** h5/<page> as it is; h5zip/<module>.zip zips the folder h5/<module>; 404 otherwise. */
	private void serve(HttpExchange exchange, String path) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		File file = new File(h5, path.replaceFirst("^/h5/", ""));
		File module = new File(h5, path.replaceFirst("^/h5zip/", "").replaceFirst("\\.zip$", ""));
		if (path.startsWith("/h5/") && file.isFile()) {
			body.write(Files.readAllBytes(file.toPath()));
		} else if (path.startsWith("/h5zip/") && module.isDirectory()) {
			try (ZipOutputStream zip = new ZipOutputStream(body)) {
				for (File page : module.listFiles()) {
					zip.putNextEntry(new ZipEntry(page.getName()));
					zip.write(Files.readAllBytes(page.toPath()));
				}
			}
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, body.size());
		try (OutputStream out = exchange.getResponseBody()) {
			body.writeTo(out);
		}
	}

	private JsonObject answer(String key, String call, JsonObject req) {
		String session = str(req, "sessionid");
		if (!OPEN.contains(key)) {
			Long expiry = sessionExpiry.get(session);
			if (expiry == null || expiry < System.currentTimeMillis()) {
				sessionExpiry.remove(session);
				sessionUser.remove(session);
				return ret(-2, "session过期");
			}
		}
		BiFunction<JsonObject, JsonObject, JsonObject> handler = calls.get(key);
		if (handler != null)
			return handler.apply(req, sessionUser.get(session));
		for (Map.Entry<String, JsonElement> entry : state.entrySet())
			if (entry.getKey().equalsIgnoreCase(call) && entry.getValue().isJsonObject())
				return entry.getValue().getAsJsonObject();
		return ret(-1, "unknown call: " + call);
	}

	/** A call that needs a user logged in on the session. */
	private void user(String call, BiFunction<JsonObject, JsonObject, JsonObject> handler) {
		calls.put(call, (req, user) -> user == null ? ret(-1, "请先登录") : handler.apply(req, user));
	}

	private void registerCalls() {
		calls.put("login", (req, user) -> {
			String session = Long.toHexString(random.nextLong()) + (nextId++);
			sessionExpiry.put(session, System.currentTimeMillis() + state.get("sessionseconds").getAsLong() * 1000);
			JsonObject answer = ret(0, null);
			answer.addProperty("sessionid", session);
			answer.addProperty("imei", str(req, "imei").isEmpty() ? String.format("86%013d", nextId++) : str(req, "imei"));
			return answer;
		});
		calls.put("appinstall", (req, user) -> {
			installs.merge(str(req, "imei"), 1, Integer::sum);
			return ret(0, null);
		});
		calls.put("geth5zipversion", (req, user) -> {
			JsonArray modules = new JsonArray();
			for (JsonElement module : state.getAsJsonArray("h5zips")) {
				JsonObject zip = module.getAsJsonObject().deepCopy();
				zip.addProperty("zip_url", serverUrl + "h5zip/" + str(zip, "module_code") + ".zip");
				modules.add(zip);
			}
			return ok(field("business", modules));
		});
		calls.put("clientupdate", (req, user) -> {
			JsonObject version = state.getAsJsonObject("version").deepCopy();
			version.addProperty("update", Integer.parseInt(str(version, "vid")) > num(req, "vid") ? "1" : "0");
			return ok(version);
		});

		// 短信验证码、注册、登录
		calls.put("getsmscode", (req, user) -> {
			String mobile = str(req, "mobile");
			if (!mobile.matches("1\\d{10}"))
				return ret(-1, "手机号码格式不正确");
			smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
			return ret(0, null);
		});
		calls.put("checksmscode", (req, user) -> codeOk(req) ? ret(0, null) : ret(-1, "验证码错误"));
		calls.put("userreg", (req, user) -> {
			if (byMobile(str(req, "mobile")) != null)
				return ret(-1, "该手机号已注册");
			if (!codeOk(req))
				return ret(-1, "验证码错误");
			JsonObject newUser = new JsonObject();
			newUser.addProperty("userid", String.valueOf(nextId++));
			newUser.addProperty("mobile", str(req, "mobile"));
			newUser.addProperty("password", str(req, "password"));
			newUser.addProperty("nickname", str(req, "mobile"));
			newUser.addProperty("score", 0);
			newUser.add("addresses", new JsonArray());
			newUser.add("votes", new JsonArray());
			newUser.add("scoredetails", new JsonArray());
			JsonArray vouchers = new JsonArray();
			for (JsonElement voucher : state.getAsJsonArray("vouchers"))
				if (voucher.getAsJsonObject().get("gift").getAsBoolean())
					vouchers.add(voucher);
			newUser.add("vouchers", vouchers);
			users.put(str(newUser, "userid"), newUser);
			return ret(0, null);
		});
		calls.put("userlogin", (req, user) -> {
			JsonObject found = byMobile(str(req, "mobile"));
			if (found == null || !str(found, "password").equals(str(req, "password")))
				return ret(-1, "手机号或密码错误");
			sessionUser.put(str(req, "sessionid"), found);
			JsonObject answer = ok(profile(found));
			answer.add("business", account(found));
			return answer;
		});
		calls.put("setloginpass", (req, user) -> {
			JsonObject found = byMobile(str(req, "mobile"));
			if (found == null)
				return ret(-1, "该手机号未注册");
			if (!codeOk(req))
				return ret(-1, "验证码错误");
			found.addProperty("password", str(req, "password"));
			return ret(0, null);
		});
		user("userloginout", (req, user) -> {// ends the session
			sessionUser.remove(str(req, "sessionid"));
			sessionExpiry.remove(str(req, "sessionid"));
			return ret(0, null);
		});
		// 账户(请求的数据在 business 中)：type "3" 验证当前手机号，"4" 新手机号
		calls.put("sendverifycode", (req, user) -> {
			String mobile = str(biz(req), "mobile");
			if (!mobile.matches("1[3-9]\\d{9}"))
				return ret(-1, "手机号码格式不正确");
			if ("3".equals(str(biz(req), "type")) && (user == null || !mobile.equals(str(user, "mobile"))))
				return ret(-1, "手机号与当前账户不符");
			if ("4".equals(str(biz(req), "type")) && byMobile(mobile) != null)
				return ret(-1, "该手机号已注册");
			smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
			return ret(0, null);
		});
		calls.put("validatecode", (req, user) -> codeOk(biz(req)) ? ret(0, null) : ret(-1, "验证码错误"));
		user("modifyuser", (req, user) -> {
			JsonObject biz = biz(req);
			if (!str(biz, "birth").isEmpty() && birthday(str(biz, "birth")).after(new Date()))
				return ret(-1, "生日不能晚于当前日期");
			for (String field : new String[] { "nickname", "sex", "birth" })
				if (!str(biz, field).isEmpty())
					user.addProperty(field, str(biz, field));
			return ok(field("business", account(user)));
		});
		user("modifyuserphone", (req, user) -> {
			JsonObject biz = biz(req);
			String mobile = str(biz, "newmobile");
			if (!str(biz, "mobile").equals(str(user, "mobile")))
				return ret(-1, "原手机号不正确");
			if (byMobile(mobile) != null)
				return ret(-1, "该手机号已注册");
			JsonObject check = field("mobile", mobile);
			check.addProperty("code", str(biz, "code"));
			if (!codeOk(check))
				return ret(-1, "验证码错误");
			user.addProperty("mobile", mobile);
			sessionUser.remove(str(req, "sessionid"));// signs in again with the new number
			return ret(0, null);
		});
		user("changemobile", (req, user) -> {
			if (byMobile(str(req, "mobile")) != null)
				return ret(-1, "该手机号已注册");
			if (!codeOk(req))
				return ret(-1, "验证码错误");
			user.addProperty("mobile", str(req, "mobile"));
			return ret(0, null);
		});
		user("userpasswd", (req, user) -> {
			if (!str(user, "password").equals(str(req, "oldpassword")))
				return ret(-1, "原密码错误");
			user.addProperty("password", str(req, "password"));
			return ret(0, null);
		});
		user("usermodify", (req, user) -> {
			for (String field : new String[] { "nickname", "sex", "birth" })
				if (req.has(field))
					user.add(field, req.get(field));
			return ret(0, null);
		});
		user("userphoto", (req, user) -> {
			if (str(req, "image").isEmpty())
				return ret(-1, "请选择头像");
			user.addProperty("photo", str(req, "image"));
			return ret(0, null);
		});

		// 首页
		calls.put("mainform", (req, user) -> {
			JsonObject form = state.getAsJsonObject("MainForm");
			if (str(form, "timestamp").equals(str(req, "timestamp")))
				return ok(field("timestamp", str(form, "timestamp")));
			JsonObject answer = ok(form.deepCopy());
			answer.add("cx", goodsOf("cx"));
			answer.add("jx", goodsOf("jx"));
			answer.add("pt", goodsOf("pt"));
			answer.add("tp", state.get("votes"));
			return answer;
		});
		calls.put("mainpromotion", (req, user) -> list(goodsOf("cx")));
		calls.put("mainboutique", (req, user) -> list(goodsOf("jx")));
		calls.put("mainpreferen", (req, user) -> list(goodsOf("pt")));
		calls.put("mainvote", (req, user) -> list(state.getAsJsonArray("votes")));
		calls.put("mainvoucherlist", (req, user) -> list(state.getAsJsonArray("vouchers")));

		// 城市、门店
		calls.put("getcityslist", (req, user) -> ok(field("citys", state.get("citys"))));
		calls.put("getcityslocation", (req, user) -> {
			String[] at = str(req, "location").split(",");
			if (at.length != 2)
				return ret(-1, "定位失败");
			JsonObject nearest = null;
			double best = Double.MAX_VALUE;
			for (JsonElement city : state.getAsJsonArray("citys")) {
				double dx = num(city.getAsJsonObject(), "lng") - Double.parseDouble(at[0]);
				double dy = num(city.getAsJsonObject(), "lat") - Double.parseDouble(at[1]);
				if (dx * dx + dy * dy < best) {
					best = dx * dx + dy * dy;
					nearest = city.getAsJsonObject();
				}
			}
			return ok(nearest.deepCopy());
		});
		calls.put("subbranch", (req, user) -> {
			JsonObject answer = ok(field("timestamp", state.get("branchtimestamp")));
			if (!str(answer, "timestamp").equals(str(req, "timestamp")))
				answer.add("branchs", state.get("branchs"));
			return answer;
		});
		calls.put("branchdetail", (req, user) -> {
			JsonObject branch = find(state.getAsJsonArray("branchs"), "branchid", str(req, "branchid"));
			return branch == null ? ret(-1, "门店不存在") : ok(branch.deepCopy());
		});
		calls.put("branchsearch", (req, user) -> list(search(state.getAsJsonArray("branchs"), "name", req)));

		// 商品、拼团
		calls.put("goodslist", (req, user) -> {
			JsonArray goods = state.getAsJsonArray("goods");
			int size = state.get("pagesize").getAsInt();
			int page = Math.max(1, (int) num(req, "p"));
			JsonArray list = new JsonArray();
			for (int i = (page - 1) * size; i < Math.min(goods.size(), page * size); i++)
				list.add(goods.get(i));
			JsonObject answer = list(list);
			answer.addProperty("nextpage", goods.size() > page * size ? page + 1 : 0);
			return answer;
		});
		calls.put("goodssearch", (req, user) -> list(search(state.getAsJsonArray("goods"), "goodsname", req)));
		calls.put("ptdetail", (req, user) -> {
			JsonObject goods = goods(req);
			if (goods == null || !goods.has("pt"))
				return ret(-1, "拼团不存在");
			JsonObject answer = ok(goods.getAsJsonObject("pt").deepCopy());
			answer.addProperty("goodsid", str(goods, "goodsid"));
			return answer;
		});
		calls.put("getgoodsinfo", (req, user) -> {
			JsonObject goods = goods(req);
			if (goods == null)
				return ret(-1, "商品不存在");
			JsonObject answer = ok(goods.deepCopy());
			answer.addProperty("scorerule", str(state.getAsJsonObject("ScoreRule"), "rule"));
			if (user != null) {
				answer.add("totalscore", user.get("score"));
				JsonArray addresses = user.getAsJsonArray("addresses");
				if (addresses.size() > 0)
					answer.add("address", addresses.get(0));
			}
			return answer;
		});

		// 订单
		user("saveorder", (req, user) -> {
			JsonArray items = new JsonArray();
			BigDecimal amount = BigDecimal.ZERO;
			for (JsonElement info : req.has("goodsinfos") ? req.getAsJsonArray("goodsinfos") : new JsonArray()) {
				JsonObject goods = goods(info.getAsJsonObject());
				int count = (int) num(info.getAsJsonObject(), "buycount");
				if (goods == null || count < 1)
					return ret(-1, "商品不存在");
				JsonObject item = info.getAsJsonObject().deepCopy();
				item.add("goodsname", goods.get("goodsname"));
				item.add("price", goods.get("price"));
				items.add(item);
				amount = amount.add(new BigDecimal(str(goods, "price")).multiply(BigDecimal.valueOf(count)));
			}
			if (items.size() == 0)
				return ret(-1, "请选择商品");
			int usedScores = (int) num(req, "usedscores");
			if (usedScores > user.get("score").getAsInt())
				return ret(-1, "积分不足");
			if (!str(req, "addressid").isEmpty() && find(user.getAsJsonArray("addresses"), "addressid", str(req, "addressid")) == null)
				return ret(-1, "收货地址不存在");
			score(user, -usedScores, "下单抵扣");
			JsonObject order = new JsonObject();
			order.addProperty("orderid", now("yyyyMMdd") + (nextId++));
			order.addProperty("userid", str(user, "userid"));
			order.addProperty("status", "0");
			order.addProperty("paytype", str(req, "paytype"));
			order.addProperty("addressid", str(req, "addressid"));
			order.addProperty("comments", str(req, "comments"));
			order.addProperty("usedscores", usedScores);
			order.addProperty("orderamount", amount.subtract(BigDecimal.valueOf(usedScores, 2)).max(BigDecimal.ZERO).toPlainString());
			order.addProperty("createtime", now("yyyy-MM-dd HH:mm:ss"));
			order.add("goodsinfos", items);
			orders.put(str(order, "orderid"), order);
			return ok(order.deepCopy());
		});
		user("orderpay", (req, user) -> order(req, user, "0", order -> {
			JsonObject answer = ok(order.deepCopy());
			answer.addProperty("paydata", "out_trade_no=" + str(order, "orderid") + "&total_fee=" + str(order, "orderamount"));
			answer.add("alipaypublickey", state.getAsJsonObject("Configs").get("alipaypublickey"));
			return answer;
		}));
		user("updatepaytype", (req, user) -> order(req, user, "0", order -> {
			order.addProperty("paytype", str(req, "paytype"));
			return ok(field("ordernum", str(order, "orderid")));
		}));
		user("getorderlist", (req, user) -> {
			JsonArray list = new JsonArray();
			for (JsonObject order : orders.values())
				if (str(order, "userid").equals(str(user, "userid")))
					list.add(order);
			return list(list);
		});
		user("getmyorderdetail", (req, user) -> order(req, user, null, order -> ok(order.deepCopy())));
		calls.put("getorderdetail", (req, user) -> {
			if (req.has("goodsid")) {
				JsonObject goods = goods(req);
				return goods == null ? ret(-1, "商品不存在") : ok(goods.deepCopy());
			}
			return user == null ? ret(-1, "请先登录") : order(req, user, null, order -> ok(order.deepCopy()));
		});
		user("ordercancel", (req, user) -> order(req, user, "0", order -> {
			order.addProperty("status", "3");
			score(user, order.get("usedscores").getAsInt(), "取消订单退回");
			return ret(0, null);
		}));
		user("orderreceiveconfirm", (req, user) -> order(req, user, "0", order -> {
			order.addProperty("status", "2");
			score(user, new BigDecimal(str(order, "orderamount")).intValue(), "消费奖励");
			return ret(0, null);
		}));
		user("orderdelete", (req, user) -> order(req, user, null, order -> {
			if ("0".equals(str(order, "status")))
				return ret(-1, "订单未完成，不能删除");
			orders.remove(str(order, "orderid"));
			return ret(0, null);
		}));

		// 收货地址
		user("getuseraddresslist", (req, user) -> list(user.getAsJsonArray("addresses")));
		user("getuseraddressdetail", (req, user) -> {
			JsonObject address = find(user.getAsJsonArray("addresses"), "addressid", str(req, "addressid"));
			return address == null ? ret(-1, "收货地址不存在") : ok(address.deepCopy());
		});
		user("saveuseraddress", (req, user) -> {
			JsonArray addresses = user.getAsJsonArray("addresses");
			JsonObject address = find(addresses, "addressid", str(req, "addressid"));
			if (address == null && !str(req, "addressid").isEmpty())
				return ret(-1, "收货地址不存在");
			if (str(req, "name").isEmpty() || str(req, "mobile").isEmpty() || str(req, "address").isEmpty())
				return ret(-1, "请填写收货人、电话和地址");
			if (address == null) {
				address = new JsonObject();
				address.addProperty("addressid", String.valueOf(nextId++));
				addresses.add(address);
			}
			for (String field : new String[] { "name", "mobile", "address" })
				address.add(field, req.get(field));
			return ok(field("addressid", str(address, "addressid")));
		});
		user("deleteuseraddress", (req, user) -> {
			JsonObject address = find(user.getAsJsonArray("addresses"), "addressid", str(req, "addressid"));
			if (address == null)
				return ret(-1, "收货地址不存在");
			user.getAsJsonArray("addresses").remove(address);
			return ret(0, null);
		});

		// 投票
		calls.put("votelist", (req, user) -> list(state.getAsJsonArray("votes")));
		calls.put("votedetail", (req, user) -> {
			JsonObject vote = find(state.getAsJsonArray("votes"), "voteid", str(req, "voteid"));
			return vote == null ? ret(-1, "投票不存在") : ok(vote.deepCopy());
		});
		user("myvotes", (req, user) -> {
			JsonArray list = new JsonArray();
			for (JsonElement voteid : user.getAsJsonArray("votes"))
				list.add(find(state.getAsJsonArray("votes"), "voteid", voteid.getAsString()));
			return list(list);
		});
		user("voted", (req, user) -> {
			JsonObject vote = find(state.getAsJsonArray("votes"), "voteid", str(req, "voteid"));
			JsonObject option = vote == null ? null : find(vote.getAsJsonArray("options"), "optionid", str(req, "optionid"));
			if (option == null)
				return ret(-1, "投票不存在");
			if (user.getAsJsonArray("votes").contains(vote.get("voteid")))
				return ret(-1, "您已投过票");
			user.getAsJsonArray("votes").add(vote.get("voteid"));
			option.addProperty("count", option.get("count").getAsInt() + 1);
			vote.addProperty("count", vote.get("count").getAsInt() + 1);
			return ret(0, null);
		});

		// 代金券、积分
		calls.put("voucherlist", (req, user) -> list(state.getAsJsonArray("vouchers")));
		user("myvoucherlist", (req, user) -> list(user.getAsJsonArray("vouchers")));
		user("myvoucherdetail", (req, user) -> {
			JsonObject voucher = find(user.getAsJsonArray("vouchers"), "voucherid", str(req, "voucherid"));
			return voucher == null ? ret(-1, "代金券不存在") : ok(voucher.deepCopy());
		});
		user("usergrade", (req, user) -> {
			int score = user.get("score").getAsInt();
			String grade = "";
			for (JsonElement level : state.getAsJsonArray("grades"))
				if (score >= level.getAsJsonObject().get("score").getAsInt())
					grade = str(level.getAsJsonObject(), "name");
			JsonObject answer = ok(field("grade", grade));
			answer.addProperty("score", score);
			return answer;
		});
		user("userscoredetails", (req, user) -> {
			JsonObject answer = ok(field("scoreDetails", user.get("scoredetails")));
			answer.addProperty("totalscore", user.get("score").getAsString());
			return answer;
		});

		// 点餐、外卖(请求的数据在 business 中)
		calls.put("orderconfirmtakeoutmeal", (req, user) -> {
			JsonObject biz = biz(req);
			JsonObject vendor = find(state.getAsJsonArray("vendors"), "shopid", str(biz, "shopid"));
			JsonArray goods = dishes(biz);
			if (vendor == null || goods == null)
				return ret(-1, vendor == null ? "商家不存在" : "菜品不存在");
			JsonObject business = new JsonObject();
			business.add("goodsfromserver", goods);
			business.add("presetremark", state.get("presetremark"));
			business.add("paytype", state.get("paytypes"));
			business.addProperty("shippingfee", "3".equals(str(biz, "ordergroup")) ? str(vendor, "postcharge") : "0");
			if (user != null) {
				JsonObject score = new JsonObject();
				score.addProperty("score", user.get("score").getAsString());
				score.addProperty("canexchangemoney", String.valueOf(user.get("score").getAsInt() / 100));
				business.add("userscore", score);
				JsonArray addresses = user.getAsJsonArray("addresses");
				if (addresses.size() > 0) {
					JsonObject address = addresses.get(0).getAsJsonObject();
					JsonObject delivery = field("addressid", str(address, "addressid"));
					delivery.addProperty("address", str(address, "address"));
					delivery.addProperty("mobile", str(address, "mobile"));
					business.add("default_delivery_add", delivery);
				}
			}
			return ok(field("business", business));
		});
		user("saveordertakeoutmeal", (req, user) -> {
			JsonObject biz = biz(req);
			String group = str(biz, "ordergroup");
			JsonObject vendor = find(state.getAsJsonArray("vendors"), "shopid", str(biz, "shopid"));
			JsonArray goods = dishes(biz);
			if (vendor == null || goods == null || goods.size() == 0)
				return ret(-1, vendor == null ? "商家不存在" : "请选择菜品");
			JsonObject address = find(user.getAsJsonArray("addresses"), "addressid", str(biz, "addressid"));
			if ("2".equals(group) && !"1".equals(str(vendor, "dc")) || "3".equals(group) && !"1".equals(str(vendor, "wm")))
				return ret(-1, "2".equals(group) ? "本店暂不支持点餐" : "本店暂不支持外卖");
			if ("2".equals(group) && str(biz, "tablenum").trim().isEmpty())
				return ret(-1, "请输入您的桌号");
			if ("3".equals(group) && address == null)
				return ret(-1, "送餐地址不能为空");
			BigDecimal amount = BigDecimal.ZERO;
			for (JsonElement dish : goods) {
				dish.getAsJsonObject().addProperty("goods_price", price(dish.getAsJsonObject()));// the order's lines: the price charged
				amount = amount.add(new BigDecimal(str(dish.getAsJsonObject(), "goods_price")).multiply(new BigDecimal(str(dish.getAsJsonObject(), "count"))));
			}
			String fee = "3".equals(group) ? str(vendor, "postcharge") : "0";
			amount = amount.add(new BigDecimal(fee));
			if ("3".equals(group) && amount.compareTo(new BigDecimal(str(vendor, "takeoutmincharge"))) < 0)
				return ret(-1, "未达到起送金额");
			int money = "1".equals(str(biz, "usedscores")) ? Math.min(user.get("score").getAsInt() / 100, amount.intValue()) : 0;
			score(user, -money * 100, "下单抵扣");
			String pay = str(biz, "paytype");
			JsonObject info = new JsonObject();
			info.addProperty("id", now("yyyyMMdd") + (nextId++));
			info.addProperty("vendorid", str(vendor, "shopid"));
			info.addProperty("branchname", str(vendor, "name"));
			info.add("shopphone", vendor.get("shopphone"));
			info.addProperty("tablenum", str(biz, "tablenum"));
			info.addProperty("ordergroup", group);
			info.addProperty("userid", str(user, "userid"));
			info.addProperty("created", System.currentTimeMillis());
			info.addProperty("status", "2".equals(pay) ? "7" : "0");
			info.addProperty("iscancel", "0");
			info.addProperty("orderamount", amount.subtract(BigDecimal.valueOf(money)).toPlainString());
			info.addProperty("ordercreatetime", now("yyyy-MM-dd HH:mm:ss"));
			info.addProperty("paytype", "2".equals(pay) ? "1" : "2");// the detail's codes: "1" online (Alipay), "2" cash
			info.addProperty("paystatus", "0");
			info.addProperty("postscript", str(biz, "comments"));
			info.addProperty("shippingfee", fee);
			info.addProperty("usedscore", String.valueOf(money));
			info.addProperty("showrefunddetail", "0");
			info.addProperty("showapplyrefund", "0");
			JsonObject order = field("orderInfo", info);
			order.add("goodsInfo", goods);
			JsonObject send = field("address", address == null ? "" : str(address, "address"));
			send.addProperty("sendmobile", address == null ? "" : str(address, "mobile"));
			order.add("orderSendInfo", send);
			dishOrders.put(str(info, "id"), order);
			return ok(field("business", payInfo(info)));
		});
		user("paytakeoutmeal", (req, user) -> dishOrder(req, user, order -> "7".equals(str(order, "status"))
				? ok(field("business", payInfo(order))) : ret(-1, "订单无需支付")));
		user("getdishorderdetail", (req, user) -> dishOrder(req, user, order -> {
			JsonObject detail = dishOrders.get(str(order, "id")).deepCopy();
			JsonObject info = detail.getAsJsonObject("orderInfo");
			long left = state.get("confirmseconds").getAsLong() - (System.currentTimeMillis() - info.get("created").getAsLong()) / 1000;
			info.addProperty("surplussec", waiting(info) ? String.valueOf(Math.max(0, left)) : "0");
			info.addProperty("statusremark", statusText(info));
			return ok(field("business", detail));
		}));
		user("setorderstatus", (req, user) -> dishOrder(req, user, order -> {
			String operation = str(biz(req), "operation");
			if ("2".equals(operation) && waiting(order)) {
				order.addProperty("status", "3");
				score(user, Integer.parseInt(str(order, "usedscore")) * 100, "取消订单退回");
			} else if ("1".equals(operation) && "6".equals(str(order, "status"))) {
				order.addProperty("status", "1");
			} else {
				return ret(-1, "2".equals(operation) ? "订单已确认,请联系商家" : "订单状态不允许此操作");
			}
			JsonObject status = field("status", str(order, "status"));
			status.addProperty("statusdesc", statusText(order));
			status.addProperty("statusdetails", statusText(order));
			return ok(field("business", status));
		}));
		user("heartbeat", (req, user) -> dishOrder(req, user, order -> {
			JsonObject status = field("status", str(order, "status"));
			status.addProperty("statusDetails", statusText(order));
			status.addProperty("statusdesc", waiting(order) ? "" : statusText(order));
			return ok(field("business", status));
		}));

		// 订单列表(ordergroup "2" 点餐、"3" 外卖、"4" 订座)
		user("getdishorderlist", (req, user) -> {
			String group = str(biz(req), "ordergroup");
			JsonArray list = new JsonArray();
			for (JsonObject booking : bookings.values())
				if ("4".equals(group) && str(booking, "userid").equals(str(user, "userid")))
					list.add(booking);
			for (JsonObject order : dishOrders.values()) {
				JsonObject info = order.getAsJsonObject("orderInfo");
				if (!group.equals(str(info, "ordergroup")) || !str(info, "userid").equals(str(user, "userid")))
					continue;
				JsonObject row = field("orderid", str(info, "id"));
				row.addProperty("vendorid", str(info, "vendorid"));
				row.addProperty("shopname", str(info, "branchname"));
				row.addProperty("status", str(info, "status"));
				row.addProperty("statuscn", statusText(info));
				row.addProperty("price", str(info, "orderamount"));
				row.addProperty("shippingfee", str(info, "shippingfee"));
				row.addProperty("operation", "7".equals(str(info, "status")) ? "1,2" : waiting(info) ? "1" : "");
				JsonArray goods = order.getAsJsonArray("goodsInfo").deepCopy();
				for (JsonElement dish : goods)
					dish.getAsJsonObject().addProperty("goods_img", serverUrl + str(dish.getAsJsonObject(), "goods_img"));
				row.add("goodslist", goods);
				list.add(row);
			}
			return ok(field("business", field("list", list)));
		});
		user("saveseatorder", (req, user) -> {
			JsonObject vendor = find(state.getAsJsonArray("vendors"), "shopid", str(biz(req), "shopid"));
			if (vendor == null || str(biz(req), "starttime").isEmpty())
				return ret(-1, vendor == null ? "商家不存在" : "请选择到店时间");
			JsonObject booking = field("orderid", "DZ" + (nextId++));
			booking.addProperty("vendorid", str(vendor, "shopid"));
			booking.addProperty("shopname", str(vendor, "name"));
			booking.addProperty("userid", str(user, "userid"));
			booking.addProperty("status", "0");
			booking.addProperty("statuscn", statusText(booking));
			booking.addProperty("operation", "1");
			booking.addProperty("img", serverUrl + "h5/img/dish.png");
			booking.addProperty("bookcontext", str(biz(req), "bookcontext"));
			booking.addProperty("starttime", str(biz(req), "starttime"));
			bookings.put(str(booking, "orderid"), booking);
			return ok(field("business", field("orderid", str(booking, "orderid"))));
		});
		user("moporder", (req, user) -> {
			JsonObject booking = bookings.get(str(biz(req), "orderid"));
			if (booking == null || !str(booking, "userid").equals(str(user, "userid")))
				return ret(-1, "订座不存在");
			if (!"1".equals(str(biz(req), "operation")) || !"0".equals(str(booking, "status")))
				return ret(-1, "订座已确认,请联系商家");
			booking.addProperty("status", "3");
			booking.addProperty("statuscn", statusText(booking));
			booking.addProperty("operation", "");
			JsonObject status = field("status", "3");
			status.addProperty("statusdesc", statusText(booking));
			return ok(field("business", status));
		});

		// 退款：每单每天最多申请 refundsperday 次
		user("submitrefund", (req, user) -> dishOrder(req, user, order -> {
			JsonObject refund = refunds.get(str(order, "id"));
			if ("3".equals(str(order, "status")) || refund != null && "1".equals(str(refund, "refundstatus")))
				return ret(-1, "3".equals(str(order, "status")) ? "订单已取消" : "退款申请处理中");
			String today = now("yyyy-MM-dd");
			int applied = refund != null && today.equals(str(refund, "day")) ? refund.get("applied").getAsInt() : 0;
			if (applied >= state.get("refundsperday").getAsInt())
				return ret(-1, "今日申请次数已用完");
			if (refund == null) {
				refund = field("orderid", str(order, "id"));
				refund.add("refundactionlist", new JsonArray());
				refunds.put(str(order, "id"), refund);
			}
			refund.addProperty("day", today);
			refund.addProperty("applied", applied + 1);
			refund.addProperty("refundmoney", str(order, "orderamount"));
			refund.addProperty("refundfee", "0");
			refund.addProperty("refundscore", String.valueOf(Integer.parseInt(str(order, "usedscore")) * 100));
			refundStep(refund, "1", "9", "提交退款申请：" + str(biz(req), "refundreason"));
			order.addProperty("showrefunddetail", "1");
			return ret(0, null);
		}));
		user("getrefunddetail", (req, user) -> dishOrder(req, user, order -> {
			JsonObject refund = refunds.get(str(order, "id"));
			if (refund == null)
				return ret(-1, "该订单没有退款申请");
			JsonObject business = refund.deepCopy();
			business.getAsJsonObject("handle").addProperty("num",
					String.valueOf(state.get("refundsperday").getAsInt() - refund.get("applied").getAsInt()));
			return ok(field("business", business));
		}));
		user("cancelrefund", (req, user) -> dishOrder(req, user, order -> {
			JsonObject refund = refunds.get(str(order, "id"));
			if (refund == null || !"1".equals(str(refund, "refundstatus")))
				return ret(-1, "没有可取消的退款申请");
			refundStep(refund, "5", "7", "取消退款申请");
			return ret(0, null);
		}));

		// 推送、反馈、错误记录
		calls.put("pushtag", (req, user) -> {
			if (str(req, "tags").isEmpty())
				return ret(-1, "标签为空");
			return saved("tags", req);
		});
		calls.put("userfeedback", (req, user) -> str(req, "content").isEmpty() ? ret(-1, "反馈内容为空") : saved("feedback", req));
		calls.put("errormessage", (req, user) -> str(req, "message").isEmpty() ? ret(-1, "错误信息为空") : saved("errors", req));
	}

	private static JsonObject biz(JsonObject req) {
		return req.has("business") && req.get("business").isJsonObject() ? req.getAsJsonObject("business") : new JsonObject();
	}

	/** The menu's dishes for the goodsfromclient of biz, each with its count; null when one is unknown. */
	private JsonArray dishes(JsonObject biz) {
		JsonArray dishes = new JsonArray();
		for (JsonElement asked : biz.has("goodsfromclient") ? biz.getAsJsonArray("goodsfromclient") : new JsonArray()) {
			JsonObject dish = find(state.getAsJsonArray("menu"), "goodsid", str(asked.getAsJsonObject(), "goodsid"));
			if (dish == null)
				return null;
			dish = dish.deepCopy();
			dish.addProperty("count", str(asked.getAsJsonObject(), "count"));
			dishes.add(dish);
		}
		return dishes;
	}

	/** A dish's price: the deal price when its priceicon is "1" or "2". */
	private static String price(JsonObject dish) {
		return "1".equals(str(dish, "priceicon")) || "2".equals(str(dish, "priceicon")) ? str(dish, "deal_price") : str(dish, "goods_price");
	}

	/** The user's dish order named in the request's business, its orderInfo handed to change. */
	private JsonObject dishOrder(JsonObject req, JsonObject user, Function<JsonObject, JsonObject> change) {
		JsonObject order = dishOrders.get(str(biz(req), "orderid"));
		if (order == null || !str(order.getAsJsonObject("orderInfo"), "userid").equals(str(user, "userid")))
			return ret(-1, "订单不存在");
		return change.apply(order.getAsJsonObject("orderInfo"));
	}

	/** The refund's new status, what the user may do next (handle type) and the action added. */
	private void refundStep(JsonObject refund, String status, String handleType, String action) {
		JsonObject text = state.getAsJsonObject("refundstatus").getAsJsonObject(status);
		refund.addProperty("refundstatus", status);
		refund.addProperty("refundstatusdesc", str(text, "desc"));
		refund.addProperty("refundtip", str(text, "tip"));
		JsonObject handle = field("type", handleType);
		handle.addProperty("desc", "9".equals(handleType) ? "取消退款申请" : "再次申请退款");
		refund.add("handle", handle);
		JsonObject step = field("actiontime", now("yyyy-MM-dd HH:mm:ss"));
		step.addProperty("actiondesc", action);
		JsonArray actions = new JsonArray();
		actions.add(step);
		actions.addAll(refund.getAsJsonArray("refundactionlist"));
		refund.add("refundactionlist", actions);// newest first
	}

	private JsonObject payInfo(JsonObject info) {
		JsonObject pay = field("orderid", str(info, "id"));
		pay.addProperty("paytype", "1".equals(str(info, "paytype")) ? "2" : "1");// the confirm's ids: "2" Alipay, "1" cash
		pay.addProperty("orderamount", str(info, "orderamount"));
		if ("7".equals(str(info, "status"))) {
			pay.addProperty("paydata", "out_trade_no=" + str(info, "id") + "&total_fee=" + str(info, "orderamount"));
			pay.add("alipaypublickey", state.getAsJsonObject("Configs").get("alipaypublickey"));
		}
		return pay;
	}

	/** An order waiting for the shop ("0") or for its payment ("7"). */
	private static boolean waiting(JsonObject info) {
		return "0".equals(str(info, "status")) || "7".equals(str(info, "status"));
	}

	private String statusText(JsonObject info) {
		return str(state.getAsJsonObject("orderstatus"), str(info, "status"));
	}

	private boolean codeOk(JsonObject req) {
		String mobile = str(req, "mobile");
		return smsCodes.containsKey(mobile) && smsCodes.get(mobile).equals(str(req, "code"));
	}

	private JsonObject byMobile(String mobile) {
		for (JsonObject user : users.values())
			if (str(user, "mobile").equals(mobile))
				return user;
		return null;
	}

	private JsonObject profile(JsonObject user) {
		JsonObject profile = user.deepCopy();
		for (String hidden : new String[] { "password", "addresses", "votes", "scoredetails", "vouchers" })
			profile.remove(hidden);
		return profile;
	}

	/** The user as the app's UserLoginResponse keeps it. */
	private static JsonObject account(JsonObject user) {
		JsonObject account = field("username", str(user, "mobile"));
		for (String field : new String[] { "nickname", "sex", "birth" })
			account.addProperty(field, str(user, field));
		return account;
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	private static Date birthday(String birth) {
		try {
			return new SimpleDateFormat("yyyy-M-d").parse(birth);
		} catch (java.text.ParseException e) {
			return new Date(0);
		}
	}

	private void score(JsonObject user, int change, String reason) {
		if (change == 0)
			return;
		user.addProperty("score", user.get("score").getAsInt() + change);
		JsonObject detail = new JsonObject();
		detail.addProperty("score", change);
		detail.addProperty("reason", reason);
		detail.addProperty("time", now("yyyy-MM-dd HH:mm:ss"));
		user.getAsJsonArray("scoredetails").add(detail);
	}

	/** Runs change on the user's order named in req when its status is the one asked (any when null). */
	private JsonObject order(JsonObject req, JsonObject user, String status,
			Function<JsonObject, JsonObject> change) {
		JsonObject order = orders.get(str(req, "orderid"));
		if (order == null || !str(order, "userid").equals(str(user, "userid")))
			return ret(-1, "订单不存在");
		if (status != null && !status.equals(str(order, "status")))
			return ret(-1, "订单状态不允许此操作");
		return change.apply(order);
	}

	private JsonObject goods(JsonObject req) {
		return find(state.getAsJsonArray("goods"), "goodsid", str(req, "goodsid"));
	}

	private JsonArray goodsOf(String special) {
		JsonArray list = new JsonArray();
		for (JsonElement goods : state.getAsJsonArray("goods"))
			if (special.equals(str(goods.getAsJsonObject(), "special")))
				list.add(goods);
		return list;
	}

	private JsonArray search(JsonArray items, String field, JsonObject req) {
		JsonArray found = new JsonArray();
		for (JsonElement item : items)
			if (!str(req, "searchtext").isEmpty() && str(item.getAsJsonObject(), field).contains(str(req, "searchtext")))
				found.add(item);
		return found;
	}

	private JsonObject saved(String list, JsonObject req) {
		if (!state.has(list))
			state.add(list, new JsonArray());
		state.getAsJsonArray(list).add(req);
		return ret(0, null);
	}

	private static JsonObject find(JsonArray items, String field, String value) {
		for (JsonElement item : items)
			if (str(item.getAsJsonObject(), field).equals(value))
				return item.getAsJsonObject();
		return null;
	}

	private static String str(JsonObject object, String field) {
		JsonElement value = object.get(field);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	private static double num(JsonObject object, String field) {
		String value = str(object, field);
		return value.isEmpty() ? 0 : Double.parseDouble(value);
	}

	private static JsonObject field(String name, Object value) {
		JsonObject object = new JsonObject();
		if (value instanceof JsonElement)
			object.add(name, (JsonElement) value);
		else
			object.addProperty(name, String.valueOf(value));
		return object;
	}

	private static JsonObject list(JsonArray list) {
		return ok(field("list", list));
	}

	private static JsonObject ok(JsonObject answer) {
		answer.addProperty("ret", 0);
		answer.addProperty("rcode", 0);
		return answer;
	}

	private static JsonObject ret(int ret, String txt) {
		JsonObject answer = new JsonObject();
		answer.addProperty("ret", ret);
		answer.addProperty("rcode", ret);
		if (txt != null)
			answer.addProperty("txt", txt);
		return answer;
	}
}
