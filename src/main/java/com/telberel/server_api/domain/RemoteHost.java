package com.telberel.server_api.domain;

/**
 * A school's server: id is the school (university) id, host its address.
 */
public class RemoteHost {
    private Long id;
    private String name;
    private String host;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }
}
