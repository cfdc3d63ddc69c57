/* Stand-in for the image loader's load failure. */
package com.alibaba.glide.load.engine;

public class GlideException extends Exception {
    public GlideException(String message) {
        super(message);
    }
}
