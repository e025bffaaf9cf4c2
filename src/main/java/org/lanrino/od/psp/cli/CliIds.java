/*
 * Process exit codes: -1 technical error, 0 success, 1 business error.
 */
package org.lanrino.od.psp.cli;

public final class CliIds {

    public static final int EXIT_STATUS_TECHNICAL_ERROR = -1;
    public static final int EXIT_STATUS_OK = 0;
    public static final int EXIT_STATUS_BUSINESS_ERROR = 1;

    private CliIds() {
    }
}
