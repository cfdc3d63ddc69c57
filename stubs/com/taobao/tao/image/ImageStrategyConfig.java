package com.taobao.tao.image;

/** Stand-in for the image URL strategy's per-view settings (name, forced WebP); nothing rewrites URLs here. */
public class ImageStrategyConfig {
    private ImageStrategyConfig() {
    }

    public static Builder newBuilderWithName(String name) {
        return new Builder();
    }

    public static class Builder {
        public Builder forceWebPOn(boolean on) {
            return this;
        }

        public ImageStrategyConfig build() {
            return new ImageStrategyConfig();
        }
    }
}
