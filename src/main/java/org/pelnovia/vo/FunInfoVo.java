/*
 * Holds a function record with its detail rows and an operation flag; FunInfoWeb.saveOpt builds it
 * from request JSON and hands all three parts to the function service.
 */
package org.pelnovia.vo;

import java.util.List;

import org.pelnovia.bo.FunInfo;
import org.pelnovia.bo.FunInfoDtl;

public class FunInfoVo {
    private FunInfo mainInfo;
    private List<FunInfoDtl> dtlList;
    /**
     * Interpreted only by the service's save method, because the web layer does no check on it.
     */
    private int optFlg;

    public FunInfo getMainInfo() {
        return mainInfo;
    }

    public void setMainInfo(FunInfo mainInfo) {
        this.mainInfo = mainInfo;
    }

    public List<FunInfoDtl> getDtlList() {
        return dtlList;
    }

    public void setDtlList(List<FunInfoDtl> dtlList) {
        this.dtlList = dtlList;
    }

	public int getOptFlg() {
		return optFlg;
	}

	public void setOptFlg(int optFlg) {
		this.optFlg = optFlg;
	}
}
