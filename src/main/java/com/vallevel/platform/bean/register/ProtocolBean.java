/*
 * A plain settable holder; the body is kept exactly as received, and nothing parses its HTML.
 */
package com.vallevel.platform.bean.register;

/**
 * A service agreement (/common/protocol): its title and its HTML text.
 */
public class ProtocolBean {

    private String name;
    private String content;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
