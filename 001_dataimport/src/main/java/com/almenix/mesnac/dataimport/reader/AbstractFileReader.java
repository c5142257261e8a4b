/*
 * Holds the state that the concrete readers share: the RowVisitor that each read hands rows to,
 * and the MES language, which defaults to "zh". Because visitor starts as null, visitor(...) must
 * be called before read.
 */
package com.almenix.mesnac.dataimport.reader;

public abstract class AbstractFileReader implements FileReader {
    protected RowVisitor visitor = null;
    protected String lang = "zh";

    @Override
    public FileReader visitor(RowVisitor visitor) {
        this.visitor = visitor;
        return this;
    }

    /**
     * 设置mes多语言
     */
    @Override
    public void setMESLang(String lang) {
        this.lang = lang;
    }
}
