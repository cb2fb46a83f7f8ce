/*
 * Reports the data partition's total and free size as formatted text. Each method asks StatFs for
 * block counts, multiplies by the block size and formats the result. Any failure is logged and
 * gives "".
 */
package br.com.cw.ecv.util;

import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

/**
 * Size of the internal storage (the data partition), as text such as "52,31 GB".
 */
public class Armazenamento {

    /**
     * Brazilian format puts a comma before the decimals, as in "52,31 GB".
     */
    private static final Locale LOCALE_BR = new Locale("pt", "BR");

    public static String getTotalInternalMemorySize() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            // Both factors are longs, so the byte count stays exact even for partitions larger
            // than 2 GB.
            return formatSize(stat.getBlockCountLong() * stat.getBlockSizeLong());
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), "getTotalInternalMemorySize");
        }
        return "";
    }

    public static String getAvailableInternalMemorySize() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            // Counts only the blocks this app may use, which can be fewer than the blocks that are
            // free.
            return formatSize(stat.getAvailableBlocksLong() * stat.getBlockSizeLong());
        } catch (Exception e) {
            FuncoesStaticas.createLog(e.getMessage(), "getAvailableInternalMemorySize");
        }
        return "";
    }

    /**
     * Divides by 1024² to get MB and switches to GB from 1024 MB up. For example, 1,073,741,824
     * bytes is 1024 MB and gives "1,00 GB", while 1023.5 MB stays "1023,50 MB".
     */
    private static String formatSize(long bytes) {
        double mb = bytes / (1024.0 * 1024.0);
        if (mb >= 1024) {
            return String.format(LOCALE_BR, "%.2f GB", mb / 1024);
        }
        return String.format(LOCALE_BR, "%.2f MB", mb);
    }
}
