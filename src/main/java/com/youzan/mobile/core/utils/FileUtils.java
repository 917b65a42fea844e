/*
 * Lays out the app's folders as string paths under the external storage root, computed once when
 * the class loads, and offers helpers to create those folders, name image files, empty a folder
 * and copy a file. Each folder path ends with a separator so that file names can be appended
 * directly, as getImagePath and getShareImagePath do with an "IMG_" prefix. createDirs makes only
 * the image, data, voice and download folders; getImageDir creates the image folder on its own.
 * The mount checks compare the storage state with the two Environment constants.
 */
package com.youzan.mobile.core.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

   /**
    * Same value as storageRoot, but public.
    */
   public static String externalRoot = Environment.getExternalStorageDirectory() + File.separator;

   private static String storageRoot = Environment.getExternalStorageDirectory() + File.separator;

   /**
    * Every other folder path below is built from this one, so changing it moves all of them.
    */
   private static String appRoot = storageRoot + "youni" + File.separator;

   private static String imageDir = appRoot + "images" + File.separator;

   private static String shareImageDir = appRoot + "share_images" + File.separator;

   private static String dataDir = appRoot + "data" + File.separator;

   private static String voiceDir = appRoot + "voice" + File.separator;

   private static String downloadDir = appRoot + "download" + File.separator;

   /**
    * Unlike the folders above, this path has no trailing separator, so a file name can't be
    * appended to it directly.
    */
   private static String wxTimelineCacheDir = appRoot + "wxtimelinecache";

   public static String FILE_PREFIX = "file://";

   public static String HTTP_PREFIX = "http";

   private static String voiceDirName = "voice_dir";

   public static final String qiniuDir = appRoot + "qiniu_files" + File.separator;
   static private String updateDir = appRoot + "update" + File.separator;

   static private String crashDir = appRoot + "crash" + File.separator;

   /**
    * For example fileName "abc.jpg" gives imageDir + "IMG_abc.jpg"; the folder is not created
    * here.
    */
   public static String getImagePath(String fileName) {
      return imageDir + "IMG_" + fileName;
   }

   public static boolean isExternalStorageMounted() {
      return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
   }

   public static boolean isExternalStorageMountedReadOnly() {
      return Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState());
   }

   /**
    * mkdirs also creates missing parents, so the app root need not exist first; a failed mkdirs is
    * not reported.
    */
   public static void createDirs() {
      File file = new File(imageDir);
      if (!file.exists()) file.mkdirs();

      File data = new File(dataDir);
      if (!data.exists()) data.mkdirs();

      File voice = new File(voiceDir);
      if (!voice.exists()) voice.mkdirs();

      File download = new File(downloadDir);
      if (!download.exists()) download.mkdirs();
   }

   public static void clearShareImages() {
      File shareImagesDir = new File(shareImageDir);
      if (shareImagesDir.exists()) {
         clearDirectory(shareImagesDir);
      }
   }

   public static String generateImageName() {
      // Two calls that get the same timestamp string produce the same name.
      return DateUtils.nowFileTimestamp() + ".jpg";
   }

   public static String getShareImagePath(String fileName) {
      return shareImageDir + "IMG_" + fileName;
   }

   /**
    * Deletes only the direct entries; File.delete fails on a non-empty subfolder, so nested
    * folders and their contents stay.
    */
   public static void clearDirectory(File file) {
      if (file.isDirectory()) {
         String[] list = file.list();
         for (int i = 0; i < list.length; i++) {
            new File(file, list[i]).delete();
         }
      }

   }

   /**
    * Copies file1 to file2 in 1444-byte chunks only when file1 exists and file2 does not; an
    * existing target is left untouched and the method returns at once, with finally still closing
    * the input stream opened just before. Errors are printed, not thrown, so callers can't tell
    * whether a copy happened.
    */
   public static void copyFile(String file1, String file2) {
      InputStream inStream = null;
      FileOutputStream fs = null;
      try {
         int byteSum = 0;
         int byteRead = 0;
         File oldFile = new File(file1);
         if (oldFile.exists()) { // 文件存在时
            inStream = new FileInputStream(file1); // 读入原文件
            File newFile = new File(file2);
            if (newFile.exists()) {
               return;
            } else {
               newFile.createNewFile();
            }
            fs = new FileOutputStream(file2);
            byte[] buffer = new byte[1444];
            while ((byteRead = inStream.read(buffer)) != -1) {
               byteSum += byteRead; // 字节数 文件大小
               System.out.println(byteSum);
               fs.write(buffer, 0, byteRead);
            }
         }
      } catch (Exception e) {
         System.out.println("复制单个文件操作出错");
         e.printStackTrace();

      } finally {
         try {
            if (inStream != null)
               inStream.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
         try {
            if (fs != null)
               fs.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
   }

   /** The image folder (created when missing). */
   public static String getImageDir() {
      new File(imageDir).mkdirs();
      return imageDir;
   }

   /** A new image file path in {@code dirPath}, which ends with a separator. */
   public static String createImagePath(String dirPath) {
      // For example dirPath "/sdcard/x/" gives "/sdcard/x/IMG_" followed by the timestamp and
      // ".jpg".
      return dirPath + "IMG_" + generateImageName();
   }

   /**
    * Another name for getImagePath, so the path points into the image folder.
    */
   public static String getFilePath(String fileName) {
      return getImagePath(fileName);
   }
}
