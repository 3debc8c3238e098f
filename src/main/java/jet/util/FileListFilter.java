package jet.util;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts files whose name starts with a prefix and ends with "." and an extension.
 */
public class FileListFilter implements FileFilter {

	private String prefix;
	private String suffix;

	public FileListFilter(String prefix, String ext) {
		this.prefix = prefix;
		this.suffix = "." + ext;
	}

	public boolean accept(File file) {
		String name = file.getName();
		// Only plain files match, so a directory with a fitting name is rejected.
		return file.isFile() && name.startsWith(prefix) && name.endsWith(suffix);
	}
}
