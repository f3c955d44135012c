package app.loader;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 模块加载器接口
 */
public interface ModuleLoader {
  /**
   * 加载模块
   * @param context 宿主 Context
   * @param moduleName 模块名称
   * @param versionProvider 版本号获取器
   */
  @NonNull LoadResult loadModule(
      @NonNull Context context, @NonNull String moduleName,
      @NonNull ModuleVersionProvider versionProvider
  );
}
