package mtopsdk.mtop.common;

/** Stand-in for the mtop SDK's listener marker: any listener that a request can be given. */
public interface MtopListener {
}
