/*
 * Implements FunInfoSvr with SQL run through a SqlDdlDao on the "DEV_DB" connection. Saving writes
 * the FUN_INFO row, then deletes and reinserts every FUN_INFO_DTL row whose mainid equals the
 * record's keyid. Each public method wraps its body in a catch that rethrows the same exception,
 * so failures reach the caller unchanged.
 */
package org.pelnovia.svr;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.app.sys.GenDbKeyId;
import org.pelnovia.bo.FunInfo;
import org.pelnovia.bo.FunInfoDtl;
import org.frame.db.dao.DbFactory;
import org.frame.db.dao.SqlDdlDao;
import org.frame.db.page.PageUtil;

public class FunInfoSvrImpl implements FunInfoSvr {
    /**
     * 1:insert, otherwise update
     */
@Override
public void saveOpt(FunInfo mainInfo, List<FunInfoDtl> attrList,
        int optFlg) throws Exception, RemoteException {
    try {
        SqlDdlDao dao = DbFactory.getSqlDdlDao("DEV_DB");
        if (optFlg == 1) {
            // A new key from GenDbKeyId replaces any keyid the caller set; on update, the keyid
            // already in mainInfo is what selects the details to replace.
            mainInfo.setKeyid(GenDbKeyId.getKeyId());
            dao.insert(mainInfo);
        } else {
            dao.update(mainInfo);
        }
        Map param = new HashMap();
        param.put("1", mainInfo.getKeyid());
        // Full replacement: details left out of attrList are removed, and an empty list leaves
        // none.
        dao.delAddUptSql(
                "delete from FUN_INFO_DTL where mainid=?",param);
        for (FunInfoDtl dtl : attrList) {
            dtl.setMainid(mainInfo.getKeyid());
            dao.insert(dtl);
        }
    } catch (Exception e) {
        throw e;
    }
}

@Override
public void delete(String mainId) throws Exception {
    try {
        SqlDdlDao dao = DbFactory.getSqlDdlDao("DEV_DB");
        Map param = new HashMap();
        param.put("1", mainId);
        // mainId may list several keys separated by commas; the surrounding commas make LIKE match
        // whole keys only, so "K1,K2" removes K1 and K2 but not K12, in both tables.
        dao.delAddUptSql("delete from FUN_INFO where ','||?||',' like '%,'||keyid||',%'",
                param);
        dao.delAddUptSql("delete from FUN_INFO_DTL where ','||?||',' like '%,'||mainid||',%'",
                param);
    } catch (Exception e) {
        throw e;
    }
}

/**
 * Only non-empty filters add a clause, and i keeps each key equal to its placeholder position, so
 * qryUiPath "adm" alone gives {"1":"%adm%"}. The three like filters ignore case; keyid must match
 * exactly.
 */
private void getQryMap(Map qryMap, Map param, StringBuffer strSql) {
    int i = 1;
    String qryFunName = (String) qryMap.get("qryFunName");
    if (StringUtils.isNotEmpty(qryFunName)) {
        param.put(String.valueOf(i++), "%" + qryFunName + "%");

        strSql.append(" and upper(fun_name) like upper(?) ");
    }
    String qryUiPath = (String) qryMap.get("qryUiPath");
    if (StringUtils.isNotEmpty(qryUiPath)) {
        param.put(String.valueOf(i++), "%" + qryUiPath + "%");

        strSql.append(" and upper(ui_path) like upper(?) ");
    }
    String qrySrcPackage = (String) qryMap.get("qrySrcPackage");
    if (StringUtils.isNotEmpty(qrySrcPackage)) {
        param.put(String.valueOf(i++), "%" + qrySrcPackage + "%");

        strSql.append(" and upper(src_Package) like upper(?) ");
    }
    String keyid = (String) qryMap.get("keyid");
    if (StringUtils.isNotEmpty(keyid)) {
        param.put(String.valueOf(i++), keyid);

        strSql.append(" and keyid=? ");
    }
}

@Override
public List qryMainList(Map conditionMap, PageUtil pageInfo)
        throws Exception {
    try {
        SqlDdlDao dao = DbFactory.getSqlDdlDao("DEV_DB");
        StringBuffer bufSql = new StringBuffer(
                "select * from FUN_INFO where 1=1 ");
        Map param = new HashMap();
        getQryMap(conditionMap, param, bufSql);
        if (pageInfo != null) {
            // Counts matching rows with the same SQL and parameters before fetching the rows
            // between getStart and getEnd.
            pageInfo.setRowTotal(dao.queryCount(bufSql.toString(), param));
            return dao.query(bufSql.toString(), param, FunInfo.class,
                    pageInfo.getStart(), pageInfo.getEnd());
        } else {
            return dao.query(bufSql.toString(), param, FunInfo.class);
        }
    } catch (Exception e) {
        throw e;
    }
}

@Override
public List qryDtlList(String mainId) throws Exception {
    try {
        SqlDdlDao dao = DbFactory.getSqlDdlDao("DEV_DB");
        Map param = new HashMap();
        param.put("1", mainId);
        return dao.query("select * from FUN_INFO_DTL where MAINID=?",
                param, FunInfoDtl.class);
    } catch (Exception e) {
        throw e;
    }
}

}
