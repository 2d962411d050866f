/*
 * Declares the service for BO_TABLE entries and their column attributes: saving a table with its
 * columns, deleting by a comma-separated list of names, paged or unpaged search, listing one
 * table's columns, and reading database metadata.
 */
package org.pelnovia.svr;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import org.pelnovia.bo.BoColAttr;
import org.pelnovia.bo.BoTable;
import org.frame.db.page.PageUtil;

public interface BoTableSvr {

    public void saveOpt(BoTable mainInfo, List<BoColAttr> attrList,
            int optFlg) throws java.lang.Exception, java.rmi.RemoteException;

    public void delete(String tableNames) throws java.lang.Exception,
            java.rmi.RemoteException;

    public List queryTableList(Map conditionMap, PageUtil pageInfo)
            throws java.lang.Exception, java.rmi.RemoteException;

    public List boAttrList(String tableName) throws java.lang.Exception,
            java.rmi.RemoteException;

    public List getMetaData(String table, String flg) throws java.lang.Exception,
            java.rmi.RemoteException;
}
