// Stand-in for the host app's share info handed to the share panel.
package com.weltetia.common.entity;

import android.os.Bundle;

public class ShareInfo {
    private String url;
    private String iconUrl;
    private String title;
    private String summary;
    private String shareDefaultComment;

    public void setUrl(String url) { this.url = url; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public void setTitle(String title) { this.title = title; }
    public void setSummary(String summary) { this.summary = summary; }
    public void setShareDefaultComment(String comment) { this.shareDefaultComment = comment; }

    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putString("url", url);
        b.putString("iconUrl", iconUrl);
        b.putString("title", title);
        b.putString("summary", summary);
        b.putString("shareDefaultComment", shareDefaultComment);
        return b;
    }
}
