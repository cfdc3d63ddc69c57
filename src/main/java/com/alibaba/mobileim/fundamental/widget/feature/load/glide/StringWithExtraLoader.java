/*
 * A Glide model loader that turns a StringExtraModel into a Uri and passes the fetching to a
 * wrapped Uri loader for the same data type. parseUri maps an absolute path to a file Uri. It
 * swaps any other string for a cached local copy named by that string's MD5 when such a file
 * exists, and treats a string with no scheme as a file path. When the model has a non-empty extra,
 * the delegate's fetcher and alternate keys are kept, but the cache key becomes an ObjectKey of
 * that extra. The nested factories build the loader over Glide's Uri loaders for InputStream or
 * ParcelFileDescriptor.
 */
package com.alibaba.mobileim.fundamental.widget.feature.load.glide;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.glide.load.Options;
import com.alibaba.glide.load.model.ModelLoader;
import com.alibaba.glide.load.model.ModelLoaderFactory;
import com.alibaba.glide.load.model.MultiModelLoaderFactory;
import com.alibaba.glide.signature.ObjectKey;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.wxlib.config.StorageConstant;

import java.io.File;
import java.io.InputStream;

public class StringWithExtraLoader<Data> implements ModelLoader<StringExtraModel, Data> {
    private final ModelLoader<Uri, Data> uriLoader;

    public StringWithExtraLoader(ModelLoader<Uri, Data> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public LoadData<Data> buildLoadData(StringExtraModel model, int width, int height, Options options) {

        Uri uri = parseUri(model.path);
        // An empty path gives no Uri, so no LoadData is built for this model.
        if (uri == null) {
            return null;
        }
        LoadData<Data> uridata = uriLoader.buildLoadData(uri, width, height, options);
        if (uridata == null) {
            return null;
        }
        LoadData<Data> data  = uridata;

        if (!TextUtils.isEmpty(model.extra)) {
            ObjectKey key = new ObjectKey(model.extra);

            // Only the key changes. Models with the same path but different extras get separate
            // cache entries, and equal extras share one entry even when their paths differ.
            LoadData<Data> dataWithKey = new LoadData<Data>(key, uridata.alternateKeys, uridata.fetcher);

            data = dataWithKey;
        }

        return data;
    }

    @Override
    public boolean handles(StringExtraModel model) {
        // Claims every model. A model with an empty path still ends with buildLoadData returning
        // null.
        return true;
    }

    @Nullable
    private static Uri parseUri(String model) {
        Uri uri = null;

        if (TextUtils.isEmpty(model)) {
            return null;
        }

        if (model.startsWith("/")) {
            // abs path
            uri = toFileUri(model);
        } else { // http or file:
            // Any other string, such as an http URL, is first checked against the local cache; a
            // hit makes the load read that file instead.
            File file = checkIsFileDownloaded(model);
            if (file != null) {
                //如果已经下载过文件
                WxLog.i("StringLoader", "model=" + model + " find url=" + file.getAbsolutePath());
                uri = toFileUri(file.getAbsolutePath());
            }else{
                uri = Uri.parse(model);
                final String scheme = uri.getScheme();
                // A string with no scheme, such as a relative path like "img/a.png", is treated as
                // a file path.
                if (scheme == null) {
                    uri = toFileUri(model);
                }
            }
        }

        return uri;
    }

    private static File checkIsFileDownloaded(String url){
        // Looks in the IM cache directory, or in the storage file path when that directory is
        // unset, and then in the custom expression folder. The file name is the MD5 of the whole
        // url string, so only files saved under that exact name match.
        String directoryPath = YWAPI.getYWSDKGlobalConfig().getIMCacheDirectory();
        if (TextUtils.isEmpty(directoryPath)) {
            directoryPath = StorageConstant.getFilePath();
        }
        String fileName = WXUtil.getMD5Value(url);
        File localFile = new File(directoryPath + "/" + fileName);
        if (!localFile.exists()) {
            localFile = new File(StorageConstant.getCustomExpressionPath() + "/" + fileName);
        }
        if(localFile.exists()) {
            return localFile;
        }
        return null;
    }

    private static Uri toFileUri(String model) {
        return Uri.fromFile(new File(model));
    }

    public static class StreamFactory implements ModelLoaderFactory<StringExtraModel, InputStream> {
        @Override
        public ModelLoader<StringExtraModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The wrapped loader comes from Glide's registry for Uri to InputStream, so loading
            // follows whatever that registry resolves.
            return new StringWithExtraLoader<InputStream>(multiFactory.build(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }

    public static class FileDescriptorFactory implements ModelLoaderFactory<StringExtraModel, ParcelFileDescriptor> {
        @Override
        public ModelLoader<StringExtraModel, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new StringWithExtraLoader<ParcelFileDescriptor>(
                    multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
        }
    }
}
