/* Stand-in for the image loader's cache key. */
package com.alibaba.glide.load;

public interface Key {
}
