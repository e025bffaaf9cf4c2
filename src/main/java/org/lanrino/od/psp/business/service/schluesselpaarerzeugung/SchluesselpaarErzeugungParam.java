/*
 * Carries the inputs for key-pair generation as an immutable value. The builder collects each
 * field through chained setters, and build() hands them once to the private constructor. Neither
 * the builder nor the constructor checks or defaults the fields, so any field that was never set
 * stays null. The password is kept as a String but is left out of toString.
 */
package org.lanrino.od.psp.business.service.schluesselpaarerzeugung;

import java.nio.file.Path;

/**
 * Input Params for {@link SchluesselpaarErzeugungUseCase}
 *
 */
public class SchluesselpaarErzeugungParam {

    private final String dasType;
    private final String land;
    private final String from;
    private final String to;
    private final String password;
    private final Path outputDirPath;

    /**
     * Reachable only through build(), so every instance comes from a builder, and later builder
     * calls do not change an instance already built.
     */
    private SchluesselpaarErzeugungParam(SchluesselpaarErzeugungParamBuilder builder) {
        this.dasType = builder.dasType;
        this.land = builder.land;
        this.from = builder.from;
        this.to = builder.to;
        this.password = builder.password;
        this.outputDirPath = builder.outputDirPath;
    }

    /**
     * @return the dasType
     */
    public String getDasType() {
        return dasType;
    }

    /**
     * @return the land
     */
    public String getLand() {
        return land;
    }

    /**
     * @return the from
     */
    public String getFrom() {
        return from;
    }

    /**
     * @return the to
     */
    public String getTo() {
        return to;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @return the outputDir
     */
    public Path getOutputDirPath() {
        return outputDirPath;
    }

    @Override
    public final String toString() {
        // Includes every field except password, so the generated text never shows it.
        return "SchluesselpaarErzeugungParam{" + "dasType=" + dasType + ", land=" + land + ", from=" + from + ", to="
                + to + ", outputDirPath=" + outputDirPath + '}';
    }

    /**
     * Builder Pattern
     *
     */
    public static class SchluesselpaarErzeugungParamBuilder {

        private String dasType;
        private String land;
        private String from;
        private String to;
        private String password;
        private Path outputDirPath;

        /**
         * Each setter stores its value and returns the builder, so calls chain as in
         * builder.land(x).password(y).build(), and setting a field twice keeps the last value.
         */
        public SchluesselpaarErzeugungParamBuilder dasType(String dasType) {
            this.dasType = dasType;
            return this;
        }

        public SchluesselpaarErzeugungParamBuilder land(String land) {
            this.land = land;
            return this;
        }

        public SchluesselpaarErzeugungParamBuilder from(String from) {
            this.from = from;
            return this;
        }

        public SchluesselpaarErzeugungParamBuilder to(String to) {
            this.to = to;
            return this;
        }

        public SchluesselpaarErzeugungParamBuilder password(String password) {
            this.password = password;
            return this;
        }

        public SchluesselpaarErzeugungParamBuilder outputDirPath(Path outputDirPath) {
            this.outputDirPath = outputDirPath;
            return this;
        }

        public SchluesselpaarErzeugungParam build() {
            // May be called repeatedly, and each call yields a new instance from the builder's
            // current values.
            return new SchluesselpaarErzeugungParam(this);
        }
    }
}
