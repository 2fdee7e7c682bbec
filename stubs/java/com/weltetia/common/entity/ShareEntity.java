// Stand-in for the host app's share entity as the server sends it (title, text, link, picture).
package com.weltetia.common.entity;

import java.io.Serializable;

public class ShareEntity implements Serializable {
    public String title;
    public String content;
    public String url;
    public String avatar;
    public String shareDefaultComment;
}
