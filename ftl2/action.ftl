<#assign details = gridList + formList>
package ${package}.web;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

<#if flg == "1">
import ${package}.vo.${class}Vo;
<#else>
import ${package}.bo.${mainInfo.boName};
</#if>
import ${package}.svr.${class}Svr;
import org.frame.db.page.PageUtil;
import org.frame.svr.ServiceFactory;
import org.frame.utils.HttpUtil;
import org.frame.web.base.MoziRequest;

public class ${class}Web {

    public void delete(MoziRequest request, HttpServletResponse response) throws Exception{
        try {
            String keyids = request.getParameter("keyids");

            ${class}Svr svr = (${class}Svr) ServiceFactory.getService(${class}Svr.class);
            svr.delete(keyids);
            HttpUtil.success(response);
        } catch (Exception ex) {
            HttpUtil.failured(ex, response);
        }
    }

    /**
     * The JSON body: <#if flg == "1">{mainInfo, <#list details as d>${d.boName?uncap_first}List, </#list>optFlg}<#else>the ${mainInfo.boName}, with optFlg a request parameter</#if>.
     */
    public void saveOpt(MoziRequest request, HttpServletResponse response) throws Exception{
        try {
            ${class}Svr svr = (${class}Svr) ServiceFactory.getService(${class}Svr.class);
<#if flg == "1">
            ${class}Vo vo = (${class}Vo) request.getJsonData(${class}Vo.class);
            svr.saveOpt(vo.getMainInfo(), <#list details as d>vo.get${d.boName}List(), </#list>vo.getOptFlg());
<#else>
            ${mainInfo.boName} mainInfo = (${mainInfo.boName}) request.getJsonData(${mainInfo.boName}.class);
            svr.saveOpt(mainInfo, Integer.parseInt(request.getParameter("optFlg")));
</#if>
            HttpUtil.success(response);
        } catch (Exception ex) {
            HttpUtil.failured(ex, response);
        }
    }

    public void qryMainList(MoziRequest request, HttpServletResponse response) throws Exception{
        try {
            Map conditionMap = (Map) request.getInputStreamParams();
            PageUtil pageInfo = HttpUtil.getPageUtil(conditionMap, request);
            ${class}Svr svr = (${class}Svr) ServiceFactory.getService(${class}Svr.class);
            List beanList = svr.qryMainList(conditionMap, pageInfo);
            HttpUtil.success(beanList, pageInfo, response);
        } catch (Exception ex) {
            HttpUtil.failured(ex, response);
        }
    }
<#list details as d>

    public void qry${d.boName}List(MoziRequest request, HttpServletResponse response) throws Exception{
        try {
            String mainId = request.getParameter("mainId");
            ${class}Svr svr = (${class}Svr) ServiceFactory.getService(${class}Svr.class);
            List beanList = svr.qry${d.boName}List(mainId);
            HttpUtil.success(beanList, response);
        } catch (Exception ex) {
            HttpUtil.failured(ex, response);
        }
    }
</#list>
}
