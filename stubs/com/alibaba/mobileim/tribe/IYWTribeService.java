/* Stand-in for the IM SDK's group service (the stand-in server keeps no groups). */
package com.alibaba.mobileim.tribe;

public interface IYWTribeService {
}
