package com.lannetec.notificationsounds;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies all of a stream into the file at a path, then closes both.
 */
public class FileMover {
	private InputStream in;
	private String path;

	public FileMover(InputStream in, String path) {
		this.in = in;
		this.path = path;
	}

	public void moveIt() throws IOException {
		try (InputStream input = in; OutputStream out = new FileOutputStream(path)) {
			byte[] buff = new byte[1024];
			int read;
			while ((read = input.read(buff)) != -1) {
				out.write(buff, 0, read);
			}
		}
	}
}
