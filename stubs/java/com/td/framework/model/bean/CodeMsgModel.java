// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.model.bean;

/** The server's answer to a change: a code (200 is success) and its message. */
public class CodeMsgModel {
    private int code;
    private String message;

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public String getMessage() { return message; }

    public void setMessage(String message) { this.message = message; }
}
