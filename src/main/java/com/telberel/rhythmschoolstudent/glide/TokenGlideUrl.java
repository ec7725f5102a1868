package com.telberel.rhythmschoolstudent.glide;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.telberel.rhythmschoolstudent.util.SessionManager;

public class TokenGlideUrl extends GlideUrl {

  /**
   * The token is read when the URL is made, so a load after a new login sends the new token.
   */
  public TokenGlideUrl(String url) {
    super(url, new LazyHeaders.Builder()
        .addHeader("token", SessionManager.getAccessToken()).build());
  }
}
