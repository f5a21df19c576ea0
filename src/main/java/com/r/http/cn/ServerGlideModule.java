/*
 * Registers a Glide loader for GlideUrl models that rewrites each image address with
 * ServerSetting.url, then hands the work to Glide's stock HttpUrlGlideUrlLoader. Images therefore
 * follow the same host override as API requests.
 */
package com.r.http.cn;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Image loads go through {@link ServerSetting} like the app's other requests, so the image hosts
 * the code names can be pointed at this machine. Declared in the manifest.
 */
public class ServerGlideModule implements GlideModule {

    /**
     * No builder options are changed, so Glide's defaults apply.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        glide.register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                final HttpUrlGlideUrlLoader loader = new HttpUrlGlideUrlLoader();
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
                        return loader.getResourceFetcher(new GlideUrl(ServerSetting.url(model.toStringUrl())), width, height);
                    }
                };
            }

            // The factory holds nothing to release.
            @Override
            public void teardown() {
            }
        });
    }
}
