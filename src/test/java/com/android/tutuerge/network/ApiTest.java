/*
 * Calls each request class the way the app's loader tasks do. It then checks the parsed fields
 * against the test server's canned answers and against the parameters the server logged. ok() runs
 * a request, fails with the server's message unless the call succeeded, and returns the request so
 * its getters can be read. refusal() requires a failed call and returns its message. The file also
 * checks HttpTransport's cookie capture against a one-off local server, and that a wrong signing
 * key or an unknown command is refused.
 */
package com.android.tutuerge.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.tutuerge.AppTestBase;
import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.ShareContent;
import com.android.tutuerge.common.request.*;
import com.android.tutuerge.common.util.PrefsHelper;
import com.android.tutuerge.entity.OrderInfo;
import com.android.tutuerge.model.AdItem;
import com.android.tutuerge.model.MembersModel;
import com.android.tutuerge.model.VideoInfo;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The API's command groups through the request classes and ApiRequest as the loader tasks call them,
 * against the running stand-in. isSuccess() is true on error throughout the app.
 */
public class ApiTest extends AppTestBase {

	/**
	 * The result message is used as the assertion text, so a refused call shows the server's
	 * reason in the test failure.
	 */
	static <T extends ApiRequest> T ok(T request) {
		ApiResult result = request.execute();
		assertFalse(result.getMessage(), result.isSuccess());
		return request;
	}

	/**
	 * Returns the message so callers can compare the exact refusal text.
	 */
	static String refusal(ApiRequest request) {
		ApiResult result = request.execute();
		assertTrue(result.isSuccess());
		return result.getMessage();
	}

	@Test
	public void contentAndLaunchConfig() throws Exception {
		List<AdItem> ages = ok(new ListRequest(app)).getSubjects(); // ListTask
		assertEquals(4, ages.size());
		assertEquals(20, ages.get(3).mediaCount);
		List<AdItem> cats = ok(new CategoryRequest(app)).getCategories(); // CategoryLoadTask
		assertEquals(8, cats.size());
		assertEquals("睡前故事", cats.get(2).name);
		assertEquals(3, cats.get(2).parentId);
		// PagedLoadTask: classId, mediaType, pageSize, pageNo, queryType (1 = library category)
		FeedRequest page = ok(new FeedRequest(app, 11, 0, 6, 2, 1));
		// Eight items in all with page size 6 means page 2 holds items 7 and 8, hence 2 classes.
		assertEquals(8, page.getSumCount());
		assertEquals(2, page.getClasses().size());
		assertEquals(1107, page.getClasses().get(0).id);
		assertTrue(page.getClasses().get(0).mediaUrl.endsWith("/files/song.mp4"));
		assertEquals("小星星", ok(new HotKeywordRequest(app)).getTopList().get(0).name); // HotKeywordTask
		List<VideoInfo> found = ok(new SearchRequest(app, "老虎", 0)).getClasses(); // SearchTask, page 0
		assertEquals(1, found.size());
		assertEquals(1102, found.get(0).id);
		VideoInfo one = ok(new MediaUrlRequest(app, "3201")).getVideoInfo(); // MediaUrlTask
		assertEquals("龟兔赛跑", one.name);
		assertEquals(3, one.mediaType);
		// CategoryListActivity: an age page asks with flag 0
		assertEquals(2, ok(new AdRequest(app, 2, 0)).getSingleAd().getJunp_type());
		// Flag 1 is refused with a non-empty message, while flag 0 above returns an ad of jump
		// type 2.
		assertTrue(refusal(new AdRequest(app, 2, 1)).length() > 0);

		// The server now offers version 2.0 of type 0. The same launch-config call also stores
		// lists, price and isjiexi in preferences.
		server.offerVersion("2.0", 0);
		ShareContent v = ok(new LaunchConfigRequest(app)).getVersionInfo(); // LaunchConfigTask
		assertEquals(0, v.getType());
		assertEquals("2.0", v.getTitle());
		// The download URL carries the offered version and m=1001.
		assertTrue(v.getUrl(), v.getUrl().endsWith("/files/tutuerge.apk?v=2.0&m=1001"));
		assertTrue(PrefsHelper.getString2(app, "lists").contains("\"lists\""));
		assertEquals("98", PrefsHelper.getString2(app, "price"));
		assertEquals("1", PrefsHelper.getString2(app, "isjiexi"));
	}

	@Test
	public void accounts() {
		// MemberRegisterTask(ctx, thirdPartyName, nickname, type).execute(phone, password, cachedPhone)
		MembersModel made = ok(new MemberRegisterRequest(app, "13900000001", "abc123", "", "", "", 0)).getUserInfo();
		assertEquals("10002", made.memid);
		assertEquals("13900000001", made.mobileNo);
		// A second register with the same phone is refused.
		assertEquals("该手机号已注册", refusal(new MemberRegisterRequest(app, "13900000001", "x", "", "", "", 0)));
		// MemberLoginTask.execute(phone, password)
		assertEquals("10002", ok(new MemberLoginRequest(app, "13900000001", "abc123")).getUserInfo().memid);
		assertEquals("密码错误", refusal(new MemberLoginRequest(app, "13900000001", "654321")));
		// Validation uses memid 10002, which registration returned above.
		ok(new ValidateRequest(app, "10002")); // ValidateTask
		// ThirdPartyAccountTask(ctx, platform user id, platform index, user name)
		ok(new ThirdPartyAccountRequest(app, "qq-openid-1", 3, "小兔"));
		Map<String, String> sent = server.received("1101").get(0);
		assertEquals("qq-openid-1", sent.get("Thirdpartyname"));
		assertEquals("3", sent.get("Registertype"));
	}

