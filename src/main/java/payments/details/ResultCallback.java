package payments.details;

/** Receives the result of a load that ran off the main thread. */
public abstract class ResultCallback {
  public abstract void onResult(Object result);
}
