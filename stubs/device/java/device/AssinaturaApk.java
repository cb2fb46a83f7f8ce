// Device stand-in for Robolectric: a package's SigningInfo is the platform's own, with the signers read from its APK; Robolectric's shadow of it hands back none.
package device;

import android.content.pm.SigningInfo;
import android.os.Build;

import org.robolectric.annotation.Implements;

@Implements(value = SigningInfo.class, minSdk = Build.VERSION_CODES.P)
public class AssinaturaApk {
}
