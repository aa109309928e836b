/*
 * Exposes a map from string keys to certificate entries.
 */
package config;

import cert.CertificateEntry;

import java.util.Map;

/**
 * A target that keeps a pinned certificate per environment.
 */
public interface PinningConfig {
    Map<String, CertificateEntry> getCertificates();
}
