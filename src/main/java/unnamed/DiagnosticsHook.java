/*
 * Collects hook diagnostics inside the process it is attached to and moves them as JSON snapshots.
 * attach records the process identity and the module app's uid in static fields and opens the
 * registered gate. registerReceiver then registers the request receiver once, and scheduleCheck
 * queues a check 250 ms later on a single-thread scheduler. Each atomic flag lets only one caller
 * take its step and resets if that step throws, so a later call can retry. parseSnapshot and
 * serializeSnapshot convert a ProcessSnapshot to and from schema-1 JSON.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.content.IntentFilter;

import java.io.File;
import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class DiagnosticsHook {
  public static final DiagnosticsHook INSTANCE = new DiagnosticsHook();

  public static final ScheduledExecutorService scheduler =
      Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory((byte) 0));

  /**
   * Gate set by attach; registerReceiver and scheduleCheck return at once while it is false.
   */
  public static final AtomicBoolean registered = new AtomicBoolean();

  /**
   * True while a check is queued; a failed schedule resets it.
   */
  public static final AtomicBoolean scheduled = new AtomicBoolean();

  /**
   * Keeps repeated registerReceiver calls from registering twice; reset when registration throws.
   */
  public static final AtomicBoolean receiverRegistered = new AtomicBoolean();

  public static volatile String targetPackage = "";

  public static long startedElapsedMs;

  public static volatile String requestNonce;

  public static volatile String targetProcess = "";

  /**
   * Stays -1 when the module app is not installed or attach has not run.
   */
  public static int moduleAppUid = -1;

  public static Long processStartTicks;

  public static String bootId;

  public static volatile Context appContext;

  /**
   * Accepts the trimmed text only as exactly 36 lowercase hex digits and dashes; a read failure or
   * any other text gives null.
   */
  public static String readBootId() {
    try {
      String id =
          StringsKt.trim(
                  FilesKt.readText(
                      new File(
                          "/proc/sys/kernel/random/boot_id"), Charsets.UTF_8))
              .toString();
      if (!Pattern.compile("[a-f0-9-]{36}").matcher(id).matches()) {
        return null;
      }
      return id;
    } catch (final Throwable ignored) {
      return null;
    }
  }

  // Rejects oversized input, foreign schemas and too many hook points.
  public static ProcessSnapshot parseSnapshot(String json) {
    try {
      // The limits are 131072 characters of JSON and 96 points. A failed requirement, missing key
      // or wrong type goes to the catch below and reaches the caller unchanged.
      if (json.length() > 131072) {
        Intrinsics.throwIllegalArgument("Failed requirement.");
        return null;
      }
      JSONObject root = new JSONObject(json);
      // Accepts only schema 1 in mode "java", the pair that serializeSnapshot writes.
      if (root.getInt("schema") != 1 || !Intrinsics.areEqual(root.getString("mode"), "java")) {
        Intrinsics.throwIllegalArgument("Failed requirement.");
        return null;
      }
      JSONArray hookArray = root.getJSONArray("points");
      if (hookArray.length() > 96) {
        Intrinsics.throwIllegalArgument("Failed requirement.");
        return null;
      }
      int count = hookArray.length();
      ArrayList<HookEntry> entryList = new ArrayList<>(count);
      for (var k = 0; k < count; k++) {
        JSONObject item = hookArray.getJSONObject(k);
        // Over-long strings are cut (id 512, group 120, member 1024, detail 320) instead of
        // rejected; an unknown status name makes HookStatus.valueOf throw and fails the whole
        // parse.
        String id = StringsKt.take(item.getString("id"), 512);
        String group = StringsKt.take(item.getString("group"), 120);
        String member = StringsKt.take(item.getString("member"), 1024);
        boolean required = item.getBoolean("required");
        HookStatus status = HookStatus.valueOf(item.getString("status"));
        String detail = StringsKt.take(item.getString("detail"), 320);
        boolean hitObserved = item.getBoolean("hitObserved");
        long firstHitElapsedMs = item.getLong("firstHitElapsedMs");
        entryList.add(
            new HookEntry(id, group, member, required, status, detail, hitObserved, firstHitElapsedMs));
      }
      // Every top-level string except package is shortened. isNull is true for a missing key and
      // for JSON null, so either one gives null for bootId, processStartTicks or requestNonce.
      return new ProcessSnapshot(
          root.getString("package"),
          StringsKt.take(root.getString("process"), 160),
          root.getInt("pid"),
          root.getLong("startedElapsedMs"),
          root.getLong("capturedElapsedMs"),
          root.getLong("capturedAtMillis"),
          StringsKt.take(root.getString("moduleVersion"), 80),
          root.isNull("bootId")
              ? null
              : StringsKt.take(root.getString("bootId"), 80),
          root.isNull("processStartTicks")
              ? null
              : root.getLong("processStartTicks"),
          root.isNull("requestNonce")
              ? null
              : StringsKt.take(root.getString("requestNonce"), 80),
          entryList);
    } catch (Throwable thrown) {
      // sneakyThrow rethrows the original throwable, including a checked JSONException, without
      // wrapping it.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Writes the keys parseSnapshot reads, without shortening them. put with a null value leaves
   * that key out, and parseSnapshot reads the missing key back as null.
   */
  public static String serializeSnapshot(ProcessSnapshot snapshot) {
    try {
      JSONObject root = new JSONObject();
      root.put("schema", 1);
      root.put("package", snapshot.packageName);
      root.put("process", snapshot.processName);
      root.put("pid", snapshot.pid);
      root.put("startedElapsedMs", snapshot.startedElapsedMs);
      root.put("capturedElapsedMs", snapshot.capturedElapsedMs);
      root.put("capturedAtMillis", snapshot.capturedAtMillis);
      root.put("moduleVersion", snapshot.moduleVersion);
      root.put("mode", "java");
      root.put("bootId", snapshot.bootId);
      root.put("processStartTicks", snapshot.processStartTicks);
      root.put("requestNonce", snapshot.requestNonce);
      JSONArray hookArray = new JSONArray();

      for (HookEntry hook : (List<HookEntry>) snapshot.points) {
        JSONObject item = new JSONObject();
        item.put("id", hook.id);
        item.put("group", hook.group);
        item.put("member", hook.member);
        item.put("required", hook.required);
        item.put("status", hook.status.name());
        item.put("detail", hook.detail);
        item.put("hitObserved", hook.hitObserved);
        item.put("firstHitElapsedMs", hook.firstHitElapsedMs);
        hookArray.put(item);
      }

      root.put("points", hookArray);
      return root.toString();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Starts diagnostics in the hooked process whose application is context (TaskRunnable kind 10):
   * notes its package, process, start, boot id and process start ticks and the uid of the module
   * app, the only sender whose requests are answered; then opens the gate and registers the request
   * receiver, which also schedules the first report.
   */
  public final void attach(Context context) {
    targetPackage = context.getPackageName();
    // Uses the package name when getProcessName returns null.
    String process = Application.getProcessName();
    targetProcess = process != null ? process : targetPackage;
    startedElapsedMs = SystemClock.elapsedRealtime();
    bootId = readBootId();
    processStartTicks = readStartTicks();
    try {
      // Only a missing package is caught; the uid is then -1.
      moduleAppUid = context.getPackageManager().getApplicationInfo("com.example.monoicon", 0).uid;
    } catch (PackageManager.NameNotFoundException e) {
      moduleAppUid = -1;
    }
    // The gate must open first, because registerReceiver and scheduleCheck return at once while it
    // is closed.
    registered.set(true);
    registerReceiver(context);
  }

  /** This process's start time in clock ticks since boot (field 22 of /proc/self/stat), or null. */
  public static Long readStartTicks() {
    try {
      String stat = FilesKt.readText(new File("/proc/self/stat"), Charsets.UTF_8);
      // Fields after the command name, which is in parentheses and may hold spaces; starttime is
      // the 20th of them.
      return Long.valueOf(stat.substring(stat.lastIndexOf(')') + 2).split(" ")[19]);
    } catch (Throwable ignored) {
      return null;
    }
  }

  public final void registerReceiver(Context context) {
    if (!registered.get()) {
      return;
    }
    // Ignores a context of any package other than the one attached.
    if (!Intrinsics.areEqual(context.getPackageName(), targetPackage)) {
      return;
    }
    Context applicationContext = context.getApplicationContext();
    // Falls back to the given context when getApplicationContext returns null.
    appContext = applicationContext != null ? applicationContext : context;
    if (receiverRegistered.compareAndSet(false, true)) {
      Object receiverResult;
      try {
        Context contextToUse = appContext;
        receiverResult =
            contextToUse.registerReceiver(
                new DiagnosticsReceiver(this, (byte) 0),
                new IntentFilter("com.example.monoicon.action.REQUEST_HOOK_DIAGNOSTICS"),
                Context.RECEIVER_EXPORTED);
      } catch (Throwable e) {
        receiverResult = ResultKt.createFailure(e);
      }
      // Allow a later attempt when registration failed.
      if (receiverResult instanceof Result.Failure) {
        receiverRegistered.set(false);
      }
    }
    // Runs on every call that passes the checks, whether registration happened now, happened
    // earlier or failed.
    scheduleCheck();
  }

  public final void scheduleCheck() {
    if (!registered.get()) {
      return;
    }

    // Only the caller that flips scheduled from false to true queues a task, so repeated calls add
    // no second pending check.
    if (scheduled.compareAndSet(false, true)) {
      Object scheduledResult;
      try {
        TaskRunnable task = new TaskRunnable((byte) 9);
        task.target = this;
        VarHandle.storeStoreFence();
        // schedule can throw, for example RejectedExecutionException after shutdown; the flag is
        // then reset below.
        scheduledResult = scheduler.schedule(task, 250L, TimeUnit.MILLISECONDS);
      } catch (Throwable e) {
        scheduledResult = ResultKt.createFailure(e);
      }
      if (scheduledResult instanceof Result.Failure) {
        scheduled.set(false);
      }
    }
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Erasure makes the cast to T unchecked, so the throwable leaves unchanged; the
    // RuntimeException return type only lets callers write throw.
    throw (T) thrown;
  }
}
