/* Stand-in for the image loader's loader registry: gives the loader of a model and data type (none are registered: null). */
package com.alibaba.glide.load.model;

public class MultiModelLoaderFactory {
    public <Model, Data> ModelLoader<Model, Data> build(Class<Model> modelClass, Class<Data> dataClass) {
        return null;
    }
}
