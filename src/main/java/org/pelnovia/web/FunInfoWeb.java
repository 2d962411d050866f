/*
 * Web endpoints for function definitions and for generating source files from them. The CRUD
 * methods each call one FunInfoSvr method and report success, or on any exception a failure,
 * through HttpUtil instead of throwing. genUI loads one function and its detail rows, looks up
 * each row's table and column attributes through BoTableSvr, and writes per-table files via
 * GenFiles with FreeMarker templates. It also sorts the tables into main, grid and form roles and
 * then generates the VO, web and service files from those roles.
 */
package org.pelnovia.web;

import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletResponse;

import org.pelnovia.GenFiles;
import org.pelnovia.bo.BoTable;
import org.pelnovia.bo.FunInfo;
import org.pelnovia.bo.FunInfoDtl;
import org.pelnovia.svr.BoTableSvr;
import org.pelnovia.svr.FunInfoSvr;
import org.pelnovia.vo.FunInfoVo;
import org.frame.db.page.PageUtil;
import org.frame.svr.ServiceFactory;
import org.frame.utils.HttpUtil;
import org.frame.utils.PropertisFile;
import org.frame.web.base.MoziRequest;

public class FunInfoWeb {
   
    public void delete(MoziRequest request, HttpServletResponse response) throws Exception{
        try {
            String keyids = request.getParameter("keyids");
            
            FunInfoSvr svr = (FunInfoSvr) ServiceFactory.getService(FunInfoSvr.class);
            svr.delete(keyids);
            HttpUtil.success(response);
        } catch (Exception ex) {
            HttpUtil.failured(ex, response);
        }
    }

    public void saveOpt(MoziRequest request, HttpServletResponse response) throws Exception{
        try {
            FunInfoVo vo = (FunInfoVo) request.getJsonData(FunInfoVo.class);
            FunInfoSvr svr = (FunInfoSvr) ServiceFactory.getService(FunInfoSvr.class);
            svr.saveOpt(vo.getMainInfo(), vo.getDtlList(), vo.getOptFlg());
            HttpUtil.success(response);
        } catch (Exception ex) {
            HttpUtil.failured(ex, response);
        }
    }

    public void qryMainList(MoziRequest request, HttpServletResponse response) throws Exception{
        try {
            Map conditionMap = request.getInputStreamParams();
            PageUtil pageInfo = HttpUtil.getPageUtil(conditionMap, request);
            FunInfoSvr svr = (FunInfoSvr) ServiceFactory.getService(FunInfoSvr.class);
            List beanList = svr.qryMainList(conditionMap, pageInfo);
            HttpUtil.success(beanList, pageInfo, response);
        } catch (Exception ex) {
            HttpUtil.failured(ex, response);
        }
    }
    
    public void qryDtlList(MoziRequest request, HttpServletResponse response) throws Exception{
        try {
            Map conditionMap = request.getInputStreamParams();
            // Here mainId comes from the JSON body, while genUI reads it from a request parameter.
            String mainId = (String) conditionMap.get("mainId");
            
            FunInfoSvr svr = (FunInfoSvr) ServiceFactory.getService(FunInfoSvr.class);
            List beanList = svr.qryDtlList(mainId);
            HttpUtil.success(beanList, response);
        } catch (Exception ex) {
            HttpUtil.failured(ex, response);
        }
    }
    
