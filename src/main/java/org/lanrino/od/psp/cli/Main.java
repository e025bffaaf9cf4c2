/*
 * Entry point: runs the command-line application with an exit hook that calls System.exit.
 */
package org.lanrino.od.psp.cli;

public class Main {

    public static void main(final String[] args) {
        new CommandLineApplication(new SystemExit()).run(args);
    }
}
