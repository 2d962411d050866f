/*
 * Describes one function record in FUN_INFO, identified by keyid, with its name, a UI path and a
 * source package, plus XML and JSON renderings built through BaseBo helpers. FunInfoSvrImpl
 * assigns keyid on insert and copies it into each FunInfoDtl's mainid, so this object is the
 * parent side of that link.
 */
package org.pelnovia.bo;

import org.frame.db.bo.BaseBo;

public class FunInfo extends BaseBo {

    private String       keyid;
    private String       funName;
    private String       uiPath;
    private String       srcPackage;
    
    /**
     * Elements follow field order; each value passes through toXmlValue before being appended.
     */
    public String toXmlString() {
        StringBuffer rtn = new StringBuffer();
        rtn.append("<keyid>").append(toXmlValue(getKeyid()));
        rtn.append("</keyid>");
        rtn.append("<funName>").append(toXmlValue(getFunName()));
        rtn.append("</funName>");
        rtn.append("<uiPath>").append(toXmlValue(getUiPath()));
        rtn.append("</uiPath>");
        rtn.append("<srcPackage>").append(toXmlValue(getSrcPackage()));
        rtn.append("</srcPackage>");
        return rtn.toString();
    }

    /**
     * Builds bare members with no enclosing braces or trailing comma.
     */
    public String toJsonString() {
        StringBuffer rtn = new StringBuffer();
        rtn.append("\"keyid\":").append(toJsonNew(getKeyid())).append(",");
        rtn.append("\"funName\":").append(toJsonNew(getFunName())).append(",");
        rtn.append("\"uiPath\":").append(toJsonNew(getUiPath())).append(",");
        rtn.append("\"srcPackage\":").append(toJsonNew(getSrcPackage()));
        return rtn.toString();
    }

    public void setKeyid(String value) {
        this.keyid = value;
    }

    public String getKeyid() {
        return this.keyid;
    }

    public void setFunName(String value) {
        this.funName = value;
    }

    public String getFunName() {
        return this.funName;
    }

    public void setUiPath(String value) {
        this.uiPath = value;
    }

    public String getUiPath() {
        return this.uiPath;
    }

    public void setSrcPackage(String value) {
        this.srcPackage = value;
    }

    public String getSrcPackage() {
        return this.srcPackage;
    }

	/**
	 * Always returns null.
	 */
	public String getChangeInfo(BaseBo bo) {
		return null;
	}
}
