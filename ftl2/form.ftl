Ext.define('${class}Form', {
    extend: 'Ext.form.Panel',
    alias: 'widget.${class?uncap_first}Form',
    items: [
<#list showFields as f>
        {xtype: '${f.xtype!"textfield"}', name: '${f.attrName}', fieldLabel: '${(f.zhName!f.attrName)?js_string}'}<#if f_has_next || hiddenFields?has_content>,</#if>
</#list>
<#list hiddenFields as f>
        {xtype: 'hidden', name: '${f.attrName}'}<#if f_has_next>,</#if>
</#list>
    ]
});
