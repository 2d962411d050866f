/*
 * Implements BoTableSvr with SQL run through a SqlDdlDao on the "DEV_DB" connection, except
 * getMetaData, which reads through a "DUALDB" connection. A table and its columns are saved as a
 * unit: the BO_TABLE row is inserted or updated, then every BO_COL_ATTR row for that table name is
 * deleted and the given list reinserted. getQryMap builds the WHERE clause and the positional
 * parameter map together so placeholders and keys stay aligned.
 */
package org.pelnovia.svr;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.pelnovia.TableViewMeta;
import org.pelnovia.bo.BoColAttr;
import org.pelnovia.bo.BoTable;
import org.frame.db.dao.ConnectionThread;
import org.frame.db.dao.DbFactory;
import org.frame.db.dao.SqlDdlDao;
import org.frame.db.page.PageUtil;

public class BoTableSvrImpl implements BoTableSvr {
    /**
     * 1:insert, otherwise update
     */
    @Override
    public void saveOpt(BoTable mainInfo, List<BoColAttr> attrList,
            int optFlg) throws Exception, RemoteException {

        SqlDdlDao dao = DbFactory.getSqlDdlDao("DEV_DB");
        if (optFlg == 1) {
            dao.insert(mainInfo);
        } else {
            dao.update(mainInfo);
        }
        Map param = new HashMap();
        param.put("1", mainInfo.getTableName());
        // Replacing instead of merging means any column missing from attrList is dropped; an empty
        // list leaves the table with no columns.
        dao.delAddUptSql(
                "delete from BO_COL_ATTR where table_name=?",param);
        for (BoColAttr attr : attrList) {
            // Sets the owning table name so each row matches the delete above on the next save.
            attr.setTableName(mainInfo.getTableName());
            dao.insert(attr);
        }
    }

    @Override
    public void delete(String tableNames) throws Exception {
        SqlDdlDao dao = DbFactory.getSqlDdlDao("DEV_DB");
        Map param = new HashMap();
        param.put("1", tableNames);
        // Wraps both the list and each name in commas so LIKE matches whole names only: with
        // "A,B", ",A,B," matches "%,A,%" and "%,B,%" but not "%,AB,%". Names with a space after a
        // comma will not match.
        dao.delAddUptSql("delete from BO_TABLE where ','||?||',' like '%,'||table_name||',%'",
                param);
        dao.delAddUptSql("delete from BO_COL_ATTR where ','||?||',' like '%,'||table_name||',%'",
                param);
    }

    /**
     * Null or empty filters are skipped and i advances only when a clause is added, so
     * qryTableName "ord" with boName "X" gives {"1":"%ord%","2":"X"}. The like filters ignore
     * case; boName must match exactly.
     */
    private void getQryMap(Map qryMap, Map param, StringBuffer strSql) {
        int i = 1;
        String qryTableName = (String) qryMap.get("qryTableName");
        if (StringUtils.isNotEmpty(qryTableName)) {
            param.put(String.valueOf(i++), "%" + qryTableName + "%");

            strSql.append(" and upper(table_name) like upper(?) ");
        }
        String tableName = (String) qryMap.get("tableName");
        if (StringUtils.isNotEmpty(tableName)) {
            param.put(String.valueOf(i++), tableName);

            strSql.append(" and upper(table_name) = upper(?) ");
        }
        String qryTableZh = (String) qryMap.get("qryTableZh");
        if (StringUtils.isNotEmpty(qryTableZh)) {
            param.put(String.valueOf(i++), "%" + qryTableZh + "%");

            strSql.append(" and upper(table_zh) like upper(?) ");
        }
        String qryPackage = (String) qryMap.get("qryPackage");
        if (StringUtils.isNotEmpty(qryPackage)) {
            param.put(String.valueOf(i++), "%" + qryPackage + "%");

            strSql.append(" and upper(PACKAGE_NAME) like upper(?) ");
        }
        String qryClass = (String) qryMap.get("qryClass");
        if (StringUtils.isNotEmpty(qryClass)) {
            param.put(String.valueOf(i++), "%" + qryClass + "%");

            strSql.append(" and upper(BO_NAME) like upper(?) ");
        }
        String boName = (String) qryMap.get("boName");
        if (StringUtils.isNotEmpty(boName)) {
            param.put(String.valueOf(i++), boName);

            strSql.append(" and BO_NAME=? ");
        }
    }

    @Override
    public List queryTableList(Map conditionMap, PageUtil pageInfo)
            throws Exception {
        SqlDdlDao dao = DbFactory.getSqlDdlDao("DEV_DB");
        StringBuffer bufSql = new StringBuffer(
                "select * from BO_TABLE where 1=1 ");
        Map param = new HashMap();
        getQryMap(conditionMap, param, bufSql);
        if (pageInfo != null) {
            // The count runs on the same SQL and parameters before the page is fetched, so the
            // total reflects the filters rather than one page.
            pageInfo.setRowTotal(dao.queryCount(bufSql.toString(), param));
            return dao.query(bufSql.toString(), param, BoTable.class,
                    pageInfo.getStart(), pageInfo.getEnd());
        } else {
            return dao.query(bufSql.toString(), param, BoTable.class);
        }
    }

    @Override
    public List boAttrList(String tableName) throws Exception {
        SqlDdlDao dao = DbFactory.getSqlDdlDao("DEV_DB");
        Map param = new HashMap();
        param.put("1", tableName);
        return dao.query("select * from BO_COL_ATTR where table_name=?",
                param, BoColAttr.class);
    }

    @Override
    public List getMetaData(String table, String flg) throws Exception,
            RemoteException {
        List metaList = new ArrayList();
        // The returned list holds whatever TableViewMeta.getMetaData adds to it; the fourth
        // argument is passed as null.
        TableViewMeta.getMetaData(
                ConnectionThread.dbCon("DUALDB"),
                flg, table, null, metaList);
        return metaList;
    }
}
