// Replacement of the org.app.sys framework class (not shipped with pelnovia): written from its callers.
package org.app.sys;

import java.util.UUID;

public class GenDbKeyId {

    /** A new unique key at each call. */
    public static String getKeyId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
