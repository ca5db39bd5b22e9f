// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.model.bean;

/** The server's answer: a code (200 is success), its message and the data. */
public class BaseDataModel<T> extends CodeMsgModel {
    private T data;

    public T getData() { return data; }

    public void setData(T data) { this.data = data; }
}
