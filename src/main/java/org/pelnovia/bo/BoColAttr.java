/*
 * Holds one column's metadata row together with form-display settings, and renders it as an XML
 * fragment or as JSON members through BaseBo's toXmlValue and toJsonNew. Several getters supply
 * derived values: setColType fills javaType as a side effect, getXtype falls back to a type chosen
 * from colType, and getShowFlg falls back to "S". BoTableSvrImpl stores these objects in
 * BO_COL_ATTR, setting tableName from the owning BoTable before each insert.
 */
package org.pelnovia.bo;

import java.math.BigDecimal;

import org.frame.db.bo.BaseBo;

public class BoColAttr extends BaseBo {
    
    private String       tableName;
    private String       colName;
    private String       attrName;
    private String       zhName;
    private String       colType;
    private String       ddlFlg;
    
    /**
     * Emits six elements in this order, including colLen; ddlFlg, xtype, renderFun, showFlg,
     * dataArr and javaType do not appear in the XML form.
     */
    public String toXmlString() {
        StringBuffer rtn = new StringBuffer();
        rtn.append("<tableName>").append(toXmlValue(getTableName()));
        rtn.append("</tableName>");
        rtn.append("<colName>").append(toXmlValue(getColName()));
        rtn.append("</colName>");
        rtn.append("<attrName>").append(toXmlValue(getAttrName()));
        rtn.append("</attrName>");
        rtn.append("<zhName>").append(toXmlValue(getZhName()));
        rtn.append("</zhName>");
        rtn.append("<colType>").append(toXmlValue(getColType()));
        rtn.append("</colType>");
        rtn.append("<colLen>").append(toXmlValue(getColLen()));
        rtn.append("</colLen>");
        return rtn.toString();
    }
    
    /**
     * Produces comma-separated "name":value pairs with no enclosing braces and no trailing comma,
     * so wrapping is left to the caller. Values come from the getters, so xtype and showFlg carry
     * their derived defaults rather than raw nulls; javaType is not written.
     */
    public String toJsonString() {
        StringBuffer rtn = new StringBuffer();
        rtn.append("\"tableName\":").append(toJsonNew(getTableName())).append(",");
        rtn.append("\"colName\":").append(toJsonNew(getColName())).append(",");
        rtn.append("\"attrName\":").append(toJsonNew(getAttrName())).append(",");
        rtn.append("\"zhName\":").append(toJsonNew(getZhName())).append(",");
        rtn.append("\"colType\":").append(toJsonNew(getColType())).append(",");
        rtn.append("\"ddlFlg\":").append(toJsonNew(getDdlFlg())).append(",");
        rtn.append("\"xtype\":").append(toJsonNew(getXtype())).append(",");
        rtn.append("\"renderFun\":").append(toJsonNew(getRenderFun())).append(","); 
        rtn.append("\"showFlg\":").append(toJsonNew(getShowFlg())).append(",");
        rtn.append("\"dataArr\":").append(toJsonNew(getDataArr())).append(",");
        rtn.append("\"colLen\":").append(toJsonNew(getColLen()));
        return rtn.toString();
    }
    
    private String xtype;

    private String renderFun;
    
    private String showFlg;
    private String dataArr;

    public String getDataArr() {
        return dataArr;
    }

    public void setDataArr(String dataArr) {
        this.dataArr = dataArr;
    }

    // Without an explicit xtype, derive the form field type from the column type
    public String getXtype() {
        if(xtype == null){
            if("NUMBER".equals(colType))
                return "numberfield";
            else if("VARCHAR2".equals(colType))
                return "textfield";
            else if("DATE".equals(colType)){
                return "datefield";
            }
        }
        // Still null here when no xtype was set and colType is none of the three exact,
        // case-sensitive strings, for example "CLOB" or "number".
        return xtype;
    }

    public void setXtype(String xtype) {
        this.xtype = xtype;
    }

    public String getRenderFun() {
        return renderFun;
    }

    public void setRenderFun(String renderFun) {
        this.renderFun = renderFun;
    }

    public String getShowFlg() {
        // An explicit value, even an empty string, is returned as is; only null becomes "S".
        return showFlg==null?"S":showFlg;
    }

    public void setShowFlg(String showFlg) {
        this.showFlg = showFlg;
    }

    public String getJavaType() {
        return javaType;
    }

    public void setJavaType(String javaType) {
        this.javaType = javaType;
    }
    private BigDecimal   colLen;
    private String       javaType;

    public String getDdlFlg() {
        return ddlFlg;
    }
    
    public void setDdlFlg(String ddlFlg) {
        this.ddlFlg = ddlFlg;
    }

    public void setTableName(String value) {
        this.tableName = value;
    }

    public String getTableName() {
        return this.tableName;
    }

    public void setColName(String value) {
        this.colName = value;
    }

    public String getColName() {
        return this.colName;
    }

    public void setAttrName(String value) {
        this.attrName = value;
    }

    public String getAttrName() {
        return this.attrName;
    }

    public void setZhName(String value) {
        this.zhName = value;
    }

    public String getZhName() {
        return this.zhName;
    }

    public void setColType(String value) {
        // Each call overwrites javaType, so a value from setJavaType survives only if it is set
        // after this call. Matching is exact and case-sensitive: "NUMBER" gives
        // "java.math.BigDecimal", while "number" or null gives "Object".
        this.colType = value;
        if("VARCHAR2".equals(colType))
            javaType = "String";
        else if("NUMBER".equals(colType))
            javaType = "java.math.BigDecimal";
        else if("DATE".equals(colType))
            javaType = "java.util.Date";
        else
            javaType = "Object";
    }

    public String getColType() {
        return this.colType;
    }

    public void setColLen(BigDecimal value) {
        this.colLen = value;
    }

    public BigDecimal getColLen() {
        return this.colLen;
    }

    public String getChangeInfo(BaseBo bo) {
        // Always returns null; no change description is computed for this type.
        return null;
    }

}
