package com.telberel.server_api;

import java.util.List;

/**
 * A page of a list answer; Gson fills the fields by reflection.
 */
public class Page<T> {
    private int pageNum;     // 当前页
    private int total;       // 总记录数
    private boolean hasNextPage;
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }
}
