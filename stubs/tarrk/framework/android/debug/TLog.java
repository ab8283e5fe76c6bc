// Stand-in for tarrk.framework.android.debug.TLog, the base of the app's FileLog: once init(true),
// appends time-stamped lines to log.txt in the subclass's folder on external storage, starting the
// file over past the subclass's size limit. It never throws.
package tarrk.framework.android.debug;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class TLog {

    private File mFile;
    private boolean mEnabled;

    protected abstract SimpleDateFormat getDateFormat();

    protected abstract long getFileMaxSize();

    protected abstract String getAppDirectoryName();

    protected void createFile() {
        mFile = new File(new File(Environment.getExternalStorageDirectory(), getAppDirectoryName()), "log.txt");
    }

    public void init(boolean enabled) {
        mEnabled = enabled;
    }

    public void writeMethodName() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        writeLine(caller.getClassName() + "." + caller.getMethodName());
    }

    public void writeErrorLine(Throwable throwable) {
        writeLine(Log.getStackTraceString(throwable));
    }

    public synchronized void writeLine(String line) {
        if (!mEnabled) {
            return;
        }
        try {
            mFile.getParentFile().mkdirs();
            if (mFile.length() > getFileMaxSize()) {
                mFile.delete();
            }
            try (FileWriter writer = new FileWriter(mFile, true)) {
                writer.write(getDateFormat().format(new Date()) + " " + line + "\n");
            }
        } catch (Exception e) {
            Log.w("TLog", e);
        }
    }
}
