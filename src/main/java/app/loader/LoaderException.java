/*
 * Checked exception for module loading failures; its package-private constructors allow creation
 * only within app.loader.
 */
package app.loader;

/**
 * 模块加载过程中发生的异常
 */
public final class LoaderException extends Exception {
  LoaderException(String msg) {
    super(msg);
  }

  LoaderException(String msg, Throwable throwable) {
    super(msg, throwable);
  }
}
