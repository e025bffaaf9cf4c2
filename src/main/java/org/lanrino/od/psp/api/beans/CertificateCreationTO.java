/*
 * Immutable request for certificate generation, bundling the CertificateIdentity to encode with a
 * start and an end date.
 */
package org.lanrino.od.psp.api.beans;

import java.time.LocalDate;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class CertificateCreationTO {
	private final CertificateIdentity certificateIdentity;
	private final LocalDate startDate;
	private final LocalDate endDate;

	public CertificateCreationTO(CertificateIdentity certificateIdentity, LocalDate startDate, LocalDate endDate) {
		this.certificateIdentity = certificateIdentity;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public CertificateIdentity getCertificateIdentity() {
		return certificateIdentity;
	}

	public LocalDate getStartDate() {
		return startDate;
	}

	public LocalDate getEndDate() {
		return endDate;
	}

	/**
	 * Final, so subclasses cannot change it; the default style prints the fully qualified class
	 * name and every field through reflection.
	 */
	@Override
	public final String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
