table=${tableName}
keys=${pks!}
<#list properties as p>
col.${p.attrName}=${p.colName}
</#list>
