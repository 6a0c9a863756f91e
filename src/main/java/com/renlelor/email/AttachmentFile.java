package com.renlelor.email;

/**
 * A file to attach to a mail: the full path of the file and the name it shows under.
 */
public class AttachmentFile {

	private String path;
	private String name;

	public AttachmentFile(String path, String name) {
		this.path = path;
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public String getName() {
		return name;
	}
}
