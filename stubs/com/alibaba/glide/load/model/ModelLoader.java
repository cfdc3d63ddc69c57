/* Stand-in for the image loader's model loader: turns a model into data to decode. */
package com.alibaba.glide.load.model;

import com.alibaba.glide.load.Key;
import com.alibaba.glide.load.Options;

import java.util.List;

public interface ModelLoader<Model, Data> {
    class LoadData<Data> {
        public final Key sourceKey;
        public final List<Key> alternateKeys;
        public final Object fetcher;

        public LoadData(Key sourceKey, List<Key> alternateKeys, Object fetcher) {
            this.sourceKey = sourceKey;
            this.alternateKeys = alternateKeys;
            this.fetcher = fetcher;
        }
    }

    LoadData<Data> buildLoadData(Model model, int width, int height, Options options);

    boolean handles(Model model);
}
