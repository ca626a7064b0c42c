/*
 * Closes streams without making callers handle errors.
 */
package com.quasarel.wdt.web.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {

	/** 关闭流，null 和关闭时的异常都忽略 */
	public static void close(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			// Only IOException is swallowed; a runtime exception from close still reaches the
			// caller.
			closeable.close();
		} catch (IOException e) {
			// 忽略
		}
	}
}
