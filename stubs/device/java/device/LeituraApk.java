// Device stand-in for Robolectric: the platform reads an APK's signed content by memory-mapping it, which needs Android's own DirectByteBuffer; on this host the same bytes are read from the file.
package device;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

@Implements(className = "android.util.apk.MemoryMappedFileDataSource", isInAndroidSdk = false)
public class LeituraApk {

    @RealObject
    private Object fonte;

    @Implementation
    protected void feedIntoDataDigester(@ClassName("android.util.apk.DataDigester") Object digester, long offset, int size) throws IOException {
        FileDescriptor fd = ReflectionHelpers.getField(fonte, "mFd");
        long inicio = ReflectionHelpers.<Long>getField(fonte, "mFilePosition") + offset;
        ByteBuffer dados = ByteBuffer.allocate(size);
        // Not closed: the descriptor belongs to the caller.
        FileChannel canal = new FileInputStream(fd).getChannel();
        while (dados.hasRemaining() && canal.read(dados, inicio + dados.position()) > 0) {
        }
        dados.flip();
        ReflectionHelpers.callInstanceMethod(digester, "consume", ClassParameter.from(ByteBuffer.class, dados));
    }
}
