package com.almenix.mesnac.common.erp;

import com.almenix.mesnac.common.erp.holders.TableOfZprodordconfStruInHolder;
import com.almenix.mesnac.common.erp.holders.TableOfZprodordconfStruOutHolder;

import java.rmi.RemoteException;

/**
 * ERP 报工 web service 的端口
 */
public interface ZMES_PORT {

    /**
     * 生产订单报工: 发送 inHolder 中的各行, ERP 把每行的处理结果写回 outHolder.value
     */
    void zmesProdordconf(TableOfZprodordconfStruInHolder inHolder, TableOfZprodordconfStruOutHolder outHolder)
            throws RemoteException;
}
