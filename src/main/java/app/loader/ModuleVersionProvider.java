package app.loader;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 模块版本获取器
 *
 * 用于获取本地模块版本和远程模块版本
 */
public interface ModuleVersionProvider {

  /**
   * 获取本地模块版本号
   *
   * @param context 宿主 Context
   * @param name 模块名称
   * @return 本地模块版本号
   */
  int getLocalVersion(@NonNull Context context, @NonNull String name);

  /**
   * 获取远程模块版本号
   *
   * @param context 宿主 Context
   * @param name 模块名称
   * @param update 是否需要更新
   * @return 远程模块版本号
   */
  int getRemoteVersion(@NonNull Context context, @NonNull String name, boolean update);
}
