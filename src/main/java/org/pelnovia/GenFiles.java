/*
 * Renders generated source and script files from FreeMarker templates into a project tree whose
 * root is read from db.properties. Each gen method fetches a named template from the caller's
 * Configuration and fills a HashMap data model with the package, a class name and table or
 * function data. It then builds an output path, processes the template into a PrintWriter, and
 * flushes and closes the writer. Java outputs go under PJT_PATH/SRC_NAME plus the source package
 * turned into directories, while the Grid and Form scripts go under PJT_PATH/WEB_NAME plus the UI
 * path.
 */
package org.pelnovia;

import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.pelnovia.bo.BoColAttr;
import org.pelnovia.bo.BoTable;
import org.pelnovia.bo.FunInfo;
import org.pelnovia.bo.FunInfoDtl;
import org.frame.tool.FilesTool;
import org.frame.utils.PropertisFile;

@SuppressWarnings("unchecked")
public class GenFiles {
	/**
	 * Shared by every gen method for the PJT_PATH, SRC_NAME and WEB_NAME keys, and filled by
	 * load() during class initialisation.
	 */
	static Properties pro=null;
	static {
		// If loading fails here, the RuntimeException from load() makes class initialisation fail,
		// so no gen method can run.
		load();
	}

	/**
	 * Replaces pro with a freshly read db.properties, and wraps an IOException unchecked so that
	 * it can escape the static block.
	 */
	public static void load() {
		PropertisFile file=new PropertisFile("db.properties");
		try {
			pro=file.loadFile();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * Writes the entity class for one table, with class set to the table's BoName and properties
	 * set to the column attributes. For package a.b, BoName User, PJT_PATH /p and SRC_NAME src,
	 * the output is /p/src/a/b/bo/User.java.
	 */
	public static void genBoFile(Configuration cfg,FunInfo funInfo,List colAttrList,BoTable table) throws Exception{
		PrintWriter boJava = null;
		try {
			Template temp  = cfg.getTemplate("Bo.ftl");
			Map root = new HashMap();
			root.put("package", funInfo.getSrcPackage());
			root.put("class", table.getBoName());
			root.put("properties", colAttrList);
			// Dots in the package become separators, so the file lands in the directory that
			// matches its package.
			boJava = FilesTool.getPrintWriter(pro.getProperty("PJT_PATH") + File.separator + pro.getProperty("SRC_NAME") + File.separator + StringUtils.replace(funInfo.getSrcPackage(),".", File.separator) + File.separator + "bo" + File.separator + table.getBoName() + ".java");
			temp.process(root, boJava);
			boJava.flush();
			boJava.close();
		}catch(Exception ex){
			// The writer is closed only if it was already opened, and the original exception is
			// rethrown unchanged to the caller.
			if ( boJava != null ) {
				boJava.close();
			}
			throw ex;
		}
	}
	/**
	 * Writes a .cm file beside the generated entity class in the bo directory. The model adds
	 * mapType fixed to ddl, an empty sql, the table name and the caller's pks string passed
	 * through as given.
	 */
	public static void genCmFile(String pks,FunInfo funInfo,Configuration cfg,List colAttrList,BoTable table) throws Exception{
		PrintWriter boJava = null;
		try {
			Template temp  = cfg.getTemplate("BoCm.ftl");
			Map root = new HashMap();
			root.put("package", funInfo.getSrcPackage());
			root.put("class", table.getBoName());
			root.put("properties", colAttrList);
			root.put("mapType", "ddl");
			root.put("sql", "");
			root.put("tableName", table.getTableName());
			root.put("pks", pks);
			boJava = FilesTool.getPrintWriter(pro.getProperty("PJT_PATH") + File.separator + pro.getProperty("SRC_NAME") + File.separator + StringUtils.replace(funInfo.getSrcPackage(),".", File.separator) + File.separator + "bo" + File.separator + table.getBoName() + ".cm");
			temp.process(root, boJava);
			boJava.flush();
			boJava.close();
		}catch(Exception ex){
			if ( boJava != null ) {
				boJava.close();
			}
			throw ex;
		}
	}
	/**
	 * Writes <BoName>Grid.js under WEB_NAME and the UI path. The template receives every attribute
	 * as properties, the displayable subset as showFields, the whole funInfo and the caller's flg.
	 */
	public static void genGridFile(Configuration cfg,FunInfo funInfo,List colAttrList,BoTable table,String flg) throws Exception{
		PrintWriter boJava = null;
		try {
			Template temp  = cfg.getTemplate("Grid.ftl");
			Map root = new HashMap();
			root.put("package", funInfo.getSrcPackage());
			root.put("class", table.getBoName());
			root.put("funInfo", funInfo);
			List showFields=new ArrayList();
			for (Iterator iterator = colAttrList.iterator(); iterator.hasNext();) {
				BoColAttr attr = (BoColAttr) iterator.next();
				// Only H is excluded, so a null or unknown showFlg still counts as shown. For
				// example, the flags S, H, F and null give three showFields.
				if(!"H".equals(attr.getShowFlg())){
					showFields.add(attr);
				}
			}
			root.put("showFields", showFields);
			root.put("properties",colAttrList);
			root.put("flg",flg);
			boJava = FilesTool.getPrintWriter(pro.getProperty("PJT_PATH") + File.separator + pro.getProperty("WEB_NAME") + File.separator + StringUtils.replace(funInfo.getUiPath(),".", File.separator) + File.separator + table.getBoName() + "Grid.js");
			temp.process(root, boJava);
			boJava.flush();
			boJava.close();
		}catch(Exception ex){
			if ( boJava != null ) {
				boJava.close();
			}
			throw ex;
		}
	}
	/**
	 * Writes <BoName>Form.js under WEB_NAME and the UI path. Unlike the grid, it passes no full
	 * properties list, and the detail object goes in under the key dtlFlg.
	 */
	public static void genFormFile(Configuration cfg,FunInfo funInfo,FunInfoDtl dtl,List colAttrList,BoTable table) throws Exception{
		PrintWriter boJava = null;
		try {
			Template temp  = cfg.getTemplate("form.ftl");
			Map root = new HashMap();
			root.put("package", funInfo.getSrcPackage());
			root.put("class", table.getBoName());
			
			List showFields=new ArrayList();
			List hiddenFields=new ArrayList();

			for (Iterator iterator = colAttrList.iterator(); iterator.hasNext();) {
				BoColAttr attr = (BoColAttr) iterator.next();
				// H and F go to hiddenFields, S goes to showFields, and any other flag, null
				// included, reaches neither list. For example, the flags S, H, F and null give one
				// shown field and two hidden fields.
				if("H".equals(attr.getShowFlg()) || "F".equals(attr.getShowFlg())){
					hiddenFields.add(attr);
				}else if("S".equals(attr.getShowFlg())){
					showFields.add(attr);
				}
			}
			root.put("showFields", showFields);
			root.put("hiddenFields", hiddenFields);
			root.put("dtlFlg",dtl);
			boJava = FilesTool.getPrintWriter(pro.getProperty("PJT_PATH") + File.separator + pro.getProperty("WEB_NAME") + File.separator + StringUtils.replace(funInfo.getUiPath(),".", File.separator) + File.separator + table.getBoName() + "Form.js");
			temp.process(root, boJava);
			boJava.flush();
			boJava.close();
		}catch(Exception ex){
			if ( boJava != null ) {
				boJava.close();
			}
			throw ex;
		}
	}
	/**
	 * Writes <FunName>Web.java into the web subpackage, naming the class after the function rather
	 * than a table.
	 */
	public static void genWeb(Configuration cfg,FunInfo funInfo,List<BoTable> gridList,List<BoTable> formList,BoTable main,List mainAttrList) throws Exception{
		PrintWriter boJava = null;
		try {
			Template temp  = cfg.getTemplate("action.ftl");
			Map root = new HashMap();
			root.put("package", funInfo.getSrcPackage());
			root.put("class", funInfo.getFunName());
			// flg is 0 only when both lists are empty, and a single grid or form table makes it 1.
			// Both lists must be non-null here.
			if(gridList.size()<=0 && formList.size()<=0){
				root.put("flg", "0");//是否包含明细
			}else{
				root.put("flg", "1");//是否包含明细
			}
			root.put("mainInfo", main);
			root.put("gridList", gridList);
			root.put("formList", formList);
			boJava = FilesTool.getPrintWriter(pro.getProperty("PJT_PATH") + File.separator + pro.getProperty("SRC_NAME") + File.separator + StringUtils.replace(funInfo.getSrcPackage(),".", File.separator) + File.separator + "web" + File.separator + funInfo.getFunName() + "Web.java");
			temp.process(root, boJava);
			boJava.flush();
			boJava.close();
		}catch(Exception ex){
			if ( boJava != null ) {
				boJava.close();
			}
			throw ex;
		}
	}
	/**
	 * Uses the same data model as genWeb, rendered with actionSvr.ftl into svr/<FunName>Svr.java.
	 */
	public static void genSvr(Configuration cfg,FunInfo funInfo,List<BoTable> gridList,List<BoTable> formList,BoTable main,List mainAttrList) throws Exception{
		PrintWriter boJava = null;
		try {
			Template temp  = cfg.getTemplate("actionSvr.ftl");
			Map root = new HashMap();
			root.put("package", funInfo.getSrcPackage());
			root.put("class", funInfo.getFunName());
			if(gridList.size()<=0 && formList.size()<=0){
				root.put("flg", "0");//是否包含明细
			}else{
				root.put("flg", "1");//是否包含明细
			}
			root.put("mainInfo", main);
			root.put("gridList", gridList);
			root.put("formList", formList);
			boJava = FilesTool.getPrintWriter(pro.getProperty("PJT_PATH") + File.separator + pro.getProperty("SRC_NAME") + File.separator + StringUtils.replace(funInfo.getSrcPackage(),".", File.separator) + File.separator + "svr" + File.separator + funInfo.getFunName() + "Svr.java");
			temp.process(root, boJava);
			boJava.flush();
			boJava.close();
		}catch(Exception ex){
			if ( boJava != null ) {
				boJava.close();
			}
			throw ex;
		}
	}
	/**
	 * Like genSvr, but it also passes the main table's attribute list as mainAttr and writes
	 * svr/<FunName>SvrImpl.java.
	 */
	public static void genSvrImpl(Configuration cfg,FunInfo funInfo,List<BoTable> gridList,List<BoTable> formList,BoTable main,List mainAttrList) throws Exception{
		PrintWriter boJava = null;
		try {
			Template temp  = cfg.getTemplate("actionSvrImpl.ftl");
			Map root = new HashMap();
			root.put("package", funInfo.getSrcPackage());
			root.put("class", funInfo.getFunName());
			if(gridList.size()<=0 && formList.size()<=0){
				root.put("flg", "0");//是否包含明细
			}else{
				root.put("flg", "1");//是否包含明细
			}
			root.put("mainInfo", main);
			root.put("mainAttr", mainAttrList);
			root.put("gridList", gridList);
			root.put("formList", formList);
			boJava = FilesTool.getPrintWriter(pro.getProperty("PJT_PATH") + File.separator + pro.getProperty("SRC_NAME") + File.separator + StringUtils.replace(funInfo.getSrcPackage(),".", File.separator) + File.separator + "svr" + File.separator + funInfo.getFunName() + "SvrImpl.java");
			temp.process(root, boJava);
			boJava.flush();
			boJava.close();
		}catch(Exception ex){
			if ( boJava != null ) {
				boJava.close();
			}
			throw ex;
		}
	}
	/**
	 * Writes vo/<FunName>Vo.java from the main table and the two detail lists, and computes no flg
	 * for this template.
	 */
	public static void genVo(Configuration cfg,FunInfo funInfo,List<BoTable> gridList,List<BoTable> formList,BoTable main,List mainAttrList) throws Exception{
		PrintWriter boJava = null;
		try {
			Template temp  = cfg.getTemplate("vo.ftl");
			Map root = new HashMap();
			root.put("package", funInfo.getSrcPackage());
			root.put("class", funInfo.getFunName());
			root.put("mainInfo", main);
			root.put("gridList", gridList);
			root.put("formList", formList);
			boJava = FilesTool.getPrintWriter(pro.getProperty("PJT_PATH") + File.separator + pro.getProperty("SRC_NAME") + File.separator + StringUtils.replace(funInfo.getSrcPackage(),".", File.separator) + File.separator + "vo" + File.separator + funInfo.getFunName() + "Vo.java");
			temp.process(root, boJava);
			boJava.flush();
			boJava.close();
		}catch(Exception ex){
			if ( boJava != null ) {
				boJava.close();
			}
			throw ex;
		}
	}
}
