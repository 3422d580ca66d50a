/*
 * Wraps every method annotated with SafariMethod. Before the call it finds arguments whose class
 * carries SafariReq, decodes each of their fields (Base64 protobuf or plain JSON, an optional
 * token check, optional DES3 decryption) and rewrites the field as a JSON string. After the call,
 * an early rejection or a thrown error, the finally block writes a request row and a response row
 * through one DBUtil, then closes it. The result is parsed into a JSONObject and, when configured,
 * packed into a protobuf Response that is Base64-encoded under "data". Each IP's location is read
 * from log_ip first, and fetched and stored only on a miss.
 */
package org.dorlabex.pub.platform.aop.aspect;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Throwables;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.dorlabex.pub.platform.aop.annotation.SafariMethod;
import org.dorlabex.pub.platform.aop.annotation.SafariReq;
import org.dorlabex.pub.platform.enums.DeviceEnum;
import org.dorlabex.pub.platform.enums.NetEnum;
import org.dorlabex.pub.platform.global.RespCode;
import org.dorlabex.pub.platform.protocol.RequestMessage;
import org.dorlabex.pub.platform.protocol.ResponseMessage;
import org.dorlabex.pub.platform.protocol.SafariResp;
import org.dorlabex.pub.platform.web.entity.BizDomain;
import org.dorlabex.pub.platform.web.entity.CSReq;
import org.dorlabex.pub.platform.web.entity.CSRes;
import org.dorlabex.pub.platform.web.entity.IP;
import org.dorlabex.pub.utils.DBUtil;
import org.dorlabex.pub.utils.DES3Util;
import org.dorlabex.pub.utils.DateUtil;
import org.dorlabex.pub.utils.IPUtil;
import org.dorlabex.pub.utils.PropertiesUtil;
import org.dorlabex.pub.utils.StringUtil;
import org.dorlabex.pub.utils.TokenUtil;
import org.dorlabex.pub.utils.UUIDUtil;
import org.dorlabex.pub.utils.base64.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.StopWatch;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 类名: SafariAspect 
 * 功能: 切面声明方法
 */
@Aspect
@Component
public class SafariAspect {
	private static final Logger LOG = LoggerFactory.getLogger(SafariAspect.class);
	/**
	 * These flags are read once, when the aspect bean is created. The req flags govern request
	 * decoding, and the res flags govern response encoding in both aroundAdvice and handleResult.
	 */
	boolean reqProtobuf = PropertiesUtil.getBoolean("transfer.protobuf.req");
	boolean resProtobuf = PropertiesUtil.getBoolean("transfer.protobuf.res");
	boolean reqEncrypt = PropertiesUtil.getBoolean("transfer.encrypt.req");
	boolean resEncrypt = PropertiesUtil.getBoolean("transfer.encrypt.res");
	boolean logFlag = PropertiesUtil.getBoolean("log.record.flag");
	/**
	 * The key is passed to TokenUtil.parse only for methods whose checkToken is true.
	 */
	String tokenKey = PropertiesUtil.getValue("token.key");
	/**
	 * 功能：配置切点 
	 * 说明：用注解来进行声明切点
	 */
	@Pointcut("@annotation(org.dorlabex.pub.platform.aop.annotation.SafariMethod)")
	public void pointcut() {
	}