    public void genUI(MoziRequest request, HttpServletResponse response) throws Exception{
        try {
            Map conditionMap = request.getInputStreamParams();
            // The function id from the query parameter is stored under keyid so that qryMainList
            // filters by it, and the same map is reused later for the table lookups.
            String mainId = request.getParameter("mainId");
            conditionMap.put("keyid", mainId);
            
            FunInfoSvr svr = (FunInfoSvr) ServiceFactory.getService(FunInfoSvr.class);
            // No PageUtil is passed here. Exactly one match is needed below, and zero or several
            // matches end in the failure branch.
            List beanList = svr.qryMainList(conditionMap, null);
            if (beanList.size() == 1) {
                FunInfo funInfo = (FunInfo) beanList.get(0);
                
                List<FunInfoDtl> dtlList = svr.qryDtlList(mainId);
                BoTableSvr tableSvr = (BoTableSvr) ServiceFactory.getService(BoTableSvr.class);
                
                List<BoTable> gridList = new ArrayList<BoTable>();
                List<BoTable> formList = new ArrayList<BoTable>();
                
                // The template configuration is built on every call, loading templates from the
                // ftl2 folder under PJT_PATH in db.properties. If that key is absent, the
                // concatenation yields the path "null/ftl2".
                Configuration cfg = new Configuration();
                PropertisFile file = new PropertisFile("db.properties");
                Properties pro = file.loadFile();
                cfg.setDirectoryForTemplateLoading(new File(pro.getProperty("PJT_PATH")+"/ftl2"));
                cfg.setObjectWrapper(new DefaultObjectWrapper());
                
                // main and mainAttrList stay null unless a detail row of type M resolves to a
                // table, and if several such rows do, the last one wins.
                BoTable main = null;
                List mainAttrList = null;
                for (FunInfoDtl dtl : dtlList) {
                    // boName is overwritten on each pass while keyid from the function lookup
                    // stays in the map, so both keys reach queryTableList.
                    conditionMap.put("boName", dtl.getBoName());
                    List tableList = tableSvr.queryTableList(conditionMap, null);
                    // Rows whose BO name matches no table, or several tables, are skipped without
                    // any message.
                    if (tableList.size() == 1) {
                        BoTable tbl = (BoTable) tableList.get(0);
                        List colAttrList = tableSvr.boAttrList(tbl.getTableName());
                        
                        // BO and CM files are generated for every resolved table, whatever its
                        // role.
                        GenFiles.genBoFile(cfg, funInfo, colAttrList, tbl);
                        GenFiles.genCmFile(tbl.getPks(), funInfo, cfg, colAttrList, tbl);
                        // The main type is checked first, so a main row never gets the grid or
                        // form handling from its UI format. The main grid uses flag "0" and other
                        // grids use "1", and a detail row with any other format gets only its BO
                        // and CM files and joins no list.
                        if ("M".equals(dtl.getMainDtlType())) {
                            main = tbl;
                            mainAttrList = colAttrList;
                            GenFiles.genGridFile(cfg, funInfo, colAttrList, tbl, "0");
                            GenFiles.genFormFile(cfg, funInfo, dtl, colAttrList, tbl);
                        } else if ("G".equals(dtl.getUiFormat())) {
                            GenFiles.genGridFile(cfg, funInfo, colAttrList, tbl, "1");
                            gridList.add(tbl);
                        } else if ("F".equals(dtl.getUiFormat())) {
                            GenFiles.genFormFile(cfg, funInfo, dtl, colAttrList, tbl);
                            formList.add(tbl);
                        }
                        System.out.println(dtl.getMainDtlType());
                    }
                }
                // The VO file is generated only when at least one grid or form table exists. The
                // web and service files are generated even when both lists are empty and main is
                // null.
                if (gridList.size() > 0 || formList.size() > 0) {
                	GenFiles.genVo(cfg, funInfo, gridList, formList, main, mainAttrList);
                }
                GenFiles.genWeb(cfg, funInfo, gridList, formList, main, mainAttrList);
                GenFiles.genSvr(cfg, funInfo, gridList, formList, main, mainAttrList);
                GenFiles.genSvrImpl(cfg, funInfo, gridList, formList, main, mainAttrList);
                System.out.println("gen bo cm mapping success.");
                
                HttpUtil.success(response);
            } else {
                HttpUtil.failured("没找到数据", response);
            }
        } catch (Exception ex) {
            HttpUtil.failured(ex, response);
        }
    }
}
