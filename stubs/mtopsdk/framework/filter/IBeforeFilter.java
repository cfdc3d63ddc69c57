package mtopsdk.framework.filter;

import mtopsdk.framework.domain.MtopContext;

/** Stand-in for the mtop SDK's before-request filter; returns "CONTINUE" to go on. */
public interface IBeforeFilter {
    String doBefore(MtopContext mtopContext);

    String getName();
}
