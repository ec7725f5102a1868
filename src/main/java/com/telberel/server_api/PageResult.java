/*
 * Paged reply filled by Gson. A field absent from the JSON keeps its default: false, 0 or a null
 * list.
 */
package com.telberel.server_api;

import java.util.List;

public class PageResult<T> {
    private boolean hasNext;
    private int pageNo;     // 当前页
    private List<T> list;
    private int total; // 总记录数

    public boolean isHasNext() {
        return hasNext;
    }

    public List<T> getList() {
        return list;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getTotal() {
        return total;
    }

}
