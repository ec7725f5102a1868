package com.telberel.rhythmschoolstudent.glide;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.telberel.rhythmschoolstudent.utils.UserUtils;

public class GlideUrlModel extends GlideUrl {

    /**
     * The token is read once, when the class loads, and shared by every instance, so a later token
     * change does not reach these headers.
     */
    private static final LazyHeaders headers = new LazyHeaders.Builder()
            .addHeader("token", UserUtils.getAccessToken())
            .build();

    public GlideUrlModel(String url) {
        super(url, headers);
    }

}
