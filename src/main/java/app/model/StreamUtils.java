/*
 * Stream helpers: a buffered copy that a callback can stop early, a drain that reads a stream to
 * its end, and a close that swallows errors. copyStream measures progress against the stream's
 * available() estimate and leaves both streams open.
 */
package app.model;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @Title: StreamUtils
 * @Description: 流工具
 */
public final class StreamUtils {

    /**
     * 读写流
     */
    public static boolean copyStream(InputStream is, OutputStream os, CopyCondition condition, int bufferSize) throws IOException {
        //获取剩余字节数
        int available = is.available();
        if (available <= 0) {
            // available() is only an estimate and may be 0, so 512000 bytes stands in as the total
            // for progress, and current may later exceed it.
            available = 512000;//缺省500kb
        }

        int current = 0;
        // bufferSize must be positive: a zero-length read returns 0, never -1, so the loop would
        // not end.
        byte[] buffer = new byte[bufferSize];
        // Checked once before reading, so the callback can refuse the copy at 0%. A false result
        // means the copy stopped early; what was already written stays in os and is not flushed.
        if (isBelowThreshold(condition, 0, available)) {
            return false;
        }
        int read;
        while ((read = is.read(buffer, 0, bufferSize)) != -1) {
            os.write(buffer, 0, read);
            current += read;
            if (isBelowThreshold(condition, current, available)) {
                return false;
            }
        }
        os.flush();
        return true;
    }

    private static boolean isBelowThreshold(CopyCondition condition, int current, int total) {
        if (condition != null) {
            //回调要求停止且进度不足75%时中止拷贝
            if (!condition.shouldContinue(current, total)) {
                // The long cast keeps current * 100 from overflowing int on copies past about 21
                // MB. Example: total 512000 and current 400000 give 78, so a stop request is
                // ignored and copying goes on.
                long percent = (long) current * 100 / total;
                if (percent < 75) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 排出
     */
    public static void drain(InputStream is) {
        byte[] buffer = new byte[32 * 1024];
        try {
            int bytesRead;
            while ((bytesRead = is.read(buffer, 0, buffer.length)) != -1) {
                // no-op
            }
        } catch (IOException e) {
            // no-op
        } finally {
            // The stream is closed whether it ended normally or with an IOException, which is
            // ignored.
            closeQuietly(is);
        }
    }

    /**
     * 静默关闭流
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // No-op
            }
        }
    }

    /**
     * 拷贝条件
     */
    public interface CopyCondition {
        /**
         * 是否继续拷贝下去
         */
        boolean shouldContinue(int copied, int total);
    }
}
