/*
 * Describes one detail row in FUN_INFO_DTL belonging to a FunInfo: mainid holds the parent's
 * keyid, alongside a BO name, a UI format, a main/detail type value and a link attribute.
 * FunInfoSvrImpl fills mainid from the parent just before inserting, replaces the whole detail set
 * on every save, and reads details back by mainid. XML and JSON forms are built through BaseBo's
 * toXmlValue and toJsonNew.
 */
package org.pelnovia.bo;

import org.frame.db.bo.BaseBo;

public class FunInfoDtl extends BaseBo {

    /**
     * Set by FunInfoSvrImpl.saveOpt from the parent's keyid, overwriting whatever the caller
     * supplied.
     */
    private String       mainid;
    private String       boName;
    private String       uiFormat;
    private String       mainDtlType;
    private String       linkAttr;
    
    public String toXmlString() {
        StringBuffer rtn = new StringBuffer();
        rtn.append("<mainid>").append(toXmlValue(getMainid()));
        rtn.append("</mainid>");
        rtn.append("<boName>").append(toXmlValue(getBoName()));
        rtn.append("</boName>");
        rtn.append("<uiFormat>").append(toXmlValue(getUiFormat()));
        rtn.append("</uiFormat>");
        rtn.append("<mainDtlType>").append(toXmlValue(getMainDtlType()));
        rtn.append("</mainDtlType>");
        rtn.append("<linkAttr>").append(toXmlValue(getLinkAttr()));
        rtn.append("</linkAttr>");
        return rtn.toString();
    }

    /**
     * Same five fields as the XML form, as bare members with no enclosing braces.
     */
    public String toJsonString() {
        StringBuffer rtn = new StringBuffer();
        rtn.append("\"mainid\":").append(toJsonNew(getMainid())).append(",");
        rtn.append("\"boName\":").append(toJsonNew(getBoName())).append(",");
        rtn.append("\"uiFormat\":").append(toJsonNew(getUiFormat())).append(",");
        rtn.append("\"mainDtlType\":").append(toJsonNew(getMainDtlType())).append(",");
        rtn.append("\"linkAttr\":").append(toJsonNew(getLinkAttr()));
        return rtn.toString();
    }

    public void setMainid(String value) {
        this.mainid = value;
    }

    public String getMainid() {
        return this.mainid;
    }

    public void setBoName(String value) {
        this.boName = value;
    }

    public String getBoName() {
        return this.boName;
    }

    public void setUiFormat(String value) {
        this.uiFormat = value;
    }

    public String getUiFormat() {
        return this.uiFormat;
    }

    public void setMainDtlType(String value) {
        this.mainDtlType = value;
    }

    public String getMainDtlType() {
        return this.mainDtlType;
    }

    public void setLinkAttr(String value) {
        this.linkAttr = value;
    }

    public String getLinkAttr() {
        return this.linkAttr;
    }

	/**
	 * Always returns null.
	 */
	public String getChangeInfo(BaseBo bo) {
		return null;
	}
}
