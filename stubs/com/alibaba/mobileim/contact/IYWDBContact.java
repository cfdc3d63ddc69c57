/* Stand-in for the IM SDK's contact as stored on the device. */
package com.alibaba.mobileim.contact;

public interface IYWDBContact extends IYWContact {
}
