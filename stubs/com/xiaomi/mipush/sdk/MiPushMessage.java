package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Stand-in for the push service's message: title, description and the app's own content.
 */
public class MiPushMessage implements Serializable {

    private final String title;
    private final String description;
    private final String content;

    public MiPushMessage(String title, String description, String content) {
        this.title = title;
        this.description = description;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }
}
