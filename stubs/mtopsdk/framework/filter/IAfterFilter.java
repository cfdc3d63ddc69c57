package mtopsdk.framework.filter;

import mtopsdk.framework.domain.MtopContext;

/** Stand-in for the mtop SDK's after-response filter; returns "CONTINUE" to go on. */
public interface IAfterFilter {
    String doAfter(MtopContext mtopContext);

    String getName();
}
