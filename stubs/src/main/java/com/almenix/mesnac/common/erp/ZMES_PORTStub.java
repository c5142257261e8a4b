/*
 * Stand-in for the SAP ERP work-report web service (zmesProdordconf behind ERPAPI.erpWebService()).
 * It confirms each row it is sent: the rows handed in outHolder stay, and after them comes one answer row per
 * request row, ret "S" with a message, or ret "E" when the row names no production order or operation.
 */
package com.almenix.mesnac.common.erp;

import com.almenix.mesnac.common.erp.holders.TableOfZprodordconfStruInHolder;
import com.almenix.mesnac.common.erp.holders.TableOfZprodordconfStruOutHolder;

import java.rmi.RemoteException;
import java.util.Arrays;

public class ZMES_PORTStub implements ZMES_PORT {

    @Override
    public void zmesProdordconf(TableOfZprodordconfStruInHolder inHolder, TableOfZprodordconfStruOutHolder outHolder)
            throws RemoteException {
        ZprodordconfStruIn[] ins = inHolder.value;
        int handed = outHolder.value.length;
        ZprodordconfStruOut[] outs = Arrays.copyOf(outHolder.value, handed + ins.length);
        for (int i = 0; i < ins.length; i++) {
            ZprodordconfStruIn in = ins[i];
            ZprodordconfStruOut out = new ZprodordconfStruOut();
            out.setAufnr(in.getAufnr());
            out.setVornr(in.getVornr());
            out.setAueru(in.getAueru());
            out.setLmnga(in.getLmnga());
            if (isBlank(in.getAufnr()) || isBlank(in.getVornr())) {
                out.setRet("E");
                out.setMsg("生产订单号或工序号为空");
            } else {
                out.setRet("S");
                out.setMsg("生产订单" + in.getAufnr() + "工序" + in.getVornr() + "报工已确认");
            }
            outs[handed + i] = out;
        }
        outHolder.value = outs;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
