package com.ss.android.ml.process.bl;

/** The description of one on-device model: its name, version and the path of its file. */
public class MLConfigModel {
	public String name;
	public String version;
	public String path;
}
