package com.torvinor.bauhinia.glide;

import com.torvinor.bauhinia.api.IMHttpAPI;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

public class GlideUrlModel extends GlideUrl {
    /**
     * Built once when the class loads, so every instance sends the token value read at that
     * moment.
     */
    private static final LazyHeaders headers = new LazyHeaders.Builder().addHeader("token", IMHttpAPI.getHeaderToken()).build();
    public GlideUrlModel(String url) {
        super(url,headers);
    }
}
