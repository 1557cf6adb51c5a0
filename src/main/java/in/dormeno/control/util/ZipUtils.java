/*
 * Extracts the entries of a zip file into a destination directory, creating it and any missing
 * parent directories on the way. Each entry's path is formed by appending its name to toDirPath as
 * text, checked by isInsideDirectory, and skipped when it resolves outside. IO errors are printed
 * and swallowed, so extraction can stop part way without the caller learning of it.
 */
package in.dormeno.control.util;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtils {

	/*
		方法说明：把压缩文件解压到指定的文件目录
	 */
	public static void unzip(String originPath, String toDirPath) {
		File zip = new File(toDirPath);
		if (!zip.isDirectory()) {
			zip.mkdirs();
		}

		InputStream is = null;
		ZipInputStream zis = null;
		FileOutputStream fos = null;
		ZipEntry ze;

		try {
			is = new FileInputStream(originPath);
			zis = new ZipInputStream(is);

			while ((ze = zis.getNextEntry()) != null) {
				// Plain concatenation, so toDirPath needs a trailing separator: "/out" plus
				// "a.txt" gives "/outa.txt", which the next check rejects as outside "/out".
				String destPath = toDirPath + ze.getName();
				if (!isInsideDirectory(zip, new File(destPath))) {
					continue;
				}
				if (ze.isDirectory()) {
					File directory = new File(destPath);
					if (!directory.exists() || !directory.isDirectory()) {
						directory.mkdirs();
					}
				}
				else {
					try {
						File file = new File(destPath);
						if (!file.exists()) {
							if (file.getParentFile() != null &&
									!file.getParentFile().exists()) {
								//先创建文件所在目录
								file.getParentFile().mkdirs();
							}
							file.createNewFile();
						}

						// Passing false truncates an existing file; IOUtils.copy reads only up to
						// the end of the current entry.
						fos = new FileOutputStream(destPath, false);
						IOUtils.copy(zis, fos);
					} finally {
						// Closed per entry so each file is finished before the next entry opens a
						// new stream; the outer finally closes the last one again, which
						// closeQuietly tolerates.
						IOUtils.closeQuietly(fos);
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(zis);
			IOUtils.closeQuietly(fos);
		}
	}

	private static boolean isInsideDirectory(File directory, File file) throws IOException {
		String basePath = directory.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// The separator is appended so a sibling such as "/out2/x" does not pass as inside "/out";
		// canonical paths also resolve ".." in names like "../x".
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return filePath.equals(basePath) || filePath.startsWith(prefix);
	}

}
