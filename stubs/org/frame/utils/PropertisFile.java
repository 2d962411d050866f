// Replacement of the org.frame framework (not shipped with pelnovia): written from its callers.
package org.frame.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Properties;

/** A properties file found on the classpath. */
public class PropertisFile {
    private String name;

    public PropertisFile(String name) {
        this.name = name;
    }

    private File getFile() throws IOException {
        URL url = Thread.currentThread().getContextClassLoader().getResource(name);
        if (url == null) {
            throw new IOException(name + " is not on the classpath");
        }
        try {
            return new File(url.toURI());
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    public Properties loadFile() throws IOException {
        Properties pro = new Properties();
        InputStream in = new FileInputStream(getFile());
        try {
            pro.load(in);
        } finally {
            in.close();
        }
        return pro;
    }

    public void writeFile(Properties pro) throws IOException {
        OutputStream out = new FileOutputStream(getFile());
        try {
            pro.store(out, null);
        } finally {
            out.close();
        }
    }
}
