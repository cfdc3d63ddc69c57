/* Stand-in for the payment cashier runtime's handler of one message type. */
package com.alipay.android.app.base.message;

public interface IMessageHandlerAdapter {
    void execute(MspMessage msg) throws Exception;
}
