/* Stand-in for the IM SDK's contact manager interface (used by the group plugin only). */
package com.alibaba.mobileim.lib.presenter.contact;

public interface IContactManager {
}
