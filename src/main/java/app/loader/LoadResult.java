package app.loader;

/**
 * 模块加载结果
 */
public final class LoadResult {

  /**
   * 模块加载状态
   */
  public int loadStatus;

  /**
   * 本地模块版本号
   */
  public int localVersion;

  /**
   * 远程模块版本号
   */
  public int remoteVersion;

  /**
   * 构造函数
   */
  public LoadResult() {
    // Explicit zeros match the int defaults; the public fields can still be set afterwards.
    this.loadStatus = 0;
    this.localVersion = 0;
    this.remoteVersion = 0;
  }

  /**
   * 构造函数
   *
   * @param loadStatus 模块加载状态
   * @param localVersion 本地模块版本号
   * @param remoteVersion 远程模块版本号
   */
  public LoadResult(int loadStatus, int localVersion, int remoteVersion) {
    // Values are stored as given, with no range checks.
    this.loadStatus = loadStatus;
    this.localVersion = localVersion;
    this.remoteVersion = remoteVersion;
  }
}
