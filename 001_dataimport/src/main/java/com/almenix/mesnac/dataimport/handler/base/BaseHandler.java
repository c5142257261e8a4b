/*
 * Abstract base for import handlers that keeps a site and mode stored by setInit.
 */
package com.almenix.mesnac.dataimport.handler.base;

/**
 * 导入处理基类
 */
public abstract class BaseHandler implements Handler {

    String site = "";

    String mode = "";

    public void  setInit(String site,String mode){
        this.site = site;
        this.mode = mode;
    }


}
