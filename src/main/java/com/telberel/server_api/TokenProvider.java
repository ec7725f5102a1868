package com.telberel.server_api;

/**
 * Gives ApiUtils the access token it puts into the "token" header of each request.
 */
public interface TokenProvider {
    String getToken();
}
