// Replacement of the org.frame framework (not shipped with pelnovia): written from its callers.
package org.frame.tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class FilesTool {

    /** A UTF-8 writer on the file, its parent folders made. */
    public static PrintWriter getPrintWriter(String path) throws IOException {
        File file = new File(path);
        file.getAbsoluteFile().getParentFile().mkdirs();
        return new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
    }
}
