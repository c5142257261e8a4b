/*
 * Checks that the application starts against its test database with both tables present and empty;
 * a missing table makes the count query throw.
 */
package com.almenix.mesnac;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MesApplicationTest extends WebTestBase {

    @Test
    void startsWithItsSchema() {
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM Z_SFC_HOLD_LOG", Integer.class));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM SFC", Integer.class));
    }
}
