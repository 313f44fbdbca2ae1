import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.zip.*;

/**
 * kotlin-android-extensions-X.jar is built against kotlin-compiler-embeddable (IntelliJ classes relocated to
 * org.jetbrains.kotlin.com.intellij), but kotlin-maven-plugin runs the plain kotlin-compiler (com.intellij).
 * This rewrites the class files' constant pools to undo that relocation.
 * With from=to pairs after the jars it rewrites those strings instead, as Jetifier would for AndroidX (arouter-compiler
 * looks its Fragment base up as android.support.v4.app.Fragment, arouter-api calls the support library).
 *
 *   java Unshade.java <in.jar> <out.jar> [from=to ...]
 */
public class Unshade {
  static String[][] MAP = {
    {"org/jetbrains/kotlin/com/intellij/", "com/intellij/"},
    {"org.jetbrains.kotlin.com.intellij.", "com.intellij."},
  };

  public static void main(String[] a) throws IOException {
    if (a.length > 2) {
      MAP = new String[a.length - 2][];
      for (int i = 2; i < a.length; i++) MAP[i - 2] = a[i].split("=", 2);
    }
    new File(a[1]).getAbsoluteFile().getParentFile().mkdirs();
    int n = 0;
    try (ZipInputStream in = new ZipInputStream(new FileInputStream(a[0]));
         ZipOutputStream out = new ZipOutputStream(new FileOutputStream(a[1]))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        byte[] b = in.readAllBytes();
        if (e.getName().endsWith(".class")) { b = rewrite(b); n++; }
        out.putNextEntry(new ZipEntry(e.getName()));
        out.write(b);
        out.closeEntry();
      }
    }
    System.out.println("Unshade: " + n + " classes -> " + a[1]);
  }

  static byte[] rewrite(byte[] b) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
    ByteArrayOutputStream bo = new ByteArrayOutputStream(b.length + 1024);
    DataOutputStream out = new DataOutputStream(bo);
    out.writeInt(in.readInt());          // magic
    out.writeShort(in.readUnsignedShort()); // minor
    out.writeShort(in.readUnsignedShort()); // major
    int count = in.readUnsignedShort();
    out.writeShort(count);
    for (int i = 1; i < count; i++) {
      int tag = in.readUnsignedByte();
      out.writeByte(tag);
      switch (tag) {
        case 1: {
          String s = in.readUTF();
          for (String[] m : MAP) s = s.replace(m[0], m[1]);
          out.writeUTF(s);
          break;
        }
        case 3: case 4: out.writeInt(in.readInt()); break;
        case 5: case 6: out.writeLong(in.readLong()); i++; break;
        case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
        case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
        case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
        default: throw new IOException("bad constant pool tag " + tag);
      }
    }
    in.transferTo(out);
    out.flush();
    return bo.toByteArray();
  }
}
