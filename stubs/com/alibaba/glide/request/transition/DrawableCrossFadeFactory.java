/* Stand-in for the image loader's cross-fade settings (results are shown at once). */
package com.alibaba.glide.request.transition;

public class DrawableCrossFadeFactory {
    public static class Builder {
        private boolean crossFadeEnabled;

        public Builder setCrossFadeEnabled(boolean enabled) {
            crossFadeEnabled = enabled;
            return this;
        }
    }
}
