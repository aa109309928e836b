package app.installation;

/**
 * How far an installation's registration has got. Files store the ordinal, so the order of the
 * constants is fixed.
 */
public enum RegistrationStatus {
    ATTEMPT_MIGRATION,
    NOT_GENERATED,
    UNREGISTERED,
    REGISTERED,
    REGISTER_ERROR
}
