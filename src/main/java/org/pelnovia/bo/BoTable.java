/*
 * Describes one table entry in BO_TABLE: its name, a display name, package and class names, and a
 * pks string, with XML and JSON renderings built through BaseBo helpers. BoTableSvrImpl uses
 * tableName as the key that ties a BoTable to its BoColAttr rows, both when saving and when
 * deleting.
 */
package org.pelnovia.bo;

import org.frame.db.bo.BaseBo;

public class BoTable extends BaseBo {

    private String       tableName;
    private String       tableZh;
    private String       packageName;
    private String       boName;
    
    
    /**
     * Writes tableName, tableZh, packageName and boName; pks is carried only in the JSON form.
     */
    public String toXmlString() {
        StringBuffer rtn = new StringBuffer();
        rtn.append("<tableName>").append(toXmlValue(getTableName()));
        rtn.append("</tableName>");
        rtn.append("<tableZh>").append(toXmlValue(getTableZh()));
        rtn.append("</tableZh>");
        rtn.append("<packageName>").append(toXmlValue(getPackageName()));
        rtn.append("</packageName>");
        rtn.append("<boName>").append(toXmlValue(getBoName()));
        rtn.append("</boName>");
        return rtn.toString();
    }

    /**
     * Returns bare comma-separated members with no surrounding braces; pks sits between
     * packageName and boName.
     */
    public String toJsonString() {
        StringBuffer rtn = new StringBuffer();
        rtn.append("\"tableName\":").append(toJsonNew(getTableName())).append(",");
        rtn.append("\"tableZh\":").append(toJsonNew(getTableZh())).append(",");
        rtn.append("\"packageName\":").append(toJsonNew(getPackageName())).append(",");
        rtn.append("\"pks\":").append(toJsonNew(getPks())).append(",");
        rtn.append("\"boName\":").append(toJsonNew(getBoName()));
        return rtn.toString();
    }

    /**
     * Kept as one string; nothing here splits or checks it.
     */
    private String pks;

    
    public String getPks() {
        return pks;
    }

    public void setPks(String pks) {
        this.pks = pks;
    }

    public void setTableName(String value) {
        this.tableName = value;
    }

    public String getTableName() {
        return this.tableName;
    }

    public void setTableZh(String value) {
        this.tableZh = value;
    }

    public String getTableZh() {
        return this.tableZh;
    }

    public void setPackageName(String value) {
        this.packageName = value;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setBoName(String value) {
        this.boName = value;
    }

    public String getBoName() {
        return this.boName;
    }

	/**
	 * Always returns null.
	 */
	public String getChangeInfo(BaseBo bo) {
		return null;
	}
}
