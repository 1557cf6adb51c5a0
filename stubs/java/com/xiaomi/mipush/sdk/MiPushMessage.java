// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves: push registers nothing.
package com.xiaomi.mipush.sdk;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Just content and extras; Xiaomi's also has id, title, description.
 */
public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Map<String, String> extra = new HashMap<String, String>();
    private String content;

    public Map<String, String> getExtra() {
        return extra;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", extra=" + extra + "}";
    }
}
