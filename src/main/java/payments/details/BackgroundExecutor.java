package payments.details;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work off the main thread, one task at a time in the order it was given. */
public class BackgroundExecutor {
  private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

  public static void execute(Runnable task) {
    EXECUTOR.execute(task);
  }
}
