package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a drawable as a PNG file of the given size.
 */
public final class ImageWriter {
    private ImageWriter() {
    }

    /**
     * Draws icon into a width by height ARGB bitmap (bounds set to the whole bitmap) and writes
     * it to file as PNG, replacing the file. Throws IOException when the encoder fails. The bitmap
     * is recycled on every exit.
     */
    public static void writePng(Drawable icon, File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            icon.setBounds(0, 0, width, height);
            icon.draw(canvas);
            try (OutputStream output = new BufferedOutputStream(new FileOutputStream(file), 8192)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)) {
                    throw new IOException("Could not encode " + file.getName() + " as PNG");
                }
            }
        } finally {
            bitmap.recycle();
        }
    }
}
