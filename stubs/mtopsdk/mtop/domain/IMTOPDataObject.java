package mtopsdk.mtop.domain;

/**
 * Stand-in for the mtop SDK's request/response marker: the fields of an implementing object are the
 * request (API_NAME, VERSION, NEED_ECODE, NEED_SESSION and the parameters).
 */
public interface IMTOPDataObject {
}
