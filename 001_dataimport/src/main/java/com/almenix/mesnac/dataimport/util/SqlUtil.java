/*
 * Prepares SQL text for execution by stripping block comments and making sure every :name
 * placeholder has an entry in the caller's parameter map. Placeholders with no entry or a null
 * value are given an empty string.
 */
package com.almenix.mesnac.dataimport.util;

import com.almenix.modular.core.meext.ExtBusinessException;
import com.sap.me.frame.domain.BusinessException;

import java.util.Map;
import java.util.Objects;

public class SqlUtil {

    /**
     * Matches a colon, optional spaces, a name made of letters, digits and . _ - ? * /, then
     * optional spaces.
     */
    private static final String PARAMETER_REG = "\\:\\s*[a-zA-Z\\.0-9\\_\\-\\?\\*\\/]+\\s*";
    /**
     * Non-greedy, so each block comment is removed on its own instead of everything between the
     * first opener and the last closer.
     */
    private static final String COMMENT_REG = "\\/\\*([\\S\\s]*?)\\*\\/";


    /**
     * 去除SQL中的注释，并为SQL中未赋值的命名参数补上空字符串
     *
     * @param queryParam
     * @param sql
     * @return
     * @throws BusinessException
     */
    public static Object parseSql(Map<String, Object> queryParam, String sql) throws BusinessException {

        sql = org.apache.commons.lang3.StringUtils.trim(RegUtils.findAndReplace(COMMENT_REG, sql, new RegUtils.FindCallback() {
            public String execute(String source) {
                return " ";
            }
        }));

        try {
            // The replacement result is discarded and the callback returns each match unchanged;
            // the pass serves only to visit the placeholders.
            RegUtils.findAndReplace(PARAMETER_REG, sql, new RegUtils.FindCallback() {
                public String execute(String source) {
                    String name = org.apache.commons.lang3.StringUtils.trim(
                            org.apache.commons.lang3.StringUtils.replace(source, ":", ""));
                    // Mutates the caller's map: for ":id" with no id entry, id is set to "".
                    if (Objects.isNull(queryParam.get(name))) {
                        queryParam.put(name, "");
                    }
                    return source;
                }
            });
        } catch (Exception ex) {
            throw new ExtBusinessException("初始化参数失败!\n>>> PARAM >>>:\n" + queryParam + sql, ex);
        }
        // Returns the comment-stripped SQL, typed as Object.
        return sql;
    }


}
