// Stand-in for ImageZipper (com.github.amanjeetsingh150:ImageZipper): scales a picture down to the size limits and saves it as JPEG in the cache.
package com.developers.imagezipper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class ImageZipper {
    private final Context context;
    private int quality = 80, maxWidth = 612, maxHeight = 816;

    public ImageZipper(Context context) { this.context = context; }

    public ImageZipper setQuality(int quality) { this.quality = quality; return this; }

    public ImageZipper setMaxWidth(int maxWidth) { this.maxWidth = maxWidth; return this; }

    public ImageZipper setMaxHeight(int maxHeight) { this.maxHeight = maxHeight; return this; }

    /** Keeps the aspect ratio and never enlarges; the source file is left as it is. */
    public File compressToFile(File source) throws IOException {
        byte[] bytes = Files.readAllBytes(source.toPath()); // not decodeFile: on the JVM that reaches into java.io's closed internals
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) throw new IOException("Not a picture: " + source);
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        File dir = new File(context.getCacheDir(), "ImageZipper");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        File target = new File(dir, source.getName());
        try (OutputStream out = new FileOutputStream(target)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return target;
    }
}
