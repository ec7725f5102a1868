// Stand-in for RetrofitUrlManager (not served on Maven Central): thrown for a domain that is not an http(s) URL.
package me.jessyan.retrofiturlmanager;

public class InvalidUrlException extends RuntimeException {
    public InvalidUrlException(String url) {
        super("You've configured an invalid url : " + url);
    }
}
