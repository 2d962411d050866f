/*
 * Web endpoints for maintaining table definitions. Each method reads request parameters or a JSON
 * body, gets the table service from the service factory, calls one service method and writes the
 * result through HttpUtil. No state is kept between calls, so the methods can be called in any
 * order. Unlike the function endpoints, none of them catches exceptions, so any failure leaves the
 * method through its throws clause.
 */
package org.pelnovia.web;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.pelnovia.svr.BoTableSvr;
import org.pelnovia.vo.BoTableVo;
import org.frame.db.page.PageUtil;
import org.frame.svr.ServiceFactory;
import org.frame.utils.HttpUtil;
import org.frame.web.base.MoziRequest;

public class BoTableWeb {
   
    public void delete(MoziRequest request, HttpServletResponse response) throws Exception{

        // The keyids parameter is forwarded as one string, and the service decides how to split it
        // into table names.
        String tableNames = request.getParameter("keyids");
    	
        BoTableSvr svr = (BoTableSvr) ServiceFactory.getService(BoTableSvr.class);
        svr.delete(tableNames);
        HttpUtil.success(response);
    }

    public void tableOpt(MoziRequest request, HttpServletResponse response) throws Exception{
        BoTableVo vo = (BoTableVo) request.getJsonData(BoTableVo.class);
        BoTableSvr svr = (BoTableSvr) ServiceFactory.getService(BoTableSvr.class);
        svr.saveOpt(vo.getMainInfo(), vo.getAttrList(), vo.getOptFlg());
        HttpUtil.success(response);
    }
    
    public void boTableList(MoziRequest request, HttpServletResponse response) throws Exception{
        Map conditionMap = request.getInputStreamParams();
        // The same PageUtil goes to the query and to the response, so any paging values the
        // service sets reach the client.
        PageUtil pageInfo = HttpUtil.getPageUtil(conditionMap, request);
        
        BoTableSvr svr = (BoTableSvr) ServiceFactory.getService(BoTableSvr.class);
        List beanList = svr.queryTableList(conditionMap, pageInfo);
        HttpUtil.success(beanList, pageInfo, response);
    }
    
    public void boAttrList(MoziRequest request, HttpServletResponse response) throws Exception{
        Map conditionMap = request.getInputStreamParams();
        String tableName = (String) conditionMap.get("tableName");
        
        BoTableSvr svr = (BoTableSvr) ServiceFactory.getService(BoTableSvr.class);
        // A non-empty tableName selects the stored column attributes. Otherwise the table key is
        // passed to getMetaData in ddl mode, so a null or empty tableName always takes that
        // branch.
        if (StringUtils.isNotEmpty(tableName)) {
            List beanList = svr.boAttrList(tableName);
            HttpUtil.success(beanList, response);
        } else {
            String table = (String) conditionMap.get("table");
            List beanList = svr.getMetaData(table, "ddl");
            HttpUtil.success(beanList, response);
        }
    }
}
