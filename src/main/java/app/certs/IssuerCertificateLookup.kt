package app.certs

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/**
 * Looks up trusted CA certificates by their subject so that the certificate which issued
 * and signed a given certificate can be found.
 */
class IssuerCertificateLookup(vararg caCerts: X509Certificate) : IssuerResolver {
    /**
     * Certificates are indexed by the Distinguished Name found in their Subject field.
     */
    val certificatesByIssuer = mutableMapOf<X500Principal, MutableSet<X509Certificate>>()

    /**
     * Equal certificates passed twice collapse into one entry of the subject's set.
     */
    init {
        caCerts.forEach { cert ->
            certificatesByIssuer
                .getOrPut(cert.subjectX500Principal) { mutableSetOf() }
                .add(cert)
        }
    }

    /**
     * Return an [X509Certificate] matching the given certificate's issuer field whose key verifies its signature.
     */
    override fun findIssuer(certificate: X509Certificate): X509Certificate? {
        // Several CAs can share a subject name, so each is tried in insertion order and the first
        // whose key verifies the signature wins.
        return certificatesByIssuer[certificate.issuerX500Principal]
            ?.firstOrNull {
                try {
                    certificate.verify(it.publicKey)
                    true
                } catch (ex: Exception) {
                    // Any failure, such as a wrong key or unsupported algorithm, counts only as a
                    // non-matching candidate.
                    false
                }
            }
    }

    /**
     * Two lookups are equal when they index the same certificates, whatever order they were passed
     * in.
     */
    override fun equals(other: Any?): Boolean {
        return this === other ||
            (other is IssuerCertificateLookup && other.certificatesByIssuer == certificatesByIssuer)
    }

    override fun hashCode(): Int {
        return certificatesByIssuer.hashCode()
    }
}
