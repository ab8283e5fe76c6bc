// Stand-in for tarrk.framework.android.io.IOUtil: deletes a file by path.
package tarrk.framework.android.io;

import java.io.File;

public class IOUtil {

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
