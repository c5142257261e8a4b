// Stand-in for SAP ME's NC code configuration service: keeps NC codes in NC_CODE, their groups in NC_GROUP_MEMBER, secondary codes in NC_SECONDARY_CODE.
package com.sap.me.nonconformance;

import com.sap.me.common.BasicStatusEnum;
import com.sap.me.common.ObjectReference;
import com.sap.me.frame.domain.BusinessException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class NcCodeConfigurationService implements NcCodeConfigurationServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private final String site;

    public NcCodeConfigurationService(String site) {
        this.site = site;
    }

    /** r: NCCodeBO:<site>,<ncCode>; a code not in NC_CODE is refused. The caller sets the code's fields and writes it back. */
    @Override
    public NcCodeFullConfiguration readNcCode(ObjectReference r) throws BusinessException {
        Integer codes = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM NC_CODE WHERE HANDLE = ?", Integer.class, r.getRef());
        if (codes == 0) {
            throw new BusinessException(1001, "不良代码[" + r.getRef() + "]不存在");
        }
        // SAP ME's read returns the code's stored fields; this stub fills only the reference, the
        // group memberships and the secondary codes, so the code name, description, status,
        // category, data type, limit and flags come back null or false.
        NcCodeFullConfiguration c = new NcCodeFullConfiguration();
        c.ref = r.getRef();
        for (String group : jdbcTemplate.queryForList("SELECT NC_GROUP_BO FROM NC_GROUP_MEMBER WHERE NC_CODE_OR_GROUP_GBO = ? "
                + "ORDER BY HANDLE", String.class, c.ref)) {
            NcGroupMember member = new NcGroupMember();
            member.setNcGroupRef(group);
            c.ncGroupMemberList.add(member);
        }
        c.ncSecondaryCodeList = new ArrayList<>();
        for (String code : jdbcTemplate.queryForList("SELECT SECONDARY_NC_CODE_BO FROM NC_SECONDARY_CODE WHERE NC_CODE_BO = ? "
                + "ORDER BY HANDLE", String.class, c.ref)) {
            NcSecondaryCode secondary = new NcSecondaryCode();
            secondary.setNcCodeRef(code);
            c.ncSecondaryCodeList.add(secondary);
        }
        return c;
    }

    /** Adds the NC code, its NC group memberships and its secondary codes. */
    @Override
    public void createNcCode(NcCodeConfiguration c) throws BusinessException {
        String handle = c.getRef();
        jdbcTemplate.update("INSERT INTO NC_CODE (HANDLE, SITE, NC_CODE, DESCRIPTION, STATUS_BO, NC_CATEGORY, NC_DATA_TYPE_BO, "
                        + "CLOSURE_REQUIRED, CAN_BE_PRIMARY, AUTO_CLOSE_PRIMARY, AUTO_CLOSE_INCIDENT, SECONDARY_REQ_FOR_CLOSE, "
                        + "MAX_NC_LIMIT) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                handle, site, c.ncCode, c.description, statusBo(c.status), c.ncCategory.name(),
                c.ncDataTypeRef, String.valueOf(c.closureRequired), String.valueOf(c.canBePrimaryCode),
                String.valueOf(c.autoClosePrimary), String.valueOf(c.autoCloseIncident),
                String.valueOf(c.secondaryRequiredForClose), c.maxNcLimit);
        saveLinks(handle, c.ncGroupMemberList, c.ncSecondaryCodeList);
    }

    /** Writes the read NC code back, with its group memberships and secondary codes as the lists now hold them. */
    @Override
    public void updateNcCode(NcCodeFullConfiguration c) throws BusinessException {
        jdbcTemplate.update("UPDATE NC_CODE SET DESCRIPTION = ?, STATUS_BO = ?, NC_CATEGORY = ?, NC_DATA_TYPE_BO = ?, "
                        + "CLOSURE_REQUIRED = ?, CAN_BE_PRIMARY = ?, AUTO_CLOSE_PRIMARY = ?, AUTO_CLOSE_INCIDENT = ?, "
                        + "SECONDARY_REQ_FOR_CLOSE = ?, MAX_NC_LIMIT = ? WHERE HANDLE = ?",
                c.description, statusBo(c.status), c.ncCategory.name(), c.ncDataTypeRef,
                String.valueOf(c.closureRequired), String.valueOf(c.canBePrimaryCode), String.valueOf(c.autoClosePrimary),
                String.valueOf(c.autoCloseIncident), String.valueOf(c.secondaryRequiredForClose), c.maxNcLimit, c.ref);
        jdbcTemplate.update("DELETE FROM NC_GROUP_MEMBER WHERE NC_CODE_OR_GROUP_GBO = ?", c.ref);
        jdbcTemplate.update("DELETE FROM NC_SECONDARY_CODE WHERE NC_CODE_BO = ?", c.ref);
        saveLinks(c.ref, c.ncGroupMemberList, c.ncSecondaryCodeList);
    }

    private String statusBo(BasicStatusEnum status) {
        return "StatusBO:" + site + "," + status.name();
    }

    private void saveLinks(String ncCodeBo, List<NcGroupMember> groups, List<NcSecondaryCode> secondaryCodes) {
        for (NcGroupMember member : groups) {
            String group = member.getNcGroupRef();
            jdbcTemplate.update("INSERT INTO NC_GROUP_MEMBER (HANDLE, NC_GROUP_BO, NC_CODE_OR_GROUP_GBO) VALUES (?, ?, ?)",
                    "NCGroupMemberBO:" + group + "," + ncCodeBo, group, ncCodeBo);
        }
        if (secondaryCodes == null) {
            return;
        }
        for (NcSecondaryCode secondary : secondaryCodes) {
            String code = secondary.ncCodeRef;
            jdbcTemplate.update("INSERT INTO NC_SECONDARY_CODE (HANDLE, NC_CODE_BO, SECONDARY_NC_CODE_BO) VALUES (?, ?, ?)",
                    "NCSecondaryCodeBO:" + ncCodeBo + "," + code, ncCodeBo, code);
        }
    }
}
