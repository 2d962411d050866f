// Replacement of the org.frame framework (not shipped with pelnovia): written from its callers.
package org.frame.db.dao;

public class DbFactory {

    /** A dao on the database whose settings stand under name in db.properties. */
    public static SqlDdlDao getSqlDdlDao(String name) {
        return new SqlDdlDao(name);
    }
}
