// Replacement of the org.frame framework (not shipped with pelnovia): written from its callers.
package org.frame.web.base;

import java.io.IOException;
import java.io.Reader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import com.alibaba.fastjson.JSON;

public class MoziRequest extends HttpServletRequestWrapper {

    public MoziRequest(HttpServletRequest request) {
        super(request);
    }

    /** The request's parameters, one String value each, in a map the caller may change. */
    public Map getInputStreamParams() {
        Map params = new HashMap();
        for (Enumeration names = getParameterNames(); names.hasMoreElements();) {
            String name = (String) names.nextElement();
            params.put(name, getParameter(name));
        }
        return params;
    }

    /** The JSON body of the request as an object of the given class. */
    public Object getJsonData(Class cls) throws IOException {
        StringBuilder body = new StringBuilder();
        Reader reader = getReader();
        char[] buf = new char[4096];
        for (int n; (n = reader.read(buf)) > 0;) {
            body.append(buf, 0, n);
        }
        return JSON.parseObject(body.toString(), cls);
    }
}
