/*
 * Contract for readers that parse a stream, map its header names through heads, hand each row to a
 * RowVisitor and return the summed visit results.
 */
package com.almenix.mesnac.dataimport.reader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public interface FileReader {

	int read(InputStream inputStream,Map<String, String> heads) throws IOException;
	FileReader visitor(RowVisitor visitor);
	/**
	 * 设置mes多语言
	 */
	void setMESLang(String lang);
}
