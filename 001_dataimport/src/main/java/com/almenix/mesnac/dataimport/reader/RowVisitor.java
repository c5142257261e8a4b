/*
 * Receives each parsed row with its row number; the readers sum the values that visit returns.
 */
package com.almenix.mesnac.dataimport.reader;

/**
 * 文件读取完后的操作
 * 
 * @param <T>
 */
public interface RowVisitor<T> {
	String[] getHeader();

	int visit(long rowNumber, T t);
}
