// Stand-in for chatmessageview's ChatUser: id, name and icon of a chat participant.
package com.github.bassaer.chatmessageview.model;

import android.graphics.Bitmap;

public class ChatUser implements IChatUser {
    /**
     * The id is stored but never returned: the library's ChatUser has getId, and this stub does
     * not.
     */
    private final Integer id;
    private final String name;
    private final Bitmap icon;

    public ChatUser(Integer id, String name, Bitmap icon) { this.id = id; this.name = name; this.icon = icon; }

    @Override
    public String getName() { return name; }

    @Override
    public Bitmap getIcon() { return icon; }
}
