// Replacement of the org.frame framework (not shipped with pelnovia): written from its callers.
package org.frame.utils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.frame.db.bo.BaseBo;
import org.frame.db.page.PageUtil;
import org.frame.web.base.MoziRequest;

import com.alibaba.fastjson.JSON;

/** Answers in the JSON that ExtJS reads: {"success":true,"data":[...],"total":N} or {"success":false,"msg":"..."}. */
public class HttpUtil {

    /** The page asked for by ExtJS's start and limit; all rows when limit is not given. */
    public static PageUtil getPageUtil(Map conditionMap, MoziRequest request) {
        String start = (String) conditionMap.get("start");
        String limit = (String) conditionMap.get("limit");
        return new PageUtil(StringUtils.isEmpty(start) ? 0 : Integer.parseInt(start),
                StringUtils.isEmpty(limit) ? Integer.MAX_VALUE : Integer.parseInt(limit));
    }

    public static void success(HttpServletResponse response) throws IOException {
        outJson("{\"success\":true}", response);
    }

    public static void success(List beanList, HttpServletResponse response) throws IOException {
        success(beanList, null, response);
    }

    public static void success(List beanList, PageUtil pageInfo, HttpServletResponse response) throws IOException {
        StringBuilder data = new StringBuilder();
        for (Object bean : beanList) {
            data.append(data.length() == 0 ? "{" : ",{").append(((BaseBo) bean).toJsonString()).append("}");
        }
        int total = pageInfo == null ? beanList.size() : pageInfo.getRowTotal();
        outJson("{\"success\":true,\"data\":[" + data + "],\"total\":" + total + "}", response);
    }

    public static void failured(Throwable ex, HttpServletResponse response) throws IOException {
        ex.printStackTrace();
        failured(ex.getMessage() == null ? ex.toString() : ex.getMessage(), response);
    }

    public static void failured(String msg, HttpServletResponse response) throws IOException {
        outJson("{\"success\":false,\"msg\":" + JSON.toJSONString(msg) + "}", response);
    }

    public static void outJson(String json, HttpServletResponse response) throws IOException {
        response.setContentType("application/json;charset=UTF-8");
        response.getWriter().write(json);
        response.getWriter().flush();
    }
}
