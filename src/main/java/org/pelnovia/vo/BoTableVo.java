/*
 * Carries a table record with its column attributes and an operation flag; BoTableWeb.tableOpt
 * fills it from request JSON and passes all three to the table service's save call.
 */
package org.pelnovia.vo;

import java.util.List;

import org.pelnovia.bo.BoColAttr;
import org.pelnovia.bo.BoTable;

public class BoTableVo {
    private BoTable mainInfo;
    private List<BoColAttr> attrList;
    /**
     * Passed unchanged to the service's save method, which alone decides what each value means.
     */
    private int optFlg;
    
    public BoTable getMainInfo() {
        return mainInfo;
    }
    
    public void setMainInfo(BoTable mainInfo) {
        this.mainInfo = mainInfo;
    }
    
    public List<BoColAttr> getAttrList() {
        return attrList;
    }

    public void setAttrList(List<BoColAttr> attrList) {
        this.attrList = attrList;
    }

	public int getOptFlg() {
		return optFlg;
	}

	public void setOptFlg(int optFlg) {
		this.optFlg = optFlg;
	}
    
}
