package mtopsdk.mtop.domain;

/** Stand-in for the mtop SDK's protocol of a request (the local server ignores it). */
public enum ProtocolEnum {
    HTTP, HTTPSECURE
}
