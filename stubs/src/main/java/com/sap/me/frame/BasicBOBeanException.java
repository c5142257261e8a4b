// Stand-in for SAP ME's business-object bean exception (a cause a BusinessException may carry).
package com.sap.me.frame;

public class BasicBOBeanException extends Exception {

    private static final long serialVersionUID = 1L;
}
