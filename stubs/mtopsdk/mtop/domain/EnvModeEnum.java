package mtopsdk.mtop.domain;

/** Stand-in for the mtop SDK's server environment. */
public enum EnvModeEnum {
    ONLINE, PREPARE, TEST, TEST_SANDBOX
}
