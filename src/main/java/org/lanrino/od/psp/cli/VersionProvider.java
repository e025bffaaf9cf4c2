/*
 * Gives picocli a single version line, "PSP-Version " plus the project version from
 * ProjectProperties, which is created once per provider instance.
 */
package org.lanrino.od.psp.cli;

import org.lanrino.od.psp.shared.ProjectProperties;

import picocli.CommandLine;

public class VersionProvider implements CommandLine.IVersionProvider {

    private final ProjectProperties projectProperties;

    public VersionProvider() {
        this.projectProperties = new ProjectProperties();
    }

    @Override
    public String[] getVersion() {
        String projectVersion = this.projectProperties.getProjectVersion();
        String programVersion = "PSP-Version " + projectVersion;
        return new String[] { programVersion };
    }
}
