/*
 * Sniffs a file's image type from its first bytes: a GIF signature, or a RIFF/WEBP header that a
 * VP8X chunk and a flag bit split into animated and still WebP. Anything else, including a file
 * that cannot be read, counts as STILL_IMAGE. describe turns a format code back into its
 * constant's name.
 */
package com.seltetix.commonjisu.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageFormat {

  public static final int STILL_IMAGE = 0;
  public static final int GIF = 1;
  public static final int ANIMATED_WEBP = 2;
  public static final int STILL_WEBP = 3;

  private static final int LEGACY_ANIMATED_WEBP = 2;

  private ImageFormat() {}

  public static int detectFormat(File file) {
    int format = STILL_IMAGE;
    try (FileInputStream inputStream = new FileInputStream(file)) {
      byte[]          data        = new byte[20];
      // One read may fill fewer than 20 bytes, or return -1 for an empty file; the length checks
      // keep each test within the bytes actually read.
      int             length      = inputStream.read(data);
      if (length >= 3 && isGif(data)) {
        format = GIF;
      } else if (length >= 12 && isWebp(data)) {
        format = (length >= 17 && isVp8xChunk(data) && (data[16] & LEGACY_ANIMATED_WEBP) != 0) ? ANIMATED_WEBP : STILL_WEBP;
      }
    } catch (IOException ignored) {}
    return format;
  }

  private static boolean isGif(byte[] data) {
    return data[0] == 'G' &&
           data[1] == 'I' &&
           data[2] == 'F';
  }

  private static boolean isWebp(byte[] data) {
    return data[0]  == 'R' && data[1]  == 'I' && data[2]  == 'F' && data[3]  == 'F' &&
           data[8]  == 'W' && data[9]  == 'E' &&
           data[10] == 'B' && data[11] == 'P';
  }

  private static boolean isVp8xChunk(byte[] data) {
    return data[12] == 'V' &&
           data[13] == 'P' &&
           data[14] == '8' &&
           data[15] == 'X';
  }

  public static String describe(int format) {
    switch (format) {
      case ImageFormat.STILL_IMAGE:   return "STILL_IMAGE";
      case ImageFormat.GIF:           return "GIF";
      case ImageFormat.STILL_WEBP:    return "STILL_WEBP";
      case ImageFormat.ANIMATED_WEBP: return "ANIMATED_WEBP";
    }
    // Unknown codes fall back to the STILL_IMAGE name.
    return "STILL_IMAGE";
  }
}
