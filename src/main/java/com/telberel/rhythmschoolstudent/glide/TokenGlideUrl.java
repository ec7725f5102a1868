package com.telberel.rhythmschoolstudent.glide;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.telberel.rhythmschoolstudent.util.SessionManager;

public class TokenGlideUrl extends GlideUrl {

  /**
   * The token is read once when this class initialises, and that one value is shared by every
   * instance.
   */
  private static final LazyHeaders AUTH_HEADERS = new LazyHeaders.Builder()
      .addHeader("token", SessionManager.getAccessToken()).build();
  
  public TokenGlideUrl(String url) {
    super(url, AUTH_HEADERS);
  }
}
