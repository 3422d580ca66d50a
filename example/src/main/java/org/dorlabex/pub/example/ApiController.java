/*
 * Exposes two POST endpoints under /api that echo the received request back as JSON with a success
 * result code. The profile endpoint differs from hello only in asking the SafariMethod aspect to
 * check a token before the body runs.
 */
package org.dorlabex.pub.example;

import net.sf.json.JSONObject;

import org.dorlabex.pub.platform.aop.annotation.SafariMethod;
import org.dorlabex.pub.platform.global.RespCode;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 示例接口：一个不检查token，一个检查token；都答复结果码与收到的数据
 */
@RestController
@RequestMapping("/api")
public class ApiController {

	@PostMapping("/hello")
	@SafariMethod(desc = "示例接口")
	public Object hello(ApiReq req) {
		return answer(req);
	}

	@PostMapping("/profile")
	@SafariMethod(checkToken = true, desc = "需要token的示例接口")
	public Object profile(ApiReq req) {
		return answer(req);
	}

	/**
	 * Parses req.data as JSON, so by the time this runs data must hold JSON object text.
	 */
	private JSONObject answer(ApiReq req) {
		JSONObject answer = new JSONObject();
		answer.put("result", RespCode.SUCCESS);
		answer.put("data", JSONObject.fromObject(req.getData()));
		return answer;
	}
}
