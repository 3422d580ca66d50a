/*
 * Issues and reads compact JWTs signed with HMAC-SHA256. gen puts a subject and an expiry into the
 * token. parse, given the same key, checks the signature and expiry before returning the subject.
 * Callers must pass the identical key string to both methods.
 */
package org.dorlabex.pub.utils;

import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.SignatureException;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * token生成辅助
 */
public class TokenUtil {
 
    private static final Logger LOG = LoggerFactory.getLogger(TokenUtil.class);

    /**
     * 生成token
     * @param subject 内容
     * @param expiredDate 过期时间
     * @param key 密钥
     */
    public static String gen(String subject, Date expiredDate, String key) {
        // The token carries only the subject and exp claims. Signing does not encrypt them, so
        // anyone holding the token can read the subject.
        return Jwts.builder()
                .setSubject(subject)
                .setExpiration(expiredDate)
                .signWith(SignatureAlgorithm.HS256, key)
                .compact();
    }
 
    /**
     * 基于token与密钥解析出subject，解析失败时返回空字符串
     * @param token
     * @param key
     */
    public static String parse(String token, String key) {
        String subject = "";
        try {
            // Signature and expiry are checked inside parseClaimsJws, so an invalid or expired
            // token never reaches getSubject.
            subject = Jwts.parser().setSigningKey(key).parseClaimsJws(token).getBody().getSubject();
        } catch (ExpiredJwtException e1) {
            LOG.warn("token已过期, [token={}]", token);
        } catch (SignatureException e2) {
            LOG.warn("token使用的Key不正确, [token={}]", token);
        } catch (Throwable t) {
            // Malformed, null or otherwise unparsable tokens land here. Every failure returns the
            // empty string, so callers cannot tell expiry from a wrong key or garbage input.
            LOG.warn("token未知异常, [token={}]", token);
        }
        
        return subject;
    }
    
    public static void main(String[] args) {
    	String token = "eyJhbGciOiJIUzI1NiJ9.eyJzdWIiOiJ7XCJhZ2VcIjoyNSxcImJpcnRoZGF5XCI6XCIxNDk2OTM3NjAwXCIsXCJjcmVhdGVUaW1lXCI6MTQ5MDc3MDU0NTAwMCxcImRlbEZsYWdcIjpcIjBcIixcImRvd25sb2FkXCI6XCJodHRwOi8vNDcuOTAuNTUuMjM2OjgwODAvam9yZGFuLXdlYi91cGxvYWQvXCIsXCJnZW5kZXJcIjpcIjFcIixcImhlaWdodFwiOlwiMTczXCIsXCJpZFwiOlwiOGE5YTg0M2U1YjEyYjA5NTAxNWIxOGQ5NGI3NTAzNTRcIixcImltZ1wiOlwiaHR0cDovLzQ3LjkwLjU1LjIzNjo4MDgwL2pvcmRhbi13ZWIvdXBsb2FkL2ltZ3MvMjAxNy8wNi8wOS8zMTY4azVoNTNheTkwbnRldHZjYi5wbmdcIixcImltZ0lkXCI6XCI4YTlhODQzZTVjN2I5YTZiMDE1YzhhZTAzNjFjM2FhYVwiLFwibW9iaWxlXCI6XCIxMzcyMzcwNzg1MVwiLFwibmFtZVwiOlwiXCIsXCJuaWNrXCI6XCLmn6XnkIZcIixcInBhZ2VJbmRleFwiOjAsXCJwYWdlU2l6ZVwiOjAsXCJwYXNzd29yZFwiOlwiZTEwYWRjMzk0OWJhNTlhYmJlNTZlMDU3ZjIwZjg4M2VcIixcInBvc2l0aW9uXCI6XCLmjqfnkIPlkI7ljatcIixcInFxXCI6XCJcIixcInN0YXRcIjpcIjFcIixcInVzZXJuYW1lXCI6XCJzX2R6bTVxam53XCIsXCJ3ZWlnaHRcIjpcIjY4XCJ9IiwiZXhwIjoxNDk3MzE0NTAxfQ.E6gTii8hkKFqI-vcw0DowdUvTJvYzPgG1EfOshh29Fg";
    }
    
    
}
