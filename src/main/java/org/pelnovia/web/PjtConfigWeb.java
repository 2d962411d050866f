/*
 * Reads and rewrites the project settings in db.properties. updateFile copies every key of the
 * JSON body into a new Properties object, writes it through PropertisFile and then calls
 * GenFiles.load() so later generation sees the new values. loadFile returns the file's current
 * contents as JSON.
 */
package org.pelnovia.web;

import com.alibaba.fastjson.JSON;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletResponse;

import org.pelnovia.GenFiles;
import org.frame.utils.HttpUtil;
import org.frame.utils.PropertisFile;
import org.frame.web.base.MoziRequest;

public class PjtConfigWeb {
   
    public void updateFile(MoziRequest request, HttpServletResponse response) throws Exception{
        Map paraMap = request.getInputStreamParams();
        Iterator it = paraMap.keySet().iterator();
        Properties pro = new Properties();
        while (it.hasNext()) {
            String key = (String) it.next();
            // Each value is cast to String, so a non-string JSON value such as a number fails the
            // cast with ClassCastException.
            pro.setProperty(key, (String) paraMap.get(key));
        }
        PropertisFile file = new PropertisFile("db.properties");
        file.writeFile(pro);
        
        // 重新加载
        GenFiles.load();
        HttpUtil.success(response);
    }
    
    public void loadFile(MoziRequest request, HttpServletResponse response) throws Exception{
       
        PropertisFile file = new PropertisFile("db.properties");
        Properties pro = file.loadFile();
        
        // The reply is built by hand around fastjson's serialisation of the Properties map instead
        // of going through HttpUtil.success.
        String rtn = "{success: true,data:"+JSON.toJSONString(pro)+"}";
        HttpUtil.outJson(rtn, response);
    }
}
