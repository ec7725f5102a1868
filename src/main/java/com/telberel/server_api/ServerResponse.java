/*
 * Gson fills header and body by reflection from the JSON envelope. The body's type comes from the
 * type argument given where the call is declared, e.g. ServerResponse<Page<Bulletin>> for the
 * bulletin list.
 */
package com.telberel.server_api;

/**
 * Envelope of every server answer: {"header":{"code":0,"message":"..."},"body":...}.
 * Header code 0 means success; 401 means the token is no longer known.
 */
public class ServerResponse<T> {
    private Header header;
    /**
     * For ServerResponse<Void> calls this can only be null, since Void has no instances.
     */
    private T body;

    public Header getHeader() {
        return header;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "ServerResponse{" +
                "header=" + header +
                ", body=" + body +
                '}';
    }

    /**
     * Carries the outcome apart from the body, so a failure code and message can be read even when
     * the body is absent.
     */
    public static class Header {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return "Header{" +
                    "code=" + code +
                    ", message='" + message + '\'' +
                    '}';
        }
    }
}
