/*
 * Fixed-message Throwable whose stack trace is never filled in when it is constructed.
 */
package util.collect;

public final class ExhaustedException extends Throwable {
  public ExhaustedException() {
    super("No further exceptions");
  }

  @Override
  public final Throwable fillInStackTrace() {
    return this;
  }
}
