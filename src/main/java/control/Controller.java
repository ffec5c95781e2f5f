package control;

/**
 * A controller whose work is started by running it.
 */
public interface Controller extends Runnable {
}
