package mtopsdk.mtop.domain;

/** Stand-in for the mtop SDK's HTTP method of a request. */
public enum MethodEnum {
    GET, POST
}
