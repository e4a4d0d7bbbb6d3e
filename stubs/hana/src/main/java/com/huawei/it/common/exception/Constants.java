package com.huawei.it.common.exception;

import java.io.Serializable;

/**
 * The category values also form config file names, as value + "ExceptionCode.xml". Changing a
 * value changes which file and entries are looked up.
 */
public interface Constants extends Serializable {
    /** The common exception */
    public static final String EXCEPTION_COMMON   = "Common";

    /** The java exception */
    public static final String EXCEPTION_JAVA   = "Java";

    /** The mail exception */
    public static final String EXCEPTION_MAIL   = "Mail";

    /** The bpel exception */
    public static final String EXCEPTION_BPEL   = "Bpel";

    /** The dao exception */
    public static final String EXCEPTION_DAO    = "DAO";

    /** The service exception */
    public static final String EXCEPTION_SERVICE = "Service";

    /** The Application exception */
    public static final String EXCEPTION_APPLICATION = "Appliction";
    
    /** The Report exception */
    public static final String EXCEPTION_REPORT = "Report";

    /** The exception config path */
    public static final String EXCEPTION_RESOURCE_PATH = "com/huawei/it/common/exception/config";

    /** The main attribute list */
    public static final String[] ATTRIBUTE_NAME = {"code", "description", "sourcecode"};

    /** The Application attribute list*/
    public static final String[] APPLICATION_ATTRIBUTE_NAME = {"code", "description", "module"};

    /** The ldap exception */
    public static final String EXCEPTION_LDAP  = "Ldap";
    
    /** The dominonotes exception */
    public static final String EXCEPTION_DOMINONOTES  = "DominoNotes";
}
