/* Stand-in for the image library's volley queue: runs requests on its own threads through the transport. */
package com.alibaba.android.volley;

import com.alibaba.android.volley.toolbox.HttpStack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final HttpStack stack;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public RequestQueue(HttpStack stack) {
        this.stack = stack;
    }

    public HttpStack getStack() {
        return stack;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
