/*
 * Extracts native libraries from a plugin archive read as a zip, choosing which ABI folder to use
 * from the folders the archive actually holds. getSupposedCpuName collects the parent folder names
 * of all .so entries and returns the device ABI, a folder with a matching prefix, or any 32-bit
 * ARM folder for an ARM device. That name is then meant for copyPluginSoLib, which streams the
 * archive once and writes each .so file under that folder into the native library directory.
 * Failures are logged and swallowed, so callers only see a boolean or a folder name.
 */
package com.huawei.hae.mcloud.rt.utils;

import android.os.Build;

import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.utils.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 插件中实现解压缩so文件的工具类
 */
public final class SoLibUtils {

    private static final String TAG = SoLibUtils.class.getSimpleName();

    /**
     * 获取CPU指令集
     */
    public static String getCpuName() {
        // Build.CPU_ABI is the device's primary ABI string, such as armeabi-v7a.
        return Build.CPU_ABI;
    }

    /**
     * 拷贝插件中的so库
     *
     * @return 插件中是否有与cpuName匹配的so库
     */
    public static boolean copyPluginSoLib(String dexPath, String nativeLibDir, String cpuName) {
        boolean hasSoFile = false;
        File f = new File(dexPath);
        // Returns false without opening anything when there is no target directory or the plugin
        // path is not a regular file.
        if (nativeLibDir == null || !f.exists() || !f.isFile()) {
            //没有native目录或插件文件不存在
            return hasSoFile;
        }

        ZipInputStream zin = null;
        try {
            zin = new ZipInputStream(new FileInputStream(f));
            ZipEntry ze;
            FileOutputStream fout = null;
            int count;
            while ((ze = zin.getNextEntry()) != null) {
                String zipEntryName = ze.getName();
                if (!ze.isDirectory()) {
                    if (zipEntryName.endsWith(".so")) {
                        // The folder is the last path segment before the file name:
                        // "lib/armeabi-v7a/libfoo.so" gives "lib/armeabi-v7a" and then
                        // "armeabi-v7a".
                        String parentFolder = zipEntryName.substring(0, zipEntryName.lastIndexOf("/"));
                        parentFolder = parentFolder.substring(parentFolder.lastIndexOf("/") + 1);
                        if (parentFolder.equals(cpuName)) {
                            // The flag is set before writing, so the result reports that a
                            // matching library exists even if the copy fails.
                            hasSoFile = true;
                            File nativeLibDirFile = new File(nativeLibDir);
                            if (!nativeLibDirFile.exists()) {
                                nativeLibDirFile.mkdirs();
                            }
                            String soFileName = null;
                            try {
                                soFileName = zipEntryName.substring(zipEntryName.lastIndexOf("/") + 1);
                                // Only the file name is kept, so entries with the same name under
                                // different paths overwrite each other in nativeLibDir.
                                fout = new FileOutputStream(new File(nativeLibDir, soFileName));
                                byte[] buffer = new byte[1024];
                                while ((count = zin.read(buffer)) != -1) {
                                    fout.write(buffer, 0, count);
                                }
                                LogTools.getInstance().e(TAG, "write so lib finished: " + soFileName);
                            } catch (Exception e) {
                                LogTools.getInstance().e(TAG, "write so lib with " + soFileName + " have an exception: ", e);
                            } finally {
                                // Closing the entry in finally moves the stream past this entry
                                // even when the write fails, so the scan continues with the next
                                // one.
                                zin.closeEntry();
                                if (fout != null) {
                                    fout.close();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "unzipFile have exception: ", e);
        } finally {
            IOUtils.closeSilently(zin);
        }
        // If the archive cannot be read partway, entries already found still count and the true
        // result stands.
        return hasSoFile;
    }


    /**
     * 获取插件中所有so库所在的目录名
     *
     * @param dexPath 插件文件路径
     */
    private static Set<String> getAllSoFolder(String dexPath) {
        // A set keeps each folder name once, however many libraries it contains.
        Set<String> folderSet = new HashSet<String>();

        File f = new File(dexPath);
        if (!f.exists() || !f.isFile()) {
            //插件文件不存在
            return folderSet;
        }

        ZipInputStream zin = null;
        try {
            zin = new ZipInputStream(new FileInputStream(f));
            ZipEntry ze;
            while ((ze = zin.getNextEntry()) != null) {
                String zipEntryName = ze.getName();
                if (!ze.isDirectory()) {
                    if (zipEntryName.endsWith(".so")) {
                        String parentFolder = zipEntryName.substring(0, zipEntryName.lastIndexOf("/"));
                        parentFolder = parentFolder.substring(parentFolder.lastIndexOf("/") + 1);
                        folderSet.add(parentFolder);
                    }
                    // Non-directory entries are closed explicitly so the next getNextEntry starts
                    // cleanly.
                    zin.closeEntry();
                }
            }
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "unzipFile have exception: ", e);
        } finally {
            IOUtils.closeSilently(zin);
        }
        return folderSet;
    }

    /**
     * 取指令集前缀
     */
    private static String getCpuPrefix(String name) {
        // The prefix is the text before the first hyphen: "armeabi-v7a" gives "armeabi",
        // "arm64-v8a" gives "arm64", and "x86" is returned whole.
        String[] strs = name.split("-");
        String prefix = name;
        if (strs != null && strs.length > 0) {
            prefix = strs[0];
        }
        return prefix;
    }

    /**
     * 获取和当前cpu指令集相匹配的so库，比如armeabi-v7a在armeabi中没有找到，选用armeabi为目标so的文件夹
     *
     * @return 返回当前CPU指令集可以使用的so库的目录名
     */
    public static String getSupposedCpuName(String dexPath, String cpuName) {
        Set<String> folderNameList = getAllSoFolder(dexPath);
        // With no .so folders the device ABI is returned unchanged, and copying with it then finds
        // nothing.
        if (folderNameList.isEmpty()) {
            //插件中没有so目录
            return cpuName;
        }

        if (folderNameList.contains(cpuName)) {
            return cpuName;
        }

        String currentCpuNamePrefix = getCpuPrefix(cpuName);
        // HashSet order is unspecified, so when several folders qualify the one returned is not
        // fixed.
        Iterator<String> iterator = folderNameList.iterator();
        while (iterator.hasNext()) {
            String folderName = iterator.next();
            String namePrefix = getCpuPrefix(folderName);
            // For example cpuName "armeabi-v7a" with folders {armeabi, x86} matches prefix
            // "armeabi" and returns "armeabi".
            if (currentCpuNamePrefix.equals(namePrefix)) {
                return folderName;
            }

            // Any "arm" prefix accepts a 32-bit "arm" folder. For example, cpuName "arm64-v8a" with only
            // "armeabi" present returns "armeabi".
            if (currentCpuNamePrefix.startsWith("arm") && namePrefix.startsWith("arm")
                    && !namePrefix.startsWith("arm64")) {
                return folderName;
            }
        }
        // No compatible folder falls back to the device ABI, which copyPluginSoLib then cannot
        // match, so it returns false.
        return cpuName;
    }
}
