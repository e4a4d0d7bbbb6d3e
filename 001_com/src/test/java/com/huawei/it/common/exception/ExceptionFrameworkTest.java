package com.huawei.it.common.exception;

import static org.junit.Assert.assertEquals;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;

import org.junit.Test;

/**
 * Error codes resolve to the texts of the config files on the class path, with "?" placeholders
 * filled in; unknown codes and database causes fall back as the framework defines.
 */
public class ExceptionFrameworkTest {

    @Test
    public void applicationCodesResolveToTheirTextAndModule() {
        ApplicationException e = new ApplicationException("A0004027", "http://127.0.0.1:1/x");
        assertEquals("Cannot connect to or send to the web service at http://127.0.0.1:1/x.", e.getMessage());
        assertEquals("hana.common", e.getModule());

        ApplicationException nested = new ApplicationException("A0004026", e);
        assertEquals("Calling the web service failed.: Cannot connect to or send to the web service at http://127.0.0.1:1/x.",
                nested.getMessage());
    }

    @Test
    public void placeholdersAndUnknownCodes() {
        // three placeholders but one value: the value is appended instead of filled in
        assertEquals("The web service answered with fault ?: ?; detail: ?[only one]",
                new ApplicationException("A0004025", new String[] {"only one"}).getMessage());
        // no file for the range, and no entry in the right file
        assertEquals("A0099001 is not found.[p]", new ApplicationException("A0099001", "p").getMessage());
        assertEquals("A0004999 is not found.", new ApplicationException("A0004999").getMessage());
    }

    @Test
    public void databaseCausesMapToDaoCodes() {
        DAOException generic = new DAOException(new IllegalStateException("pool exhausted"));
        assertEquals("D0000001", generic.getErrorCode());
        assertEquals("A database error occurred.: pool exhausted", generic.getMessage());

        // a SQLException message shorter than the 9-character source code can't be classified
        DAOException shortMessage = new DAOException(new SQLException("bad"));
        assertEquals("S0000000", shortMessage.getErrorCode());
        assertEquals("The database error could not be classified.: bad", shortMessage.getMessage());
    }

    @Test
    public void javaCausesMapByTheirClassName() {
        JavaException io = new JavaException(new IOException("disk full"));
        assertEquals("J0000001", io.getErrorCode());
        assertEquals("An input or output operation failed.: disk full", io.getMessage());
        // only the class itself is looked up, not its superclasses
        assertEquals(null, new JavaException(new FileNotFoundException("x")).getErrorCode());
    }
}
