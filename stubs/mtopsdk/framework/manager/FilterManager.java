package mtopsdk.framework.manager;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.framework.domain.MtopContext;
import mtopsdk.framework.filter.IAfterFilter;
import mtopsdk.framework.filter.IBeforeFilter;

/**
 * Stand-in for the mtop SDK's filter chain: before-filters run before the local server is asked,
 * after-filters after it answered; a filter that returns anything but "CONTINUE" stops its chain.
 */
public abstract class FilterManager {
    protected final List<IBeforeFilter> beforeFilters = new ArrayList<IBeforeFilter>();
    protected final List<IAfterFilter> afterFilters = new ArrayList<IAfterFilter>();

    public boolean doBefore(MtopContext context) {
        for (IBeforeFilter f : new ArrayList<IBeforeFilter>(beforeFilters)) {
            if (!"CONTINUE".equals(f.doBefore(context))) {
                return false;
            }
        }
        return true;
    }

    public void doAfter(MtopContext context) {
        for (IAfterFilter f : new ArrayList<IAfterFilter>(afterFilters)) {
            if (!"CONTINUE".equals(f.doAfter(context))) {
                return;
            }
        }
    }
}
