/*
 * Reads a channel name and a channel code from the installed APK by scanning its zip entries for a
 * marker file under META-INF whose name carries the value. getChannel and getChannelCode run the
 * same steps independently: open the APK, take the first fully matching entry, strip the fixed
 * prefix and ".MF" suffix, then close the file. Each returns an empty string when nothing matches,
 * the value part is empty, or the APK cannot be read.
 */
package com.selsavex.android.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.io.IOException;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 提供读取渠道信息方法
 *
 */
public final class JiaChannel {

	private static final String TAG = "channel";
	private static final String CODETAG = "code";
	/**
	 * matches() is used below, so the entire entry name must fit this pattern; [\w]* also lets the
	 * value part be empty.
	 */
	private static final Pattern CHANNEL_PATTERN = Pattern.compile("META-INF/jiachannel_[\\w]*.MF");
	private static final Pattern CODE_PATTERN = Pattern.compile("META-INF/codechannel_[\\w]*.MF");
	
	/**
	 * 
	 * 获取渠道号<br>
	 * 渠道号信息在META_INF目录下<br>
	 * 格式类似："META-INF/jiachannel_${channelName}.MF"。<br>
	 * 例："META-INF/jiachannel_test.MF"<br>
	 * 则返回："test"。<br>
	 * 如果文件名中jiachannel_与.MF间没有内容，则返回空串。<br>
	 * 如果不只一个符合的文件，则返回第一个符合文件的渠道信息 
	 * @param context 需要提供一个源
	 * @return 渠道信息
	 */
	public static final String getChannel(Context context) {
		// sourceDir is the path of the installed APK, which is opened below as a zip archive.
		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		// Stays empty if opening or reading the archive throws IOException, so failures return "".
		String channel = "";
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			String entryName = "";
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				entryName = entry.getName();
				Matcher match = CHANNEL_PATTERN.matcher(entryName);
				// The first full match in the zip's enumeration order wins; break keeps entryName
				// set to that match.
				if (match.matches()) {
					entryName = match.group();
					Log.v(TAG, "\"META-INF/jiachannel_[\\\\w]*.MF\" matched ->"
							+ entryName);
					break;
				} else {
					Log.v(TAG, "JiaChannel,entryName:" + entryName);
					// Reset so that a loop ending without any match leaves entryName as "", which
					// the length check below rejects.
					entryName = "";
				}
			}
			// Equal length means nothing lies between prefix and ".MF": "META-INF/jiachannel_.MF"
			// is 23 characters and yields "".
			if (entryName.length() <= "META-INF/jiachannel_.MF".length()) {
				Log.e(TAG,
						"the channel file's name must be like \"jiachannel_${name}.MF\"");
				channel = "";
			} else {
				// For "META-INF/jiachannel_test.MF" (27 characters) this takes substring(20, 24),
				// giving "test".
				channel = entryName
						.substring("META-INF/jiachannel_".length(),
								entryName.length() - ".MF".length());
				Log.v(TAG, channel + "");
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the APK file whether or not the scan threw.
			try {
				if (zipfile != null) {
					zipfile.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return channel;
	}
	
	/**
	 * 
	 * 获取渠道码<br>
	 * 渠道号信息在META_INF目录下<br>
	 * 格式类似："META-INF/codechannel_${channelName}.MF"。<br>
	 * 例："META-INF/codechannel_test.MF"<br>
	 * 则返回："test"。<br>
	 * 如果文件名中codechannel_与.MF间没有内容，则返回空串。<br>
	 * 如果不只一个符合的文件，则返回第一个符合文件的渠道码 
	 * @param context 需要提供一个源
	 * @return 渠道码
	 */
	public static final String getChannelCode(Context context) {
		// Mirrors getChannel step for step; only the pattern, the prefix and the log tag differ.
		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		String channel = "";
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			String entryName = "";
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				entryName = entry.getName();
				Matcher match = CODE_PATTERN.matcher(entryName);
				if (match.matches()) {
					entryName = match.group();
					Log.v(CODETAG, "\"META-INF/codechannel_[\\\\w]*.MF\" matched ->"
							+ entryName);
					break;
				} else {
					Log.v(CODETAG, "JiaChannel,entryName:" + entryName);
					entryName = "";
				}
			}
			// Here the prefix is 21 characters, so the empty-value name is 24, and
			// "META-INF/codechannel_test.MF" gives substring(21, 25) = "test".
			if (entryName.length() <= "META-INF/codechannel_.MF".length()) {
				Log.e(CODETAG,
						"the channel file's name must be like \"codechannel_${name}.MF\"");
				channel = "";
			} else {
				channel = entryName
						.substring("META-INF/codechannel_".length(),
								entryName.length() - ".MF".length());
				Log.v(CODETAG, channel + "");
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (zipfile != null) {
					zipfile.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return channel;
	}
	
}
