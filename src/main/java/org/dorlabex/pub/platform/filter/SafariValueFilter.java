/*
 * A fastjson value filter that replaces every null property value with an empty string, so null
 * fields serialize as "". main prints a JSONObject whose keys other than int hold null.
 */
package org.dorlabex.pub.platform.filter;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.ValueFilter;

public class SafariValueFilter implements ValueFilter {

    @Override
    public Object process(Object object, String name, Object value) {
        // Fastjson calls process for each property; a non-null value passes through unchanged.
        if (value == null) {
            return "";
        }
        return value;
    }
    
    public static void main(String[] args) {
        JSONObject json = new JSONObject();
        json.put("int", 1);
        json.put("Integer", null);
        json.put("String", null);
        json.put("Date", null);
        json.put("boolean", null);
        
        System.out.println(JSONObject.toJSONString(json, new SafariValueFilter(),
                SerializerFeature.WriteNullStringAsEmpty));
    }
}
