/*
 * Declares the service for FUN_INFO records and their FUN_INFO_DTL details: save with details,
 * delete by a comma-separated key list, paged or unpaged search, and listing one record's details.
 */
package org.pelnovia.svr;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import org.pelnovia.bo.FunInfo;
import org.pelnovia.bo.FunInfoDtl;
import org.frame.db.page.PageUtil;

public interface FunInfoSvr {

   public void saveOpt(FunInfo mainInfo, List<FunInfoDtl> attrList,
                   int optFlg) throws java.lang.Exception, java.rmi.RemoteException ;

   public void delete(String mainId) throws java.lang.Exception, java.rmi.RemoteException ;

   public List qryMainList(Map conditionMap, PageUtil pageInfo) throws java.lang.Exception, java.rmi.RemoteException ;

   public List qryDtlList(String mainId) throws java.lang.Exception, java.rmi.RemoteException ;

}
