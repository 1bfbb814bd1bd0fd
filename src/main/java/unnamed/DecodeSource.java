package unnamed;

import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import java.io.File;

import kotlin.jvm.functions.Function1;

/**
 * Where ImageUtils.decodeSampledBitmap decodes from; kind picks the source. Given the decode
 * options, it returns the decoded Bitmap (or null; with inJustDecodeBounds only the options are
 * filled). Kind 10 decodes the ParcelFileDescriptor in target, kind 11 the File in target.
 */
public final class DecodeSource implements Function1 {
    public final byte kind;
    public Object target;

    public DecodeSource(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object options) {
        switch (kind) {
            case 10:
                return BitmapFactory.decodeFileDescriptor(((ParcelFileDescriptor) this.target).getFileDescriptor(), null,
                        (BitmapFactory.Options) options);
            default:
                // Kind 11.
                return BitmapFactory.decodeFile(((File) this.target).getPath(), (BitmapFactory.Options) options);
        }
    }
}
