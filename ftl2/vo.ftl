<#assign details = gridList + formList>
package ${package}.vo;

import java.util.List;

<#list [mainInfo] + details as t>
import ${package}.bo.${t.boName};
</#list>

public class ${class}Vo {
    private ${mainInfo.boName} mainInfo;
<#list details as d>
    private List<${d.boName}> ${d.boName?uncap_first}List;
</#list>
    private int optFlg;

    public ${mainInfo.boName} getMainInfo() {
        return mainInfo;
    }

    public void setMainInfo(${mainInfo.boName} mainInfo) {
        this.mainInfo = mainInfo;
    }
<#list details as d>

    public List<${d.boName}> get${d.boName}List() {
        return ${d.boName?uncap_first}List;
    }

    public void set${d.boName}List(List<${d.boName}> ${d.boName?uncap_first}List) {
        this.${d.boName?uncap_first}List = ${d.boName?uncap_first}List;
    }
</#list>

    public int getOptFlg() {
        return optFlg;
    }

    public void setOptFlg(int optFlg) {
        this.optFlg = optFlg;
    }
}
