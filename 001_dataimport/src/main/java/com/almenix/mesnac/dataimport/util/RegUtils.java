/*
 * Runs a regex over text and replaces each match with what a caller-supplied callback returns for
 * that match, keeping the unmatched text between matches.
 */
package com.almenix.mesnac.dataimport.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则查找替换
 */
public class RegUtils {

    /**
     * 对每处匹配调用回调，并用回调的返回值替换该处匹配（按原文替换，不解析 $ 和 \）。
     *
     * @param regex  正则表达式
     * @param source 原文
     * @param cb     回调
     * @return 替换后的文本
     */
    public static String findAndReplace(String regex, String source, FindCallback cb) {
        Matcher matcher = Pattern.compile(regex).matcher(source);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String replacement = cb.execute(matcher.group());
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));
        }
        // appendTail copies the text after the last match; with no match the source comes back
        // unchanged.
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * 匹配回调：传入匹配到的文本，返回替换文本
     */
    public interface FindCallback {
        String execute(String found);
    }
}