	@Test
	public void feedbackAndRecords() {
		ok(new FeedbackRequest(app, "-1", "意见", "想听更多故事", "a@b.c", "13800138000")); // FeedbackTask
		assertEquals("想听更多故事", server.received("1013").get(0).get("content"));
		assertTrue(refusal(new FeedbackRequest(app, "-1", "意见", "", "", "")).length() > 0);
		// The second argument, 2, is sent as cilcktype in command 1016.
		ok(new CountRequest(app, 1101, 2, 1, -1)); // TaskLauncher.launchTypeTwo
		assertEquals("2", server.received("1016").get(0).get("cilcktype"));
		ok(new ErrorLogRequest(app, "手机厂家：x", "2", "log", "-1")); // ErrorLogTask (error log)
		ok(new RegisterRequest(app, "00:11:22:33:44:55", "Myapp", "robolectric")); // RegisterTask
		ok(new DeleteReportRequest(app, "小星星", "8", "1101", "00:11:22:33:44:55")); // DeleteReportTask (delete report)
		// Each request is checked through its own command log: 1040 for RegisterRequest, 1042 for
		// the delete report and 1039 for the error log.
		assertEquals("Myapp", server.received("1040").get(0).get("source"));
		assertEquals("1101", server.received("1042").get(0).get("videoid"));
		assertEquals("log", server.received("1039").get(0).get("content"));
	}

	@Test
	public void feedbackKeepsQuotesBackslashesAndLineBreaks() {
		// Quotes, a line break, a backslash and a slash must all come back unchanged from the
		// server's parsed parameters.
		String content = "想听\"小星星\"\n和 C:\\歌/故事";
		ok(new FeedbackRequest(app, "-1", "意见", content, "a@b.c", "13800138000"));
		assertEquals(content, server.received("1013").get(0).get("content"));
	}

	@Test
	public void cookieWithoutAttributesIsKept() throws Exception {
		// Port 0 lets the system pick a free port, which getAddress then reports.
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext("/", ex -> {
			// A bare name=value cookie with no attributes must still be captured by the transport.
			ex.getResponseHeaders().set("Set-Cookie", "sid=abc");
			// The length 2 matches the "{}" body written next.
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("{}".getBytes());
			ex.close();
		});
		other.start();
		try {
			HttpTransport transport = new HttpTransport();
			String url = "http://127.0.0.1:" + other.getAddress().getPort() + "/";
			assertEquals("{}", transport.send(app, url, transport.postMethod, Arrays.asList(new Param("data", "{}"))));
			assertEquals("sid=abc", transport.getCookie().trim());
		} finally {
			other.stop(0);
		}
	}

	@Test
	public void namingOrderAndPay() {
		OrderInfo info = new OrderInfo();
		info.setFname("张三");
		info.setMname("李四");
		info.setSex("男");
		info.setBdate("2024-05-01");
		// The order id comes back as the order detail's title.
		String qid = ok(new OrderRequest(app, info)).getOrderDetail().getTitle(); // OrderTask
		assertEquals("Q10001", qid);
		// PayActivity: ProfileQueryTask(mac, ip, qid, memid), then RebindTask(trade no, qid)
		ProfileRequest pay = ok(new ProfileRequest(app, "00:11", "10.0.0.2", qid, "10001"));
		assertTrue(pay.getPayInfo().getActor().startsWith("wx"));
		assertEquals("Sign=WXPay", pay.getPayInfo().getGenre());
		// The pay info's language field is the trade number that RebindRequest sends back with the
		// qid.
		ok(new RebindRequest(app, pay.getPayInfo().getLanguage(), qid));
		// An unknown order id is refused by both the pay query and the rebind.
		assertEquals("订单不存在", refusal(new ProfileRequest(app, "00:11", "10.0.0.2", "Q99999", "10001")));
		assertEquals("订单不存在", refusal(new RebindRequest(app, "x", "Q99999")));
	}

	@Test
	public void badSignatureAndUnknownCommandRefused() {
		ListRequest forged = new ListRequest(app);
		// Replacing the private signKey makes the server's signature check fail. On refusal the
		// request leaves its subjects null.
		ReflectionHelpers.setField(forged, "signKey", "another-key");
		assertEquals("签名错误", refusal(forged));
		assertNull(forged.getSubjects());
		// A command number the server does not handle is refused with a message starting with
		// 未知命令.
		assertTrue(refusal(new ApiRequest(app, "1999")).startsWith("未知命令"));
	}
}
