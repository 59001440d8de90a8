/*
 * Logging entry points whose bodies are empty, so every call discards its message.
 */
package com.evbetra.littlegamesdk.utils;

public class Logger {

	private static final int TAG_LOG = 65532;
	
	private static final String TAG = "test";
	public static void i(String log){
	}
	public static void d(String log){
	}
	public static void e(String log){
	}
	public static void e(String tag, String log){
	}
	
}
