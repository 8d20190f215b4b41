package de.elmenex.module.android.util;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileUtils {
  private FileUtils() {}

  /**
   * copies asset file from android asset manager to internal path
   * @param asset full asset path, e.g. "folder/of/asset/image.png"
   * @param output path to output file including file name, e.g. new File("/data/user/0/com.example.app/files/image.png")
   * @param assets asset manager instance
   * @throws IOException
   */
  public static void copyAsset(String asset , File output , AssetManager assets) throws IOException {
    InputStream in = null;
    OutputStream out = null;
    byte[] buffer = new byte[1024];
    try {
      in = assets.open(asset);

      // An existing regular file is removed first. If output is a directory, the FileOutputStream
      // constructor fails with FileNotFoundException.
      if(output.exists() && !output.isDirectory()) {
        output.delete();
      }

      out = new FileOutputStream(output);

      int read;
      while( (read = in.read(buffer)) > 0) {
        out.write(buffer, 0, read);
      }

      in.close();
      out.close();
    }
    finally {
      if(in != null) in.close();
      if(out != null) out.close();
    }
  }
  
  public static void copyFile(File source, File destination) throws IOException {
    if(destination.exists()) destination.delete();
    
    FileInputStream fis = new FileInputStream(source);
    try {
      FileOutputStream fos = new FileOutputStream(destination);
      try {
        FileChannel from = fis.getChannel();
        FileChannel to = fos.getChannel();
        from.transferTo(0, from.size(), to);
      }
      finally {
        fos.close();
      }
    }
    finally {
      fis.close();
    }
  }
  
  /**
   * Attempts to recursively delete the file specified by {@code path},
   * failing if an exception occurs. Performs the check using
   * {@link #isNonCanonical(java.io.File)} and avoids any action on any ancestor
   * directory of this file.
   *
   * @param path the {@code File} to delete.
   * @see File#delete()
   */
  public static void deleteRecursively(File path) throws IOException {
    if (path.exists()) {

      /*
       * There is a difference between File.delete() and deleteRecursively().
       * Ignore symbolic link directories when scanning the directory.
       */
      if (path.isDirectory() && !isNonCanonical(path)) {
        /*
         * This file is canonical so look for files inside to recurse over.
         */
        deleteContents(path);
      }
      // Also reached for plain files and for symlinked directories, whose contents were skipped
      // above, so only the link itself is removed.
      if (!path.delete()) {
        final String msg = "Unable to delete directory " + path + ".";
        throw new IOException(msg);
      }
    }
  }

  /**
   * Deletes all the files within a directory. Does not delete the
   * directory itself.
   * <p>
   * <em>Note:</em> Canonicalization is <i>not</i> performed on the {@code directory}
   * argument so symbolic links will be followed and entries outside of the
   * can be removed or modified.
   *
   * @param directory the directory containing files to delete, cannot be {@code null}
   * @throws IOException in case deletion is unsuccessful
   * @throws IllegalArgumentException if {@code directory} does not exist
   * @throws IllegalArgumentException if {@code directory} is not a directory
   */
  public static void deleteContents(File directory) throws IOException {
    if (!directory.exists()) {
      throw new IllegalArgumentException(directory + " does not exist");
    }
    if (!directory.isDirectory()) {
      throw new IllegalArgumentException(directory + " is not a directory");
    }

    File[] entries = directory.listFiles();
    if (entries == null) {
      throw new IOException("Failed to list contents of " + directory);
    }

    // Deletion carries on past failures so as many entries as possible are removed. Only the last
    // IOException is rethrown.
    IOException exception = null;
    for (File entry : entries) {
      try {
        deleteEntry(entry);
      }
      catch (IOException ioex) {
        exception = ioex;
        continue;
      }
    }

    if (exception != null) {
      throw exception;
    }
  }

  /*
   * Delete a file. May be even on top level.
   */
  public static void deleteEntry(File file) throws IOException {
    if (file.isDirectory()) {
      deleteRecursively(file);
    }
    else {
      // Checked before deleting so a failure can be reported as a missing file rather than an
      // undeletable one.
      boolean fileExisted = file.exists();
      if (!file.delete()) {
        if (!fileExisted) {
          throw new FileNotFoundException("File does not exist: " + file);
        }
        throw new IOException("Unable to delete file: " + file);
      }
    }
  }

  /**
   * Checks whether the given file is not canonical, i.e. whether its
   * canonical form differs from its absolute form once its parent
   * directory has been resolved canonically.
   *
   * @param fileToCheck the file to check, must not be null
   * @return <code>true</code> if the canonical and absolute forms differ,
   *         <code>false</code> otherwise.
   * @throws NullPointerException if {@code fileToCheck} is null
   * @throws IOException if the canonical path cannot be determined
   */
  public static boolean isNonCanonical(File fileToCheck) throws IOException {
    if (null == fileToCheck) {
      throw new NullPointerException("File must not be null");
    }
    // Only the last path component is tested. The parent is canonicalized first, so links in
    // ancestor directories do not count. A path with no parent is compared as is.
    if (fileToCheck.getParent() != null) {
      File canonicalParent = fileToCheck.getParentFile().getCanonicalFile();
      fileToCheck = new File(canonicalParent, fileToCheck.getName());
    }
    return !fileToCheck.getCanonicalFile().equals(fileToCheck.getAbsoluteFile());
  }
  
  /**
   * Errors are logged, not thrown. Entries written before a failure stay on disk.
   */
  public static void unzip(File zipfile, File unzipdir) {
    ZipInputStream zin = null;
    // extract zip into target dir
    try {
      zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipfile)));
      ZipEntry ze;
      byte[] buffer = new byte[8192];
      String targetPath = unzipdir.getCanonicalPath();
      // The trailing separator keeps a sibling such as /data/out2 from passing as inside
      // /data/out.
      String targetPrefix = targetPath.endsWith(File.separator) ? targetPath : targetPath + File.separator;
      while ((ze = zin.getNextEntry()) != null) {
        File outfile = new File(unzipdir, ze.getName());
        String outPath = outfile.getCanonicalPath();
        // Canonical paths resolve ".." and links, so an entry like "../x" that would land outside
        // unzipdir aborts the extraction.
        if (!outPath.equals(targetPath) && !outPath.startsWith(targetPrefix)) {
          throw new IOException("Zip entry outside of target directory: " + ze.getName());
        }
        // the zip might not have separate folder entries, so ensure its path exists
        File folder = ze.isDirectory() ? outfile : outfile.getParentFile();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new FileNotFoundException("Failed to ensure directory: " + folder.getAbsolutePath());
        }
        // Directory entries only need the folder created above.
        if (ze.isDirectory()) continue;
        FileOutputStream out = new FileOutputStream(outfile);
        try {
          // The ZipInputStream returns -1 at the end of the current entry, not at the end of the
          // archive.
          for (int c = zin.read(buffer); c != -1; c = zin.read(buffer)) {
            out.write(buffer, 0, c);
          }
        }
        finally {
          out.close();
        }
      }
    }
    catch (IOException ex) {
      Log.e("FileUtils", "failed to unzip file '" + zipfile + "' to " + unzipdir, ex);
    }
    finally {
      // close streams
      if(zin != null) {
        try {
          zin.close();
        }
        catch(IOException ex) {}
      }
    }
  }
}
