package com.utils;

/**
 * 下载工具. MainActivity's loader thread creates one; the questions come from the app's assets,
 * so nothing is downloaded.
 */
public class HttpDownLoader {
}
