// Replacement of the org.frame framework (not shipped with pelnovia): written from its callers.
package org.frame.db.bo;

import org.apache.commons.lang.StringEscapeUtils;

import com.alibaba.fastjson.JSON;

public abstract class BaseBo {

    /** The bean's members as JSON, without the enclosing braces. */
    public abstract String toJsonString();

    protected String toXmlValue(Object value) {
        return value == null ? "" : StringEscapeUtils.escapeXml(String.valueOf(value));
    }

    protected String toJsonNew(Object value) {
        return JSON.toJSONStringWithDateFormat(value, "yyyy-MM-dd HH:mm:ss");
    }
}
