package ${package}.bo;

import org.frame.db.bo.BaseBo;

public class ${class} extends BaseBo {

<#list properties as p>
    private ${p.javaType}       ${p.attrName};
</#list>

    public String toXmlString() {
        StringBuffer rtn = new StringBuffer();
<#list properties as p>
        rtn.append("<${p.attrName}>").append(toXmlValue(get${p.attrName?cap_first}()));
        rtn.append("</${p.attrName}>");
</#list>
        return rtn.toString();
    }

    public String toJsonString() {
        StringBuffer rtn = new StringBuffer();
<#list properties as p>
        rtn.append("\"${p.attrName}\":").append(toJsonNew(get${p.attrName?cap_first}()))<#if p_has_next>.append(",")</#if>;
</#list>
        return rtn.toString();
    }
<#list properties as p>

    public void set${p.attrName?cap_first}(${p.javaType} value) {
        this.${p.attrName} = value;
    }

    public ${p.javaType} get${p.attrName?cap_first}() {
        return this.${p.attrName};
    }
</#list>
}
