// Replacement of the org.frame framework (not shipped with pelnovia): written from its callers.
package org.frame.svr;

public class ServiceFactory {

    /** The implementation of a service interface: the class named <interface>Impl beside it. */
    public static Object getService(Class svrInterface) throws Exception {
        return Class.forName(svrInterface.getName() + "Impl").newInstance();
    }
}
