/*
 * Drives SafariAspect through an AspectJ proxy around a small controller, with a mock servlet
 * request carrying the caller address and a local HTTP server on port 18091 answering IP-location
 * queries. The tests cover rewriting the request into biz, main and visit, request and response
 * logging to the database, a one-time IP lookup per address, token checks, a missing biz, a null
 * method result, and the protobuf with 3DES transfer mode. Each test builds its proxy with its own
 * caller address, and logged rows are read back through DBUtil.
 */
package org.dorlabex.pub.platform.aop.aspect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import net.sf.json.JSONObject;

import org.dorlabex.pub.platform.aop.annotation.SafariMethod;
import org.dorlabex.pub.platform.aop.annotation.SafariReq;
import org.dorlabex.pub.platform.protocol.RequestMessage;
import org.dorlabex.pub.platform.protocol.ResponseMessage;
import org.dorlabex.pub.utils.DBUtil;
import org.dorlabex.pub.utils.DES3Util;
import org.dorlabex.pub.utils.TokenUtil;
import org.dorlabex.pub.utils.base64.Base64;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.aop.aspectj.annotation.AspectJProxyFactory;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

class SafariAspectTest {

	/**
	 * Marked with SafariReq like ApiReq; its data field is what the controller methods read after
	 * the aspect has run.
	 */
	@SafariReq
	public static class Req {
		String data;

		Req(String data) {
			this.data = data;
		}
	}

	/**
	 * Plain class, not a Spring bean; the aspect applies only through the proxy built in proxy().
	 */
	public static class Controller {
		@SafariMethod(desc = "plain")
		public Object plain(Req req) {
			// Echoes what the aspect left in req.data, so the tests can see biz, main and visit
			// exactly as the method received them.
			JSONObject answer = new JSONObject();
			answer.put("result", "0");
			answer.put("data", JSONObject.fromObject(req.data));
			return answer;
		}

		/**
		 * Same body as plain, so any difference in outcome comes from the token check alone.
		 */
		@SafariMethod(checkToken = true)
		public Object checked(Req req) {
			return plain(req);
		}

		/**
		 * Returns null to show what the aspect answers when a method gives nothing back.
		 */
		@SafariMethod
		public Object nothing(Req req) {
			return null;
		}
	}

	/** the IP-location service that config.properties names */
	private static HttpServer ipService;
	/**
	 * Shared by all tests in the class, so tests compare a before-and-after difference rather than
	 * an absolute count.
	 */
	private static final AtomicInteger LOOKUPS = new AtomicInteger();

	/**
	 * protobufAndDes3TransferBothWays changes this aspect's flags; JUnit's default of one
	 * test-class instance per test method keeps that change from reaching other tests.
	 */
	private final SafariAspect aspect = new SafariAspect();

