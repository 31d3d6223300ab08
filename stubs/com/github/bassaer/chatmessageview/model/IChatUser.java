// Stand-in for chatmessageview's IChatUser (com.github.bassaer:chatmessageview): who wrote a message.
package com.github.bassaer.chatmessageview.model;

import android.graphics.Bitmap;

public interface IChatUser {
    String getName();
    Bitmap getIcon();
}
