/*
 * Serves dump requests. It writes the received arguments back as a prefixed line, then checks for
 * a "--debug log <value>" command that turns AppLog and TraceUtils on or off together. A single
 * shared instance keeps only the application context.
 */
package com.pellario.lib.debug;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pellario.lib.toolkit.utils.AppLog;
import com.pellario.lib.toolkit.utils.TraceUtils;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Arrays;

public class DebugManager {

  private static final String TAG = "ESportDebugManager";

  /**
   * The stored context is the application context taken in the constructor, not the caller's
   * context.
   */
  @SuppressLint("StaticFieldLeak")
  private static DebugManager instance;

  private PrintWriter writer;
  private Context context;

  public DebugManager(Context context) {
    // Keeping the application context stops the shared instance from holding an activity.
    this.context = context.getApplicationContext();
  }

  public static DebugManager getInstance(@NonNull Context context) {
    if (instance == null) {
      synchronized (DebugManager.class) {
        // Checked again inside the lock, so threads that pass the first check together create only
        // one instance.
        if (instance == null) {
          instance = new DebugManager(context);
        }
      }
    }

    return instance;
  }

  private boolean handleDebugCommand(FileDescriptor fd, PrintWriter writer, String[] args) {
    boolean handle = false;

    // Needs at least three arguments. For example, ["--debug", "log", "open"] enables both logs,
    // and any third value other than "open" disables them. A first argument of "--debug" counts as
    // handled even when the second is not "log".
    if (args != null && args.length >= 3 && TextUtils.equals(args[0], "--debug")) {
      handle = true;
      if (TextUtils.equals(args[1], "log")) {
        boolean open = TextUtils.equals(args[2], "open");
        writeLine(writer, "open log = " + open);
        AppLog.setEnabled(open);
        TraceUtils.setEnabled(open);
      }
    }

    return handle;
  }

  public void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
    writeLine(writer, "dump args=" + Arrays.toString(args));
    if (handleDebugCommand(fd, writer, args)) {
      return;
    }
  }

  private void writeLine(PrintWriter writer, String value) {
    // With a null writer the line is silently dropped.
    if (writer != null) {
      writer.write(TAG + " " + value + "\n");
    }
  }
}
