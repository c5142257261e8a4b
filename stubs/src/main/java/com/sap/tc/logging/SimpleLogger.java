// Stand-in for SAP logging's simple logger: writes to the application log (SLF4J), severity 500 and above as error.
package com.sap.tc.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SimpleLogger {

    private SimpleLogger() {
    }

    /** SAP severities: 500 and above error, lower ones informational. */
    public static void log(int severity, Category c, Location l, String method, String msg) {
        Logger logger = LoggerFactory.getLogger(l.getName());
        String line = "[" + c.getName() + "] " + method + ": " + msg;
        if (severity >= 500) {
            logger.error(line);
        } else {
            logger.info(line);
        }
    }
}
