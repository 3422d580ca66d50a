package org.dorlabex.pub.utils;

import java.io.File;

/**
 * 类名: FileUtil 
 * 功能: 文件工具类
 */
public class FileUtil {

	/** 返回文件 dir/name.ext，目录不存在时创建 */
	public static File createFile(String dir, String name, String ext) {
		File folder = new File(dir);
		// Returns false when the folder already exists. The file itself is not created here.
		folder.mkdirs();
		return new File(folder, name + "." + ext);
	}
}
