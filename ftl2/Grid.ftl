Ext.define('${class}Grid', {
    extend: 'Ext.grid.Panel',
    alias: 'widget.${class?uncap_first}Grid',
    store: Ext.create('Ext.data.Store', {
        fields: [<#list properties as p>'${p.attrName}'<#if p_has_next>, </#if></#list>],
        proxy: {
            type: 'ajax',
            url: '/${package}.web.${funInfo.funName}Web/<#if flg == "0">qryMainList<#else>qry${class}List</#if>.do',
            actionMethods: {read: 'POST'},
            reader: {type: 'json', root: 'data', totalProperty: 'total'}
        }
    }),
    columns: [
<#list showFields as f>
        {header: '${(f.zhName!f.attrName)?js_string}', dataIndex: '${f.attrName}'<#if f.renderFun?has_content>, renderer: ${f.renderFun}</#if>}<#if f_has_next>,</#if>
</#list>
    ]
});
