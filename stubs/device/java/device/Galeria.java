// Device stand-in for Robolectric: MediaStore.Images.Media.getBitmap reads the picture at the uri (a picture picked in the gallery), as the platform does; Robolectric's own shadow hands back a blank 100x100 picture.
package device;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

@Implements(MediaStore.Images.Media.class)
public class Galeria {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream entrada = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(entrada);
        }
    }
}