	/**
	 * 功能：切面关注点 
	 * 说明：使用Around注解，这样jp可以拿到所有方法的参数。
	 */
	@Around("pointcut()")
	public Object aroundAdvice(ProceedingJoinPoint jp) {
		// One DBUtil serves the IP lookup and all three inserts of this call, and it is closed in
		// the finally block.
		DBUtil db = new DBUtil();
		// beginTime feeds use_time, which also covers the setup before the StopWatch starts.
		Date beginTime=new Date();
		JSONObject dataJson=new JSONObject();
		CSReq reqLog = new CSReq();
		CSRes resLog = new CSRes();
		String reqJson="";//记录请求参数
		// This needs a servlet request bound to the current thread by Spring.
		HttpServletRequest request = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getRequest();  
        String ip=request.getRemoteAddr();//获取请求IP地址
        LOG.info(DateUtil.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss")+"【请求IP】"+" >>>>>> "+ip);
		String targetName = jp.getTarget().getClass().getName();
		String methodName = jp.getSignature().getName();
		Object[] args = jp.getArgs();
		MethodSignature signature = (MethodSignature) jp.getSignature();  
        Method method = signature.getMethod();
		SafariMethod safariMethod=method.getAnnotation(SafariMethod.class);//得到方法注解
		String submit=safariMethod.submit();
		String desc=safariMethod.desc();
		IP visit=null;
		StopWatch clock = new StopWatch();//计时时钟
		// result stays null for void methods, and a null result skips response encoding at the
		// end.
		Object result = null;
		String token=null;
		try {
			clock.start();//开始计时
			// 遍历方法参数
			for (Object arg : args) {
				// Only arguments whose runtime class is annotated with SafariReq are rewritten;
				// the others reach the target unchanged.
				if (arg.getClass().getAnnotation(SafariReq.class) != null) {// 根据注解获取通讯实体
					// 获取子类声明的字段
					Field[] myFields = arg.getClass().getDeclaredFields();
					// 获取父类声明的字段
					Field[] superFields = arg.getClass().getSuperclass().getDeclaredFields();
					//父类字段 + 子类字段
					Field fields[] = new Field[myFields.length+superFields.length]; 
					// Own fields come first, then those of the direct superclass only. For
					// example, 2 own fields and 3 inherited ones give 5 slots: indices 0-1 own and
					// 2-4 inherited.
					if(superFields.length!=0){
						System.arraycopy(myFields, 0, fields, 0, myFields.length); 
						System.arraycopy(superFields, 0, fields, myFields.length, superFields.length);
					}else{
						fields = myFields;
					}
					for (Field field : fields) {
						// Making the field accessible lets private fields be read here and
						// overwritten further down.
						if (!field.isAccessible()) {
							field.setAccessible(true);
						}
						LOG.info(DateUtil.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss")+"【请求解密前的数据】"+" >>>>>> "+field.get(arg));
						// Every collected field is decoded as a request, so each one must hold
						// request JSON.
						JSONObject json = JSONObject.fromObject(field.get(arg));
						String bizStr = null;
						String main = null;
						if (reqProtobuf) {
							// An empty or null JSON object ends the call with error 1006 without
							// invoking the target. The finally block still logs it.
							if(json.isNullObject()){
								result=SafariResp.getInstance(RespCode.$1006, RespCode.getRspCode(RespCode.$1006).desc());//非法请求
								return handleResult(result);
							}
							// "data" carries a Base64-encoded serialized RequestMessage.Request.
							String dataResult = json.getString("data");
							byte[] dataByte = Base64.decode(dataResult);
							RequestMessage.Request requests = RequestMessage.Request.parseFrom(dataByte);
							RequestMessage.Biz biz = requests.getBiz();
							// The raw device type is stored here; handleIp replaces it with the
							// DeviceEnum mapping when the biz JSON has deviceType.
							reqLog.setTerminal(biz.getDeviceType());
							// The protobuf text form is turned into object text. For example,
							// token: "a"\nlang: "b"\n becomes token: "a",lang: "b", and dropping
							// the trailing comma and adding braces gives {token: "a",lang: "b"}.
							// An empty biz makes substring(0, -1) throw, and that is answered with
							// code 1000.
							bizStr = biz.toString().replaceAll("\n", ",");
							bizStr = "{" + bizStr.substring(0, bizStr.length() - 1) + "}";
							main = requests.getMain();
						} else {
							// In plain mode, "biz" holds JSON text and "main" holds the payload.
							bizStr = json.getString("biz");
							main = json.getString("main");
						}
						 
						JSONObject bizJson = JSONObject.fromObject(bizStr);
						BizDomain bizDomain = (BizDomain) JSONObject.toBean(bizJson, BizDomain.class);
						token=bizDomain.getToken();
						// handleIp runs before the token check, so rejected requests still carry
						// IP and device data in the log.
						visit=handleIp(db, ip, reqLog, bizJson);
						// With checkToken set, the token must parse to a non-empty subject under
						// tokenKey. Otherwise code 1010 is returned and the target is never
						// called.
						if (safariMethod != null && safariMethod.checkToken()) {
							String subject = TokenUtil.parse(token, tokenKey);
							if (StringUtil.isEmpty(subject)) {
								result = SafariResp.getInstance(RespCode.$1010,
										RespCode.getRspCode(RespCode.$1010).desc());//无效Token
								return handleResult(result);
							}
						}
						// Only main is decrypted; biz is used as received.
						if (reqEncrypt) {// 如果需要解密
							main = DES3Util.decode(main);
						}

						
					
						// dataJson is shared by all fields and arguments, and its keys are
						// overwritten each time, so the request log keeps the last decoded field.
						dataJson.put("biz", bizDomain);
						dataJson.put("main", main);
						dataJson.put("visit", visit);
						
						//设置参数
						LOG.info(DateUtil.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss")+"【请求解密后的数据】"+" >>>>>> "+dataJson);
						// The field now holds JSON text with biz, main and visit keys in place of
						// the encoded input; this is the form the target method reads.
						field.set(arg, dataJson.toString());
					}
				}
			}

			// The original args array is passed on; its objects were changed in place above.
			result=jp.proceed();

		} catch (Throwable t) {
			LOG.warn("============================== **AOP 异常 【{}#{}】 START** ==============================", targetName,
					methodName);
			LOG.warn(Throwables.getStackTraceAsString(t));
			LOG.warn("============================== **AOP 异常 【{}#{}】END** ==============================", targetName,
					methodName);
			result=SafariResp.getInstance(RespCode.$1000, RespCode.getRspCode(RespCode.$1000).desc());//系统异常
		} finally {
			// The finally block runs after normal completion, after the early handleResult returns
			// and after caught errors. The clock is always running here because start is the first
			// statement of the try.
			clock.stop();//结束计时
			// This id links the request row to its response row through req_id.
			String id = UUIDUtil.generate();//生成唯一标识
			//日志
			reqLog.setId(id);
			reqLog.setSubType(submit);
			reqLog.setInfClass(targetName);
			reqLog.setInfMethod(methodName);
			reqLog.setInfDesc(desc);					
			// dataJson is never null; for requests rejected before any put it serializes as {}.
			if(null!=dataJson){
				reqJson=dataJson.toString();
				reqLog.setData(reqJson);
			}
			addReqLog(db, reqLog);//记录请求日志
			
			// 控制台打印请求信息
			LOG.info("============================== **AOP 入参 【{}#{}】 START** ==============================", targetName,
					methodName);
			LOG.info("执行耗时: {}ms; 入参{}", clock.getTotalTimeMillis(), JSON.toJSONString(args));
			LOG.info("============================== **AOP 入参 【{}#{}】 END** ==============================", targetName,
					methodName);
			LOG.info("============================== **AOP 出参 【{}#{}】 START** ==============================", targetName,
					methodName);
			LOG.info("执行耗时: {}ms; 出参: {}", clock.getTotalTimeMillis(), JSON.toJSONString(result));
			LOG.info("============================== **AOP 出参 【{}#{}】 END** ==============================", targetName,
					methodName);
			
			//响应日志
			Date endTime=new Date();
			if(null!=reqLog&&!StringUtil.isEmpty(reqLog.getId())){
				resLog.setReqId(reqLog.getId());//对应请求id
			}
			// Elapsed time is in milliseconds, measured from beginTime.
			resLog.setUseTime(endTime.getTime()-beginTime.getTime());
			resLog.setData(result==null?"":result.toString());
			resLog.setId(UUIDUtil.generate());
			addResLog(db, resLog);//记录响应日志
			
			
			// The DBUtil is closed only after both inserts; the returns inside the try also pass
			// through here.
			db.close();
		}
		LOG.info(DateUtil.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss")+"【响应未加密前的数据】"+" >>>>>> "+result);
		if(null==result){//方法无返回值(如void方法)
			return null;
		}
		// result.toString() must be JSON text. With resProtobuf set, it must also contain a
		// "result" key.
		JSONObject resultJson=JSONObject.fromObject(result.toString());
		// For example, {"result":"r","data":"d"} becomes a Response with result r and data d (d is
		// DES3-encoded if resEncrypt is set), which is serialized and sent as {"data":"<Base64 of
		// those bytes>"}.
		if(resProtobuf){//如果需要对响应数据进行Protobuf编译
			ResponseMessage.Response.Builder responseBuilder = ResponseMessage.Response.newBuilder();  
		    responseBuilder.setResult(resultJson.getString("result"));  
		    if (resultJson.has("data")) { 
		    	String data=resultJson.getString("data");
		    	if(resEncrypt){//如果需要对响应数据进行加密
		    		data=DES3Util.encode(data);
		    	}
	            responseBuilder.setData(data);  
	        }  
			byte[] out_put = responseBuilder.build().toByteArray();
			resultJson.clear();
			resultJson.put("data", Base64.encode(out_put));
			 LOG.info(DateUtil.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss")+"【响应加密后的数据】"+" >>>>>> "+resultJson.toString());
		}
		
		// Without protobuf the parsed JSON is returned as is, and resEncrypt has no effect.
		return resultJson;
	}
	
	/**
	 * 封装返回信息
	 * @param result
	 * @return JSONObject 
	 */
	public JSONObject handleResult(Object result){
		LOG.info(DateUtil.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss")+"【响应未加密前的数据】"+" >>>>>> "+result);
		// This performs the same encoding as the end of aroundAdvice, for rejections raised inside
		// the try; here the response object is converted as a bean rather than from its text.
		JSONObject resultJson=JSONObject.fromObject(result);
		if(resProtobuf){//如果需要对响应数据进行Protobuf编译
			ResponseMessage.Response.Builder responseBuilder = ResponseMessage.Response.newBuilder();  
		    responseBuilder.setResult(resultJson.getString("result"));  
		    if (resultJson.has("data")) { 
		    	String data=resultJson.getString("data");
		    	if(resEncrypt){//如果需要对响应数据进行加密
		    		data=DES3Util.encode(data);
		    	}
	            responseBuilder.setData(data);  
	        }  
			byte[] out_put = responseBuilder.build().toByteArray();
			resultJson.clear();
			resultJson.put("data", Base64.encode(out_put));
			 LOG.info(DateUtil.dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss")+"【响应加密后的数据】"+" >>>>>> "+resultJson.toString());
		}
		return resultJson;
	}
	   
	/**
	 * 获取IP详情并填充请求日志
	 * @param db
	 * @param ip
	 * @param reqLog
	 * @param json
	 * @return IP 
	 */
	private IP handleIp(DBUtil db,String ip,CSReq reqLog,JSONObject json){
		//获取IP详情
		IP visit=getIP(db, ip);
		// On a cache miss, the location comes from IPUtil.getAddresses. It is stored only if that
		// lookup returns data; otherwise visit holds just the IP, and the lookup repeats on the
		// next request from that IP.
		if(null==visit){
			visit=new IP();
			visit.setIp(ip);
			JSONObject ipJson= IPUtil.getAddresses(ip);
			if(null!=ipJson){
				visit.setId(UUIDUtil.generate());
				visit.setCountry(ipJson.getString("country"));
				visit.setArea(ipJson.getString("area"));
				visit.setRegion(ipJson.getString("region"));
				visit.setCity(ipJson.getString("city"));
				visit.setCounty(ipJson.getString("county"));
				visit.setIsp(ipJson.getString("isp"));
				addIp(db, visit);
			}
		}
		// The request log takes the location fields, whether they came from the cache or from the
		// new lookup.
		reqLog.setIp(ip);
		reqLog.setCountry(visit.getCountry());
		reqLog.setArea(visit.getArea());
		reqLog.setRegion(visit.getRegion());
		reqLog.setCity(visit.getCity());
		reqLog.setCounty(visit.getCounty());
		reqLog.setIsp(visit.getIsp());
		
		// Each device field is set only if its key exists. Missing ones stay null and are written
		// as the text null by sqlValue.
		if(json.has("deviceName")){
			reqLog.setDeviceName(json.getString("deviceName"));
		}
		if(json.has("deviceId")){
			reqLog.setDeviceId(json.getString("deviceId"));
		}
		if(json.has("deviceOs")){
			reqLog.setDeviceOs(json.getString("deviceOs"));
		}
		if(json.has("deviceToken")){
			reqLog.setDeviceToken(json.getString("deviceToken"));
		}
		if(json.has("deviceVersion")){
			reqLog.setDeviceVer(json.getString("deviceVersion"));
		}
		if(json.has("deviceType")){
			reqLog.setTerminal(DeviceEnum.getValue(json.getString("deviceType")));
		}
		if(json.has("lang")){
			reqLog.setLang(json.getString("lang"));
		}
		if(json.has("version")){
			reqLog.setVersion(json.getString("version"));
		}
		if(json.has("netType")){
			reqLog.setNetType(NetEnum.getValue(json.getString("netType")));
		}
		return visit;
	}
	
	/**
	 * 转义SQL字符串值中的反斜杠和单引号
	 * @param value
	 * @return String 
	 */
	private static String sqlValue(Object value){
		// String.valueOf turns null into "null". For example, it's becomes it''s and a\b becomes
		// a\\b.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * 新增请求日志
	 * @param db
	 * @param reqLog
	 * @return void 
	 */
	private void addReqLog(DBUtil db,CSReq reqLog){
		// The insert fills 22 columns: req_time comes from the database's now(), and every other
		// value is quoted through sqlValue.
		String sql  = 
				"insert into log_cs_req(" +
				"id," +
				"req_time," +
				"ip," +
				"country," +
				"area," +
				"region," +
				"city," +
				"county," +
				"isp," +
				"terminal," +
				"device_name," +
				"device_id," +
				"device_os," +
				"device_token," +
				"device_ver," +
				"lang," +
				"version," +
				"net_type," +
				"sub_type," +
				"inf_class," +
				"inf_method," +
				"inf_desc," +
				"data)" +
				" values('"+
				sqlValue(reqLog.getId())+"',"+
				"now(),"+
				"'"+sqlValue(reqLog.getIp())+"',"+
				"'"+sqlValue(reqLog.getCountry())+"',"+
				"'"+sqlValue(reqLog.getArea())+"',"+
				"'"+sqlValue(reqLog.getRegion())+"',"+
				"'"+sqlValue(reqLog.getCity())+"',"+
				"'"+sqlValue(reqLog.getCounty())+"',"+
				"'"+sqlValue(reqLog.getIsp())+"',"+
				"'"+sqlValue(reqLog.getTerminal())+"',"+
				"'"+sqlValue(reqLog.getDeviceName())+"',"+
				"'"+sqlValue(reqLog.getDeviceId())+"',"+
				"'"+sqlValue(reqLog.getDeviceOs())+"',"+
				"'"+sqlValue(reqLog.getDeviceToken())+"',"+
				"'"+sqlValue(reqLog.getDeviceVer())+"',"+
				"'"+sqlValue(reqLog.getLang())+"',"+
				"'"+sqlValue(reqLog.getVersion())+"',"+
				"'"+sqlValue(reqLog.getNetType())+"',"+
				"'"+sqlValue(reqLog.getSubType())+"',"+
				"'"+sqlValue(reqLog.getInfClass())+"',"+
				"'"+sqlValue(reqLog.getInfMethod())+"',"+
				"'"+sqlValue(reqLog.getInfDesc())+"',"+
				"'"+sqlValue(reqLog.getData())+"')";
		db.insert(sql);
	}
	
	/**
	 * 新增响应日志
	 * @param db
	 * @param resLog
	 * @return void 
	 */
	private void addResLog(DBUtil db,CSRes resLog){
		// The row id is generated here, and use_time is written as a quoted number of
		// milliseconds.
		String sql  =     
				"insert into log_cs_res(" +
				"id," +
				"res_time," +
				"req_id," +
				"use_time," +
				"data)" +
				" values('"+
				UUIDUtil.generate()+"',"+
				"now(),"+
				"'"+sqlValue(resLog.getReqId())+"',"+
				"'"+sqlValue(resLog.getUseTime())+"',"+
				"'"+sqlValue(resLog.getData())+"')";
		db.insert(sql);
	}
	
	/**
	 * 新增IP信息
	 * @param db
	 * @param visit
	 * @return void 
	 */
	private void addIp(DBUtil db,IP visit){
		// The row gets a freshly generated id, not visit.getId().
		String sql  =     
				"insert into log_ip(" +
				"id," +
				"create_time," +
				"ip," +
				"country," +
				"area," +
				"region," +
				"city," +
				"county," +
				"isp) "+
				" values("+
				"'"+UUIDUtil.generate()+"',"+
				"now(),"+
				"'"+sqlValue(visit.getIp())+"',"+
				"'"+sqlValue(visit.getCountry())+"',"+
				"'"+sqlValue(visit.getArea())+"',"+
				"'"+sqlValue(visit.getRegion())+"',"+
				"'"+sqlValue(visit.getCity())+"',"+
				"'"+sqlValue(visit.getCounty())+"',"+
				"'"+sqlValue(visit.getIsp())+"'"+
				")";
		db.insert(sql);
	}
	
	/**
	 * 根据IP获取详情
	 * @param db
	 * @param ip
	 * @return IP 
	 */
	private IP getIP(DBUtil db,String ip){
		IP visit=null;
		String sql  =     "select * from log_ip where ip='"+sqlValue(ip)+"'";
		ResultSet rs=db.query(sql);
		try {
			// If several rows match, the last one wins. When none match, null is returned, which
			// handleIp treats as a cache miss.
			while(rs.next()){
				visit=new IP();
				visit.setIp(rs.getString("ip"));
				visit.setCountry(rs.getString("country"));
				visit.setArea(rs.getString("area"));
				visit.setRegion(rs.getString("region"));
				visit.setCity(rs.getString("city"));
				visit.setCounty(rs.getString("county"));
				visit.setIsp(rs.getString("isp"));
			}
		} catch (SQLException e) {
			// On a SQLException, whatever row was built so far is returned, or null if none was.
			e.printStackTrace();
		}
		return visit;
	}
}
