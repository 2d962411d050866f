// Replacement of the org.frame framework (not shipped with pelnovia): written from its callers.
package org.frame.web.base;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.frame.utils.HttpUtil;

/** Answers POST /<fully qualified Web class>/<method>.do by calling method(MoziRequest, HttpServletResponse). */
public class DispatcherServlet extends HttpServlet {

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        request.setCharacterEncoding("UTF-8");
        String path = request.getServletPath();
        int slash = path.lastIndexOf('/');
        try {
            Object web = Class.forName(path.substring(1, slash)).newInstance();
            Method method = web.getClass().getMethod(path.substring(slash + 1, path.length() - ".do".length()),
                    MoziRequest.class, HttpServletResponse.class);
            method.invoke(web, new MoziRequest(request), response);
        } catch (InvocationTargetException ex) {
            HttpUtil.failured(ex.getCause(), response);
        } catch (Exception ex) {
            HttpUtil.failured(ex, response);
        }
    }
}
