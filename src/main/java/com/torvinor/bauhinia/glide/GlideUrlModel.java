package com.torvinor.bauhinia.glide;

import com.torvinor.bauhinia.api.IMHttpAPI;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

public class GlideUrlModel extends GlideUrl {
    /**
     * The token is read when the URL is made, so a load after a new login sends the new token.
     */
    public GlideUrlModel(String url) {
        super(url,new LazyHeaders.Builder().addHeader("token", IMHttpAPI.getHeaderToken()).build());
    }
}
