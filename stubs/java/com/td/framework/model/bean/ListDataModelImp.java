// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.model.bean;

import java.util.List;

/** The server's answer with one page of a list: {code, message, data: {records, pages}}. */
public class ListDataModelImp<T> implements ListDataModel<T> {
    private int code;
    private String message;
    private Page<T> data;

    public int getCode() { return code; }

    public String getMessage() { return message; }

    @Override
    public List<T> getList() { return data == null ? null : data.records; }

    @Override
    public int getMaxPage() { return data == null ? 0 : data.pages; }

    static class Page<T> {
        List<T> records;
        int pages;
    }
}
