package mtopsdk.framework.domain;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.network.domain.Request;

/** Stand-in for the mtop SDK's per-request context that filters see. */
public class MtopContext {
    public String seqNo;
    public MtopRequest mtopRequest;
    public Request networkRequest;
    public MtopResponse mtopResponse;
}
