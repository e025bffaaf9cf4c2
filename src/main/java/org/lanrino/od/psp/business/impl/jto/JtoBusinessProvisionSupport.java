/*
 * Builds the header value object for output: it copies the given feature and checksum, converts
 * the execution time with DateTimeUtils.toTimestampSec and reads the application version from the
 * held ProjectProperties. setProjectProperties can replace that ProjectProperties before
 * createHeaderJto is called.
 */
package org.lanrino.od.psp.business.impl.jto;

import java.time.LocalDateTime;

import org.lanrino.od.psp.business.impl.utils.DateTimeUtils;
import org.lanrino.od.psp.json.enums.PspFeature;
import org.lanrino.od.psp.json.header.HeaderValueJto;
import org.lanrino.od.psp.shared.ProjectProperties;

public class JtoBusinessProvisionSupport {

    private ProjectProperties projectProperties = new ProjectProperties();

    public HeaderValueJto createHeaderJto(
            long checksum,
            PspFeature feature,
            LocalDateTime executionTimeStamp
    ) {
        // Fails fast with IllegalStateException if setProjectProperties was given null, because
        // reading the version below would otherwise dereference it.
        checkInvariants();

        HeaderValueJto result = new HeaderValueJto();
        result.feature = feature;
        result.timestampCreation = DateTimeUtils.toTimestampSec(executionTimeStamp);
        result.appVersion = projectProperties.getProjectVersion();
        result.checksum = checksum;

        return result;
    }

    private void checkInvariants() {
        if (projectProperties == null)
            throw new IllegalStateException("Programmierfehler: Die Klasse kann nicht ohne projectProperties betrieben werden.");
    }

    public JtoBusinessProvisionSupport setProjectProperties(ProjectProperties projectProperties) {
        this.projectProperties = projectProperties;
        return this;
    }
}