	@BeforeAll
	static void startIpService() throws Exception {
		// Started once and shared by every test; the tests use different caller addresses, so an
		// address stored by one test does not skip another test's lookup.
		ipService = HttpServer.create(new InetSocketAddress("localhost", 18091), 0);
		ipService.createContext("/ip", exchange -> {
			LOOKUPS.incrementAndGet();
			// Drops the first three characters of the query, so a query of ip= followed by the
			// address yields the bare address.
			String ip = exchange.getRequestURI().getQuery().substring(3);
			// Answers code 0 with fixed place fields, so every address locates to Test City and
			// Test ISP.
			byte[] body = ("{\"code\":0,\"data\":{\"ip\":\"" + ip + "\",\"country\":\"CN\",\"area\":\"South\","
					+ "\"region\":\"GD\",\"city\":\"Test City\",\"county\":\"\",\"isp\":\"Test ISP\"}}")
					.getBytes(StandardCharsets.UTF_8);
			// The length is sent up front and matches the body written next.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		ipService.start();
	}

	@AfterAll
	static void stopIpService() {
		ipService.stop(0);
	}

	/**
	 * Puts a mock request with the given remote address into RequestContextHolder for the current
	 * thread, so code reading the current request sees that address, and returns a freshly proxied
	 * Controller; the proxy must then be called on this same thread.
	 */
	private Controller proxy(String ip) {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setRemoteAddr(ip);
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		AspectJProxyFactory factory = new AspectJProxyFactory(new Controller());
		factory.addAspect(aspect);
		return factory.getProxy();
	}

	/**
	 * Returns the first column of the first row, or null when no row matches, closing the
	 * connection before returning.
	 */
	private static String query(String sql) throws Exception {
		DBUtil db = new DBUtil();
		ResultSet rs = db.query(sql);
		String value = rs.next() ? rs.getString(1) : null;
		db.close();
		return value;
	}

	@Test
	void plainCallReachesTheMethodAndIsLogged() throws Exception {
		// The data has biz and main but no visit; the assertions below show the aspect adds visit
		// from the IP lookup.
		JSONObject answer = (JSONObject) proxy("203.0.113.1")
				.plain(new Req("{\"biz\":{\"deviceType\":\"1\",\"netType\":\"1\"},\"main\":\"plain-call\"}"));

		assertEquals("0", answer.getString("result"));
		JSONObject received = answer.getJSONObject("data");
		assertEquals("plain-call", received.getString("main"));
		assertEquals("1", received.getJSONObject("biz").getString("deviceType"));
		assertEquals("Test City", received.getJSONObject("visit").getString("city"));
		// Finds the request row by its data and by the converted fields: deviceType 1 logged as
		// Android, netType 1 as WIFI, the located city, and the method name and desc.
		String reqId = query("select id from log_cs_req where data like '%plain-call%' and terminal='Android'"
				+ " and net_type='WIFI' and city='Test City' and inf_method='plain' and inf_desc='plain'");
		// The response row is linked to the request row by req_id.
		assertEquals(reqId, query("select req_id from log_cs_res where req_id='" + reqId + "'"));
	}

	@Test
	void firstSeenIpIsLookedUpOnceAndStored() throws Exception {
		// Read first because other tests also hit the service.
		int before = LOOKUPS.get();
		proxy("203.0.113.2").plain(new Req("{\"biz\":{},\"main\":\"first\"}"));
		// The first call from an unseen address stores one log_ip row holding the located city.
		assertEquals("Test City", query("select city from log_ip where ip='203.0.113.2'"));
		JSONObject again = (JSONObject) proxy("203.0.113.2").plain(new Req("{\"biz\":{},\"main\":\"again\"}"));
		// The second call from the same address must not query the service again, yet its visit
		// still carries the stored ISP and log_ip keeps a single row.
		assertEquals(before + 1, LOOKUPS.get());
		assertEquals("Test ISP", again.getJSONObject("data").getJSONObject("visit").getString("isp"));
		assertEquals("1", query("select count(*) from log_ip where ip='203.0.113.2'"));
	}

	@Test
	void checkTokenRejectsBadTokensAndRunsForAGoodOne() {
		// Signed with the key the aspect is expected to accept and valid for one minute.
		String good = TokenUtil.gen("user-1", new Date(System.currentTimeMillis() + 60_000), "test-token-key");
		// Same user and expiry but signed with another key, so it must be rejected.
		String otherKey = TokenUtil.gen("user-1", new Date(System.currentTimeMillis() + 60_000), "YOUR_TOKEN_SECRET");
		// Two bad cases, biz without a token and a token under the wrong key; both answer 1010
		// instead of the method's 0.
		for (String biz : new String[] { "{}", "{\"token\":\"" + otherKey + "\"}" }) {
			JSONObject answer = (JSONObject) proxy("203.0.113.3").checked(new Req("{\"biz\":" + biz + ",\"main\":\"x\"}"));
			assertEquals("1010", answer.getString("result"));
		}
		JSONObject answer = (JSONObject) proxy("203.0.113.3")
				.checked(new Req("{\"biz\":{\"token\":\"" + good + "\"},\"main\":\"x\"}"));
		assertEquals("0", answer.getString("result"));
	}

	@Test
	void methodReturningNothingAnswersNull() {
		// The aspect passes a null method result through unchanged.
		assertNull(proxy("203.0.113.6").nothing(new Req("{\"biz\":{},\"main\":\"x\"}")));
	}

	@Test
	void requestWithoutBizAnswers1000() {
		// Without biz the aspect answers 1000 instead of the method's 0.
		JSONObject answer = (JSONObject) proxy("203.0.113.4").plain(new Req("{\"main\":\"x\"}"));
		assertEquals("1000", answer.getString("result"));
	}

	@Test
	void protobufAndDes3TransferBothWays() throws Exception {
		// Turns on protobuf and 3DES in both directions on this test's aspect only.
		aspect.reqProtobuf = aspect.resProtobuf = aspect.reqEncrypt = aspect.resEncrypt = true;
		// In this mode the client sends a Base64 protobuf Request whose main is 3DES-encrypted,
		// placed inside a JSON object under data.
		RequestMessage.Request request = RequestMessage.Request.newBuilder()
				.setBiz(RequestMessage.Biz.newBuilder().setDeviceType("2").setLang("en"))
				.setMain(DES3Util.encode("secret main")).build();
		String data = Base64.encode(request.toByteArray());

		JSONObject answer = (JSONObject) proxy("203.0.113.5").plain(new Req("{\"data\":\"" + data + "\"}"));

		// The answer's data is a Base64 protobuf Response whose data field is the 3DES-encrypted
		// JSON the method received, now with main decrypted.
		ResponseMessage.Response response = ResponseMessage.Response.parseFrom(Base64.decode(answer.getString("data")));
		assertEquals("0", response.getResult());
		JSONObject received = JSONObject.fromObject(DES3Util.decode(response.getData()));
		assertEquals("secret main", received.getString("main"));
		assertEquals("en", received.getJSONObject("biz").getString("lang"));

		// A null payload is refused with 1006 and an empty data field, still answered in protobuf
		// form.
		JSONObject rejected = (JSONObject) proxy("203.0.113.5").plain(new Req(null));
		response = ResponseMessage.Response.parseFrom(Base64.decode(rejected.getString("data")));
		assertEquals("1006", response.getResult());
		assertTrue(response.getData().isEmpty());
	}
}
