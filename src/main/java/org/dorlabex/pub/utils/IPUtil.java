/*
 * Finds where an address is located by appending the URL-encoded address to a configured base URL,
 * reading the whole reply as UTF-8 JSON and returning its data object. A non-zero code, and any
 * exception such as a bad URL, an unreachable service or a reply that is not JSON, is logged as a
 * warning and turns into null, so callers have to handle null.
 */
package org.dorlabex.pub.utils;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 类名: IPUtil 
 * 功能: 向IP定位服务(地址取自 config.properties 的 ip.location.url)查询IP所在地
 */
public class IPUtil {

	private static final Logger LOG = LoggerFactory.getLogger(IPUtil.class);

	/**
	 * 服务应答 {"code":0,"data":{"country":..,"area":..,"region":..,"city":..,"county":..,"isp":..}}
	 * @return data部分，查询失败时返回null
	 */
	public static JSONObject getAddresses(String ip) {
		try {
			URL url = new URL(PropertiesUtil.getValue("ip.location.url") + URLEncoder.encode(ip, "UTF-8"));
			String body;
			try (InputStream in = url.openStream()) {
				body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			JSONObject json = JSONObject.fromObject(body);
			if (json.getInt("code") != 0) {
				LOG.warn("IP定位失败, [ip={}] {}", ip, body);
				return null;
			}
			return json.getJSONObject("data");
		} catch (Exception e) {
			LOG.warn("IP定位异常, [ip=" + ip + "]", e);
			return null;
		}
	}
}
