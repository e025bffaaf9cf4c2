/*
 * Two directives, each carrying a display label whose casing differs from its constant name.
 */
package org.lanrino.od.psp.api.enums;

public enum Directive {

    OKFE("oKFE"),
    DEQS("DeQS");

    public final String label;

    Directive(final String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}
