/*
 * Instance wrapper around System.exit that a subclass can override where stopping the JVM is not
 * wanted.
 */
package org.lanrino.od.psp.cli;

public class SystemExit {
    public void exit(final int status) {
        System.exit(status);
    }
}
