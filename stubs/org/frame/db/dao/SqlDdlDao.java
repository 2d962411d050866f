// Replacement of the org.frame framework (not shipped with pelnovia): written from its callers.
package org.frame.db.dao;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.frame.db.bo.BaseBo;

/**
 * Plain JDBC on one database. Parameters come as a Map "1","2",... by position.
 * A Bo class maps to its table through the .cm file beside it on the classpath:
 * table=TABLE, keys=attr1,attr2 and one col.attr=COLUMN line per attribute.
 */
public class SqlDdlDao {
    private String dbName;

    public SqlDdlDao(String dbName) {
        this.dbName = dbName;
    }

    public void insert(BaseBo bo) throws Exception {
        Properties cm = loadCm(bo.getClass());
        StringBuilder cols = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List values = new ArrayList();
        for (String attr : attrs(cm)) {
            cols.append(cols.length() == 0 ? "" : ",").append(cm.getProperty("col." + attr));
            marks.append(marks.length() == 0 ? "?" : ",?");
            values.add(property(bo.getClass(), attr).getReadMethod().invoke(bo));
        }
        execute("insert into " + cm.getProperty("table") + " (" + cols + ") values (" + marks + ")", values);
    }

    public void update(BaseBo bo) throws Exception {
        Properties cm = loadCm(bo.getClass());
        List<String> keys = Arrays.asList(cm.getProperty("keys").split(","));
        StringBuilder sets = new StringBuilder();
        List values = new ArrayList();
        for (String attr : attrs(cm)) {
            if (!keys.contains(attr)) {
                sets.append(sets.length() == 0 ? "" : ",").append(cm.getProperty("col." + attr)).append("=?");
                values.add(property(bo.getClass(), attr).getReadMethod().invoke(bo));
            }
        }
        StringBuilder where = new StringBuilder();
        for (String key : keys) {
            where.append(where.length() == 0 ? "" : " and ").append(cm.getProperty("col." + key)).append("=?");
            values.add(property(bo.getClass(), key).getReadMethod().invoke(bo));
        }
        execute("update " + cm.getProperty("table") + " set " + sets + " where " + where, values);
    }

    /** Runs a delete, insert or update statement; returns the rows it changed. */
    public int delAddUptSql(String sql, Map param) throws Exception {
        return execute(sql, positional(param));
    }

    public int queryCount(String sql, Map param) throws Exception {
        Connection con = ConnectionThread.dbCon(dbName);
        try {
            PreparedStatement ps = prepare(con, "select count(*) from (" + sql + ") t", positional(param));
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        } finally {
            con.close();
        }
    }

    public List query(String sql, Map param, Class cls) throws Exception {
        return query(sql, param, cls, 0, Integer.MAX_VALUE);
    }

    /** The rows from start (counted from 0) up to end, not included, as beans of cls. */
    public List query(String sql, Map param, Class cls, int start, int end) throws Exception {
        Properties cm = loadCm(cls);
        List list = new ArrayList();
        Connection con = ConnectionThread.dbCon(dbName);
        try {
            ResultSet rs = prepare(con, sql, positional(param)).executeQuery();
            for (int row = 0; row < end && rs.next(); row++) {
                if (row < start) {
                    continue;
                }
                Object bean = cls.newInstance();
                for (String attr : attrs(cm)) {
                    PropertyDescriptor pd = property(cls, attr);
                    pd.getWriteMethod().invoke(bean, rs.getObject(cm.getProperty("col." + attr), pd.getPropertyType()));
                }
                list.add(bean);
            }
        } finally {
            con.close();
        }
        return list;
    }

    private int execute(String sql, List values) throws Exception {
        Connection con = ConnectionThread.dbCon(dbName);
        try {
            return prepare(con, sql, values).executeUpdate();
        } finally {
            con.close();
        }
    }

    private PreparedStatement prepare(Connection con, String sql, List values) throws Exception {
        PreparedStatement ps = con.prepareStatement(sql);
        for (int i = 0; i < values.size(); i++) {
            ps.setObject(i + 1, values.get(i));
        }
        return ps;
    }

    private List positional(Map param) {
        List values = new ArrayList();
        for (int i = 1; i <= param.size(); i++) {
            values.add(param.get(String.valueOf(i)));
        }
        return values;
    }

    private static Properties loadCm(Class cls) throws IOException {
        InputStream in = cls.getResourceAsStream(cls.getSimpleName() + ".cm");
        if (in == null) {
            throw new IOException("no mapping " + cls.getSimpleName() + ".cm beside " + cls.getName());
        }
        Properties cm = new Properties();
        try {
            cm.load(in);
        } finally {
            in.close();
        }
        return cm;
    }

    private static List<String> attrs(Properties cm) {
        List<String> attrs = new ArrayList<String>();
        for (String name : cm.stringPropertyNames()) {
            if (name.startsWith("col.")) {
                attrs.add(name.substring("col.".length()));
            }
        }
        return attrs;
    }

    private static PropertyDescriptor property(Class cls, String attr) throws Exception {
        for (PropertyDescriptor pd : Introspector.getBeanInfo(cls).getPropertyDescriptors()) {
            if (pd.getName().equals(attr)) {
                return pd;
            }
        }
        throw new IllegalArgumentException(cls.getName() + " has no attribute " + attr);
    }
}
