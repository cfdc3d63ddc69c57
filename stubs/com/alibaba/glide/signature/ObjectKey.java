/* Stand-in for the image loader's cache key made from an object. */
package com.alibaba.glide.signature;

import com.alibaba.glide.load.Key;

public class ObjectKey implements Key {
    private final Object object;

    public ObjectKey(Object object) {
        this.object = object;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ObjectKey && object.equals(((ObjectKey) o).object);
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }
}
