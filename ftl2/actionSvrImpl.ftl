<#assign details = gridList + formList>
<#-- a detail is linked to its main by the main's (first) key attribute, in a column of the same name -->
<#assign key = mainInfo.pks?split(",")[0]>
<#list mainAttr as a><#if a.attrName == key><#assign keyCol = a.colName></#if></#list>
package ${package}.svr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
<#list [mainInfo] + details as t>
import ${package}.bo.${t.boName};
</#list>
import org.frame.db.dao.DbFactory;
import org.frame.db.dao.SqlDdlDao;
import org.frame.db.page.PageUtil;

public class ${class}SvrImpl implements ${class}Svr {
    /**
     * 1:insert, otherwise update
     */
    @Override
    public void saveOpt(${mainInfo.boName} mainInfo, <#list details as d>List<${d.boName}> ${d.boName?uncap_first}List, </#list>int optFlg) throws Exception {
        SqlDdlDao dao = DbFactory.getSqlDdlDao("DUALDB");
        if (optFlg == 1) {
            dao.insert(mainInfo);
        } else {
            dao.update(mainInfo);
        }
<#if details?has_content>
        Map param = new HashMap();
        param.put("1", mainInfo.get${key?cap_first}());
</#if>
<#list details as d>
        dao.delAddUptSql("delete from ${d.tableName} where ${keyCol}=?", param);
        for (${d.boName} dtl : ${d.boName?uncap_first}List) {
            dtl.set${key?cap_first}(mainInfo.get${key?cap_first}());
            dao.insert(dtl);
        }
</#list>
    }

    @Override
    public void delete(String keyids) throws Exception {
        SqlDdlDao dao = DbFactory.getSqlDdlDao("DUALDB");
        Map param = new HashMap();
        param.put("1", keyids);
<#list [mainInfo] + details as t>
        dao.delAddUptSql("delete from ${t.tableName} where ','||?||',' like '%,'||${keyCol}||',%'", param);
</#list>
    }

    @Override
    public List qryMainList(Map conditionMap, PageUtil pageInfo) throws Exception {
        SqlDdlDao dao = DbFactory.getSqlDdlDao("DUALDB");
        StringBuffer bufSql = new StringBuffer("select * from ${mainInfo.tableName} where 1=1 ");
        Map param = new HashMap();
        int i = 1;
<#list mainAttr as a>
        String qry${a.attrName?cap_first} = (String) conditionMap.get("qry${a.attrName?cap_first}");
        if (StringUtils.isNotEmpty(qry${a.attrName?cap_first})) {
            param.put(String.valueOf(i++), "%" + qry${a.attrName?cap_first} + "%");
            bufSql.append(" and upper(${a.colName}) like upper(?) ");
        }
</#list>
        if (pageInfo != null) {
            pageInfo.setRowTotal(dao.queryCount(bufSql.toString(), param));
            return dao.query(bufSql.toString(), param, ${mainInfo.boName}.class,
                    pageInfo.getStart(), pageInfo.getEnd());
        } else {
            return dao.query(bufSql.toString(), param, ${mainInfo.boName}.class);
        }
    }
<#list details as d>

    @Override
    public List qry${d.boName}List(String mainId) throws Exception {
        SqlDdlDao dao = DbFactory.getSqlDdlDao("DUALDB");
        Map param = new HashMap();
        param.put("1", mainId);
        return dao.query("select * from ${d.tableName} where ${keyCol}=?", param, ${d.boName}.class);
    }
</#list>
}
