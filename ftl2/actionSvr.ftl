<#assign details = gridList + formList>
package ${package}.svr;

import java.util.List;
import java.util.Map;

<#list [mainInfo] + details as t>
import ${package}.bo.${t.boName};
</#list>
import org.frame.db.page.PageUtil;

public interface ${class}Svr {

    public void saveOpt(${mainInfo.boName} mainInfo, <#list details as d>List<${d.boName}> ${d.boName?uncap_first}List, </#list>int optFlg) throws java.lang.Exception;

    public void delete(String keyids) throws java.lang.Exception;

    public List qryMainList(Map conditionMap, PageUtil pageInfo) throws java.lang.Exception;
<#list details as d>

    public List qry${d.boName}List(String mainId) throws java.lang.Exception;
</#list>
}
