package org.lanrino.od.psp.impl.helper;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * A static class to setup the necessary security providers.
 */
public final class InitSecurity {

    /**
     * The jce provider we need to work.
     */
    public static final String OUR_SECURITY_PROVIDER = "BC";

    private InitSecurity() {

    }

    /**
     * Static method that initialises the security settings by adding some providers if necessary.
     */
    public static void initSecurity() {
        if (Security.getProvider(OUR_SECURITY_PROVIDER) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }
}
