// Replacement of the org.frame framework (not shipped with pelnovia): written from its callers.
package org.frame.db.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import org.frame.utils.PropertisFile;

public class ConnectionThread {

    /** A new connection on the settings name.url, name.user and name.password of db.properties. */
    public static Connection dbCon(String name) throws Exception {
        Properties pro = new PropertisFile("db.properties").loadFile();
        return DriverManager.getConnection(pro.getProperty(name + ".url"),
                pro.getProperty(name + ".user"), pro.getProperty(name + ".password"));
    }
}
