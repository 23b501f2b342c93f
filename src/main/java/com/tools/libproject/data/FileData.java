/*
 * Small static text helpers. One strips byte-order-mark characters from a string. The other reads
 * a whole asset file into a single string.
 */
package com.tools.libproject.data;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class FileData {
	/////////////////////////////////////////////////////////////////////////////////////////////////
	// 去除字符串中的 BOM 字符
	//
	public static String FormatString(String string){
		if (string != null)
			string = string.replaceAll("\uFEFF", "");

		return string;
	}

	/**
	 * Lines are concatenated with their line breaks dropped, so an asset holding "a\nb" comes back
	 * as "ab". Any failure, such as a missing asset, is printed and yields null.
	 */
	public static String getFromAssets(Context context,String fileName){
		try {
			InputStreamReader inputReader = new InputStreamReader( context.getResources().getAssets().open(fileName) );
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line="";
			String Result="";
			while((line = bufReader.readLine()) != null)
				Result += line;
			inputReader.close();
			bufReader.close();
			return Result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
